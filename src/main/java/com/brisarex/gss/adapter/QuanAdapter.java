/*
 * Lists coupons, choosing one of three layouts from each coupon's numeric status. setData replaces
 * the adapter's own list and triggers a redraw. getItemViewType parses the status string into one
 * of four view types, and getView inflates or reuses the matching layout and holder, then fills it
 * from the QuanBean. Status 1 and status 2 each get their own layout, while -1 and every other
 * status share the invalid layout, which is the only one where the status label is written.
 * getType turns the numeric coupon category into its label on every row.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.QuanBean;

import java.util.ArrayList;
import java.util.List;

public class QuanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The list starts empty, so getCount returns 0 before the first setData call.
     */
    private List<QuanBean> minelist=new ArrayList<QuanBean>();
    /**
     * This must equal the number of distinct values getItemViewType can return: TYPE_1, TYPE_2,
     * TYPE_3 and TYPE_0, that is 0 through 3.
     */
    final  int VIEW_TYPE = 4;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_0 = 3;
    public QuanAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }
    /**
     * Clears minelist and copies the elements in, so later changes to the caller's list are not
     * seen until setData runs again. The notify call makes the list view rebuild its rows.
     */
    public void setData(List<QuanBean> list){
        minelist.clear();
        minelist.addAll(0,list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return minelist.size();
    }

    @Override
    public Object getItem(int i) {
        return minelist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }
    @Override
    public int getItemViewType(int position) {
        // The status arrives as a string and may carry a fraction, so it is parsed as a double and
        // then truncated. "1.0" becomes 1 and gives TYPE_1, and "-1" gives TYPE_3. "0" or any
        // other value falls through to TYPE_0, and a non-numeric string makes parseDouble throw.
        int status = (int) Double.parseDouble(minelist.get(position).getStatus());
        if(status == 1){
            return TYPE_1;
        }else if(status == 2){
            return TYPE_2;
        }else if(status == -1){
            return TYPE_3;
        }else {
            return  TYPE_0;
        }
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NotDeliverHolder holder0 = null;
        DistributedHolder holder = null;
        NotPayHolder holder2 = null;
        // The list view offers only a recycled view of the same type, so the tag cast in the else
        // branch matches the holder class created for that type.
        int viewType = getItemViewType(i);
        if (view == null) {
            if (viewType == TYPE_1){
                view = inflater.inflate(R.layout.quan_item_used_not, null);
                holder0 = new NotDeliverHolder();
                holder0.CouponMoney = (TextView)view.findViewById(R.id.tv_CouponMoney);
                holder0.CouponType = (TextView)view.findViewById(R.id.tv_CouponType);
                holder0.CouponName = (TextView)view.findViewById(R.id.tv_CouponName);
                holder0.StartTime = (TextView)view.findViewById(R.id.tv_StartTime);
                holder0.EndTime = (TextView)view.findViewById(R.id.tv_EndTime);
                holder0.LeastOrderMoney = (TextView)view.findViewById(R.id.tv_LeastOrderMoney);
                holder0.HowGet = (TextView)view.findViewById(R.id.tv_HowGet);
                holder0.Status = (TextView)view.findViewById(R.id.tv_Status);
                view.setTag(holder0);
            }else if (viewType == TYPE_2){
                //已使用
                view = inflater.inflate(R.layout.quan_item_used, null);
                holder = new DistributedHolder();
                holder.CouponMoney = (TextView)view.findViewById(R.id.tv_CouponMoney);
                holder.CouponType = (TextView)view.findViewById(R.id.tv_CouponType);
                holder.CouponName = (TextView)view.findViewById(R.id.tv_CouponName);
                holder.StartTime = (TextView)view.findViewById(R.id.tv_StartTime);
                holder.EndTime = (TextView)view.findViewById(R.id.tv_EndTime);
                holder.LeastOrderMoney = (TextView)view.findViewById(R.id.tv_LeastOrderMoney);
                holder.HowGet = (TextView)view.findViewById(R.id.tv_HowGet);
                holder.Status = (TextView)view.findViewById(R.id.tv_Status);
                view.setTag(holder);
            }else if (viewType == TYPE_3 || viewType == TYPE_0){
                // Status -1 and all other statuses share one layout and holder class but remain
                // separate view types, so their recycled views are still kept apart.
                view = inflater.inflate(R.layout.quan_item_used_invalid, null);
                holder2 = new NotPayHolder();
                holder2.CouponMoney = (TextView)view.findViewById(R.id.tv_CouponMoney);
                holder2.CouponType = (TextView)view.findViewById(R.id.tv_CouponType);
                holder2.CouponName = (TextView)view.findViewById(R.id.tv_CouponName);
                holder2.StartTime = (TextView)view.findViewById(R.id.tv_StartTime);
                holder2.EndTime = (TextView)view.findViewById(R.id.tv_EndTime);
                holder2.LeastOrderMoney = (TextView)view.findViewById(R.id.tv_LeastOrderMoney);
                holder2.HowGet = (TextView)view.findViewById(R.id.tv_HowGet);
                holder2.Status = (TextView)view.findViewById(R.id.tv_Status);
                view.setTag(holder2);
            }
        } else {
            if (viewType == TYPE_1) {
                holder0 = (NotDeliverHolder) view.getTag();
            } else if (viewType == TYPE_2) {
                holder = (DistributedHolder) view.getTag();
            } else if (viewType == TYPE_3 || viewType == TYPE_0) {
                holder2 = (NotPayHolder) view.getTag();
            }
        }
        QuanBean bean = minelist.get(i);

        // Each branch repeats the same filling steps on its own holder. The minimum-spend line
        // depends on the category: type 2 with a least order money of 100 reads "单品订单实付满100元",
        // type 3 uses "单类", and any other type uses "单笔".
        if (viewType==TYPE_1){
            if(bean.getType() == 2){
                holder0.LeastOrderMoney.setText("单品订单实付满"+bean.getLeastOrderMoney()+"元");
            }else if(bean.getType() == 3){
                holder0.LeastOrderMoney.setText("单类订单实付满"+bean.getLeastOrderMoney()+"元");
            }else{
                holder0.LeastOrderMoney.setText("单笔订单实付满"+bean.getLeastOrderMoney()+"元");
            }
            holder0.CouponMoney.setText(bean.getCouponMoney()+"元");
            // Categories outside 1 to 4 leave this label empty, because getType returns "" for
            // them.
            holder0.CouponType.setText(getType(bean.getType()));
            holder0.CouponName.setText(bean.getCouponName());
            holder0.StartTime.setText(bean.getActiveTime());
            holder0.EndTime.setText(bean.getEndTime());
            holder0.HowGet.setText(bean.getSendMethod());
        }else if (viewType==TYPE_2){
            if(bean.getType() == 2){
                holder.LeastOrderMoney.setText("单品订单实付满"+bean.getLeastOrderMoney()+"元");
            }else if(bean.getType() == 3){
                holder.LeastOrderMoney.setText("单类订单实付满"+bean.getLeastOrderMoney()+"元");
            }else{
                holder.LeastOrderMoney.setText("单笔订单实付满"+bean.getLeastOrderMoney()+"元");
            }
            holder.CouponMoney.setText(bean.getCouponMoney()+"元");
            holder.CouponType.setText(getType(bean.getType()));
            holder.CouponName.setText(bean.getCouponName());
            holder.StartTime.setText(bean.getActiveTime());
            holder.EndTime.setText(bean.getEndTime());
            holder.HowGet.setText(bean.getSendMethod());
        }else if (viewType==TYPE_3 || viewType==TYPE_0 ){
            if(bean.getType() == 2){
                holder2.LeastOrderMoney.setText("单品订单实付满"+bean.getLeastOrderMoney()+"元");
            }else if(bean.getType() == 3){
                holder2.LeastOrderMoney.setText("单类订单实付满"+bean.getLeastOrderMoney()+"元");
            }else{
                holder2.LeastOrderMoney.setText("单笔订单实付满"+bean.getLeastOrderMoney()+"元");
            }
            holder2.CouponMoney.setText(bean.getCouponMoney()+"元");
            holder2.CouponType.setText(getType(bean.getType()));
            holder2.CouponName.setText(bean.getCouponName());
            holder2.StartTime.setText(bean.getActiveTime());
            holder2.EndTime.setText(bean.getEndTime());
            holder2.HowGet.setText(bean.getSendMethod());
            // Only the invalid layout shows a status text. A status that truncates to 0 reads
            // "未激活" (not activated), while -1 or any other value reads "已作废" (voided).
            if((int)Double.parseDouble(bean.getStatus()) == 0){
                holder2.Status.setText("未激活");
            }else {
                holder2.Status.setText("已作废");
            }
        }

        return view;
    }
    /**
     * Holds the views for status-1 rows, taken from the quan_item_used_not layout.
     */
    public class NotDeliverHolder {
        //1|优惠券  2|商品劵  3|专项类目劵  4|运费劵
        private TextView CouponMoney;
        private TextView CouponType;//券类别 优惠券  运费劵
        private TextView CouponName;//券名称
        private TextView StartTime;//开始时间
        private TextView EndTime;//结束时间
        private TextView LeastOrderMoney;//最低消费多少钱使用
        private TextView HowGet;//发放方式
        private TextView Status;//状态
    }

    /**
     * Holds the views for status-2 rows, taken from the quan_item_used layout.
     */
    public class DistributedHolder {
        private TextView CouponMoney;
        private TextView CouponType;//券类别 优惠券  运费劵
        private TextView CouponName;//券名称
        private TextView StartTime;//开始时间
        private TextView EndTime;//结束时间
        private TextView LeastOrderMoney;//最低消费多少钱使用
        private TextView HowGet;//发放方式
        private TextView Status;//状态
    }

    /**
     * Shared by status -1 and all other statuses and taken from quan_item_used_invalid. Its Status
     * view is the only Status view that getView writes.
     */
    public class NotPayHolder {
        private TextView CouponMoney;
        private TextView CouponType;//券类别 优惠券  运费劵
        private TextView CouponName;//券名称
        private TextView StartTime;//开始时间
        private TextView EndTime;//结束时间
        private TextView LeastOrderMoney;//最低消费多少钱使用
        private TextView HowGet;//发放方式
        private TextView Status;//状态
    }
    /**
     * Maps issue-method codes 1 to 5 to their labels. Any other code yields an empty string,
     * because typeStr keeps its initial value.
     */
    public String getWay(int type){//优惠券类型: 1-好友推荐;2-新会员优惠;3-订单优惠策略;4-活动赠送;5-客服赠送;
        String typeStr = "";
        switch (type){
            case 1:
                typeStr = "好友推荐";
                break;
            case 2:
                typeStr = "新会员优惠";
                break;
            case 3:
                typeStr = "订单优惠策略";
                break;
            case 4:
                typeStr = "活动赠送";
                break;
            case 5:
                typeStr = "客服赠送";
                break;
        }
        return typeStr;
    }
    /**
     * Maps categories 1 to 4 to their labels and returns "" for any other value, so an unknown
     * category shows a blank label instead of failing.
     */
    public String getType(int type){//券类别: 1|优惠券  2|商品劵  3|专项类目劵  4|运费劵
        String typeStr = "";
        switch (type){
            case 1:
                typeStr = "优惠券";
                break;
            case 2:
                typeStr = "商品劵";
                break;
            case 3:
                typeStr = "专项类目劵";
                break;
            case 4:
                typeStr = "运费劵";
                break;
        }
        return typeStr;
    }

}
