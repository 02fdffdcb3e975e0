/*
 * Shows an order's coupons in a sticky-header list, split into two sections by couponType.
 * couponType 0 uses layout quan_item0, which has a selection image, under the header "可用优惠券"
 * (usable coupons). Any other value uses quan_item1, under "不可用优惠券" (unusable coupons).
 * getItemViewType and getHeaderId apply the same 0/non-0 split, so a row's layout and its section
 * always agree. setData replaces all rows and setPositionData replaces one row; both refresh the
 * list. getType turns the numeric coupon kind into its label.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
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

public class QuanAdapter4 extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This list is the adapter's own; setData copies element references into it.
     */
    private List<OrderDetailInfo.UnusableBean> data = new ArrayList<>();
    final int VIEW_TYPE = 2;
    final int TYPE_0 = 0;
    final int TYPE_1 = 1;

    public QuanAdapter4(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据（初始化）
     */
    public void setData(List<OrderDetailInfo.UnusableBean> list) {
        this.data.clear();
        // An empty list gives no rows and no headers. A null list throws after the old rows are
        // cleared.
        this.data.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * 更改position上的数据
     */
    public void setPositionData(int position, OrderDetailInfo.UnusableBean bean) {
        // The position must be in 0..size-1, or set throws IndexOutOfBoundsException. The new bean
        // may have a different couponType, and the refresh then rebinds it with the other layout
        // and section.
        this.data.set(position, bean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with a coupon when rows are replaced.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Only exactly 0 gives type 0; any other couponType, for example 1, 2 or -1, gives type 1.
        int couponType = data.get(position).getCouponType();
        if (couponType == 0) {
            return TYPE_0;
        } else {
            return TYPE_1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        Holder0 holder0 = null;
        Holder1 holder1 = null;
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_0:
                    convertView = inflater.inflate(R.layout.quan_item0, null);
                    holder0 = new Holder0();
                    holder0.CouponMoney = (TextView) convertView.findViewById(R.id.tv_CouponMoney);
                    holder0.tv_CouponType = (TextView) convertView.findViewById(R.id.tv_CouponType);
                    holder0.CouponName = (TextView) convertView.findViewById(R.id.tv_CouponName);
                    holder0.EndTime = (TextView) convertView.findViewById(R.id.tv_EndTime);
                    holder0.LeastOrderMoney = (TextView) convertView.findViewById(R.id.tv_LeastOrderMoney);
                    holder0.HowGet = (TextView) convertView.findViewById(R.id.tv_HowGet);
                    // Only type-0 rows have the status image, so Holder1 has no Status field.
                    holder0.Status = (ImageView) convertView.findViewById(R.id.iv_Status);
                    convertView.setTag(holder0);
                    break;
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.quan_item1, null);
                    holder1 = new Holder1();
                    holder1.CouponMoney = (TextView) convertView.findViewById(R.id.tv_CouponMoney);
                    holder1.tv_CouponType = (TextView) convertView.findViewById(R.id.tv_CouponType);
                    holder1.CouponName = (TextView) convertView.findViewById(R.id.tv_CouponName);
                    holder1.EndTime = (TextView) convertView.findViewById(R.id.tv_EndTime);
                    holder1.LeastOrderMoney = (TextView) convertView.findViewById(R.id.tv_LeastOrderMoney);
                    holder1.HowGet = (TextView) convertView.findViewById(R.id.tv_HowGet);
                    convertView.setTag(holder1);
                    break;
            }
        } else {
            switch (itemViewType) {
                case TYPE_0:
                    holder0 = (Holder0) convertView.getTag();
                    break;
                case TYPE_1:
                    holder1 = (Holder1) convertView.getTag();
                    break;
            }
        }
        OrderDetailInfo.UnusableBean bean = data.get(position);
        switch (itemViewType) {
            case TYPE_0:
                // For example, couponMoney 5 and leastOrderMoney 100 show "5元" and "单个订单满100元"
                // (single order at least 100 yuan).
                holder0.CouponMoney.setText(bean.getCouponMoney()+"元");
                holder0.tv_CouponType.setText(getType(bean.getType()));
                holder0.CouponName.setText(bean.getCouponName());
                holder0.EndTime.setText(bean.getEndTime());
                holder0.LeastOrderMoney.setText("单个订单满" + bean.getLeastOrderMoney() + "元");
                holder0.HowGet.setText(bean.getSendMethod());
                // Visibility and the image are set on every bind. isUsed picks quan_choose or
                // quan_choose_no, so a recycled row never keeps another coupon's selection mark.
                holder0.Status.setVisibility(View.VISIBLE);
                if (bean.isUsed()) {
                    holder0.Status.setImageResource(R.mipmap.quan_choose);
                } else {
                    holder0.Status.setImageResource(R.mipmap.quan_choose_no);
                }
                break;
            case TYPE_1:
                // Type-1 rows get the same text fields but no selection image.
                holder1.CouponMoney.setText(bean.getCouponMoney()+"元");
                holder1.tv_CouponType.setText(getType(bean.getType()));
                holder1.CouponName.setText(bean.getCouponName());
                holder1.EndTime.setText(bean.getEndTime());
                holder1.LeastOrderMoney.setText("单个订单满" + bean.getLeastOrderMoney() + "元");
                holder1.HowGet.setText(bean.getSendMethod());
                break;
        }
        return convertView;
    }

    public class Holder0 {
        private TextView CouponMoney;//优惠券金额
        private TextView tv_CouponType;//优惠券类型
        private TextView CouponName;//优惠券名称
        private TextView EndTime;//截止时间
        private TextView LeastOrderMoney;//最低订单金额
        private TextView HowGet;//获取方式
        private ImageView Status;//使用状态
    }

    public class Holder1 {
        private TextView CouponMoney;//优惠券金额
        private TextView tv_CouponType;//优惠券类型
        private TextView CouponName;//优惠券名称
        private TextView EndTime;//截止时间
        private TextView LeastOrderMoney;//最低订单金额
        private TextView HowGet;//获取方式
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewTitleHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.quan_item_title, null);
            holder = new ViewTitleHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewTitleHolder) convertView.getTag();
        }
        if (data.get(position).getCouponType() == 0) {
            holder.tvTitle.setText("可用优惠券");
        } else {
            holder.tvTitle.setText("不可用优惠券");
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        if (data.get(position).getCouponType() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public class ViewTitleHolder {
        /**
         * Filled once, when the header view is inflated.
         */
        TextView tvTitle;
    }

    /**
     * 获取优惠券类型
     */
    public String getType(int type) {
        String s = "";
        switch (type) {
            case 1:
                s = "优惠券";
                break;
            case 2:
                s = "商品劵";
                break;
            case 3:
                s = "专项类目劵";
                break;
            case 4:
                s = "运费劵";
                break;
        }
        return s;
    }
}
