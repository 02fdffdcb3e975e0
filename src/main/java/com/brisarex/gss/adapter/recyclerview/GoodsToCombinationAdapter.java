/*
 * Shows goods as RecyclerView cards with an image, a name, a price, a restock overlay and a
 * cart-count badge capped at 99+. onBindViewHolder fills a MyViewHolder from the goods list and
 * looks the item up in commitCarts to set the badge. setList swaps the goods list and setCartData
 * refills the cart list, and each of them redraws all rows. Prices and badges appear only while
 * the stored isLogin flag is true, and taps go out through OnItemClickListener with the position
 * bound at that time.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.List;

public class GoodsToCombinationAdapter extends RecyclerView.Adapter {
    private List<GoodsInfo> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<CommitCart> commitCarts;

    public GoodsToCombinationAdapter(List<GoodsInfo> list, List<CommitCart> commitCarts, Context context) {
        super();
        this.mContext = context;
        this.list = list;
        this.commitCarts = commitCarts;
    }

    /**
     * Leaves commitCarts null; the logged-in badge lookup and setCartData both read that field.
     */
    public GoodsToCombinationAdapter(List<GoodsInfo> list, Context context) {
        super();
        this.mContext = context;
        this.list = list;
    }

    public void setList(List<GoodsInfo> list) {
        // Keeps the caller's list reference rather than copying it; a null list makes getItemCount
        // return 0.
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setCartData(List<CommitCart> commitCarts) {
        // Refills the held list in place; passing that same list object empties it, since clear
        // runs before addAll.
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_combination, parent, false);
        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodsInfo goodsInfo = list.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Uses Glide's defaults plus the default picture on error; no placeholder is set for
        // loading.
        Glide.with(mContext).load(goodsInfo.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(viewHolder.iv_goods_img);
        // Set both ways on each bind because a recycled holder may carry the other state.
        if (DisplayUtils.isShowVoideoBg(goodsInfo.getGoodsPics())) {
            viewHolder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_play_video.setVisibility(View.GONE);
        }
        viewHolder.tv_goods_name.setText(goodsInfo.getGoodsName());
        viewHolder.tv_price_unit.setText(goodsInfo.getPriceUnit());
        //判断是否登录
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            viewHolder.tv_goods_price.setText(goodsInfo.getGssPrice());
            viewHolder.tv_price_desc.setText(goodsInfo.getPriceDesc());
        } else {
            viewHolder.tv_goods_price.setText("--");
            // Logged out, the price is masked and the description shows only the whole-price size.
            viewHolder.tv_price_desc.setText("约--元/" + goodsInfo.getWholePriceSize());
        }
        //判断商品是否补货中
        int count = 0;
        if (TextUtils.isEmpty(goodsInfo.getInitNum())) {
            count = 0;
        } else {
            // Truncates toward zero, so "8.9" becomes 8; empty text counts as 0. Text that
            // parseDouble cannot read throws NumberFormatException.
            count = (int) Double.parseDouble(goodsInfo.getInitNum());
        }
        int saleNum = 0;
        if (TextUtils.isEmpty(goodsInfo.getSaleNum())) {
            saleNum = 0;
        } else {
            saleNum = (int) Double.parseDouble(goodsInfo.getSaleNum());
        }
        // The overlay shows once stock is used up: initNum 5 and saleNum 5 leave 0, so it shows,
        // while initNum 5 and saleNum 2 leave 3, so it hides.
        if (count - saleNum > 0) {
            viewHolder.ll_replenishment.setVisibility(View.GONE);
        } else {
            viewHolder.ll_replenishment.setVisibility(View.VISIBLE);
        }
        // The badge is hidden when logged out, so a recycled holder does not keep its previous
        // badge.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            CommitCart cart = null;
            // The first cart line whose goodsId equals this item's getId is used.
            for (int i = 0; i < commitCarts.size(); i++) {
                if (commitCarts.get(i).getGoodsId().equals(goodsInfo.getId())) {
                    cart = commitCarts.get(i);
                    break;
                }
            }
            // A missing line or a count of 0 hides the badge and resets its text.
            if (cart == null || cart.getCount() == 0) {
                viewHolder.tv_goods_number.setText("0");
                viewHolder.tv_goods_number.setVisibility(View.GONE);
            } else {
                if (cart.getCount() > 0) {
                    // Caps the text: 99 shows "99" and 150 shows "99+".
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
        // Listeners are replaced on every bind so the captured position belongs to this row.
        viewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Sends the goods image rather than the tapped button.
                    onItemClickListener.onAddClick(((MyViewHolder) holder).iv_goods_img, position);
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
        public View itemView;
        private LinearLayout ll_item;
        private LinearLayout ll_replenishment;
        private RoundedImageView iv_goods_img;
        private ImageView iv_play_video;
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private TextView tv_price_unit;
        private TextView tv_price_desc;
        private ImageView iv_add_cart;
        private TextView tv_goods_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ll_replenishment = (LinearLayout) itemView.findViewById(R.id.ll_replenishment);
            iv_goods_img = (RoundedImageView) itemView.findViewById(R.id.iv_goods_img);
            iv_play_video = (ImageView) itemView.findViewById(R.id.iv_play_video);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = (TextView) itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc = (TextView) itemView.findViewById(R.id.tv_price_desc);
            iv_add_cart = (ImageView) itemView.findViewById(R.id.iv_add_cart);
            tv_goods_number = (TextView) itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * Row listeners read this field on each tap, so it may be set before or after binding.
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
