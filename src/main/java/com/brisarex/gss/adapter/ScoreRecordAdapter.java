/*
 * Shows score usage records as list rows of date, goods name and score, reusing recycled rows
 * through a tag-held Holder and alternating row backgrounds by position.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.ScoreRecordBean;

import java.util.List;

public class ScoreRecordAdapter extends BaseAdapter {
    private Context context;
    private List<ScoreRecordBean> list;

    public ScoreRecordAdapter(Context context, List<ScoreRecordBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no row is available to recycle, so the layout is inflated and
        // its views are cached in a Holder stored as the tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_score_record, null);
            holder = new Holder();
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_usage = convertView.findViewById(R.id.tv_usage);
            holder.tv_score_value = convertView.findViewById(R.id.tv_score_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both parity checks run on every bind, so a recycled row always gets the color of its new
        // position: odd rows such as position 3 are gray, and even rows such as position 0 are
        // white.
        if (position % 2 == 1)
            convertView.setBackgroundColor(Color.parseColor("#ECECEC"));
        if (position % 2 == 0)
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Date, goods name and score come straight from the record at this position, with no
        // formatting.
        holder.tv_date.setText(list.get(position).getUseTime());
        holder.tv_usage.setText(list.get(position).getGoodsName());
        holder.tv_score_value.setText(list.get(position).getScore());
        return convertView;
    }

    class Holder {
        TextView tv_date, tv_usage, tv_score_value;
    }
}
