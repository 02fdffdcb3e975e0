/*
 * Fills the nested winner grid of a lucky-bag record card with cells showing an avatar and a firm
 * name. LiveLuckyRecordAdapter creates one instance for each bound card, passing that round's win
 * records. The list is set once in the constructor and never replaced.
 */
package com.brisarex.gss.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.R;
import com.brisarex.gss.widget.CircleImageView;

import crm.guss.com.netcenter.Bean.LiveLuckyBagWinBean;

import java.util.List;

public class LiveLuckyRecordPeopleAdapter extends RecyclerView.Adapter<LiveLuckyRecordPeopleAdapter.ViewHolder> {

    private Context mContext;
    private List<LiveLuckyBagWinBean.WinRecordsListBean> datas;

    public LiveLuckyRecordPeopleAdapter(Context context, List<LiveLuckyBagWinBean.WinRecordsListBean> datas) {
        mContext = context;
        this.datas = datas;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_lucky_record_people, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        LiveLuckyBagWinBean.WinRecordsListBean bean = datas.get(position);

        // If the avatar fails to load, the live_guoss mipmap is shown in its place.
        Glide.with(mContext).load(bean.getFaceImgUrl())
                .error(R.mipmap.live_guoss).into(holder.cv_headimg);

        holder.tv_name.setText(bean.getFirmName());
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the caller must pass a non-null list.
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView cv_headimg;
        public TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            cv_headimg = view.findViewById(R.id.cv_headimg);
            tv_name = view.findViewById(R.id.tv_name);

        }
    }
}
