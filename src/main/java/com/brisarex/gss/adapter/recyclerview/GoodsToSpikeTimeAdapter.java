/*
 * Binds spike time slots, one SaListBean per row, to item_spike_time rows and highlights the slot
 * whose name equals chooseTime. setChooseTime stores that name together with the started flag and
 * redraws every row. The started flag only changes the label of the first row. Row taps are
 * forwarded with their position to one OnItemClickListener. The adapter never changes the
 * highlight itself; a new selection appears only after setChooseTime.
 */
package com.brisarex.gss.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.SpikeGoodsBean;

import java.util.List;

public class GoodsToSpikeTimeAdapter extends RecyclerView.Adapter {

    private boolean isStart = false;//秒杀是否已经开始 (false:未开始  true:进行中)
    /**
     * Name of the highlighted slot; bind calls equals on it, so it must not be null.
     */
    private String chooseTime = "";
    private Context mContext;
    private List<SpikeGoodsBean.SaListBean> list;
    private OnItemClickListener onItemClickListener;

    public GoodsToSpikeTimeAdapter(List<SpikeGoodsBean.SaListBean> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the slot list and redraws all rows; null yields zero rows.
     */
    public void setList(List<SpikeGoodsBean.SaListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Both values are stored before the single full redraw, so no row is drawn with a mix of old
     * and new state.
     */
    public void setChooseTime(boolean isStart, String chooseTime) {
        this.isStart = isStart;
        this.chooseTime = chooseTime;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spike_time, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SpikeGoodsBean.SaListBean saListBean = list.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        String time = saListBean.getName();

        // Matched by the slot's name text, not by position; a null name simply never matches.
        if (chooseTime.equals(time)) {
            // Each branch sets the background, both text colours and the label background, since a
            // recycled holder may still carry the other style.
            viewHolder.ll_item.setBackgroundResource(R.drawable.gradient_spike_time);
            viewHolder.tv_time.setText(time);
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_desc.setTextColor(mContext.getResources().getColor(R.color.main_color));
            viewHolder.tv_desc.setBackgroundResource(R.drawable.radius_white_50);
        } else {
            viewHolder.ll_item.setBackgroundResource(R.drawable.gradient_spike_time2);
            viewHolder.tv_time.setText(time);
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.tv_desc.setTextColor(mContext.getResources().getColor(R.color.gray));
            // Clears the white pill left on a holder that was last bound as the selected slot.
            viewHolder.tv_desc.setBackground(null);
        }

        // Only the first slot can show 进行中, and only while isStart is true; every other slot shows
        // 即将开始.
        if (position == 0) {
            if (isStart) {
                viewHolder.tv_desc.setText("进行中");
            } else {
                viewHolder.tv_desc.setText("即将开始");
            }
        } else {
            viewHolder.tv_desc.setText("即将开始");
        }

        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured at bind time; the highlight stays as it is
                    // until setChooseTime is called.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView and hides that field inside the holder.
         */
        public View itemView;

        private LinearLayout ll_item;
        private TextView tv_time;
        private TextView tv_desc;

        public MyViewHolder(View mItemView) {
            super(mItemView);
            itemView = mItemView;

            ll_item = itemView.findViewById(R.id.ll_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Single callback; setOnItemClickListener replaces any listener already held.
     */
    public interface OnItemClickListener {

        /**
         * 条目点击
         */
        void onItemClick(View view, int position);
    }
}
