/*
 * Shows one order's refund records as list rows, and labels each row with an ordinal from titles
 * chosen by its position. getView fills a recycled or newly inflated item_preorder_refund_record
 * view through a ViewHolder kept in the view's tag.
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

public class PreOrderRefundRecordAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's own list, not a copy, and getCount and getView read it directly.
     */
    private List<OrderDetailInfo.RefundOrderBean> list;
    /**
     * These are the ordinal prefixes for the two label rows. Position i uses titles[i], so
     * positions must stay below titles.length, which is 20.
     */
    private String[] titles = {"首次","二次","三次","四次","五次","六次","七次","八次","九次",
            "十次","十一次","十二次","十三次","十四次","十五次","十六次","十七次","十八次","十九次",
            "二十次"};
    public PreOrderRefundRecordAdapter(List<OrderDetailInfo.RefundOrderBean> list,Context context){
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        // The four TextViews are inflated and looked up only when no recycled view is offered.
        // Otherwise the holder saved in the tag avoids the findViewById calls.
        if(view==null){
            view=inflater.inflate(R.layout.item_preorder_refund_record,null);
            holder=new ViewHolder();
            holder.tv_left1=(TextView)view.findViewById(R.id.tv_left1);
            holder.tv_left2=(TextView)view.findViewById(R.id.tv_left2);
            holder.tv_refundMoney=(TextView)view.findViewById(R.id.tv_refundMoney);
            holder.tv_refundTime=(TextView)view.findViewById(R.id.tv_refundTime);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        OrderDetailInfo.RefundOrderBean bean=list.get(i);
        holder.tv_refundMoney.setText(DisplayUtils.formatDoule(bean.getTotalMoney()));
        holder.tv_refundTime.setText(bean.getRefundTime());
        // At position 0 both labels start with the first title, so the amount row reads "首次退款金额：".
        holder.tv_left1.setText(titles[i]+"退款金额：");
        holder.tv_left2.setText(titles[i]+"退款时间：");
        return view;
    }
    private class ViewHolder{
        TextView tv_left1,tv_left2,
                tv_refundMoney,tv_refundTime;
    }
}
