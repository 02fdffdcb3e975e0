/*
 * Shows home-page icon entries as fixed-size cells, each sized from a fifth of the screen width
 * read once in the constructor, with the icon loaded by Glide and the title as text. A live-play
 * animation appears on cells whose type is "LiveBroadcast" only while the flag set by setPlay is
 * true. Both setList and setPlay redraw every cell, and taps go to the registered
 * OnItemClickListener.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;

import crm.guss.com.netcenter.Bean.HomeBean;

import java.util.List;

/**
 * 首页分类适配器
 */
public class HomeClassifyAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<HomeBean.IconListBean> list;
    /**
     * Screen width in pixels, read once from the default display; a later rotation or resize does
     * not update it.
     */
    private int screenWidth = 0;
    /**
     * Gates the live animation; it starts false, so no cell animates until setPlay(true) is
     * called.
     */
    private boolean isPlay;

    public HomeClassifyAdapter(List<HomeBean.IconListBean> recyclerData, Context context) {
        this.mContext = context;
        this.list = recyclerData;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * 设置数据
     */
    public void setList(List<HomeBean.IconListBean> list) {
        this.list = list;
        HomeClassifyAdapter.this.notifyDataSetChanged();
    }

    /**
     * Redraws every cell so the live indicator turns on or off at once.
     */
    public void setPlay(boolean play) {
        isPlay = play;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_classify, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final HomeBean.IconListBean iconListBean = list.get(position);

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Width is a fifth of screenWidth minus 10dp, and height is 100dp; on a 1080 px screen
        // where dp2px turns 10dp into 30 px, the width is 216 − 30 = 186 px.
        viewHolder.ll_item.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (screenWidth * 0.2) - DisplayUtils.dp2px(mContext, 10.0F), DisplayUtils.dp2px(mContext, 100.0F)));

        //设置商品图片
        Glide.with(mContext)
                .load(iconListBean.getUrl())
                .error(R.mipmap.default_goods_pic)
                .into(viewHolder.iv_fixed);

        // The indicator shows only when the type string matches and the flag is set; every other
        // cell hides it, which also clears it from a recycled cell that showed it before.
        if (iconListBean.getType().equals("LiveBroadcast") && isPlay){
            Glide.with(mContext)
                    .asGif()
                    .load(R.drawable.live_play2)
                    .into(viewHolder.iv_live_status);
            viewHolder.iv_live_status.setBackgroundResource(R.mipmap.live_gif_bg);
            viewHolder.iv_live_status.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_live_status.setVisibility(View.GONE);
        }

        //名称
        viewHolder.tv_fixed_name.setText(iconListBean.getTitle());

        // Uses the position captured at bind time, and a null listener makes the tap do nothing.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * 创建ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        private LinearLayout ll_item;
        private ImageView iv_fixed, iv_live_status;
        private TextView tv_fixed_name;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            iv_fixed = (ImageView) itemView.findViewById(R.id.iv_fixed);
            iv_live_status = (ImageView) itemView.findViewById(R.id.iv_live_status);
            tv_fixed_name = (TextView) itemView.findViewById(R.id.tv_fixed_name);
        }
    }

    /**
     * 点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    private HomeClassifyAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(HomeClassifyAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setList(null) shows no cells.
        return list == null ? 0 : list.size();
    }
}
