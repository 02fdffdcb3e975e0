/*
 * Binds a list of saved products to rows, showing image, video marker, name, description, price
 * with an optional member grade badge, a restock notice and, for logged-in users, how many of that
 * product are in the cart. A separate cart list is kept alongside the product list and matched to
 * each row by goods id, and setCartData refreshes it and redraws. Rows are recycled through a
 * holder kept in the view tag, and every visual state is set in both branches so reused rows do
 * not keep stale values. The add-to-cart icon reports the row to a listener set through
 * setAddCartClickListener.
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

public class CollectAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsInfo> list;
    /**
     * Only the three-argument constructor sets this list. getView reads it only while the login
     * flag is true, and setCartData reads it on every call.
     */
    private List<CommitCart> commitCarts;
    private AddCartClickListener addCartClickListener;

    public CollectAdapter(List<GoodsInfo> list, List<CommitCart> commitCarts, Context context) {
        this.list = list;
        this.context = context;
        this.commitCarts = commitCarts;
    }

    public CollectAdapter(List<GoodsInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Empties the held cart list and copies cartsDatas into it, so the list the caller handed to
     * the constructor changes too, then redraws.
     */
    public void setCartData(List<CommitCart> cartsDatas) {
        commitCarts.clear();
        this.commitCarts.addAll(cartsDatas);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_collect, null);
            holder = new ViewHolder();
            holder.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
            holder.vip_level = convertView.findViewById(R.id.vip_level);
            holder.iv_play_video = convertView.findViewById(R.id.iv_play_video);
            holder.ll_replenishment = convertView.findViewById(R.id.ll_replenishment);
            holder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_show = convertView.findViewById(R.id.tv_goods_show);
            holder.tv_GssPrice = convertView.findViewById(R.id.text_goods_little_price);
            holder.tv_GssUnit = convertView.findViewById(R.id.text_goods_little_unit);
            holder.tv_wholePrice = convertView.findViewById(R.id.text_goods_big_price);
            holder.tv_wholeUnit = convertView.findViewById(R.id.text_goods_big_unit);
            holder.iv_add_cart = convertView.findViewById(R.id.iv_add_cart);
            holder.tv_goods_number = convertView.findViewById(R.id.tv_goods_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsInfo goodsInfo = list.get(position);
        // An empty logo string loads the bundled default picture directly instead of requesting an
        // empty address.
        if (!TextUtils.isEmpty(goodsInfo.getGoodsLogo())) {
            Glide.with(context).load(goodsInfo.getGoodsLogo())
                    .placeholder(R.mipmap.default_goods_pic)
                    .error(R.mipmap.default_goods_pic)
                    .into(holder.iv_goods_img);
        } else {
            Glide.with(context).load(R.mipmap.default_goods_pic).into(holder.iv_goods_img);
        }

        boolean isShowVoideoBg = DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics());
        if (isShowVoideoBg) {
            holder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play_video.setVisibility(View.GONE);
        }

        holder.tv_goods_name.setText(goodsInfo.getGoodsName());
        holder.tv_goods_show.setText(goodsInfo.getGoodsShows().trim());
        //根据 vipGrade 判断是否显示 vip 价格
        int vipGrade = (int) Double.parseDouble(goodsInfo.getVipGrade());
        // The grade arrives as text and is parsed as a double then truncated, so "2.0" becomes 2.
        // Grades 1 to 3 pick their own badge, and every other value picks the fourth one.
        int vip_logo = 0;
        switch (vipGrade) {
            case 1:
                vip_logo = R.mipmap.icon_vip1_act_square;
                break;
            case 2:
                vip_logo = R.mipmap.icon_vip2_act_square;
                break;
            case 3:
                vip_logo = R.mipmap.icon_vip3_act_square;
                break;
            default:
                vip_logo = R.mipmap.icon_vip4_act_square;
        }
        // Only positive grades show the badge and the member price line, so a grade of 4 or more
        // shows the fourth badge while 0 or below hides it. With a normal price of 12.5, the
        // second line reads 约12.5元/ followed by the unit, struck through.
        if (vipGrade > 0) {
            holder.vip_level.setVisibility(View.VISIBLE);
            Glide.with(context).load(vip_logo).into(holder.vip_level);
            holder.tv_GssPrice.setText(goodsInfo.getGssPrice());
            holder.tv_GssUnit.setText("元/" + goodsInfo.getPriceUnit());
            holder.tv_wholePrice.setText("约" + goodsInfo.getNomalPrice() + "元/" + goodsInfo.getPriceUnit());

            //添加删除线
            holder.tv_wholePrice.setPaintFlags(holder.tv_wholePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The strike-through flag is cleared in this branch because a recycled row may have
            // been struck through by a member-priced product.
            holder.vip_level.setVisibility(View.GONE);
            holder.tv_GssPrice.setText(goodsInfo.getGssPrice());
            holder.tv_GssUnit.setText("元/" + goodsInfo.getPriceUnit());
            holder.tv_wholePrice.setText(goodsInfo.getPriceDesc());

            //移除删除线
            holder.tv_wholePrice.setPaintFlags(holder.tv_wholePrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Initial and sold amounts arrive as text; empty text counts as 0 and decimals are
        // truncated, so "50.0" and "50" give a remainder of 0.
        int a_num = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
        int b_num = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
        int result = a_num - b_num;
        // A remainder of zero or less shows the restock notice; for 50 initial and 48 sold, the
        // remainder is 2 and the notice is hidden.
        if (result > 0) {
            holder.ll_replenishment.setVisibility(View.GONE);
        } else {
            holder.ll_replenishment.setVisibility(View.VISIBLE);

        }

        // Counts are shown only while the stored login flag is true; otherwise the badge is reset
        // to "0" and hidden.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            CommitCart cartBean = null;
            // Linear search for the first cart entry whose goods id equals the product id; any
            // later entry with the same id is ignored.
            for (int i = 0; i < commitCarts.size(); i++) {
                if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getId())) {
                    cartBean = commitCarts.get(i);
                    break;
                }
            }

            // Counts from 1 to 99 show as numbers and larger ones as "99+", while a missing entry
            // or a count of 0 hides the badge. A negative count changes neither text nor
            // visibility, so the row keeps what it last showed.
            if (cartBean != null && cartBean.getCount() != 0) {
                if (cartBean.getCount() > 0) {
                    if (cartBean.getCount() <= 99) {
                        holder.tv_goods_number.setText(cartBean.getCount() + "");
                    } else {
                        holder.tv_goods_number.setText("99+");
                    }
                    holder.tv_goods_number.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_goods_number.setText("0");
                holder.tv_goods_number.setVisibility(View.GONE);
            }
        } else {
            holder.tv_goods_number.setText("0");
            holder.tv_goods_number.setVisibility(View.GONE);
        }

        final ViewHolder finalHolder = holder;
        holder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addCartClickListener != null) {
                    // The listener gets the product image view instead of the tapped icon, along
                    // with the position captured when the row was bound.
                    addCartClickListener.onAddClick(finalHolder.iv_goods_img, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows avoid repeated lookups.
     */
    private class ViewHolder {
        RoundedImageView iv_goods_img;
        ImageView vip_level, iv_play_video;
        LinearLayout ll_replenishment; //补货提示
        TextView tv_goods_name, tv_goods_number, tv_goods_show, tv_wholeUnit; //商品名称、购物车中商品数量、商品展示、大单价单位
        TextView tv_GssPrice, tv_GssUnit, tv_wholePrice; //小单价、小单价单位、大单价
        ImageView iv_add_cart; //购物车图标
    }

    /**
     * Until a listener is set, taps on the add-to-cart icon are ignored.
     */
    public void setAddCartClickListener(AddCartClickListener addCartClickListener) {
        this.addCartClickListener = addCartClickListener;
    }

    //定义接口
    public interface AddCartClickListener {
        void onAddClick(View view, int position);
    }
}
