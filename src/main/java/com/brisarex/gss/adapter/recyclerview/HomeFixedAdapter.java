/*
 * Binds a list of icon entries to RecyclerView cells, each showing an image loaded with Glide, a
 * title and, for live-broadcast entries, an animated badge. The screen width is read once in the
 * constructor, and every bind sizes the cell to a quarter of it so that four cells span the width.
 * Callers swap the data with setList and switch the live badge with setPlay, and each call
 * triggers a full rebind. Taps go to the single listener set through setOnItemClickListener, which
 * may be null.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;

import crm.guss.com.netcenter.Bean.HomeBean;

import java.util.List;

public class HomeFixedAdapter extends RecyclerView.Adapter {
    private List<HomeBean.IconListBean> list;
    private Context mContext;
    private HomeFixedAdapter.OnItemClickListener onItemClickListener;

    /**
     * Display width in pixels, read once at construction; every bind derives cell sizes from it,
     * so later display changes are not picked up.
     */
    private int screenWidth = 0;
    /**
     * While false, no row shows the live badge, even rows whose type is the live-broadcast one.
     */
    private boolean isPlay;

    public HomeFixedAdapter(List<HomeBean.IconListBean> list, Context mContext) {
        super();
        this.mContext = mContext;
        this.list = list;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setList(List<HomeBean.IconListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_fixed, parent, false);
        return new HomeFixedAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HomeBean.IconListBean bean = list.get(position);
        final HomeFixedAdapter.MyViewHolder myViewHolder = (HomeFixedAdapter.MyViewHolder) holder;
        // The width is a quarter of the screen, so a 1080 px screen gives (int)(270.0) = 270 px;
        // the height is a fixed 100 dp passed through dp2px.
        myViewHolder.ll_item.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.25), DisplayUtils.dp2px(mContext, 100)));
        Glide.with(mContext).load(bean.getUrl()).error(R.mipmap.default_goods_pic).into(myViewHolder.iv_fixed);
        // Both branches set visibility because holders are recycled; without the else branch, a
        // reused cell would keep the badge of an earlier live row.
        if (bean.getType().equals("LiveBroadcast") && isPlay) {
            Glide.with(mContext).asGif().load(R.drawable.live_play2).into(myViewHolder.iv_live_status);
            myViewHolder.iv_live_status.setBackgroundResource(R.mipmap.live_gif_bg);
            myViewHolder.iv_live_status.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_live_status.setVisibility(View.GONE);
        }
        myViewHolder.tv_fixed_name.setText(bean.getTitle());
        //点击事件
        myViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured when this row was bound, not one looked up at
                    // tap time.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    public void setOnItemClickListener(HomeFixedAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives and
        // onBindViewHolder is never reached.
        return list == null ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private LinearLayout ll_item;
        private ImageView iv_fixed, iv_live_status;
        private TextView tv_fixed_name;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            iv_fixed = (ImageView) view.findViewById(R.id.iv_fixed);
            iv_live_status = (ImageView) view.findViewById(R.id.iv_live_status);
            tv_fixed_name = (TextView) view.findViewById(R.id.tv_fixed_name);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
