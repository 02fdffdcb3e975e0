/*
 * Shows the detail page of a finished history order. initView binds every view and builds one
 * reusable full-screen popup, then initData calls getOrderInfo to request the order from the
 * server. On a success code the response is parsed with Gson, and orderDetailInfo, orderInfo and
 * goodsList are stored in that order before showDetailData fills each section. onClick reads that
 * same stored state to expand or collapse sections, open the postage and delivery notices, and
 * build the refund detail dialog, so those actions depend on a loaded response.
 */
package com.brisarex.gss.fragment.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.OrderDetialAdapter;
import com.brisarex.gss.adapter.OrderDetialToLuckyBagAdapter;
import com.brisarex.gss.adapter.PreOrderPaymentRecordAdapter;
import com.brisarex.gss.adapter.PreOrderRefundRecordAdapter;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.MyListView;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

//历史订单已完成详情
public class Fragment_history_order_ok extends BaseFragment implements View.OnClickListener {

    /**
     * Passed unchanged into every OrderDetialAdapter this page creates; nothing else here reads
     * it.
     */
    private int type;
    /**
     * Order number sent as a request parameter by getOrderInfo.
     */
    private String orderCode;
    //状态码说明
    private TextView tv_orderStatus,tv_rejectReason;
    //基本信息部分
    private TextView OrderCode,CreateTime,readyGoodsTime;
    private TextView SendTime,CustomName,CustomMobile,ReceiveAddress;

    //商品明细部分
    private MyListView orderDetailsList;
    private TextView tv_allGoodsCount,tv_allGoodsWeight;
    private LinearLayout ll_goods_shrink;
    private TextView tv_goods_shrink;
    private ImageView iv_goods_shrink;

    //其他明细部分
    private TextView Note;
    private TextView tv_statement;
    private TextView Cost,tv_basicFreight,tv_weightServiceCharge;
    private TextView peisong;
    private ImageView iv_postage_notice;
    private TextView tv_totalMoney;

    //福袋优惠部分
    private LinearLayout ll_luckybag;
    private MyListView luckyBagList;

    //优惠券部分
    private TextView youhuiquan;
    private TextView postage_youhuiquan;
    private TextView product_youhuiquan;
    private TextView special_youhuiquan;
    private TextView broadcast_title;
    private TextView broadcast_content;
    /**
     * Delivery-notice popup created once in initView; getPeiSongDesc fills its title and content
     * and shows it each time the text loads.
     */
    private PopupWindow pop;
    /**
     * False means the goods list holds only a three-item preview; each tap on the shrink bar flips
     * it and rebuilds the adapter.
     */
    private boolean isShrinkOpen = false;

    //实付金额部分
    private LinearLayout ll1_belong_to_normal, ll2_belong_to_normal;
    private TextView tv1_realPayMoney;
    private TextView tv2_shouldPayMoney,tv2_goodsMoney,tv2_deliveryCost;
    private TextView tv2_discountAmount;
    private LinearLayout ll2_goodsDiscountMoney,ll2_offMoney,ll2_vipMoney,ll2_couponMoney,ll2_goodsCouponMoney,ll2_goodsTypeCouponMoney,ll2_postCouponMoney;
    private TextView tv2_goodsDiscountMoney,tv2_offMoney,tv2_vipMoney,tv2_couponMoney,tv2_goodsCouponMoney,tv2_goodsTypeCouponMoney,tv2_postCouponMoney;

    //预付款部分
    private LinearLayout ll1_belong_to_pre, ll2_belong_to_pre,ll3_belong_to_pre;
    private TextView tv1_totalPreMoney;
    private MyListView lv2_preMoney;
    private TextView tv3_preAddDel;
    private TextView tv3_preAddDelMoney;

    //是否显示普通订单实付款详情
    private boolean isShowNormal = false;
    //是否显示预付定支付记录详情
    private boolean isShowPre = false;
    /**
     * Arrow icons flipped between up and down to match isShowNormal and isShowPre on each toggle.
     */
    private ImageView iv1_show_normal, iv1_show_pre;

