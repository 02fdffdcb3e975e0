/*
 * Binds a list of GoodsInfo to item_goods rows, showing each item's image, name, blurb, price, a
 * restocking overlay and a cart-count badge. Each bind reads the login flag from
 * SharedPreferencesUtils. When logged out, prices become dashes and the badge stays hidden. Cart
 * counts come from the commitCarts list, matched to a row by goods id. setList and setCartData
 * swap the data and redraw every row, and taps on the add icon or the goods area go to one
 * OnItemClickListener with the bound position.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsToPlaceSaleAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GoodsInfo> list;
    /**
     * Cart lines searched on every bind to find this row's count; it is a private list with the
     * two-argument constructor and the caller's own list with the three-argument one.
     */
    private List<CommitCart> commitCarts;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the given cart list by reference, so a later setCartData clears and refills that same
     * list object the caller passed in.
     */
    public GoodsToPlaceSaleAdapter(List<GoodsInfo> list, List<CommitCart> commitCarts, Context mContext) {
        this.mContext = mContext;
        this.list = list;
        this.commitCarts = commitCarts;
    }

    /**
     * Starts with an empty private cart list, so no badge shows until setCartData supplies counts.
     */
    public GoodsToPlaceSaleAdapter(List<GoodsInfo> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
        this.commitCarts = new ArrayList<>();
    }

    /**
     * Replaces the list reference and rebinds all rows; passing null makes getItemCount report
     * zero rows.
     */
    public void setList(List<GoodsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the existing commitCarts list instead of keeping the argument, then
     * redraws all rows so every badge is recomputed.
     */
    public void setCartData(List<CommitCart> commitCarts) {
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same item_goods layout; viewType is not consulted.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GoodsInfo goodsInfo = list.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        // Falls back to the default goods picture when the logo fails to load.
        Glide.with(mContext).load(goodsInfo.getGoodsLogo())
                .error(R.mipmap.default_goods_pic).into(viewHolder.iv_goods_img);
        // The video icon is set in both branches because a recycled holder may still show it from
        // an earlier row.
        if (DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics())) {
            viewHolder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_play_video.setVisibility(View.GONE);
        }

        viewHolder.tv_goods_name.setText(goodsInfo.getGoodsName());
        viewHolder.tv_goods_show.setText(goodsInfo.getGoodsShows().trim());

        viewHolder.tv_price_unit.setText(goodsInfo.getPriceUnit());
        // Login is re-read on every bind, so rows rebound after login or logout switch between
        // real prices and the dashed placeholders.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            viewHolder.tv_goods_price.setText(goodsInfo.getGssPrice());
            viewHolder.tv_price_desc.setText(goodsInfo.getPriceDesc());
        } else {
            viewHolder.tv_goods_price.setText("--");
            viewHolder.tv_price_desc.setText("约--元/" + goodsInfo.getWholePriceSize());
        }

        //上下架提示
        int initNumber = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
        int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
        // Both stock strings are parsed as doubles and then cut to int, with an empty string
        // counting as 0. For example, initNum 10.8 and saleNum 10.2 both become 10, the difference
        // is 0 and the restocking overlay shows. Any positive remainder hides it.
        if (initNumber - saleNum > 0) {//有货
            viewHolder.ll_replenishment.setVisibility(View.GONE);
        } else {
            viewHolder.ll_replenishment.setVisibility(View.VISIBLE);
        }

        //购物车数量
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            CommitCart cart = null;
            // Linear scan that stops at the first cart line whose goods id equals this item's id,
            // so later lines for the same id are ignored.
            for (int i = 0; i < commitCarts.size(); i++) {
                if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getId())) {
                    cart = commitCarts.get(i);
                    break;
                }
            }

            // A missing cart line and a zero count both hide the badge and reset its text.
            if (cart == null || cart.getCount() == 0) {
                viewHolder.tv_goods_number.setText("0");
                viewHolder.tv_goods_number.setVisibility(View.GONE);
            } else if (cart.getCount() > 0) {
                // Counts from 1 to 99 are shown as they are; 100 and above display as 99+, so 150
                // shows 99+.
                if (cart.getCount() <= 99) {
                    viewHolder.tv_goods_number.setText("" + cart.getCount());
                } else {
                    viewHolder.tv_goods_number.setText("99+");
                }
                viewHolder.tv_goods_number.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tv_goods_number.setText("0");
            viewHolder.tv_goods_number.setVisibility(View.GONE);
        }

        //加入购物车
        viewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the goods image view, not the tapped icon, together with the position
                    // captured when this row was bound.
                    onItemClickListener.onAddClick(viewHolder.iv_goods_img, position);
                }
            }
        });


        //商品
        viewHolder.ll_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Here the view handed on is the tapped goods area itself.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so onBindViewHolder is never reached with it.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView, which this field hides inside the holder.
         */
        public View itemView;

        private LinearLayout ll_goods;//商品所有项父布局
        private LinearLayout ll_replenishment;//补货中蒙层

        private ImageView iv_play_video;//视频图标
        private RoundedImageView iv_goods_img;//商品图
        private TextView tv_goods_name;//商品品名
        private TextView tv_goods_show;//推荐简介
        private TextView tv_goods_price;//现在价格
        private TextView tv_price_unit;//计量单位
        private TextView tv_price_desc;//建议零售价

        private ImageView iv_add_cart;//加入购物车
        private TextView tv_goods_number;//添加购物车成功后商品数量

        public MyViewHolder(View mItemView) {
            super(mItemView);
            itemView = mItemView;

            // Views are looked up once when the holder is created and reused by every later bind.
            ll_goods = itemView.findViewById(R.id.ll_good_info);
            ll_replenishment = itemView.findViewById(R.id.ll_replenishment);

            iv_play_video = itemView.findViewById(R.id.iv_play_video);
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_show = itemView.findViewById(R.id.tv_goods_show);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc = itemView.findViewById(R.id.tv_price_desc);
            iv_add_cart = itemView.findViewById(R.id.iv_add_cart);
            tv_goods_number = itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * Callbacks fired by the row click listeners; the adapter holds at most one, replaced through
     * setOnItemClickListener.
     */
    public interface OnItemClickListener {
        /**
         * 加入购物车
         */
        void onAddClick(View view, int position);

        /**
         * 条目点击
         */
        void onItemClick(View view, int position);
    }
}
