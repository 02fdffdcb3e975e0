/*
 * Lists past lucky-bag rounds, one card per LiveLuckyBagWinBean. Each card shows the round number
 * taken from its position, the round's time span, its prize, participant and winner counts, and a
 * nested two-column grid of winners. Each bind builds a new LiveLuckyRecordPeopleAdapter over that
 * round's win records, so the inner grid always matches the bound round. The list is set once in
 * the constructor and has no setter.
 */
package com.brisarex.gss.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.TimeUtils;

import crm.guss.com.netcenter.Bean.LiveLuckyBagWinBean;

import java.util.List;

public class LiveLuckyRecordAdapter extends RecyclerView.Adapter<LiveLuckyRecordAdapter.ViewHolder> {

    private Context mContext;
    private List<LiveLuckyBagWinBean> datas;

    public LiveLuckyRecordAdapter(Context context, List<LiveLuckyBagWinBean> datas) {
        mContext = context;
        this.datas = datas;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_lucky_record, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        LiveLuckyBagWinBean bean = datas.get(position);

        // Round numbers are 1-based from list position, so the first element is shown as round 1.
        holder.tv_title.setText("第" + (position + 1) + "场");

        holder.tv_title_time.setText(TimeUtils.liveLuckyBagTime(bean.getPublishTime()) + "-" + TimeUtils.liveLuckyBagTime(bean.getAwardTime()));

        // Only the first related subject names the prize. The list must hold at least one element,
        // or get(0) throws.
        LiveLuckyBagWinBean.RelSubjectListBean relSubjectListBean = bean.getRelSubjectList().get(0);
        // Type 2 shows a goods name as the prize; any other type shows a coupon name.
        if (bean.getType() == 2) {
            holder.tv_quan_name.setText("奖品：" + relSubjectListBean.getGoodsName());
        } else {
            holder.tv_quan_name.setText("奖品：" + relSubjectListBean.getCouponName());
        }

        holder.tv_total_join.setText(bean.getPartNum()+ "人已参与");
        holder.tv_total_winner.setText(bean.getWinNum() + "人已获得");
        List<LiveLuckyBagWinBean.WinRecordsListBean> winRecordsList = bean.getWinRecordsList();
        // A new layout manager and adapter are created on each bind because a recycled card must
        // drop the previous round's winners.
        StaggeredGridLayoutManager layoutmanager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        holder.rv_people.setLayoutManager(layoutmanager);
        LiveLuckyRecordPeopleAdapter adapter = new LiveLuckyRecordPeopleAdapter(mContext, winRecordsList);
        holder.rv_people.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the constructor must be given a non-null list.
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_people;
        public TextView tv_title, tv_title_time, tv_quan_name, tv_total_join, tv_total_winner;

        public ViewHolder(View view) {
            super(view);

            rv_people = view.findViewById(R.id.rv_people);

            tv_title = view.findViewById(R.id.tv_title);
            tv_title_time = view.findViewById(R.id.tv_title_time);
            tv_quan_name = view.findViewById(R.id.tv_quan_name);
            tv_total_join = view.findViewById(R.id.tv_total_join);
            tv_total_winner = view.findViewById(R.id.tv_total_winner);

        }
    }
}
