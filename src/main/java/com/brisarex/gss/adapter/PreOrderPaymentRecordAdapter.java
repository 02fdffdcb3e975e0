/*
 * Lists an order's prepayment records, one row per record, each showing its amount, payment time
 * and a label taken from titles by row position.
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

public class PreOrderPaymentRecordAdapter extends BaseAdapter {

    private List<OrderDetailInfo.PrepayOrderBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One label per payment in order: index 0 is the first prepayment and each later index is one
     * more add-on purchase. There are 20 labels, so the list must hold at most 20 records or
     * getView throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = new String[]{"首次预付", "一次加购", "二次加购", "三次加购", "四次加购", "五次加购",
            "六次加购", "七次加购", "八次加购", "九次加购", "十次加购", "十一次加购", "十二次加购", "十三次加购", "十四次加购", "十五次加购",
            "十六次加购", "十七次加购", "十八次加购", "十九次加购"};

    public PreOrderPaymentRecordAdapter(List<OrderDetailInfo.PrepayOrderBean> list, Context context) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // list is used as given, not copied, and must not be null.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only new rows are inflated; recycled rows reuse the holder kept in their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_preorder_payment_record, null);
            holder = new ViewHolder();
            holder.tv_left1 = view.findViewById(R.id.tv_left1);
            holder.tv_left2 = view.findViewById(R.id.tv_left2);
            holder.tv_premoney = view.findViewById(R.id.tv_premoney);
            holder.tv_paytime = view.findViewById(R.id.tv_paytime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderDetailInfo.PrepayOrderBean bean = list.get(i);
        holder.tv_premoney.setText(DisplayUtils.formatDoule(bean.getRealPayMoney()));
        holder.tv_paytime.setText(bean.getPayTime());
        // The position picks the label. For example, row 2 shows the third label, the second
        // add-on purchase, followed by the amount caption.
        holder.tv_left1.setText(titles[i] + "金额：");
        holder.tv_left2.setText("支付时间：");
        return view;
    }

    private class ViewHolder {
        TextView tv_left1, tv_left2, tv_premoney, tv_paytime;
    }

}
