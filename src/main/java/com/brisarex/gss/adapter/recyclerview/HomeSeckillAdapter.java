/*
 * Binds a list of goods to fixed-size RecyclerView cells showing a Glide-loaded logo, an optional
 * video marker, a price unit and a price, which is masked unless a login flag in shared
 * preferences is set. The layout uses the same screen-width arithmetic as the hot-sale cells,
 * without a sales label. The width is read once in the constructor, and every layout param is
 * rebuilt on each bind. setList swaps the data with a full refresh, and taps reach one optional
 * listener.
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

import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.util.List;

public class HomeSeckillAdapter extends RecyclerView.Adapter {
    private List<GoodsInfo> list;
    private Context mContext;
    private HomeSeckillAdapter.OnItemClickListener onItemClickListener;

    /**
     * Display width in pixels, captured once at construction and used by every bind to size the
     * cell and image.
     */
    private int screenWidth = 0;

    public HomeSeckillAdapter(List<GoodsInfo> list, Context mContext) {
        super();
        this.mContext = mContext;
        this.list = list;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_seckill, parent, false);
        return new HomeSeckillAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GoodsInfo info = list.get(position);
        final HomeSeckillAdapter.MyViewHolder myViewHolder = (HomeSeckillAdapter.MyViewHolder) holder;
        // The cell is a quarter of (screen − 30 dp) wide and 28% of the screen tall; at 1080 px,
        // with dp2px giving 90 for 30 dp, that is 247 by 302 px.
        myViewHolder.ll_item.setLayoutParams(new LinearLayout.LayoutParams((int) ((screenWidth - DisplayUtils.dp2px(mContext, 30)) * 0.25), (int) (screenWidth * 0.28)));
        // The square image side is a quarter of (screen − 20 dp) minus 20 dp, e.g.
        // (int)(1020*0.25) − 60 = 195 px when 20 dp is 60 px.
        myViewHolder.iv_goods_img.setLayoutParams(new FrameLayout.LayoutParams((int) (((screenWidth - DisplayUtils.dp2px(mContext, 20)) * 0.25)) - DisplayUtils.dp2px(mContext, 20), ((int) ((screenWidth - DisplayUtils.dp2px(mContext, 20)) * 0.25)) - DisplayUtils.dp2px(mContext, 20)));
        Glide.with(mContext).load(info.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(myViewHolder.iv_goods_img);
        // Both branches are needed because holders are reused; otherwise a row without video could
        // show a marker left from another row.
        if (DisplayUtils.isShowVoideoBg(info.getGoodsPics())) {
            myViewHolder.iv_play_video.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_play_video.setVisibility(View.GONE);
        }
        myViewHolder.tv_price_unit.setText(info.getPriceUnit());
        // The login flag is read per bind, so the masked placeholder turns into the real price
        // only after the rows are rebound, e.g. through setList.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            myViewHolder.tv_goods_price.setText(info.getGssPrice());
        } else {
            myViewHolder.tv_goods_price.setText("--");
        }
        //点击事件
        myViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured when the row was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    public void setOnItemClickListener(HomeSeckillAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero items instead of failing.
        return list == null ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private LinearLayout ll_item;
        private RoundedImageView iv_goods_img;
        private ImageView iv_play_video;
        private TextView tv_goods_price, tv_price_unit;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            ll_item = view.findViewById(R.id.ll_item);
            iv_goods_img = view.findViewById(R.id.iv_goods_img);
            iv_play_video = view.findViewById(R.id.iv_play_video);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_price_unit = view.findViewById(R.id.tv_price_unit);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
