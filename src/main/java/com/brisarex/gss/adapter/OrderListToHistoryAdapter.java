/*
 * Binds a list of order records to rows of a list view. Callers fill the adapter through setData,
 * addData or clearData, and each of these refreshes the list. getView turns the order at a
 * position into a recycled row. The row shows the order code, goods count, weight, money and
 * creation time, then picks a status label, colour and description from orderStatus, orderType
 * and, for type 3 orders, the pay and refund fields. Tapping a row passes its order to the
 * ItemClickCallBack if one has been set.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;

import crm.guss.com.netcenter.Bean.OrderListInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderListToHistoryAdapter extends BaseAdapter {


    /**
     * Kept so getView can read colour resources while binding each row.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list: setData and addData copy elements into it, so changes to a caller's
     * list show only after that list is passed in again. It starts empty, so getCount is 0 before
     * any data arrives.
     */
    private List<OrderListInfo> orderList = new ArrayList<OrderListInfo>();

    public OrderListToHistoryAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
    }
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private ItemClickCallBack itemClickCallBack;

    public void setClickCallBack(ItemClickCallBack itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }

    /**
     * Replaces every row with the given list's elements. The argument must not be null, because
     * addAll throws on null.
     */
    public void setData(List<OrderListInfo> list) {
        orderList.clear();
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows, e.g. 20 rows plus a list of 10 gives a getCount of 30.
     */
    public void addData(List<OrderListInfo> list) {
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        orderList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder = null;

        // The layout is inflated and its seven TextViews looked up only for a new row. A recycled
        // row gets its holder back from the tag, so every view in it must be rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_order_to_history, null);

            holder = new HistoryHolder();
            holder.tv_orderStatus = (TextView) convertView.findViewById(R.id.tv_orderStatus);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.weight = (TextView) convertView.findViewById(R.id.weight);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_statusDesc = (TextView) convertView.findViewById(R.id.tv_statusDesc);

            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }

        // Final so the click listener set at the end can capture this row's order.
        final OrderListInfo orderInfo = orderList.get(position);

        holder.number.setText(orderInfo.getOrderCode());
        holder.count.setText(orderInfo.getContainGoodsNum() + "件");//商品数量
        holder.weight.setText(orderInfo.getContainGoodsWeight() + "斤");//商品重量
        // The default amount is orderMoney; the status 3 and 4 branches overwrite it, the
        // non-prepaid ones with realPayMoney.
        holder.money.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()) + "元");
        holder.time.setText(orderInfo.getCreateTime());// 设置下单时间

        int orderStatus = orderInfo.getOrderStatus();
        int orderType = orderInfo.getOrderType();

        // Status 1 and 2 use the same colours and description and differ only in label; type 3
        // adds the prepaid prefix to the label.
        if (orderStatus == 1) {// 待发货

            if (orderType == 3) {//预付单
                holder.tv_orderStatus.setText("预付单-待发货");
            } else {
                holder.tv_orderStatus.setText("待发货");
            }

            holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tv_statusDesc.setText("实际金额按照实际称重计算为准进行多退少补");
            holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.blue));
            holder.tv_statusDesc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        } else if (orderStatus == 2) {// 已配货

            if (orderType == 3) {//预付单
                holder.tv_orderStatus.setText("预付单-已配货");
            } else {
                holder.tv_orderStatus.setText("已配货");
            }

            holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tv_statusDesc.setText("实际金额按照实际称重计算为准进行多退少补");
            holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.blue));
            holder.tv_statusDesc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        } else if (orderStatus == 3) {//3：已结算

            if (orderType == 3) {//预付单
                holder.money.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()) + "元");

                // An empty or null value counts as 0. Otherwise the text is parsed as a double and
                // truncated, so "1" and "1.0" both give 1 while "0.9" gives 0. Non-numeric text
                // throws NumberFormatException.
                int isGoToPay = TextUtils.isEmpty(orderInfo.getIsGoToPay())? 0:(int)Double.parseDouble(orderInfo.getIsGoToPay());

                if (isGoToPay == 1) {

                    // Reached only when isGoToPay is 1. A positive realPayMoney means the customer
                    // still owes money, so the red payment prompt is shown. Zero or a negative
                    // value shows plain settled. realPayMoney must parse as a number.
                    if (Double.parseDouble(orderInfo.getRealPayMoney()) > 0) {// 需要补款

                        holder.tv_orderStatus.setText("预付单-已结算-待补款");
                        holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                        holder.tv_statusDesc.setText("为避免耽误您再次下单，请立即支付");
                        holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.red52));
                        holder.tv_statusDesc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                    } else {
                        holder.tv_orderStatus.setText("预付单-已结算");
                        holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                        // Only the text is cleared; any colour or gravity left from a recycled row
                        // stays, but there is nothing for it to show.
                        holder.tv_statusDesc.setText("");
                    }

                } else {
                    holder.tv_orderStatus.setText("预付单-待结算");
                    holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder.tv_statusDesc.setText("为避免耽误您再次下单，请尽快结算");
                    holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.red52));
                    holder.tv_statusDesc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }

            } else {
                // For non-prepaid orders at status 3, realPayMoney replaces the order total shown
                // earlier.
                holder.money.setText(DisplayUtils.formatDoule(orderInfo.getRealPayMoney()) + "元");//应付金额
                holder.tv_orderStatus.setText("待支付");
                holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tv_statusDesc.setText("为避免耽误您再次下单，请尽快支付");
                holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.red52));
                holder.tv_statusDesc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }

        } else if (orderStatus == 4) {//4：已支付

            if (orderType == 3) {//预付单

                holder.money.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()) + "元");
                // getRefundStatus must hold numeric text; the parsed double is compared against 1,
                // 2, 3 and -1.
                double refundStatus = Double.parseDouble(orderInfo.getRefundStatus());// 退款状态

                // A negative realPayMoney means money goes back to the customer, so the refund
                // state chooses the label. Zero or a positive value means the order simply
                // completed.
                if (Double.parseDouble(orderInfo.getRealPayMoney()) < 0) {// 需要退款

                    if (refundStatus == 1 || refundStatus == 2) {// 退款中
                        holder.tv_orderStatus.setText("预付单-已结算-退款中");
                        holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                        holder.tv_statusDesc.setText("退款将于24小时内退还");
                        holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.main_color));
                        holder.tv_statusDesc.setGravity(Gravity.CENTER);
                    } else if (refundStatus == 3) {// 已退款
                        holder.tv_orderStatus.setText("预付单-已完成");
                        holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                        // The amount is formatted, parsed back, made positive and appended as a
                        // double, so Java's default double text applies. A realPayMoney of -12.5
                        // shows 12.5, and -12 shows 12.0. Whatever formatDoule returns must parse
                        // as a number.
                        holder.tv_statusDesc.setText("退款成功！退款金额￥"
                                + Math.abs(Double.parseDouble(DisplayUtils.formatDoule(orderInfo.getRealPayMoney()))) + "元");
                        holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.main_color));
                        holder.tv_statusDesc.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    } else if (refundStatus == -1) {//拒绝退款
                        holder.tv_orderStatus.setText("预付单-已结算-拒绝退款");
                        holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.red));
                        holder.tv_statusDesc.setText("拒绝原因：" + orderInfo.getRejectReason());//拒绝原因
                        holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.red));
                        holder.tv_statusDesc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }else {
                        holder.tv_orderStatus.setText("预付单-已结算-申请退款");
                        holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                        holder.tv_statusDesc.setText("");
                    }
                } else {
                    holder.tv_orderStatus.setText("预付单-已完成");
                    holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder.tv_statusDesc.setText("交易完成！");
                    holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder.tv_statusDesc.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }

            } else {

                holder.money.setText(DisplayUtils.formatDoule(orderInfo.getRealPayMoney()) + "元");
                holder.tv_orderStatus.setText("已支付");
                holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tv_statusDesc.setText("交易成功！");
                holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tv_statusDesc.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }

        } else {// 其他状态：已取消 / 已作废

            // Every status outside 1 to 4 reaches this branch. Type 3 orders choose by refund
            // state parsed as in status 4, without checking the sign of realPayMoney; all other
            // types are labelled as voided.
            if (orderType == 3) {//预付单

                double refundStatus = Double.parseDouble(orderInfo.getRefundStatus());// 退款状态

                if (refundStatus == 1 || refundStatus == 2) {// 退款中
                    holder.tv_orderStatus.setText("预付单-已取消-退款中");
                    holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder.tv_statusDesc.setText("交易关闭，退款将于24小时内退还");
                    holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_statusDesc.setGravity(Gravity.CENTER);
                } else if (refundStatus == 3) {// 已退款
                    holder.tv_orderStatus.setText("预付单-已取消-已退款");
                    holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder.tv_statusDesc.setText("交易关闭，退款金额￥"
                            + Math.abs(Double.parseDouble(DisplayUtils.formatDoule(orderInfo.getRealPayMoney()))) + "元");
                    holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_statusDesc.setGravity(Gravity.CENTER);
                } else if (refundStatus == -1) {//拒绝退款
                    holder.tv_orderStatus.setText("预付单-已取消-拒绝退款");
                    holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.red));
                    holder.tv_statusDesc.setText("拒绝原因：" + orderInfo.getRejectReason());//拒绝原因
                    holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.red));
                    holder.tv_statusDesc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    holder.tv_orderStatus.setText("预支付-已取消");
                    holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder.tv_statusDesc.setText("交易关闭!");
                    holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_statusDesc.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
            } else {
                holder.tv_orderStatus.setText("已作废");
                holder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tv_statusDesc.setText("交易关闭!");
                holder.tv_statusDesc.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tv_statusDesc.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        }


        // A new listener is set on every bind, so a recycled row reports the order it now shows,
        // not the one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickCallBack != null) {
                    itemClickCallBack.gotoOrderInfoClick(orderInfo);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the looked-up views of one inflated row and is stored as that row's tag.
     */
    public class HistoryHolder {
        private TextView tv_orderStatus;// 订单状态
        private TextView number, count, money, weight, time, tv_statusDesc;

    }

    /**
     * Receives the order of a tapped row.
     */
    public interface ItemClickCallBack {
        public void gotoOrderInfoClick(OrderListInfo order);
    }
}
