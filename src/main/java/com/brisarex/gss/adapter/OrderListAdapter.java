/*
 * Shows a list of orders in an Android ListView, picking one of five row layouts from each order's
 * numeric status and filling it with item count, weight, money, order code and time. Callers
 * change rows with setData, addData, removeInfo or clearData, and each of these edits the
 * adapter's own list and then asks the ListView to redraw. getView reuses rows through a holder
 * object stored in the view tag, then binds text, colors, gravity, button visibility and click
 * listeners again for the order now shown. Prepaid orders, marked by order type 3, get extra
 * status wording driven by settlement, real payment and refund fields. Clicks go to an optional
 * ItemClickCallBack, and no click sends anything while no callback is set.
 */
package com.brisarex.gss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brisarex.gss.R;
import com.brisarex.gss.utils.DisplayUtils;

import crm.guss.com.netcenter.Bean.OrderListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the order rows, one inflater built from the context, and the click callback; the view type
 * constants run from 0 to 4 so they fit the range that getViewTypeCount promises.
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and changed only through the methods below, each of which ends with
     * notifyDataSetChanged so the data and the ListView stay in step.
     */
    private List<OrderListInfo> orderList  = new ArrayList<>();
    private Context context;
    private ItemClickCallBack itemClickCallBack;
    private LayoutInflater inflater;
    /**
     * Must equal the number of distinct TYPE_ values, because ListView keeps one recycle pool per
     * type and expects every type to lie in 0 to count-1.
     */
    final int VIEW_TYPE = 5;//五个类型
    final int TYPE_1 = 0;//待发货  有按钮 0
    final int TYPE_2 = 1;//已配货 1
    final int TYPE_3 = 2;//待支付 有按钮 2
    final int TYPE_4 = 3;//已完成 有按钮 3
    final int TYPE_5 = 4;//已取消 4
    public OrderListAdapter(Context context) {
        this.context = context;
        // The inflater is created once here and reused for every new row.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * May stay unset or be set to null; every click handler checks for null before calling it.
     */
    public void setClickCallBack(ItemClickCallBack itemClickCallBack){
        this.itemClickCallBack = itemClickCallBack;
    }
    public void setData(List<OrderListInfo> list){
        // Clearing before copying replaces all rows; only the elements are copied into orderList,
        // so later changes to the passed list itself do not reach the adapter.
        orderList.clear();
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeInfo(OrderListInfo info){
        // Removes the first element that equals info; if none matches the list is unchanged, but
        // the view is still told to refresh.
        orderList.remove(info);
        notifyDataSetChanged();
    }

    public void addData(List<OrderListInfo> list){
        // Appends after the existing rows, so earlier positions keep their orders.
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData(){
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
        // The position serves as the id, so ids shift whenever rows are removed or the list is
        // replaced.
        return position;
    }
    //根据订单状态判断itemtype
    //orderStatus =1    待发货
    //orderStatus =2    已配货
    //orderStatus =3    待支付
    //orderStatus =4    已完成
    //其他              已取消
    @Override
    public int getItemViewType(int position) {
        // Status 1 to 4 map to types 0 to 3, and any other value, such as 0 or 5, falls into the
        // cancelled type 4. Example: status 3 gives TYPE_3, which is 2.
        OrderListInfo info = orderList.get(position);
        int orderStatus = info.getOrderStatus();
        if(orderStatus == 1){//待发货  有按钮
            return TYPE_1;
        }else if(orderStatus == 2){//已配货 无按钮
            return TYPE_2;
        }else if(orderStatus == 3){//待支付 有按钮
            return TYPE_3;
        }else if(orderStatus == 4){//已完成 申请退款
            return TYPE_4;
        }else{//已取消 无按钮
            return TYPE_5;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Five types, matching TYPE_1 to TYPE_5.
        return VIEW_TYPE;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type gets a value; the other four stay null and are
        // never used below.
        NotDeliverHolder notDeliverHolder = null;// 待发货有数量,重量,价格,时间,按钮,订单编号
        DistributedHolder distributedHolder = null;// 已配货有数量,重量,价格,时间,订单编号
        NotPayHolder notPayHolder = null;// 待支付有数量,重量,价格,时间,按钮,订单编号,提示tv
        OkHolder okHolder = null;//已完成有数量,重量,价格,时间,申请退款按钮,订单编号,完成tv
        CancleHolder cancleHolder = null;// 已取消有数量,重量,价格,时间,订单编号,提示tv
        View view = convertView;
        // The type is computed before reuse so the tag can be cast to the right holder class;
        // ListView only passes back a convertView built for the same type, which keeps these casts
        // valid.
        int type = getItemViewType(position);
        //根据type缓存布局数据
        if(view != null){
            switch (type){
                case TYPE_1:
                    notDeliverHolder = (NotDeliverHolder) view.getTag();
                    break;
                case TYPE_2:
                    distributedHolder = (DistributedHolder) view.getTag();
                    break;
                case TYPE_3:
                    notPayHolder = (NotPayHolder) view.getTag();
                    break;
                case TYPE_4:
                    okHolder = (OkHolder) view.getTag();
                    break;
                case TYPE_5:
                    cancleHolder = (CancleHolder) view.getTag();
                    break;
            }
        }else{
            switch (type){
                case TYPE_1:
                    // A new row looks up its child views once and stores them in the tag, so later
                    // binds of this view skip findViewById.
                    view = inflater.inflate(R.layout.list_notdeliver,null);
                    notDeliverHolder = new NotDeliverHolder();
                    notDeliverHolder.tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);//订单状态
                    notDeliverHolder.number = (TextView) view.findViewById(R.id.number);//订单编号
                    notDeliverHolder.count = (TextView) view.findViewById(R.id.count);//已选商品
                    notDeliverHolder.money = (TextView) view.findViewById(R.id.money);//订单金额
                    notDeliverHolder.weight = (TextView) view.findViewById(R.id.weight);//总重量
                    notDeliverHolder.time = (TextView) view.findViewById(R.id.time);//下单时间
                    notDeliverHolder.btn_cancle = (Button) view.findViewById(R.id.btn_cancle);//取消订单
                    notDeliverHolder.btn_add_more = (Button) view.findViewById(R.id.btn_add_more);//追加商品
                    view.setTag(notDeliverHolder);
                    break;
                case TYPE_2:
                    view = inflater.inflate(R.layout.list_distributed,null);
                    distributedHolder = new DistributedHolder();
                    distributedHolder.tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);
                    distributedHolder.number = (TextView) view.findViewById(R.id.number);
                    distributedHolder.count = (TextView) view.findViewById(R.id.count);
                    distributedHolder.money = (TextView) view.findViewById(R.id.money);
                    distributedHolder.weight = (TextView) view.findViewById(R.id.weight);
                    distributedHolder.time = (TextView) view.findViewById(R.id.time);
                    view.setTag(distributedHolder);
                    break;
                case TYPE_3:
                    // Pending-payment rows also hold a hint text and the pay button.
                    view = inflater.inflate(R.layout.list_notpay,null);
                    notPayHolder = new NotPayHolder();
                    notPayHolder.tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);
                    notPayHolder.tv_notpayDesc = (TextView) view.findViewById(R.id.tv_notpayDesc);
                    notPayHolder.number = (TextView) view.findViewById(R.id.number);
                    notPayHolder.count = (TextView) view.findViewById(R.id.count);
                    notPayHolder.money = (TextView) view.findViewById(R.id.money);
                    notPayHolder.weight = (TextView) view.findViewById(R.id.weight);
                    notPayHolder.time = (TextView) view.findViewById(R.id.time);
                    notPayHolder.btn_pay = (Button) view.findViewById(R.id.btn_pay);
                    view.setTag(notPayHolder);
                    break;
                case TYPE_4:
                    // Completed rows add a description line and the refund button, whose
                    // visibility is decided on every bind.
                    view = inflater.inflate(R.layout.list_ok,null);
                    okHolder = new OkHolder();
                    okHolder.tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);
                    okHolder.tv_okDesc = (TextView) view.findViewById(R.id.tv_okDesc);
                    okHolder.number = (TextView) view.findViewById(R.id.number);
                    okHolder.count = (TextView) view.findViewById(R.id.count);
                    okHolder.money = (TextView) view.findViewById(R.id.money);
                    okHolder.weight = (TextView) view.findViewById(R.id.weight);
                    okHolder.time = (TextView) view.findViewById(R.id.time);
                    okHolder.btn_apply_refund = (Button) view.findViewById(R.id.btn_apply_refund);
                    view.setTag(okHolder);
                    break;
                case TYPE_5:
                    // Cancelled rows have a description line and no button.
                    view = inflater.inflate(R.layout.list_cancel,null);
                    cancleHolder = new CancleHolder();
                    cancleHolder.tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);
                    cancleHolder.tv_cancelDesc = (TextView) view.findViewById(R.id.tv_cancelDesc);
                    cancleHolder.number = (TextView) view.findViewById(R.id.number);
                    cancleHolder.count = (TextView) view.findViewById(R.id.count);
                    cancleHolder.money = (TextView) view.findViewById(R.id.money);
                    cancleHolder.weight = (TextView) view.findViewById(R.id.weight);
                    cancleHolder.time = (TextView) view.findViewById(R.id.time);
                    view.setTag(cancleHolder);
                    break;
            }
        }

        // Read after the holder is ready; it is effectively final, so each listener below captures
        // exactly this order.
        OrderListInfo orderInfo = orderList.get(position);
        switch (type){
            case TYPE_1:
                //设置监听
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickCallBack != null){
                            itemClickCallBack.gotoOrderInfoClick(orderInfo);
                        }
                    }
                });
                //数据
                //预付单待发货状态：orderType==3 orderStatus=1
                if(orderInfo.getOrderType() == 3 ){//预付单
                    // Order type 3 marks a prepaid order in every branch of this method.
                    notDeliverHolder.tv_orderStatus.setText("预付单-待发货");
                    // surplusNum arrives as text: empty or null counts as 0, otherwise it is
                    // parsed, so "2.5" gives 2.5. Zero or less selects the
                    // shape_arc_orange_little_50 background; the add-more listener is still set
                    // below either way.
                    double surplusNum = !TextUtils.isEmpty(orderInfo.getSurplusNum()) ? Double.parseDouble(orderInfo.getSurplusNum()) : 0.0;//预付单剩余商品数量
                    if(surplusNum <= 0.0){//预付单不能追加商品
                        notDeliverHolder.btn_add_more.setBackgroundResource(R.drawable.shape_arc_orange_little_50);
                    }else{//预付单可追加商品
                        notDeliverHolder.btn_add_more.setBackgroundResource(R.drawable.shape_arc_orange_50);
                    }
                }else{
                    notDeliverHolder.tv_orderStatus.setText("待发货");
                    // Ordinary orders always get the normal background, which also undoes the
                    // prepaid style when this view is reused.
                    notDeliverHolder.btn_add_more.setBackgroundResource(R.drawable.shape_arc_orange_50);
                }
                notDeliverHolder.count.setText(orderInfo.getContainGoodsNum()+"件");
                notDeliverHolder.weight.setText(orderInfo.getContainGoodsWeight()+"斤");
                // Shows the order money; formatting is left to DisplayUtils.formatDoule.
                notDeliverHolder.money.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney())+"元");
                // Prepending an empty string turns code and time into a String, so setText takes
                // them as text whatever type the getters return.
                notDeliverHolder.number.setText(""+orderInfo.getOrderCode());
                notDeliverHolder.time.setText(""+orderInfo.getCreateTime());


                //按钮事件
                notDeliverHolder.btn_add_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickCallBack != null){
                            // Add-more and cancel each go to their own callback method, separate
                            // from the row click that opens order details.
                            itemClickCallBack.gotoExtraFruitClick(orderInfo);
                        }
                    }
                });
                notDeliverHolder.btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickCallBack != null){
                            itemClickCallBack.cancelClick(orderInfo);
                        }
                    }
                });
                break;
            case TYPE_2:
                //设置监听
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickCallBack != null){
                            itemClickCallBack.gotoOrderInfoClick(orderInfo);
                        }
                    }
                });

                //数据
                //预付单已配货状态：orderType==3 orderStatus=2
                if(orderInfo.getOrderType() == 3 ){//预付单
                    // Prepaid rows get the prefixed wording; the rest of this type has no buttons
                    // or special cases.
                    distributedHolder.tv_orderStatus.setText("预付单-已配货");
                }else{
                    distributedHolder.tv_orderStatus.setText("已配货");
                }
                distributedHolder.count.setText(orderInfo.getContainGoodsNum()+"件");
                distributedHolder.weight.setText(orderInfo.getContainGoodsWeight()+"斤");
                distributedHolder.money.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney())+"元");
                distributedHolder.number.setText(""+orderInfo.getOrderCode());
                distributedHolder.time.setText(""+orderInfo.getCreateTime());
                break;
            case TYPE_3:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickCallBack != null){
                            itemClickCallBack.gotoOrderInfoClick(orderInfo);
                        }
                    }
                });
                //数据
                //预付单待结算状态：
                // orderType==3
                // orderStatus=3 预付单待结算
                // realPayMoney>0 待补款
                // isGoToPay==1 已结算
                if(orderInfo.getOrderType() == 3 ){//预付单
                    // Prepaid rows show the order money here, while ordinary rows show
                    // realPayMoney in the else branch.
                    notPayHolder.money.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney())+"元");
                    // isGoToPay is parsed as a double and then cut to int, so "1" or "1.0" both
                    // give 1, and empty or null text gives 0, meaning not yet settled.
                    int isGoToPay = TextUtils.isEmpty(orderInfo.getIsGoToPay()) ? 0 : (int)Double.parseDouble(orderInfo.getIsGoToPay());
                    if(isGoToPay == 1){//已结算,去补款
                        // For a settled prepaid order a positive realPayMoney means money is still
                        // owed; this value is parsed directly, so it must be numeric text here.
                        if(Double.parseDouble(orderInfo.getRealPayMoney()) > 0){//待补款
                            notPayHolder.tv_orderStatus.setText("预付单-已结算-待补款");
                            notPayHolder.btn_pay.setText("去支付");
                            notPayHolder.tv_notpayDesc.setText("为避免耽误您再次下单，请立即支付");
                        }else{
                            // Zero or less, for example "0", means settled with nothing owed, so
                            // the hint is cleared.
                            notPayHolder.tv_orderStatus.setText("预付单-已结算");
                            notPayHolder.tv_notpayDesc.setText("");
                        }
                    }else{
                        // Not settled: the button asks the user to settle now, with a matching
                        // hint.
                        notPayHolder.tv_orderStatus.setText("预付单-待结算");
                        notPayHolder.btn_pay.setText("立即结算");
                        notPayHolder.tv_notpayDesc.setText("为避免耽误您再次下单，请尽快结算");
                    }
                }else{
                    notPayHolder.tv_orderStatus.setText("待支付");
                    notPayHolder.btn_pay.setText("立即支付");
                    notPayHolder.tv_notpayDesc.setText("为避免耽误您再次下单，请尽快支付");
                    // Ordinary unpaid orders show the real amount to pay, not the order money.
                    notPayHolder.money.setText(DisplayUtils.formatDoule(orderInfo.getRealPayMoney())+"元");
                }

                notPayHolder.count.setText(orderInfo.getContainGoodsNum()+"件");
                notPayHolder.weight.setText(orderInfo.getContainGoodsWeight()+"斤");
                notPayHolder.number.setText(""+orderInfo.getOrderCode());
                notPayHolder.time.setText(""+orderInfo.getCreateTime());
                // The pay button opens order details, the same callback as the row click, rather
                // than a separate pay method.
                notPayHolder.btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickCallBack != null){
                            itemClickCallBack.gotoOrderInfoClick(orderInfo);
                        }
                    }
                });
                break;
            case TYPE_4:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickCallBack != null){
                            itemClickCallBack.gotoOrderInfoClick(orderInfo);
                        }
                    }
                });
                // The refund listener is bound for every completed row, but the branches below
                // decide whether the button is visible.
                okHolder.btn_apply_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickCallBack != null){
                            itemClickCallBack.applyRefundClick(orderInfo);
                        }
                    }
                });//申请退款
                //查看预付单退款 实际支付金额 realPayMoney
                if(orderInfo.getOrderType() == 3 ){//是否是预付单
                    okHolder.money.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney())+"元");
                    //已完成预付单支付状态:
                    // realPayMoney ≥0 支付成功
                    // realPayMoney <0 退款中：refundStatus:1,2   拒绝退款：refundStatus:-1,  退款成功：refundStatus:3
                    double refundStatus = Double.parseDouble(orderInfo.getRefundStatus());
                    // Both refundStatus and realPayMoney are parsed from text as doubles, so "2"
                    // becomes 2.0 and compares equal to 2; both must hold numeric text for prepaid
                    // orders.
                    double realPayMoney = Double.parseDouble(orderInfo.getRealPayMoney());//实际支付金额
                    // A non-negative real payment, such as "0" or "30", means the order finished
                    // without a refund, so the refund button is hidden.
                    if(realPayMoney >= 0){//支付成功
                        okHolder.tv_orderStatus.setText("预付单-已完成");
                        okHolder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                        okHolder.tv_okDesc.setText("交易完成！");
                        okHolder.tv_okDesc.setTextColor(context.getResources().getColor(R.color.main_color));
                        okHolder.tv_okDesc.setGravity(Gravity.CENTER);
                        okHolder.btn_apply_refund.setVisibility(View.GONE);
                    }else{  // realPayMoney <0 已结算-申请退款, 拒绝退款， 已退款
                        // A negative real payment is read together with refundStatus: 1 or 2 means
                        // in progress, 3 means refunded, -1 means refused, and any other value,
                        // such as 0, falls to the last branch.
                        if(refundStatus == 1 || refundStatus ==2){
                            okHolder.tv_orderStatus.setText("预付单-已结算-退款中");
                            okHolder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                            okHolder.tv_okDesc.setText("退款将于24小时内退还");
                            okHolder.tv_okDesc.setGravity(Gravity.CENTER);
                            okHolder.tv_okDesc.setTextColor(context.getResources().getColor(R.color.main_color));
                            okHolder.btn_apply_refund.setVisibility(View.GONE);
                        }else if(refundStatus == 3){//退款完成
                            okHolder.tv_orderStatus.setText("预付单-已完成");
                            okHolder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                            // The formatted amount is parsed back and passed through Math.abs, so
                            // a negative realPayMoney is shown without its minus sign.
                            okHolder.tv_okDesc.setText("退款成功！退款金额￥"+ Math.abs(Double.parseDouble(DisplayUtils.formatDoule((orderInfo.getRealPayMoney()))))+"元");
                            okHolder.tv_okDesc.setTextColor(context.getResources().getColor(R.color.main_color));
                            okHolder.tv_okDesc.setGravity(Gravity.CENTER);
                            okHolder.btn_apply_refund.setVisibility(View.GONE);
                        }else if(refundStatus == -1){//拒绝退款
                            okHolder.tv_orderStatus.setText("预付单-已结算-拒绝退款");
                            okHolder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.red));
                            okHolder.tv_okDesc.setText("拒绝原因："+orderInfo.getRejectReason());
                            okHolder.tv_okDesc.setTextColor(context.getResources().getColor(R.color.red));
                            // The refusal reason is aligned left and centered vertically while
                            // other messages are centered; gravity and color are set on every bind
                            // because a reused view keeps the last values.
                            okHolder.tv_okDesc.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                            okHolder.btn_apply_refund.setVisibility(View.GONE);
                        }else{
                            okHolder.tv_orderStatus.setText("预付单-已结算-申请退款");
                            okHolder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                            okHolder.tv_okDesc.setText("");
                            // This is the only prepaid branch that shows the refund button,
                            // letting the user apply for a refund.
                            okHolder.btn_apply_refund.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // Ordinary completed orders always read as paid, and the refund button is
                    // hidden.
                    okHolder.tv_orderStatus.setText("已支付");
                    okHolder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                    okHolder.tv_okDesc.setText("交易成功！");
                    okHolder.tv_okDesc.setTextColor(context.getResources().getColor(R.color.main_color));
                    okHolder.tv_okDesc.setGravity(Gravity.CENTER);
                    okHolder.btn_apply_refund.setVisibility(View.GONE);
                    // Ordinary orders show the real amount paid rather than the order money.
                    okHolder.money.setText(DisplayUtils.formatDoule(orderInfo.getRealPayMoney())+"元");//非预付单显示实际支付金额
                }
                okHolder.count.setText(orderInfo.getContainGoodsNum()+"件");
                okHolder.weight.setText(orderInfo.getContainGoodsWeight()+"斤");
                okHolder.number.setText(""+orderInfo.getOrderCode());
                okHolder.time.setText(""+orderInfo.getCreateTime());
                break;
            case TYPE_5:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickCallBack != null){
                            itemClickCallBack.gotoOrderInfoClick(orderInfo);
                        }
                    }
                });
                // Reset to the default color before branching, since only the refusal case turns
                // it red and a reused row could otherwise keep that red.
                cancleHolder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.black33));
                if(orderInfo.getOrderType() == 3 ){//预付单
                    // Uses the same refundStatus codes as completed prepaid orders; the value must
                    // parse as a number here.
                    double refundStatus = Double.parseDouble(orderInfo.getRefundStatus());
                    if(refundStatus == 1 || refundStatus ==2){//退款中
                        cancleHolder.tv_orderStatus.setText("预付单-已取消-退款中");
                        cancleHolder.tv_cancelDesc.setText("交易关闭，退款将于24小时内退还");
                        cancleHolder.tv_cancelDesc.setTextColor(context.getResources().getColor(R.color.gray));
                        cancleHolder.tv_cancelDesc.setGravity(Gravity.CENTER);
                    }else if(refundStatus == 3){//退款完成 预付单
                        cancleHolder.tv_orderStatus.setText("预付单-已取消-已退款");
                        // As in the completed case, Math.abs drops any minus sign from the
                        // refunded amount.
                        cancleHolder.tv_cancelDesc.setText("交易关闭，退款金额￥"+Math.abs(Double.parseDouble(DisplayUtils.formatDoule((orderInfo.getRealPayMoney()))))+"元");
                        cancleHolder.tv_cancelDesc.setTextColor(context.getResources().getColor(R.color.gray));
                        cancleHolder.tv_cancelDesc.setGravity(Gravity.CENTER);
                    }else if(refundStatus == -1){//拒绝退款
                        cancleHolder.tv_orderStatus.setText("预付单-已取消-拒绝退款");
                        cancleHolder.tv_orderStatus.setTextColor(context.getResources().getColor(R.color.red));
                        // Refused refunds show the reason in red, aligned left like the
                        // completed-order case.
                        cancleHolder.tv_cancelDesc.setText("拒绝原因："+orderInfo.getRejectReason());
                        cancleHolder.tv_cancelDesc.setTextColor(context.getResources().getColor(R.color.red));
                        cancleHolder.tv_cancelDesc.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    }else{
                        // Any other refund status, such as 0, shows plain cancelled wording with
                        // an empty description.
                        cancleHolder.tv_orderStatus.setText("预支付-已取消");
                        cancleHolder.tv_cancelDesc.setText("");
                    }
                }else{
                    // Ordinary cancelled orders get fixed wording and centered gray text.
                    cancleHolder.tv_orderStatus.setText("已作废");
                    cancleHolder.tv_cancelDesc.setText("交易关闭!");
                    cancleHolder.tv_cancelDesc.setTextColor(context.getResources().getColor(R.color.gray));
                    cancleHolder.tv_cancelDesc.setGravity(Gravity.CENTER);
                }
                cancleHolder.count.setText(orderInfo.getContainGoodsNum()+"件");
                cancleHolder.weight.setText(orderInfo.getContainGoodsWeight()+"斤");
                // Cancelled rows show the order money for both prepaid and ordinary orders.
                cancleHolder.money.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney())+"元");
                cancleHolder.number.setText(""+orderInfo.getOrderCode());
                cancleHolder.time.setText(""+orderInfo.getCreateTime());
                break;
        }
        // Returns the reused or newly inflated view, now carrying this order's data and listeners.
        return view;
    }

    /**
     * Views of a pending-delivery row, looked up once at inflation and reached later through the
     * view tag.
     */
    public class NotDeliverHolder {
        private TextView tv_orderStatus;//订单状态
        private TextView number;//订单编号
        private TextView count;//已选商品
        private TextView money;//订单金额
        private TextView weight;//总重量
        private TextView time;//下单时间
        private Button btn_cancle;//取消订单
        private Button btn_add_more;//追加商品
    }
    /**
     * Views of a distributed row; no buttons, so no listeners beyond the row click.
     */
    public class DistributedHolder{
        private TextView tv_orderStatus;//订单状态
        private TextView number;//订单编号
        private TextView count;//已选商品
        private TextView money;//订单金额
        private TextView weight;//总重量
        private TextView time;//下单时间
    }

    /**
     * Views of a pending-payment row; the hint text and button label change with settlement state.
     */
    public class NotPayHolder {
        private TextView tv_orderStatus;//订单状态
        private TextView tv_notpayDesc;//待支付
        private TextView number;//订单编号
        private TextView count;//已选商品
        private TextView money;//订单金额
        private TextView weight;//总重量
        private TextView time;//下单时间
        private Button btn_pay;//立即支付
    }
    /**
     * Views of a completed row; the description text, its color and gravity, and the refund button
     * visibility are set per order.
     */
    public class OkHolder {
        private TextView tv_orderStatus;//订单状态
        private TextView tv_okDesc;//已完成
        private TextView number;//订单编号
        private TextView count;//已选商品
        private TextView money;//订单金额
        private TextView weight;//总重量
        private TextView time;//下单时间
        private Button btn_apply_refund;//申请退款
    }
    /**
     * Views of a cancelled row; the description carries refund progress for prepaid orders.
     */
    public class CancleHolder {
        private TextView tv_orderStatus;//订单状态
        private TextView tv_cancelDesc;//已取消
        private TextView number;//订单编号
        private TextView count;//已选商品
        private TextView money;//订单金额
        private TextView weight;//总重量
        private TextView time;//下单时间
    }
    // 按钮监听接口
    public interface ItemClickCallBack {
        /**
         * Row clicks and the pay button use gotoOrderInfoClick; the add-more and cancel buttons of
         * pending-delivery rows use the first two methods; only completed rows call
         * applyRefundClick.
         */
        void gotoExtraFruitClick(OrderListInfo info);
        void cancelClick(OrderListInfo info);
        void applyRefundClick(OrderListInfo info);//申请退款
        void gotoOrderInfoClick(OrderListInfo info);
    }
}
