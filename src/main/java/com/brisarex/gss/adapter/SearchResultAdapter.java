/*
 * Renders search results as product rows and overlays the user's cart state on them. getView finds
 * each product's cart entry by goods id in commitCarts to show a quantity badge. It reads the
 * login flag from shared preferences to decide whether prices, the VIP badge and quantities are
 * shown or masked. setList swaps the product list and setCartData refills the cart list in place;
 * both ask the list to redraw. Taps on the add-to-cart icon go, with the product image view and
 * row position, to an AddCartClickListener if the caller set one.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.List;

/**
 * 类描述：搜索结果适配器
 */

public class SearchResultAdapter extends BaseAdapter {

    private List<GoodsInfo> list;
    /**
     * Cart entries are matched against products by goods id; the three-argument constructor
     * supplies this list, and setCartData changes its contents rather than the reference.
     */
    private List<CommitCart> commitCarts;
    private Context context;
    private LayoutInflater inflater;
    private AddCartClickListener addCartClickListener;

    public SearchResultAdapter(List<GoodsInfo> list, List<CommitCart> commitCarts, Context context) {
        this.list = list;
        this.context = context;
        this.commitCarts = commitCarts;
        this.inflater = LayoutInflater.from(context);
    }

    public SearchResultAdapter(List<GoodsInfo> list, Context context) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference itself, so later changes the caller makes to that same list show
     * up on the next redraw.
     */
    public void setList(List<GoodsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the existing cart list instead of storing the argument, so the adapter
     * keeps the cart list object it was given in the constructor.
     */
    public void setCartData(List<CommitCart> commitCarts) {
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CommitCart commitCart = null;
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_result, null);
            holder = new ViewHolder();
            holder.iv_goods_img = (RoundedImageView) convertView.findViewById(R.id.iv_goods_img);
            holder.tv_goods_show = (TextView) convertView.findViewById(R.id.tv_goods_show);
            holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.tv_price_unit = (TextView) convertView.findViewById(R.id.tv_price_unit);
            holder.wholeGssPrice = (TextView) convertView.findViewById(R.id.wholeGssPrice);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.vip_level = (ImageView) convertView.findViewById(R.id.vip_level);
            holder.iv_play_video = (ImageView) convertView.findViewById(R.id.iv_play_video);
            holder.ll_replenishment = (LinearLayout) convertView.findViewById(R.id.ll_replenishment);
            holder.iv_add_cart = (ImageView) convertView.findViewById(R.id.iv_add_cart);
            holder.tv_goods_number = (TextView) convertView.findViewById(R.id.tv_goods_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsInfo goods = list.get(position);
        // Glide is called only when a logo URL is present; otherwise the image view is not updated
        // on this bind.
        if (!TextUtils.isEmpty(goods.getGoodsLogo()))
            Glide.with(context).load(goods.getGoodsLogo())
                    .error(R.mipmap.default_goods_pic)
                    .placeholder(R.mipmap.default_goods_pic)
                    .into(holder.iv_goods_img);
        //是否显示播放视频的按钮
        boolean b = DisplayUtils.isShowVoideoBg(goods.getGoodsPics());
        if (b) {
            holder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play_video.setVisibility(View.GONE);
        }
        holder.tv_goods_name.setText(goods.getGoodsName());
        holder.tv_goods_show.setText(goods.getGoodsShows().trim());
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            // The grade arrives as a decimal string and is truncated; for example, "2.0" becomes 2
            // and picks the vip2 icon. Any grade above 3 falls through to the vip4 icon, and a
            // grade of 0 or less hides the badge.
            int vipGrade = (int) Double.parseDouble(goods.getVipGrade());
            int resId = vipGrade==1?R.mipmap.icon_vip1_act_square:
                    vipGrade==2?R.mipmap.icon_vip2_act_square:
                            vipGrade==3?R.mipmap.icon_vip3_act_square:R.mipmap.icon_vip4_act_square;
            if (vipGrade>0) {
                holder.vip_level.setVisibility(View.VISIBLE);
                Glide.with(context).load(resId).into(holder.vip_level);
                holder.tv_goods_price.setText(goods.getGssPrice());
                holder.tv_price_unit.setText("元/" + goods.getPriceUnit());
                // VIP rows show the normal price after a 约 prefix as a reference line, while the
                // non-VIP branch shows the price description instead.
                holder.wholeGssPrice.setText("约" + goods.getNomalPrice() + "元/" + goods.getPriceUnit());
            } else {
                holder.vip_level.setVisibility(View.GONE);
                holder.tv_goods_price.setText(goods.getGssPrice());
                holder.tv_price_unit.setText("元/" + goods.getPriceUnit());
                holder.wholeGssPrice.setText(goods.getPriceDesc());
                // Clears the strike-through only, keeping the view's other paint flags.
                holder.wholeGssPrice.setPaintFlags(holder.wholeGssPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            // When logged out, prices are masked with "--"; the badge is hidden further down.
            holder.tv_goods_price.setText("--");
            holder.tv_price_unit.setText("元/" + goods.getPriceUnit());
            holder.wholeGssPrice.setText("约--元/" + goods.getWholePriceSize());
        }
        // A missing count is treated as 0 and decimals are truncated; for example, an init count
        // of "10.0" and a sale count of "10" leave 0, which shows the replenishment notice, while
        // any positive remainder hides it.
        int initNum = TextUtils.isEmpty(goods.getInitNum()) ? 0 : (int) Double.parseDouble(goods.getInitNum());
        int saleNum = TextUtils.isEmpty(goods.getSaleNum()) ? 0 : (int) Double.parseDouble(goods.getSaleNum());
        int numBumber = initNum - saleNum;

        if (numBumber <= 0) {
            holder.ll_replenishment.setVisibility(View.VISIBLE);
        } else {
            holder.ll_replenishment.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            //1.首先判断购物车中是否拥有该商品
            for (int i = 0; i < commitCarts.size(); i++) {
                if (commitCarts.get(i).getGoodsId().equals(goods.getId())) {
                    commitCart = commitCarts.get(i);
                    break;
                }
            }
            if (commitCart == null || commitCart.getCount() == 0) {
                holder.tv_goods_number.setText("0");
                holder.tv_goods_number.setVisibility(View.GONE);
            } else {
                if (commitCart.getCount() > 0) {
                    // Counts above 99 are capped in the badge text, so 120 shows "99+", while 1 to
                    // 99 show the number itself.
                    if (commitCart.getCount() > 99) {
                        holder.tv_goods_number.setText("99+");
                    } else {
                        holder.tv_goods_number.setText(commitCart.getCount() + "");
                    }
                    holder.tv_goods_number.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.tv_goods_number.setText("0");
            holder.tv_goods_number.setVisibility(View.GONE);
        }
        //添加购物车
        final ViewHolder finalHolder = holder;
        holder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until setAddCartClickListener has been called with a
                // listener.
                if (addCartClickListener != null) {
                    addCartClickListener.onAddClick(finalHolder.iv_goods_img, position);
                }
            }
        });
        return convertView;
    }

    public void setAddCartClickListener(AddCartClickListener addCartClickListener) {
        this.addCartClickListener = addCartClickListener;
    }

    /**
     * Callback for the add-to-cart icon; it receives the row's image view and the list position,
     * which indexes the product list the adapter holds at tap time.
     */
    public interface AddCartClickListener {
        void onAddClick(View iv_goods_img, int position);
    }

    public class ViewHolder {
        RoundedImageView iv_goods_img;
        TextView tv_goods_name, tv_goods_price, tv_goods_show, tv_goods_number, tv_price_unit, wholeGssPrice;
        ImageView iv_add_cart, vip_level, iv_play_video;
        LinearLayout ll_replenishment;
    }
}
