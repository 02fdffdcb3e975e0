/*
 * Shows report reasons as fixed-size text tiles and highlights every row whose bean type equals
 * the current choose value. The constructor reads the screen width once, and onBindViewHolder uses
 * it to size each tile, pick the highlighted or plain style, and forward taps to the
 * ItemClickCallBack. A tap reports an adapter position, while highlighting is by type, so a caller
 * that wants the tapped row highlighted must look up that row's type and pass it to setChoose.
 */
package com.brisarex.gss.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;

import crm.guss.com.netcenter.Bean.LiveReportBean;

import java.util.List;

public class LiveReportContentAdapter extends RecyclerView.Adapter<LiveReportContentAdapter.ViewHolder> {

    private List<LiveReportBean> datas;
    private Context mContext;
    private ItemClickCallBack clickCallBack;
    /**
     * Default display width in pixels, read once at construction and reused for every tile width.
     */
    private int screenWidth = 0;
    /**
     * Type value to highlight; rows whose bean type differs get the plain background and gray
     * text.
     */
    private int choose = 0;
    public LiveReportContentAdapter(Context mContext, List<LiveReportBean> datas,int choose) {
        this.mContext = mContext;
        this.datas = datas;
        this.choose = choose;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    public void setChoose(int choose){
        this.choose = choose;
        // A full data-set change is needed because both the previously highlighted rows and the
        // newly chosen ones must be rebound.
        notifyDataSetChanged();;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_content;

        public ViewHolder(View view){
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_report_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // Each tile is half the screen width less 30dp wide and 40dp tall; on a 1080px screen the
        // width is 540px minus the pixel value of 30dp.
        holder.tv_content.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.5)
                - DisplayUtils.dp2px(mContext, 30), DisplayUtils.dp2px(mContext, 40)));
        final LiveReportBean bean = datas.get(position);
        holder.tv_content.setText(bean.getDesc());
        if (choose == bean.getType()){
            holder.tv_content.setBackgroundResource(R.drawable.live_report_bg2);
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            holder.tv_content.setBackgroundResource(R.drawable.live_report_bg1);
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null){
                    // The callback receives the position captured when this row was bound, not the
                    // bean's type.
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface ItemClickCallBack{
        public void onItemClick(int position);
    }

}
