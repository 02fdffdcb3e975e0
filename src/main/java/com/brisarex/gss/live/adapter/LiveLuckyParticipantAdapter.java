/*
 * Shows lucky-bag participants as rows with an avatar, a name and a status label. setDatas chooses
 * between two modes: a participation list where every row is marked as joined, and a result list
 * where only winners are marked. The adapter starts with no list.
 */
package com.brisarex.gss.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.CircleImageView;

import crm.guss.com.netcenter.Bean.LiveLuckyBagFrimBean;

import java.util.List;

public class LiveLuckyParticipantAdapter extends RecyclerView.Adapter<LiveLuckyParticipantAdapter.ViewHolder> {

    private Context mContext;
    private List<LiveLuckyBagFrimBean> datas;
    /**
     * It is set together with datas in setDatas, so a list and its mode always change in the same
     * refresh.
     */
    private boolean isResult;

    public LiveLuckyParticipantAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<LiveLuckyBagFrimBean> datas,boolean isResult) {
        this.datas = datas;
        this.isResult = isResult;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_lucky_participant, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        LiveLuckyBagFrimBean bean = datas.get(position);

        Glide.with(mContext).load(bean.getFaceImgUrl())
                .error(R.mipmap.live_guoss).into(holder.cv_headimg);

        // A blank or null firm name falls back to a fixed label followed by the firm id, so every
        // row still shows a name.
        holder.tv_name.setText(TextUtils.isEmpty(bean.getFirmName()) ? "果速送商家" + bean.getFirmId() : bean.getFirmName());

        if (isResult){
            // Non-winners get an empty status, which also clears a winner label left on a recycled
            // holder.
            if (bean.isWinOrNot()){
                holder.tv_status.setText("获奖人");
            }else {
                holder.tv_status.setText("");
            }
        }else {
            holder.tv_status.setText("已参与");
        }
    }

    @Override
    public int getItemCount() {
        // datas stays null until setDatas is called
        return datas != null ? datas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView cv_headimg;
        public TextView tv_name,tv_status;

        public ViewHolder(View view) {
            super(view);

            cv_headimg = view.findViewById(R.id.cv_headimg);
            tv_name = view.findViewById(R.id.tv_name);
            tv_status = view.findViewById(R.id.tv_status);
        }
    }
}
