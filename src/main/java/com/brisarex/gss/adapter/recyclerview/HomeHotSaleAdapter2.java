/*
 * Binds goods to fixed-size RecyclerView cells sized from the screen width, each showing a
 * Glide-loaded logo, an optional video marker, a sales-count label, the price unit and a price.
 * The width is read once in the constructor, and onBindViewHolder rebuilds every layout param from
 * it, so a row's geometry never depends on the holder it reuses. The price appears only when a
 * login flag in shared preferences is true. setList replaces the data with a full refresh, and
 * taps go to one optional listener.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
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

import crm.guss.com.netcenter.Bean.HomeBean;

import java.util.List;

public class HomeHotSaleAdapter2 extends RecyclerView.Adapter {
    private List<HomeBean.GhListBean.GhList> list;
    private Context mContext;
    private HomeHotSaleAdapter2.OnItemClickListener onItemClickListener;

    /**
     * Display width in pixels, fixed at construction; all cell, image and label sizes below are
     * derived from it on each bind.
     */
    private int screenWidth = 0;

    public HomeHotSaleAdapter2(List<HomeBean.GhListBean.GhList> list, Context mContext) {
        super();
        this.mContext = mContext;
        this.list = list;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setList(List<HomeBean.GhListBean.GhList> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_hot_sale2, parent, false);
        return new HomeHotSaleAdapter2.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HomeBean.GhListBean.GhList bean = list.get(position);
        final HomeHotSaleAdapter2.MyViewHolder myViewHolder = (HomeHotSaleAdapter2.MyViewHolder) holder;
        // The cell is a quarter of (screen − 30 dp) wide and 28% of the full width tall; at 1080
        // px, with dp2px giving 90 for 30 dp, that is (int)(990*0.25) = 247 wide and (int)(302.4)
        // = 302 tall.
        myViewHolder.ll_item.setLayoutParams(new LinearLayout.LayoutParams((int) ((screenWidth - DisplayUtils.dp2px(mContext, 30)) * 0.25), (int) (screenWidth * 0.28)));
        // The image is a square whose side is a quarter of (screen − 20 dp) minus 20 dp; with 20
        // dp = 60 px, that is (int)(1020*0.25) − 60 = 195 px.
        myViewHolder.iv_goods_img.setLayoutParams(new FrameLayout.LayoutParams((int) (((screenWidth - DisplayUtils.dp2px(mContext, 20)) * 0.25)) - DisplayUtils.dp2px(mContext, 20), ((int) ((screenWidth - DisplayUtils.dp2px(mContext, 20)) * 0.25)) - DisplayUtils.dp2px(mContext, 20)));
        FrameLayout.LayoutParams vp_layout_params = new FrameLayout.LayoutParams((int) (((screenWidth - DisplayUtils.dp2px(mContext, 20)) * 0.25)) - DisplayUtils.dp2px(mContext, 20), DisplayUtils.dp2px(mContext, 15));
        // The top margin is that same quarter minus 35 dp, and the label is 15 dp tall, so its
        // bottom edge falls at the quarter minus 20 dp, which is the image side; in the example it
        // spans 150 to 195 px.
        vp_layout_params.setMargins(0, ((int) ((screenWidth - DisplayUtils.dp2px(mContext, 20)) * 0.25)) - DisplayUtils.dp2px(mContext, 35), 0, 0);
        myViewHolder.tv_sale_number.setLayoutParams(vp_layout_params);
        Glide.with(mContext).load(bean.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(myViewHolder.iv_goods_img);
        // Visibility is set in both branches so a recycled holder does not keep the marker of a
        // previous row.
        if (DisplayUtils.isShowVoideoBg(bean.getGoodsPics())) {
            myViewHolder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_play_video.setVisibility(View.GONE);
        }
        int saleNum = bean.getSubSaleNum();
        // Only counts strictly above 10000 get the fixed capped label; 10000 itself and anything
        // below, such as 37, are printed as the number.
        if (saleNum > 10000) {
            myViewHolder.tv_sale_number.setText("昨销1W+件");
        } else {
            myViewHolder.tv_sale_number.setText("昨销" + saleNum + "件");
        }
        myViewHolder.tv_price_unit.setText(bean.getPriceUnit());
        // The flag is read on every bind, so a login change shows after the next refresh; without
        // it the price is masked, while the unit is shown either way.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            myViewHolder.tv_goods_price.setText(bean.getGssPrice());
        } else {
            myViewHolder.tv_goods_price.setText("--");
        }
        //点击事件
        myViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time, not one looked up when the tap
                    // happens.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    public void setOnItemClickListener(HomeHotSaleAdapter2.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no bind is attempted on it.
        return list == null ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private LinearLayout ll_item;
        private RoundedImageView iv_goods_img;
        private ImageView iv_play_video;
        private TextView tv_goods_price, tv_price_unit, tv_sale_number;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            ll_item = view.findViewById(R.id.ll_item);
            iv_goods_img = view.findViewById(R.id.iv_goods_img);
            iv_play_video = view.findViewById(R.id.iv_play_video);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_price_unit = view.findViewById(R.id.tv_price_unit);
            tv_sale_number = view.findViewById(R.id.tv_sale_number);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