    //退款信息
    private RelativeLayout rl_refund;
    private TextView tv_refundMoney;
    private TextView tv_refundStatus;
    private TextView tv_refundTime;
    private TextView tv_refundMethod;
    private TextView tv_refundDetail;

    /**
     * Null until the first success response; showDetailData and refundDetailDialog both read it.
     */
    private OrderDetailInfo orderDetailInfo;
    /**
     * Order section of orderDetailInfo, assigned in the same callback, just before showDetailData
     * runs.
     */
    private OrderDetailInfo.OrderInfoBean orderInfo;
    private Context context;
    /**
     * Full goods list from the response; the collapsed view copies its first three entries into a
     * separate list and leaves this one untouched.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;

    /**
     * Stores the order type, order code and context for later use by the adapters and the request.
     */
    public Fragment_history_order_ok(int type, String orderCode, Context context) {
        this.orderCode = orderCode;
        this.context = context;
        this.type = type;
    }

    /**
     * No-argument form kept for Fragment re-creation; fields then keep their defaults, so type is
     * 0 and orderCode is null.
     */
    public Fragment_history_order_ok() {
    }

    @Override
    protected int getContentLayoutRes() {
        // Layout inflated by BaseFragment as this page's root view.
        return R.layout.fragment_order_to_history_ok;
    }

