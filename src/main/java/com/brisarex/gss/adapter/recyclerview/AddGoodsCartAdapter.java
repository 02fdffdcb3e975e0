/*
 * Shows cart entries as item_goods_cart rows with logo, optional play icon, name, price, unit,
 * price note and quantity. Taps on the delete icon, the add icon and the quantity text become
 * listener callbacks. Delete and add report the row index from bind time, while a quantity tap
 * passes the bean and the quantity text currently shown. setList replaces the held list reference,
 * and setCartData copies new entries into the list already held. Either way every row is redrawn,
 * and a null list shows no rows.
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
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.CommitCart;

import java.util.List;

public class AddGoodsCartAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * 数据源
     */
    private List<CommitCart> commitCarts;

    /**
     * The list is kept as given, so the caller and the adapter share one list object.
     */
    public AddGoodsCartAdapter(List<CommitCart> commitCarts, Context mContext) {
        this.mContext = mContext;
        this.commitCarts = commitCarts;
    }

    /**
     * After this call, edits the caller makes to this list appear on the next redraw.
     */
    public void setList(List<CommitCart> commitCarts) {
        this.commitCarts = commitCarts;
        notifyDataSetChanged();
    }

    /**
     * The held list must not be null, because clear is called on it. If the argument is that same
     * list object, clearing it first leaves nothing to add and the cart ends up empty. A list
     * passed earlier to the constructor or setList is changed in place.
     */
    public void  setCartData(List<CommitCart> commitCarts){
        this.commitCarts.clear();
        this.commitCarts.addAll(commitCarts);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listeners below use position and holder, which Java allows because neither is
        // reassigned in this method. The count is turned into text by appending an empty string,
        // so a count of 3 shows as "3".
        final CommitCart finalCommitCart = commitCarts.get(position);
        Glide.with(mContext)
                .load(finalCommitCart.getGoodsLogo())
                .error(R.mipmap.default_goods_pic).into(((MyViewHolder)holder).iv_goods_img);
        // Both branches set visibility because a recycled holder keeps whatever state the previous
        // row left. The select icon is hidden on every bind in this list.
        if (DisplayUtils.isShowVoideoBg(finalCommitCart.getGoodsPics())) {
            //显示播放按钮
            ((MyViewHolder)holder).iv_play_video.setVisibility(View.VISIBLE);
        } else {
            //隐藏播放按钮
            ((MyViewHolder)holder).iv_play_video.setVisibility(View.GONE);
        }
        ((MyViewHolder)holder).tv_goods_name.setText(finalCommitCart.getGoodsName());
        ((MyViewHolder)holder).tv_goods_price.setText(finalCommitCart.getGssPrice());
        ((MyViewHolder)holder).tv_price_unit.setText(finalCommitCart.getPriceUnit());
        ((MyViewHolder)holder).tv_price_desc.setText(finalCommitCart.getGoodsPriceDesc());
        ((MyViewHolder)holder).tv_goods_number.setText(finalCommitCart.getCount() + "");

        ((MyViewHolder)holder).iv_choose_goods.setVisibility(View.GONE);

        //删除购物车
        ((MyViewHolder)holder).iv_cart_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDelClick(v, position);//传入view和view在list中的下标
                }
            }
        });
        //加
        ((MyViewHolder)holder).iv_cart_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onAddClick(v, position);//传入view和view在list中的下标
                }
            }
        });
        //输入买的数量
        ((MyViewHolder)holder).tv_goods_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The text is read when tapped, not when bound, and trimmed of surrounding
                    // spaces, so a displayed " 3 " arrives as "3".
                    String num = ((MyViewHolder)holder).tv_goods_number.getText().toString().trim();
                    // This callback gets the bean itself rather than an index, so it does not
                    // depend on the row's position.
                    onItemClickListener.onNumberClick(v, finalCommitCart, num);
                }
            }
        });

    }

    /**
     * Finds every view in the row once per inflated layout, so binding reuses them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private RoundedImageView iv_goods_img;
        private ImageView iv_play_video;
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private TextView tv_price_unit;
        private TextView tv_price_desc;
        private ImageView iv_choose_goods;
        private ImageView iv_cart_del;
        private ImageView iv_cart_add;
        private TextView tv_goods_number;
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
            iv_choose_goods = itemView.findViewById(R.id.iv_choose_goods);
            iv_cart_del = itemView.findViewById(R.id.iv_cart_del);
            iv_cart_add = itemView.findViewById(R.id.iv_cart_add);
            tv_goods_number = itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * Null until setOnItemClickListener is called. Each handler checks it at tap time, so a tap
     * before then does nothing.
     */
    private OnItemClickListener onItemClickListener;

    //点击监听的接口
    public interface OnItemClickListener {
        void onDelClick(View itemView, int position);

        void onAddClick(View itemView, int position);

        void setChoosed(CommitCart commitCart, String num, int position);

        void onNumberClick(View itemView, CommitCart commitCart, String num);


    }

    /**
     * Replaces any earlier listener. Rows already bound use the new one on their next tap.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        if (commitCarts == null) {
            return 0;
        } else {
            return commitCarts.size();
        }
    }

}
