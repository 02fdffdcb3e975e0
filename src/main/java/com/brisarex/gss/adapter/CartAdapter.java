/*
 * Binds a list of cart entries to list rows, showing each product's image, name, price, unit,
 * quantity and an optional remaining-stock label. Taps on the select, remove, add and quantity
 * controls go to one registered listener. The adapter keeps a reference to the caller's list, and
 * setCartData refills that same list and then asks the widget to redraw. getView reuses inflated
 * rows through a holder stored in the view tag, and it rebinds every field and click handler on
 * each call. Clicks do nothing until setOnItemClickListener has supplied a listener.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.CommitCart;

import java.util.List;

public class CartAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Same list object the caller passed to the constructor; setCartData changes its contents
     * rather than replacing it.
     */
    private List<CommitCart> commitCarts;
    private OnItemClickListener onItemClickListener;

    public CartAdapter(List<CommitCart> commitCarts, Context context) {
        this.mContext = context;
        this.commitCarts = commitCarts;
    }

    /**
     * Clears the held list, copies every entry of cartsDatas into it and triggers a redraw.
     * Because clearing happens first, cartsDatas is expected to be a different list object from
     * the one held.
     */
    public void setCartData(List<CommitCart> cartsDatas) {
        this.commitCarts.clear();
        this.commitCarts.addAll(cartsDatas);
        notifyDataSetChanged();
}

    @Override
    public int getCount() {
        return commitCarts.size();
    }

    @Override
    public Object getItem(int position) {
        return commitCarts.get(position);
    }

    /**
     * Returns the position itself, so an id only identifies a row until the data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    class MyViewHolder {
        private TextView tv_goods_name, tv_goods_price, tv_goods_number, tv_price_unit, tv_price_desc, tv_goods_stock;
        private ImageView iv_cart_del, iv_cart_add, iv_choose_goods, iv_play_video;
        private RoundedImageView iv_goods_img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder is attached as the tag; otherwise the holder saved earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_cart, null);
            holder = new MyViewHolder();
            holder.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
            holder.iv_play_video = convertView.findViewById(R.id.iv_play_video);
            holder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
            holder.tv_price_unit = convertView.findViewById(R.id.tv_price_unit);
            holder.tv_price_desc = convertView.findViewById(R.id.tv_price_desc);
            holder.iv_choose_goods = convertView.findViewById(R.id.iv_choose_goods);
            holder.iv_cart_del = convertView.findViewById(R.id.iv_cart_del);
            holder.iv_cart_add = convertView.findViewById(R.id.iv_cart_add);
            holder.tv_goods_number = convertView.findViewById(R.id.tv_goods_number);
            holder.tv_goods_stock = convertView.findViewById(R.id.tv_goods_stock);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final CommitCart finalCommitCart = commitCarts.get(position);
        // Images are decoded as RGB_565, kept in the disk cache at every stage and left out of the
        // memory cache.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        // Loads the product logo resized to 200 by 200 pixels and center-cropped, and shows the
        // default goods picture while loading or if the load fails.
        Glide.with(mContext)
                .load(finalCommitCart.getGoodsLogo())
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.mipmap.default_goods_pic)
                .error(R.mipmap.default_goods_pic)
                .into(holder.iv_goods_img);

        // The play overlay's visibility is set in both branches because a recycled row may still
        // carry the state of the product it showed before.
        boolean isShowVoideoBg = DisplayUtils.isShowVoideoBg(finalCommitCart.getGoodsPics());
        if (isShowVoideoBg) {
            holder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play_video.setVisibility(View.GONE);
        }

        holder.tv_goods_name.setText(finalCommitCart.getGoodsName());
        holder.tv_goods_price.setText(finalCommitCart.getGssPrice());
        holder.tv_price_desc.setText(finalCommitCart.getGoodsPriceDesc());
        holder.tv_price_unit.setText(finalCommitCart.getPriceUnit());
        holder.tv_goods_number.setText(finalCommitCart.getCount() + "");
        // Only entries whose isInvalid equals 2 show a stock label, computed as initial minus
        // sold; for example, 10 initial and 7 sold gives "还剩3件".
        if (finalCommitCart.getIsInvalid() == 2) {
            int numResidue = finalCommitCart.getInitNum() - finalCommitCart.getSaleNum();
            holder.tv_goods_stock.setText("还剩" + numResidue + "件");
            holder.tv_goods_stock.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_stock.setVisibility(View.GONE);
        }

        // Any value other than 1 shows the unselected icon.
        if (finalCommitCart.getIsChoosed() == 1) { //1被选中
            holder.iv_choose_goods.setImageResource(R.mipmap.icon_chose_b);

        } else {
            holder.iv_choose_goods.setImageResource(R.mipmap.icon_chose_a);
        }

        //是否选中商品
        holder.iv_choose_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's isChoosed value as it was before the tap; choosing the new
                // state is left to the listener.
                if (onItemClickListener != null) {
                    onItemClickListener.setChoosed(finalCommitCart, finalCommitCart.getGoodsId(), finalCommitCart.getIsChoosed());
                }
            }
        });

        //移除商品
        holder.iv_cart_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured when this row was last bound. Each rebind
                    // installs a fresh handler, so it stays in step with the row's current entry.
                    onItemClickListener.onDelClick(v, position);
                }
            }
        });

        //增加商品
        final MyViewHolder finalHolder = holder;
        holder.iv_cart_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onAddClick(v, position);
                }

            }
        });

        //更改购物车商品数量
        holder.tv_goods_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Sends the quantity as currently displayed, trimmed; for a count of 3 this is
                    // "3".
                    String num = finalHolder.tv_goods_number.getText().toString().trim();
                    onItemClickListener.onNumberClick(v, finalCommitCart, num);
                }
            }
        });

        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null turns all four row callbacks off, because each
     * handler checks for null first.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //定义接口
    public interface OnItemClickListener {
        void onDelClick(View view, int position);

        void setChoosed(CommitCart commitCart, String goodsId, int isChoosed);

        void onAddClick(View view, int position);

        void onNumberClick(View view, CommitCart commitCart, String number);
    }
}