    /**
     * Must run before any response arrives, because showDetailData and onClick write straight into
     * the view fields bound here.
     */
    @Override
    protected void initView(View parent) {
        //状态码说明
        tv_orderStatus=parent.findViewById(R.id.tv_orderStatus);
        tv_rejectReason=parent.findViewById(R.id.tv_rejectReason);

        //基本信息部分
        OrderCode=parent.findViewById(R.id.OrderCode);
        CreateTime=parent.findViewById(R.id.CreateTime);
        readyGoodsTime= parent.findViewById(R.id.readyGoodsTime);
        SendTime=parent.findViewById(R.id.SendTime);
        CustomName=parent.findViewById(R.id.CustomName);
        CustomMobile=parent.findViewById(R.id.CustomMobile);
        ReceiveAddress=parent.findViewById(R.id.ReceiveAddress);

        //商品明细部分
        orderDetailsList=parent.findViewById(R.id.orderDetailsList);
        tv_allGoodsCount=parent.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight=parent.findViewById(R.id.tv_allGoodsWeight);
        ll_goods_shrink = parent.findViewById(R.id.ll_goods_shrink);
        // Clickable views pass this fragment as their listener, and onClick dispatches on the view
        // id.
        ll_goods_shrink.setOnClickListener(this);
        tv_goods_shrink = parent.findViewById(R.id.tv_goods_shrink);
        iv_goods_shrink = parent.findViewById(R.id.iv_goods_shrink);

        //其他明细部分
        Note=parent.findViewById(R.id.Note);
        tv_statement=parent.findViewById(R.id.tv_statement);
        Cost=parent.findViewById(R.id.Cost);
        tv_basicFreight=parent.findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge=parent.findViewById(R.id.tv_weightServiceCharge);
        peisong=parent.findViewById(R.id.peisong);
        iv_postage_notice = parent.findViewById(R.id.iv_postage_notice);

        ll_luckybag=parent.findViewById(R.id.ll_luckybag);
        luckyBagList=parent.findViewById(R.id.luckyBagList);

        youhuiquan=parent.findViewById(R.id.youhuiquan);
        postage_youhuiquan=parent.findViewById(R.id.postage_youhuiquan);
        product_youhuiquan=parent.findViewById(R.id.product_youhuiquan);
        special_youhuiquan=parent.findViewById(R.id.special_youhuiquan);

        tv_totalMoney=parent.findViewById(R.id.tv_totalMoney);

        //实付金额部分
        ll1_belong_to_normal = parent.findViewById(R.id.ll1_belong_to_normal);
        ll1_belong_to_normal.setOnClickListener(this);
        tv1_realPayMoney = parent.findViewById(R.id.tv1_realPayMoney);
        iv1_show_normal = parent.findViewById(R.id.iv1_show_normal);

        ll2_belong_to_normal = parent.findViewById(R.id.ll2_belong_to_normal);
        tv2_shouldPayMoney = parent.findViewById(R.id.tv2_shouldPayMoney);
        tv2_goodsMoney = parent.findViewById(R.id.tv2_goodsMoney);
        tv2_deliveryCost = parent.findViewById(R.id.tv2_deliveryCost);
        tv2_discountAmount = parent.findViewById(R.id.tv2_discountAmount);
        tv2_goodsDiscountMoney = parent.findViewById(R.id.tv2_goodsDiscountMoney);
        tv2_offMoney = parent.findViewById(R.id.tv2_offMoney);
        tv2_vipMoney = parent.findViewById(R.id.tv2_vipMoney);
        tv2_couponMoney = parent.findViewById(R.id.tv2_couponMoney);
        tv2_goodsCouponMoney = parent.findViewById(R.id.tv2_goodsCouponMoney);
        tv2_goodsTypeCouponMoney = parent.findViewById(R.id.tv2_goodsTypeCouponMoney);
        tv2_postCouponMoney = parent.findViewById(R.id.tv2_postCouponMoney);

        ll2_goodsDiscountMoney = parent.findViewById(R.id.ll2_goodsDiscountMoney);
        ll2_offMoney = parent.findViewById(R.id.ll2_offMoney);
        ll2_vipMoney = parent.findViewById(R.id.ll2_vipMoney);
        ll2_couponMoney = parent.findViewById(R.id.ll2_couponMoney);
        ll2_goodsCouponMoney = parent.findViewById(R.id.ll2_goodsCouponMoney);
        ll2_goodsTypeCouponMoney = parent.findViewById(R.id.ll2_goodsTypeCouponMoney);
        ll2_postCouponMoney = parent.findViewById(R.id.ll2_postCouponMoney);

        //预付定金部分
        ll1_belong_to_pre = parent.findViewById(R.id.ll1_belong_to_pre);
        ll1_belong_to_pre.setOnClickListener(this);
        tv1_totalPreMoney = parent.findViewById(R.id.tv1_totalPreMoney);
        iv1_show_pre = parent.findViewById(R.id.iv1_show_pre);

        ll2_belong_to_pre = parent.findViewById(R.id.ll2_belong_to_pre);
        lv2_preMoney = parent.findViewById(R.id.lv2_preMoney);

        ll3_belong_to_pre=parent.findViewById(R.id.ll3_belong_to_pre);
        tv3_preAddDel=parent.findViewById(R.id.tv3_preAddDel);
        tv3_preAddDelMoney=parent.findViewById(R.id.tv3_preAddDelMoney);

        //退款部分
        rl_refund = parent.findViewById(R.id.rl_refund);
        tv_refundMoney = parent.findViewById(R.id.tv_refundMoney);
        tv_refundMethod = parent.findViewById(R.id.tv_refundMethod);
        tv_refundStatus = parent.findViewById(R.id.tv_refundStatus);
        tv_refundTime=parent.findViewById(R.id.tv_refundTime);
        tv_refundDetail= parent.findViewById(R.id.tv_refundDetail);

        // Tapping the delivery label starts a network fetch; the notice only appears after that
        // fetch succeeds.
        peisong.setOnClickListener(this);
        iv_postage_notice.setOnClickListener(this);
        tv_refundDetail.setOnClickListener(this);

        //配送注意事项
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer,null);
        // Popup covers the whole window; being focusable lets it take focus so the back key can
        // close it.
        pop=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        view.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        broadcast_title=view.findViewById(R.id.broadcast_title);
        broadcast_content=view.findViewById(R.id.broadcast_content);

