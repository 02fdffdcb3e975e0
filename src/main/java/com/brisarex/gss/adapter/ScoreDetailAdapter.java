/*
 * Lists point (果币) history entries with striped rows, showing each entry's date, source and a
 * signed amount. The amount is built from the entry's increase/decrease flag, its rate and its
 * scores. The caller's list is used as given, so the caller refreshes the view after changing it.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.ScoreDetailBean;

import java.util.List;

public class ScoreDetailAdapter extends BaseAdapter {

    private List<ScoreDetailBean> list;
    private Context context;

    public ScoreDetailAdapter(Context context, List<ScoreDetailBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_score_detail, null);
            holder = new Holder();
            holder.tv_date = view.findViewById(R.id.tv_date);
            holder.tv_usage = view.findViewById(R.id.tv_usage);
            holder.tv_score_value = view.findViewById(R.id.tv_score_value);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Both parities set a colour, so a recycled row never keeps the stripe of a row it showed
        // before: odd positions are grey and even ones white.
        if (position%2==1){
            view.setBackgroundColor(Color.parseColor("#ECECEC"));
        }
        if (position%2==0){
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        ScoreDetailBean bean = list.get(position);
        holder.tv_date.setText(bean.getCreateTime());
        holder.tv_usage.setText(bean.getScoreFrom());
        // IncDnc "1" gives a plus sign and any other value a minus sign. A rate other than "1"
        // shows the formula, so initScore 10 with rate 2 gives "+10*2". With rate "1" only the
        // score is shown, for example "+20", and an empty score leaves the text empty.
        if ("1".equals(bean.getIncDnc())){
            //加分
            String str = "";
            if (!bean.getRate().equals("1")){
                str = "+"+bean.getInitScore()+"*"+bean.getRate();
            }else {
                if (!TextUtils.isEmpty(bean.getScore())){
                    str = "+"+bean.getScore();
                }
            }
            holder.tv_score_value.setText(str);
        }else {
            //减分
            String str2 = "";
            if (!bean.getRate().equals("1")){
                str2 = "-"+bean.getInitScore()+"*"+bean.getRate();
            }else {
                if (!TextUtils.isEmpty(bean.getScore())){
                    str2 = "-"+bean.getScore();
                }
            }
            holder.tv_score_value.setText(str2);
        }

        return view;
    }

    class Holder {
        TextView tv_date;//日期
        TextView tv_usage; //用途
        TextView tv_score_value; //果币
    }
}
