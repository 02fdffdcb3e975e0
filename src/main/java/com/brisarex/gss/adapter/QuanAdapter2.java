/*
 * Shows an order's coupons split under two sticky headers, usable and unusable, with an optional
 * mark on the chosen coupon. Each UnusableBean's isUsed flag drives the view type, the header id
 * and the header text, so a row always agrees with its header. chooseId is given at construction,
 * and getView compares it with each usable coupon's id to show or hide the mark. setData replaces
 * the adapter's own list and triggers a redraw.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisarex.gss.R;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class QuanAdapter2 extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * This stays empty with the one-argument constructor, so no coupon is marked.
     */
    private String chooseId="";
    private List<OrderDetailInfo.UnusableBean> quanDatas = new ArrayList<>();
    final int VIEW_TYPE = 2;
    final int TYPE_0 = 0;//可用优惠券
    final int TYPE_1 = 1;//不可用优惠券

    public QuanAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public QuanAdapter2(Context context,String chooseId) {
        this.context = context;
        this.chooseId=chooseId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears quanDatas and copies the elements in, so later changes to the caller's list are not
     * seen until setData runs again.
     */
    public void setData(List<OrderDetailInfo.UnusableBean> list) {
        quanDatas.clear();
        quanDatas.addAll(0, list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return quanDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return quanDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }
    /**
     * When isUsed is true the coupon can be applied and gets TYPE_0 with the quan_item0 layout.
     * When it is false the coupon gets TYPE_1 with quan_item1.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isUsed = quanDatas.get(position).isUsed();
        if (isUsed) {
            return TYPE_0;
        } else {
            return TYPE_1;
        }
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder0 holder0 = null;
        Holder1 holder1 = null;
        // Recycled views come only from rows of the same type, which keeps the tag casts below
        // matching the holder created for that type.
        int viewType = getItemViewType(position);
        if (view == null) {
            if (viewType == TYPE_0){
                view = inflater.inflate(R.layout.quan_item0, null);
                holder0 = new Holder0();
                holder0.CouponMoney = (TextView)view.findViewById(R.id.tv_CouponMoney);
                holder0.tv_CouponType = (TextView)view.findViewById(R.id.tv_CouponType);
                holder0.CouponName = (TextView)view.findViewById(R.id.tv_CouponName);
                holder0.EndTime = (TextView)view.findViewById(R.id.tv_EndTime);
                holder0.LeastOrderMoney = (TextView)view.findViewById(R.id.tv_LeastOrderMoney);
                holder0.HowGet = (TextView)view.findViewById(R.id.tv_HowGet);
                holder0.Status = (ImageView) view.findViewById(R.id.iv_Status);
                view.setTag(holder0);
            }else if (viewType == TYPE_1){
                view = inflater.inflate(R.layout.quan_item1, null);
                holder1 = new Holder1();
                holder1.CouponMoney = (TextView)view.findViewById(R.id.tv_CouponMoney);
                holder1.tv_CouponType = (TextView)view.findViewById(R.id.tv_CouponType);
                holder1.CouponName = (TextView)view.findViewById(R.id.tv_CouponName);
                holder1.EndTime = (TextView)view.findViewById(R.id.tv_EndTime);
                holder1.LeastOrderMoney = (TextView)view.findViewById(R.id.tv_LeastOrderMoney);
                holder1.HowGet = (TextView)view.findViewById(R.id.tv_HowGet);
                view.setTag(holder1);
            }
        } else {
            if (viewType == TYPE_0) {
                holder0 = (Holder0) view.getTag();
            } else if (viewType == TYPE_1) {
                holder1 = (Holder1) view.getTag();
            }
        }
        OrderDetailInfo.UnusableBean bean = quanDatas.get(position);

        if (viewType==TYPE_0){
            holder0.CouponMoney.setText(bean.getCouponMoney()+"元");
            holder0.tv_CouponType.setText(getType(bean.getType()));
            holder0.CouponName.setText(bean.getCouponName());
            holder0.EndTime.setText(bean.getEndTime());
            holder0.LeastOrderMoney.setText("单个订单满"+bean.getLeastOrderMoney()+"元");
            holder0.HowGet.setText(bean.getSendMethod());
            // The mark is set to visible or invisible on every bind, because a recycled row may
            // still show the mark from the coupon it held before. INVISIBLE keeps the image's
            // space in the layout. For example, with chooseId "12" only the row whose getId()
            // equals "12" shows the mark.
            if (!TextUtils.isEmpty(chooseId)){
                if (chooseId.equals(bean.getId())){
                    holder0.Status.setVisibility(View.VISIBLE);
                }else{
                    holder0.Status.setVisibility(View.INVISIBLE);
                }
            }else{
                holder0.Status.setVisibility(View.INVISIBLE);
            }
        }else if (viewType==TYPE_1){
            holder1.CouponMoney.setText(bean.getCouponMoney()+"元");
            holder1.tv_CouponType.setText(getType(bean.getType()));
            holder1.CouponName.setText(bean.getCouponName());
            holder1.EndTime.setText(bean.getEndTime());
            holder1.LeastOrderMoney.setText("单个订单满"+bean.getLeastOrderMoney()+"元");
            holder1.HowGet.setText(bean.getSendMethod());
        }

        return view;
    }

    /**
     * Builds the header from quan_item_title with its own holder in the tag, and sets its title
     * from the isUsed flag of the row at position.
     */
    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        ViewTitleHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.quan_item_title,
                    null);
            holder = new ViewTitleHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewTitleHolder) view.getTag();
        }
        boolean isInvoiceCompleted = quanDatas.get(position).isUsed();
        if (isInvoiceCompleted) {
            holder.tvTitle.setText("可用优惠券");
        } else {
            holder.tvTitle.setText("不可用优惠券");
        }
        return view;
    }

    /**
     * Rows with isUsed true share id 0 and the rest share id 1. The library starts a new header
     * wherever the id changes between neighbouring rows, so each group's rows must be kept
     * together to get a single header.
     */
    @Override
    public long getHeaderId(int position) {
        boolean isInvoiceCompleted = quanDatas.get(position).isUsed();
        return isInvoiceCompleted ? 0 : 1;
    }

    public class ViewTitleHolder {
        TextView tvTitle;
    }

    /**
     * Holds the views for usable coupons, where Status is the ImageView used as the chosen mark.
     */
    public class Holder0 {
        private TextView CouponMoney;
        private TextView tv_CouponType;//券类别 优惠券  运费劵
        private TextView CouponName;//券名称
        private TextView EndTime;//结束时间
        private TextView LeastOrderMoney;//最低消费多少钱使用
        private TextView HowGet;//发放方式
        private ImageView Status;//选中标记
    }

    /**
     * Holds the views for unusable coupons, which never carry the mark.
     */
    public class Holder1 {
        private TextView CouponMoney;
        private TextView tv_CouponType;//券类别 优惠券  运费劵
        private TextView CouponName;//券名称
        private TextView EndTime;//结束时间
        private TextView LeastOrderMoney;//最低消费多少钱使用
        private TextView HowGet;//发放方式
    }

    /**
     * Maps categories 1 to 4 to their labels and returns "" for any other value, so the type label
     * is blank for unknown categories.
     */
    public String getType(int type) {//券类别: 1|优惠券  2|商品劵  3|专项类目劵  4|运费劵
        String typeStr = "";
        switch (type) {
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