        // A tap anywhere on the overlay closes it, as does the dedicated close view above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Nothing appears in the data sections until the asynchronous request returns.
        getOrderInfo();
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered with this listener in initView.
        switch (v.getId()){
            case R.id.ll_goods_shrink:
                // 收缩展开
                isShrinkOpen = !isShrinkOpen;
                if (isShrinkOpen) {
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    // Expanded state gets a fresh adapter over the whole list.
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList,getActivity(),type));
                } else {
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    // Collapsed state copies items 0 to 2; the shrink bar is only visible when
                    // showDetailData found more than three goods, so these three indexes exist.
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list = new ArrayList<>();
                    for (int i=0;i<3;i++){
                        list.add(goodsList.get(i));
                    }
                    orderDetailsList.setAdapter(new OrderDetialAdapter(list,getActivity(),type));
                }
                break;

            case R.id.ll1_belong_to_normal:
                //收缩=取反
                isShowNormal = !isShowNormal;
                if (isShowNormal) {
                    ll2_belong_to_normal.setVisibility(View.VISIBLE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_normal.setVisibility(View.GONE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ll1_belong_to_pre:
                // Same toggle pattern, for the prepayment record list.
                isShowPre = !isShowPre;
                if (isShowPre) {
                    ll2_belong_to_pre.setVisibility(View.VISIBLE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_pre.setVisibility(View.GONE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.iv_postage_notice:
                //邮费说明弹窗
                View view1=LayoutInflater.from(getActivity()).inflate(R.layout.view_postage_notice,null);
                // A new popup is built on every tap; the constructor's focus flag plus
                // outside-touchable lets a tap elsewhere close it, and it is anchored just below
                // the icon.
                PopupWindow popupWindow=new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(iv_postage_notice);
                break;
            case R.id.peisong:
                // The description is fetched again on every tap instead of being cached.
                getPeiSongDesc();
                break;
            case R.id.tv_refundDetail:
                // Builds the dialog from the already loaded orderDetailInfo and orderInfo; no
                // request is made.
                refundDetailDialog();
                break;
        }
    }

    private void refundDetailDialog() {
        // Screen width is read from the default display so the dialog content can span it.
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.view_refund_detail, null);
        // Minimum width equal to the display width stretches the sheet edge to edge.
        dialogView.setMinimumWidth(display.getWidth());
        AlertDialog dialog = new AlertDialog.Builder(getActivity(),R.style.ActionSheetDialogStyle).create();
        dialog.setView(dialogView);
        Window dialogWindow = dialog.getWindow();
        // Pinned to the bottom-left with zero offsets, so the sheet sits on the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        // Outside taps do not close the sheet; the close icon dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_refundMoney = dialogView.findViewById(R.id.tv_refundMoney);
        TextView tv_refundStatus = dialogView.findViewById(R.id.tv_refundStatus);
        TextView tv_applyTime = dialogView.findViewById(R.id.tv_applyTime);
        TextView tv_refundTime = dialogView.findViewById(R.id.tv_refundTime);

        RelativeLayout rl_refund_zfb = dialogView.findViewById(R.id.rl_refund_zfb);
        TextView tv_zfbName = dialogView.findViewById(R.id.tv_zfbName);
        TextView tv_zfbAccount = dialogView.findViewById(R.id.tv_zfbAccount);

        LinearLayout ll_rejectReason = dialogView.findViewById(R.id.ll_rejectReason);
        TextView tv_rejectReason = dialogView.findViewById(R.id.tv_rejectReason);

        // Refund application data is shown in the dialog, while the status comes from orderInfo.
        OrderDetailInfo.RefundApplyBean refundApply = orderDetailInfo.getRefundApply();
        tv_refundMoney.setText(DisplayUtils.formatDoule(refundApply.getRefundMoney()));
        tv_applyTime.setText(refundApply.getApplyTime());
        // An empty refund time shows "--" instead of a blank.
        tv_refundTime.setText(TextUtils.isEmpty(refundApply.getRefundTime())?"--":refundApply.getRefundTime());
        // Refund way "1" hides the account block; any other value shows the account holder name
        // and account number from the application.
        if (refundApply.getRefundWay().equals("1")) {
            rl_refund_zfb.setVisibility(View.GONE);
        }else{
            rl_refund_zfb.setVisibility(View.VISIBLE);
            tv_zfbName.setText(refundApply.getRealName());
            tv_zfbAccount.setText(refundApply.getAccount());
        }

        // The status string is parsed as a number. For example "2" gives 2.0 and "退款中", "3" gives
        // "已退款", and "-1" gives "拒绝退款" plus the reason row. Any other value sets no status text.
        double v = Double.parseDouble(orderInfo.getRefundStatus());
        if (v==1.0 || v==2.0) {
            tv_refundStatus.setText("退款中");
        }else if (v==3.0){
            tv_refundStatus.setText("已退款");
        }else if (v==-1.0){
            tv_refundStatus.setText("拒绝退款");
            ll_rejectReason.setVisibility(View.VISIBLE);
            tv_rejectReason.setText(refundApply.getRejectReason());
        }

        // The refund record list only gets an adapter when records exist; an empty list leaves it
        // unset.
        if (orderDetailInfo.getRefundOrder().size()>0) {
            MyListView lv_refund = dialogView.findViewById(R.id.lv_refund);
            lv_refund.setAdapter(new PreOrderRefundRecordAdapter(orderDetailInfo.getRefundOrder(),getActivity()));
        }
    }

    /**
     * Fills every section from orderInfo and orderDetailInfo; called only from the success
     * callback after both fields and goodsList are assigned.
     */
    private void showDetailData() {
        //状态码说明
        int orderType = orderInfo.getOrderType();
        // Order type 3 follows the prepaid-order path for the status text, the prepayment section
        // and the bottom refund or top-up block; every other type is labelled "已支付".
        if (orderType==3) {
            double v = Double.parseDouble(orderInfo.getRefundStatus());
            // A negative real pay amount is the case shown later as a refund amount. Only then
            // does the refund status pick the label; a zero or positive amount always reads
            // "预付单-已完成".
            double preRealMoney = Double.parseDouble(orderInfo.getRealPayMoney());
            if (preRealMoney < 0) {
                if (v==1||v==2){
                    tv_orderStatus.setText("预付单-已结算-退款中");
                }else if (v==3){
                    tv_orderStatus.setText("预付单-已完成");
                }else if (v==-1){
                    tv_orderStatus.setText("预付单-已结算-拒绝退款");
                    // The page's reject-reason view is only made visible here; its text is set
                    // further down in the refund block.
                    tv_rejectReason.setVisibility(View.VISIBLE);
                }else{
                    // Any refund status other than 1, 2, 3 or -1, such as 0, falls here.
                    tv_orderStatus.setText("预付单-已结算-申请退款");
                }
            }else{
                tv_orderStatus.setText("预付单-已完成");
            }
            //显示预付定金查看详情按钮
            ll1_belong_to_pre.setVisibility(View.VISIBLE);
            //添加预付定金金额合计
            tv1_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));
            //初始化预付定金支付记录
            Gson gson = new Gson();
            // Prepay order data is turned into JSON and read back with a TypeToken, giving the
            // typed list the payment record adapter takes.
            String prepayOrderJson = gson.toJson(orderDetailInfo.getPrepayOrder());
            if (!TextUtils.isEmpty(prepayOrderJson)) {
                List<OrderDetailInfo.PrepayOrderBean> orderList = gson.fromJson(prepayOrderJson, new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>() {}.getType());
                lv2_preMoney.setAdapter(new PreOrderPaymentRecordAdapter(orderList,getActivity()));
            }

         }else{
            tv_orderStatus.setText("已支付");
        }


        //基本信息部分
        OrderCode.setText(orderInfo.getOrderCode());
        CreateTime.setText(orderInfo.getCreateTime());
        readyGoodsTime.setText(orderInfo.getReadyGoodsTime());
        SendTime.setText(orderInfo.getSendTime());
        CustomName.setText(orderInfo.getCustomName());
        CustomMobile.setText(orderInfo.getCustomMobile());
        ReceiveAddress.setText(orderInfo.getReceiveAddress());

        //其他明细部分
        Note.setText(orderInfo.getCustomRequest());  //订单备注
        tv_statement.setText(orderInfo.getStatement());  //账单说明
        // Total postage gets a "元" suffix, unlike the other amounts in this section.
        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost())+"元"); //邮费合计
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost())); //	基础邮费
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost())); //加收邮费
        youhuiquan.setText(DisplayUtils.formatDoule(orderInfo.getCouponMoney()));
        // Both values are formatted first and then compared, so the postage coupon shown never
        // exceeds the postage. For example postage 8 with a coupon of 10 shows 8.
        String stringPost = DisplayUtils.formatDoule(orderInfo.getPostCouponMoney());
        String stringPostAll = DisplayUtils.formatDoule(orderInfo.getPostCost());
        if (Double.parseDouble(stringPostAll)<=Double.parseDouble(stringPost)) {
            postage_youhuiquan.setText(stringPostAll);
        }else{
            postage_youhuiquan.setText(stringPost);
        }

        product_youhuiquan.setText(DisplayUtils.formatDoule(orderInfo.getGoodsCouponMoney()));
        special_youhuiquan.setText(DisplayUtils.formatDoule(orderInfo.getGoodsTypeCouponMoney()));

        tv_totalMoney.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()));

        //实付金额部分
        tv1_realPayMoney.setText(DisplayUtils.formatDoule(orderInfo.getRealPayMoney()));
        tv2_shouldPayMoney.setText(DisplayUtils.formatDoule(orderInfo.getShouldPayMoney()));
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoneyChecked()));
        // Delivery cost is shown as the raw string, without formatDoule.
        tv2_deliveryCost.setText(orderInfo.getPostCost());
        // The total discount is computed by DisplayUtils.calYouHuiMoney from the whole orderInfo,
        // not summed here.
        tv2_discountAmount.setText(DisplayUtils.calYouHuiMoney(orderInfo));
        //折扣优惠金额
        if (!TextUtils.isEmpty(orderInfo.getGoodsDiscountMoney())) {
            if (Double.parseDouble(orderInfo.getGoodsDiscountMoney()) != 0) {
                ll2_goodsDiscountMoney.setVisibility(View.VISIBLE);
                tv2_goodsDiscountMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsDiscountMoney()));
            }else{
                ll2_goodsDiscountMoney.setVisibility(View.GONE);
            }
        }else{
            ll2_goodsDiscountMoney.setVisibility(View.GONE);
        }
        //减免优惠金额
        if (!TextUtils.isEmpty(orderInfo.getOffMoney())) {
            if (Double.parseDouble(orderInfo.getOffMoney()) != 0) {
                ll2_offMoney.setVisibility(View.VISIBLE);
                tv2_offMoney.setText(DisplayUtils.formatDoule(orderInfo.getOffMoney()));
            }else{
                ll2_offMoney.setVisibility(View.GONE);
            }
        }else{
            ll2_offMoney.setVisibility(View.GONE);
        }
        //vip卡优惠金额
        if (!TextUtils.isEmpty(orderInfo.getVipMoney())) {
            if (Double.parseDouble(orderInfo.getVipMoney()) != 0) {
                ll2_vipMoney.setVisibility(View.VISIBLE);
                tv2_vipMoney.setText(DisplayUtils.formatDoule(orderInfo.getVipMoney()));
            }else{
                ll2_vipMoney.setVisibility(View.GONE);
            }
        }else{
            ll2_vipMoney.setVisibility(View.GONE);
        }
        //优惠券优惠金额
        if (!TextUtils.isEmpty(orderInfo.getCouponMoney())) {
            if (Double.parseDouble(orderInfo.getCouponMoney()) != 0) {
                ll2_couponMoney.setVisibility(View.VISIBLE);
                tv2_couponMoney.setText(DisplayUtils.formatDoule(orderInfo.getCouponMoney()));
            }else{
                ll2_couponMoney.setVisibility(View.GONE);
            }
        }else{
            ll2_couponMoney.setVisibility(View.GONE);
        }
        //邮费优惠券优惠金额
        if (!TextUtils.isEmpty(orderInfo.getPostCouponMoney())) {
            if (Double.parseDouble(orderInfo.getPostCouponMoney()) != 0) {
                ll2_postCouponMoney.setVisibility(View.VISIBLE);

                // Same cap as the summary above, using the raw strings: the coupon row shows the
                // smaller of postage and postage coupon.
                if (Double.parseDouble(orderInfo.getPostCost())<=Double.parseDouble(orderInfo.getPostCouponMoney())) {
                    tv2_postCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));
                }else{
                    tv2_postCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getPostCouponMoney()));
                }

            }else{
                ll2_postCouponMoney.setVisibility(View.GONE);
            }
        }else{
            ll2_postCouponMoney.setVisibility(View.GONE);
        }

        //商品优惠券优惠金额
        if (!TextUtils.isEmpty(orderInfo.getGoodsCouponMoney())) {
            if (Double.parseDouble(orderInfo.getGoodsCouponMoney()) != 0) {
                ll2_goodsCouponMoney.setVisibility(View.VISIBLE);
                tv2_goodsCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsCouponMoney()));
            }else{
                ll2_goodsCouponMoney.setVisibility(View.GONE);
            }
        }else{
            ll2_goodsCouponMoney.setVisibility(View.GONE);
        }

        //商品类型优惠券优惠金额
        if (!TextUtils.isEmpty(orderInfo.getGoodsTypeCouponMoney())) {
            if (Double.parseDouble(orderInfo.getGoodsTypeCouponMoney()) != 0) {
                ll2_goodsTypeCouponMoney.setVisibility(View.VISIBLE);
                tv2_goodsTypeCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsTypeCouponMoney()));
            }else{
                ll2_goodsTypeCouponMoney.setVisibility(View.GONE);
            }
        }else{
            ll2_goodsTypeCouponMoney.setVisibility(View.GONE);
        }

        // Type 3 bottom block: a non-zero refund status shows the refund summary; zero shows the
        // top-up or refund-due line instead. The two are never visible together.
        if (orderType ==3) {
            double v = Double.parseDouble(orderInfo.getRefundStatus());
            if (v != 0) {
                rl_refund.setVisibility(View.VISIBLE);
                ll3_belong_to_pre.setVisibility(View.GONE);
                //显示退款部分
                OrderDetailInfo.RefundApplyBean refundApply = orderDetailInfo.getRefundApply();
                tv_refundMoney.setText(DisplayUtils.formatDoule(refundApply.getRefundMoney()));
                // Refund way "1" reads as the original payment account; any other value reads as a
                // specified account.
                tv_refundMethod.setText(refundApply.getRefundWay().equals("1") ? "原支付账户" : "指定账户");
                // An empty refund time shows "--", as in the dialog.
                tv_refundTime.setText(TextUtils.isEmpty(refundApply.getRefundTime())?"--":refundApply.getRefundTime());
                if (v==1||v==2){
                    tv_refundStatus.setText("退款中");
                }else if (v==3){
                    tv_refundStatus.setText("已退款");
                }else if (v==-1){
                    tv_refundStatus.setText("拒绝退款");
                    // Sets the page's reject reason text, which is visible only if the status step
                    // above also found a negative real pay amount.
                    tv_rejectReason.setText(refundApply.getRejectReason());
                }
            }else{
                //显示预付定金部分
                rl_refund.setVisibility(View.GONE);
                ll3_belong_to_pre.setVisibility(View.VISIBLE);
                // The sign of the real pay amount picks the label. For example "5" shows "补缴金额："
                // with 5, and "-12.5" shows "退款金额：" with Math.abs giving 12.5.
                double aDouble = Double.parseDouble(orderInfo.getRealPayMoney());
                if (aDouble >= 0) {
                    tv3_preAddDel.setText("补缴金额：");
                    tv3_preAddDelMoney.setText(DisplayUtils.formatDoule(aDouble));
                }else{
                    tv3_preAddDel.setText("退款金额：");
                    tv3_preAddDelMoney.setText(DisplayUtils.formatDoule(Math.abs(aDouble)));
                }
            }
        }

        //商品明细部分
        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());
        // More than three goods gives a three-item preview with the toggle bar, matching
        // isShrinkOpen's initial false. For example five goods show items 0 to 2. Three or fewer
        // show the whole list and hide the bar.
        if(goodsList.size()>3){
            ll_goods_shrink.setVisibility(View.VISIBLE);
            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list=new ArrayList<>();
              for(int k=0;k<3;k++){
                  list.add(goodsList.get(k));
              }
              orderDetailsList.setAdapter(new OrderDetialAdapter(list,getActivity(),type));
        }else{
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList,getActivity(),type));
        }

        // The lucky-bag section is shown only when the response lists at least one bag.
        List<OrderDetailInfo.LuckyBagBean> luckyBag = orderDetailInfo.getLuckyBag();
        //福袋优惠部分--luckyBag
        if (luckyBag.size() > 0) {
            ll_luckybag.setVisibility(View.VISIBLE);
            luckyBagList.setAdapter(new OrderDetialToLuckyBagAdapter(luckyBag,true,getActivity()));
        } else {
            ll_luckybag.setVisibility(View.GONE);
        }
    }

    //获取订单信息
    public void getOrderInfo() {
        getNetCenter().GetNetCenter(getActivity(),
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails("order_history_details", SharedPreferencesUtils.getStringValue(SpCode.tokenId), orderCode, MyApplication.getSource(),MyApplication.getSign(),DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object t) {
                ResultsData d = (ResultsData) t;
                // "100000" is the success code. The data object is converted to JSON by ParseUtils
                // and parsed into OrderDetailInfo, and the fields are assigned before
                // showDetailData because it reads all three.
                if (d.getStatusCode().equals("100000")) {
                    Gson gson=new Gson();
                    String beanToJson = ParseUtils.beanToJson(d.getData());
                    orderDetailInfo = gson.fromJson(beanToJson, OrderDetailInfo.class);
                    orderInfo = orderDetailInfo.getOrderInfo();
                    goodsList = orderInfo.getOrderDetailsList();
                    showDetailData();
                } else {
                    // Any other code shows the server message. "100400" and "100401" also send the
                    // user to login, and "300001" starts the version update flow.
                    showToast(d.getStatusStr());
                    if (d.getStatusCode().equals("100400")||d.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }else if (d.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            // Completion and failure are ignored, so a network error leaves the page unfilled with
            // no message.
            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable t) {

            }
        });
    }

    /**
     * Fetches the delivery description; the key is the stored website node followed by "#PS-DESC",
     * and the node value is also sent on its own.
     */
    private void getPeiSongDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong(
                "gss_desc", SharedPreferencesUtils.getStringValue(SpCode.websiteNode), SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object t) {
                ResultsData d = (ResultsData) t;
                if (d.getStatusCode().equals("100000")) {
                    Gson gson=new Gson();
                    String beanToJson = ParseUtils.beanToJson(d.getData());
                    // The data is converted with the same JSON round trip as the order details,
                    // here into a ProtocolBean holding the title and description.
                    ProtocolBean protocolBean=gson.fromJson(beanToJson,ProtocolBean.class);
                    broadcast_title.setText(protocolBean.getTitle());
                    broadcast_content.setText(protocolBean.getDesc());
                    // The Note view serves only as the anchor for a centered showAtLocation; the
                    // popup fills the window.
                    pop.showAtLocation(Note, Gravity.CENTER,0,0);
                } else {
                    showToast(d.getStatusStr());
                    // Only the login codes are handled here; unlike getOrderInfo there is no
                    // version update branch.
                    if (d.getStatusCode().equals("100400")||d.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable t) {

            }
        });
    }

    /**
     * Nothing is released here; the popups and dialog are left to their own dismiss paths.
     */
    @Override
    protected void customDestroy() {

    }
}
