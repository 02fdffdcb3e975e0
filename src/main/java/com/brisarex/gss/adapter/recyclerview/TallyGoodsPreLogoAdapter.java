/*
 * Shows one rounded goods picture per order detail line in a RecyclerView. onCreateViewHolder
 * inflates item_goods_tally_logo into a MyViewHolder. onBindViewHolder then loads that line's
 * goods logo URL with Glide, falling back to the default goods picture. The list is kept by
 * reference as passed in, so changes made to it later only show after the adapter is notified.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.RoundedImageView;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;

import java.util.List;

//预付款订单商品图片适配器
public class TallyGoodsPreLogoAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never called.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list;
    private Context mContext;

    public TallyGoodsPreLogoAdapter(Context mContext, List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        private RoundedImageView iv_goods_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_goods_img = itemView.findViewById(R.id.iv_goods_img);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // still lets the layout's own size params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_tally_logo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder holder1 = (MyViewHolder) holder;

        OrderDetailInfo.OrderInfoBean.OrderDetailsListBean item = list.get(position);
        String logo = item.getGoodsLogo();

        // Each bind starts a new Glide load into the same ImageView, so a recycled holder does not
        // keep showing the previous row's picture; a failed load shows default_goods_pic.
        Glide.with(mContext).load(logo).error(R.mipmap.default_goods_pic).into(holder1.iv_goods_img);

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

}
