/*
 * Shows a hot-sale ranking as RecyclerView cards with an image, a name, a price, a sold count, a
 * medal image for the first three positions, a restock overlay and a cart-count badge capped at
 * 99+. onBindViewHolder fills a MyViewHolder from the goods list and finds the item's cart line in
 * commitCarts. setList and setCartData replace the data and redraw every row. Rank comes only from
 * list position, so the order of the supplied list is the ranking. Prices and badges are shown
 * only while the stored isLogin flag is true.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class GoodsToHotSaleAdapter extends RecyclerView.Adapter {
    private List<GoodsInfo> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the cart lines searched for each row's badge; setCartData changes this object in place
     * rather than replacing it.
     */
    private List<CommitCart> commitCarts;

    public GoodsToHotSaleAdapter(List<GoodsInfo> list, List<CommitCart> commitCarts, Context context) {
        super();
        this.mContext = context;
        this.list = list;
        this.commitCarts = commitCarts;
    }

    /**
     * Starts with an empty commitCarts list, which setCartData fills.
     */
    public GoodsToHotSaleAdapter(List<GoodsInfo> list, Context context) {
        super();
        this.mContext = context;
        this.list = list;
        this.commitCarts = new ArrayList<>();
    }

    public void setList(List<GoodsInfo> list) {
        // Stores the reference as given; a null list shows no rows.
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setCartData(List<CommitCart> commitCarts) {
        // Refills the held list in place; passing that same list object empties it, because clear
        // runs first.
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_hot_sale, parent, false);
        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes the list directly, so the list must not change size without a notify
        // call.
        final GoodsInfo goodsInfo = list.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        Glide.with(mContext).load(goodsInfo.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(viewHolder.iv_goods_img);

        if (DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics())) {
            viewHolder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_play_video.setVisibility(View.GONE);
        }

        viewHolder.tv_goods_name.setText(goodsInfo.getGoodsName());
        viewHolder.tv_price_unit.setText(goodsInfo.getPriceUnit());
        // Concatenating with an empty string turns the sold count into text, whatever its type.
        viewHolder.tv_sale_number.setText("" + goodsInfo.getSubSaleNum());
        //判断是否登录
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            viewHolder.tv_goods_price.setText(goodsInfo.getGssPrice());
            viewHolder.tv_price_desc.setText(goodsInfo.getPriceDesc());
        } else {
            viewHolder.tv_goods_price.setText("--");
            // Logged out, the price is masked and only the whole-price size is kept in the
            // description.
            viewHolder.tv_price_desc.setText("约--元/" + goodsInfo.getWholePriceSize());
        }
        // Positions 0, 1 and 2 get rank1, rank2 and rank3. Every other row hides the image, which
        // a recycled top-three holder needs.
        if (position == 0) {
            viewHolder.iv_rank.setVisibility(View.VISIBLE);
            viewHolder.iv_rank.setImageResource(R.mipmap.rank1);
        } else if (position == 1) {
            viewHolder.iv_rank.setVisibility(View.VISIBLE);
            viewHolder.iv_rank.setImageResource(R.mipmap.rank2);
        } else if (position == 2) {
            viewHolder.iv_rank.setVisibility(View.VISIBLE);
            viewHolder.iv_rank.setImageResource(R.mipmap.rank3);
        } else {
            viewHolder.iv_rank.setVisibility(View.GONE);
        }
        //判断商品是否补货中
        if (goodsInfo.getStatus().equals("-1")) {
            viewHolder.ll_replenishment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_replenishment.setVisibility(View.GONE);
        }
        // The badge is hidden when logged out, so a recycled holder does not keep its earlier badge.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            CommitCart cart = null;
            for (int i = 0; i < commitCarts.size(); i++) {
                // Matches the cart line's goodsId against getGoodsId, not getId; the first
                // matching line is used.
                if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getGoodsId())) {
                    cart = commitCarts.get(i);
                    break;
                }
            }
            // No line or a count of 0 hides the badge and resets its text to 0.
            if (cart == null || cart.getCount() == 0) {
                viewHolder.tv_goods_number.setText("0");
                viewHolder.tv_goods_number.setVisibility(View.GONE);
            } else {
                if (cart.getCount() > 0) {
                    // For example, a count of 42 shows "42" and a count of 120 shows "99+".
                    if (cart.getCount() <= 99) {
                        viewHolder.tv_goods_number.setText("" + cart.getCount());
                    } else {
                        viewHolder.tv_goods_number.setText("99+");
                    }
                    viewHolder.tv_goods_number.setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewHolder.tv_goods_number.setText("0");
            viewHolder.tv_goods_number.setVisibility(View.GONE);
        }
        // Set again on each bind so the captured position is current; the listener field is looked
        // up at tap time.
        viewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Passes the goods image as the view, not the add button.
                    onItemClickListener.onAddClick(viewHolder.iv_goods_img, position);
                }
            }
        });
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    //创建viewholder
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same view as the inherited itemView, assigned in the constructor.
         */
        public View itemView;
        private LinearLayout ll_item;
        private LinearLayout ll_replenishment;
        private ImageView iv_rank;
        private ImageView iv_play_video;
        private RoundedImageView iv_goods_img;
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private TextView tv_price_unit;
        private TextView tv_price_desc;
        private TextView tv_sale_number;
        private ImageView iv_add_cart;
        private TextView tv_goods_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ll_replenishment = (LinearLayout) itemView.findViewById(R.id.ll_replenishment);
            iv_rank = (ImageView) itemView.findViewById(R.id.iv_rank);
            iv_play_video = (ImageView) itemView.findViewById(R.id.iv_play_video);
            iv_goods_img = (RoundedImageView) itemView.findViewById(R.id.iv_goods_img);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = (TextView) itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc = (TextView) itemView.findViewById(R.id.tv_price_desc);
            tv_sale_number = (TextView) itemView.findViewById(R.id.tv_sale_number);
            iv_add_cart = (ImageView) itemView.findViewById(R.id.iv_add_cart);
            tv_goods_number = (TextView) itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * May be set before or after binding, since row listeners read the field on each tap; null
     * makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onAddClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
