/*
 * Lists the goods of an order as rows showing name, quantity, unit and whole prices with their
 * units, and a line total. getView recycles rows through a tag-held ViewHolder. On each bind it
 * computes the total as whole price times buy count and formats it with DisplayUtils.formatDoule.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;

import java.util.List;

public class TallyGoodAdapter extends BaseAdapter {

    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list;
    private Context context;
    private LayoutInflater inflater;

    public TallyGoodAdapter(List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list, Context context) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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

        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the ViewHolder cached
        // in the tag supplies the views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tally_goods, null);
            holder = new ViewHolder();
            holder.text_select_name = (TextView) convertView.findViewById(R.id.text_select_name);
            holder.text_select_count = (TextView) convertView.findViewById(R.id.text_select_count);
            holder.text_select_little_price = (TextView) convertView.findViewById(R.id.text_select_little_price);
            holder.text_select_little_unit = (TextView) convertView.findViewById(R.id.text_select_little_unit);
            holder.text_select_big_price = (TextView) convertView.findViewById(R.id.text_select_big_price);
            holder.text_select_big_unit = (TextView) convertView.findViewById(R.id.text_select_big_unit);
            holder.text_select_tally_money = (TextView) convertView.findViewById(R.id.text_select_tally_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderDetailInfo.OrderInfoBean.OrderDetailsListBean orderGoodsInfo = list.get(position);
        holder.text_select_name.setText(orderGoodsInfo.getGoodsName());
        // The quantity gets an "X" prefix, so a buy count of 3 shows X3.
        holder.text_select_count.setText("X" + orderGoodsInfo.getBuyCount());
        holder.text_select_little_price.setText(orderGoodsInfo.getGssPrice());
        holder.text_select_big_price.setText(orderGoodsInfo.getWholeGssPrice());
        holder.text_select_little_unit.setText("元/" + orderGoodsInfo.getPriceUnit());
        holder.text_select_big_unit.setText("元/" + orderGoodsInfo.getWholePriceSize());
        // The whole price is a string and must parse as a number; Double.parseDouble throws on
        // null or non-numeric text, which stops the row from binding.
        double bigPrice = Double.parseDouble(orderGoodsInfo.getWholeGssPrice());
        int count = orderGoodsInfo.getBuyCount();
        // Line total is whole price times buy count; for example, "12.5" and 3 give 37.5 before
        // formatting. The unit price is displayed but not used in the sum.
        double bigCount = bigPrice * count;
        String fmPirce = DisplayUtils.formatDoule("" + bigCount);
        // The formatted total is shown after the 总价 label and a ¥ sign.
        holder.text_select_tally_money.setText("总价:" + "¥" + fmPirce);


        return convertView;
    }

    private class ViewHolder {
        TextView text_select_name;
        TextView text_select_count;
        TextView text_select_little_price;
        TextView text_select_little_unit;
        TextView text_select_big_price;
        TextView text_select_big_unit;
        TextView text_select_tally_money;
    }
}
