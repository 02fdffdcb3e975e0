/*
 * Shows cart entries in read-only item_goods_cart_invalid rows with logo, name, price, unit and
 * price note, and no view gets a tap handler. Logos are decoded as RGB_565, scaled and
 * center-cropped to a 200 by 200 pixel target, and cached on disk but not in memory. The entry
 * list is held by reference, replaced through setList with a full redraw, and treated as empty
 * when null.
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.CommitCart;

import java.util.List;

public class CartInvalidAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * 数据源
     */
    private List<CommitCart> commitCarts;

    /**
     * The list is stored as passed, without a copy, and may be null.
     */
    public CartInvalidAdapter(List<CommitCart> commitCarts, Context mContext) {
        this.mContext = mContext;
        this.commitCarts = commitCarts;
    }

    /**
     * The adapter now shares the caller's list object, and every row is redrawn.
     */
    public void setList(List<CommitCart> commitCarts) {
        this.commitCarts = commitCarts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_cart_invalid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommitCart commitCart = commitCarts.get(position);
        final MyViewHolder myHolder = (MyViewHolder) holder;
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, so a 200 by 200
        // image takes 80,000 bytes rather than 160,000. DiskCacheStrategy.ALL keeps both the
        // source and the transformed result on disk. Skipping the memory cache means each rebind
        // reads the image from disk or the network again. The same default picture shows while the
        // image loads and when the load fails.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        // These options apply to this load only, so other loads made through mContext keep their
        // own settings.
        Glide.with(mContext)
                .load(commitCart.getGoodsLogo())
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.mipmap.default_goods_pic)
                .error(R.mipmap.default_goods_pic)
                .into(myHolder.iv_goods_img);//用来显示goods logo
        // These fields are set on every bind, which overwrites whatever a recycled holder showed
        // before.
        myHolder.tv_goods_name.setText(commitCart.getGoodsName());
        myHolder.tv_goods_price.setText(commitCart.getGssPrice());
        myHolder.tv_price_unit.setText(commitCart.getPriceUnit());
        myHolder.tv_price_desc.setText(commitCart.getGoodsPriceDesc());
    }


    /**
     * Looks up the row's views once when the layout is inflated, so binds reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private RoundedImageView iv_goods_img;
        private ImageView iv_play_video;
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private TextView tv_price_unit;
        private TextView tv_price_desc;
        public View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
            iv_play_video = itemView.findViewById(R.id.iv_play_video);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_price_unit = itemView.findViewById(R.id.tv_price_unit);
            tv_price_desc = itemView.findViewById(R.id.tv_price_desc);
        }
    }

    private OnItemClickListener onItemClickListener;
    //点击监听的接口
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null list counts as zero rows, so RecyclerView never calls onBindViewHolder for it.
     */
    @Override
    public int getItemCount() {
        if (commitCarts == null) {
            return 0;
        } else {
            return commitCarts.size();
        }
    }

}
