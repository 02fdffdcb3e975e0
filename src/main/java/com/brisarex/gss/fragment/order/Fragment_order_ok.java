/*
 * Loads one order by its order code and shows its header, address, goods, fees, discounts and, for
 * prepaid orders, the prepayment and refund details; a prepaid order with a negative balance can
 * also request a refund from here. initData calls getOrderInfo, whose success callback fills
 * orderDetailInfo, orderInfo and goodsList and then calls showDetailData to populate the views.
 * The click handlers and refundDetailDialog read those same fields, which stay null until that
 * response succeeds. A refund request starts at btn_apply_refund and goes either through an
 * account picker (collectionAccountDialog, getFirmAccountList, verifyAccountDialog) or straight to
 * verifyAccountDialog2; both paths end in refundApply. The full-screen popup built in initView is
 * reused by getPeiSongDesc to show delivery text fetched from the server.
 */
package com.brisarex.gss.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.AccountAddActivity;
import com.brisarex.gss.activity.OrderListActivity;
import com.brisarex.gss.adapter.OrderDetialAdapter;
import com.brisarex.gss.adapter.OrderDetialToLuckyBagAdapter;
import com.brisarex.gss.adapter.PreOrderPaymentRecordAdapter;
import com.brisarex.gss.adapter.PreOrderRefundRecordAdapter;
import com.brisarex.gss.adapter.recyclerview.AccountAdapter;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.MyListView;

import crm.guss.com.netcenter.Bean.FirmAccountBean;
import crm.guss.com.netcenter.Bean.OrderDetailInfo;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsListToPage;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a paid order. It acts as its own click listener for the back button, the collapsible
 * sections, the postage and delivery hints, and the refund buttons.
 */
public class Fragment_order_ok extends BaseFragment implements View.OnClickListener {
    /**
     * Header, address and freight views. They are filled once by showDetailData and not updated
     * afterwards.
     */
    private TextView tv_back,tv_orderStatus,tv_rejectReason,OrderCode,CreateTime,readyGoodsTime,SendTime,CustomName,CustomMobile,ReceiveAddress,tv_allGoodsCount,tv_allGoodsWeight, Note,tv_statement,Cost,tv_basicFreight,tv_weightServiceCharge,peisong;
    /**
     * Views for the normal payment breakdown (tv1/tv2 prefixes) and the prepaid top-up or refund
     * row (tv3 prefix). The ll2 rows in the next declarations hide whichever breakdown lines are
     * empty or zero.
     */
    private TextView tv_goods_shrink,tv1_realPayMoney,tv2_shouldPayMoney,tv2_goodsMoney,tv2_deliveryCost,tv2_discountAmount,tv2_goodsDiscountMoney,tv2_offMoney,tv2_vipMoney,tv2_couponMoney,tv2_goodsCouponMoney,tv2_goodsTypeCouponMoney,tv2_postCouponMoney,tv3_preAddDel,tv3_preAddDelMoney;
    private TextView youhuiquan,special_youhuiquan,product_youhuiquan,postage_youhuiquan,tv_totalMoney,tv_totalPreMoney;
    /**
     * Arrow icons that switch between up and down images as their sections expand and collapse.
     * iv_postage_notice opens its own small popup.
     */
    private ImageView iv_goods_shrink,iv1_show_normal,iv1_show_pre,iv_postage_notice;
    private LinearLayout ll1_belong_to_normal,ll1_belong_to_pre,ll2_belong_to_normal,ll2_belong_to_pre,ll2_goodsDiscountMoney,ll2_offMoney,ll2_vipMoney,ll2_couponMoney,ll2_postCouponMoney,ll2_goodsCouponMoney,ll2_goodsTypeCouponMoney,ll3_belong_to_pre,ll_luckybag,ll_goods_shrink;
    private RelativeLayout rl_refund;
    /**
     * Default display of the window, captured in initView. Its width sizes the account sheet (full
     * width) and the confirmation dialogs (70 percent).
     */
    private Display display;
    private TextView tv_refundMoney, tv_refundMethod, tv_refundStatus, tv_refundTime,tv_refundDetail;
    private Button btn_apply_refund;
    private WindowManager windowManager;
    /**
     * Parsed response of the order detail call. orderInfo and goodsList are taken from it in the
     * same callback, so all three are set together.
     */
    private OrderDetailInfo orderDetailInfo;
    private OrderDetailInfo.OrderInfoBean orderInfo;
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;
    /**
     * Account picker sheet. It is kept in a field so the item click listener, created in the same
     * method, can dismiss it.
     */
    private AlertDialog accountDialog;
    private AccountAdapter accountAdapter;
    /**
     * Toggle flags that all start false and flip on each tap of their header. isShrinkOpen false
     * means the goods list shows only its first three items, which matches the collapsed state
     * showDetailData sets up.
     */
    private boolean isShrinkOpen =false,isShowNormal=false,isShowPre=false;
    /**
     * Order code sent to the detail call and to the refund call. It is set only by the
     * three-argument constructor.
     */
    private String orderCode;
    /**
     * Passed unchanged to every OrderDetialAdapter. The parameter named type in
     * verifyAccountDialog shadows this field and is unrelated to it.
     */
    private int type;

    /**
     * Starts empty and is replaced wholesale when getFirmAccountList succeeds. The picker's item
     * listener reads this field at click time, so it sees the replaced list rather than the one
     * given to the adapter at creation.
     */
    private List<FirmAccountBean> accountList = new ArrayList<>();

    /**
     * Set only by the three-argument constructor. The no-argument constructor leaves it null, yet
     * it is used for the account adapter, its layout manager, the AccountAddActivity intent and
     * the refund error toast.
     */
    private Context context;

    /**
     * Full-screen popup for the delivery description, built once in initView. It is separate from
     * the local popup of the same name created in onClick for the postage notice.
     */
    private PopupWindow pop;
    private TextView broadcast_title, broadcast_content;

    /**
     * Non-scrolling list views, one each for lucky-bag items, order goods and prepayment records.
     */
    private MyListView luckyBagList,orderDetailsList,lv2_preMoney;
    /**
     * Leaves orderCode and context null and type at 0.
     */
    public Fragment_order_ok() {
    }

    /**
     * Stores the values that the network calls and adapters read later. Nothing is loaded until
     * initData runs.
     */
    public Fragment_order_ok(int type, String orderCode, Context context) {
        this.orderCode = orderCode;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void initView(View mRootView) {
        // Reads the default display once. Later dialogs compute their widths from it instead of
        // measuring again.
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        tv_back = mRootView.findViewById(R.id.tv_back);
        tv_orderStatus = mRootView.findViewById(R.id.tv_orderStatus);
        tv_rejectReason = mRootView.findViewById(R.id.tv_rejectReason);

        OrderCode = mRootView.findViewById(R.id.OrderCode);
        CreateTime = mRootView.findViewById(R.id.CreateTime);
        readyGoodsTime = mRootView.findViewById(R.id.readyGoodsTime);
        SendTime = mRootView.findViewById(R.id.SendTime);
        CustomName = mRootView.findViewById(R.id.CustomName);
        CustomMobile = mRootView.findViewById(R.id.CustomMobile);
        ReceiveAddress = mRootView.findViewById(R.id.ReceiveAddress);

        orderDetailsList = mRootView.findViewById(R.id.orderDetailsList);
        tv_allGoodsCount = mRootView.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = mRootView.findViewById(R.id.tv_allGoodsWeight);
        ll_goods_shrink = mRootView.findViewById(R.id.ll_goods_shrink);
        // Tapping the expand/collapse row re-binds the goods list; see the ll_goods_shrink case in
        // onClick.
        ll_goods_shrink.setOnClickListener(this);
        tv_goods_shrink = mRootView.findViewById(R.id.tv_goods_shrink);
        iv_goods_shrink = mRootView.findViewById(R.id.iv_goods_shrink);

        Note = mRootView.findViewById(R.id.Note);
        tv_statement = mRootView.findViewById(R.id.tv_statement);
        Cost = mRootView.findViewById(R.id.Cost);
        tv_basicFreight = mRootView.findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge = mRootView.findViewById(R.id.tv_weightServiceCharge);
        peisong = mRootView.findViewById(R.id.peisong);
        iv_postage_notice = mRootView.findViewById(R.id.iv_postage_notice);

        ll_luckybag = mRootView.findViewById(R.id.ll_luckybag);
        luckyBagList = mRootView.findViewById(R.id.luckyBagList);

        youhuiquan = mRootView.findViewById(R.id.youhuiquan);
        postage_youhuiquan = mRootView.findViewById(R.id.postage_youhuiquan);
        product_youhuiquan = mRootView.findViewById(R.id.product_youhuiquan);
        special_youhuiquan = mRootView.findViewById(R.id.special_youhuiquan);
        tv_totalMoney = mRootView.findViewById(R.id.tv_totalMoney);

        ll1_belong_to_normal = mRootView.findViewById(R.id.ll1_belong_to_normal);
        // The real-paid-money header toggles the visibility of the normal breakdown block
        // ll2_belong_to_normal.
        ll1_belong_to_normal.setOnClickListener(this);
        tv1_realPayMoney = mRootView.findViewById(R.id.tv1_realPayMoney);
        iv1_show_normal = mRootView.findViewById(R.id.iv1_show_normal);
        ll2_belong_to_normal = mRootView.findViewById(R.id.ll2_belong_to_normal);
        tv2_shouldPayMoney = mRootView.findViewById(R.id.tv2_shouldPayMoney);
        tv2_goodsMoney = mRootView.findViewById(R.id.tv2_goodsMoney);
        tv2_deliveryCost = mRootView.findViewById(R.id.tv2_deliveryCost);
        tv2_discountAmount = mRootView.findViewById(R.id.tv2_discountAmount);
        tv2_goodsDiscountMoney = mRootView.findViewById(R.id.tv2_goodsDiscountMoney);
        tv2_offMoney = mRootView.findViewById(R.id.tv2_offMoney);
        tv2_vipMoney = mRootView.findViewById(R.id.tv2_vipMoney);
        tv2_couponMoney = mRootView.findViewById(R.id.tv2_couponMoney);
        tv2_goodsCouponMoney = mRootView.findViewById(R.id.tv2_goodsCouponMoney);
        tv2_goodsTypeCouponMoney = mRootView.findViewById(R.id.tv2_goodsTypeCouponMoney);
        tv2_postCouponMoney = mRootView.findViewById(R.id.tv2_postCouponMoney);
        ll2_goodsDiscountMoney = mRootView.findViewById(R.id.ll2_goodsDiscountMoney);
        ll2_offMoney = mRootView.findViewById(R.id.ll2_offMoney);
        ll2_vipMoney = mRootView.findViewById(R.id.ll2_vipMoney);
        ll2_couponMoney = mRootView.findViewById(R.id.ll2_couponMoney);
        ll2_goodsCouponMoney = mRootView.findViewById(R.id.ll2_goodsCouponMoney);
        ll2_goodsTypeCouponMoney = mRootView.findViewById(R.id.ll2_goodsTypeCouponMoney);
        ll2_postCouponMoney = mRootView.findViewById(R.id.ll2_postCouponMoney);

        ll1_belong_to_pre = mRootView.findViewById(R.id.ll1_belong_to_pre);
        // The prepaid total header toggles the list of prepayment records in ll2_belong_to_pre.
        ll1_belong_to_pre.setOnClickListener(this);
        // The field name differs from its view id, tv1_totalPreMoney.
        tv_totalPreMoney = mRootView.findViewById(R.id.tv1_totalPreMoney);
        iv1_show_pre = mRootView.findViewById(R.id.iv1_show_pre);
        ll2_belong_to_pre = mRootView.findViewById(R.id.ll2_belong_to_pre);
        lv2_preMoney = mRootView.findViewById(R.id.lv2_preMoney);
        ll3_belong_to_pre = mRootView.findViewById(R.id.ll3_belong_to_pre);
        tv3_preAddDel = mRootView.findViewById(R.id.tv3_preAddDel);
        tv3_preAddDelMoney = mRootView.findViewById(R.id.tv3_preAddDelMoney);


        // Refund summary block. showDetailData shows it only for prepaid orders whose refund
        // status is non-zero.
        rl_refund = mRootView.findViewById(R.id.rl_refund);
        tv_refundMoney = mRootView.findViewById(R.id.tv_refundMoney);
        tv_refundMethod = mRootView.findViewById(R.id.tv_refundMethod);
        tv_refundStatus = mRootView.findViewById(R.id.tv_refundStatus);
        tv_refundTime = mRootView.findViewById(R.id.tv_refundTime);
        tv_refundDetail = mRootView.findViewById(R.id.tv_refundDetail);
        btn_apply_refund = mRootView.findViewById(R.id.btn_apply_refund);

        // The listeners are registered here, before any data exists. A tap before the order
        // response arrives reaches handlers that read the still-null order fields.
        tv_back.setOnClickListener(this);
        peisong.setOnClickListener(this);
        iv_postage_notice.setOnClickListener(this);
        tv_refundDetail.setOnClickListener(this);
        btn_apply_refund.setOnClickListener(this);



        // The popup layout is inflated once with no parent. Its title and content text views are
        // kept so getPeiSongDesc only has to set text and show the popup.
        View broadcastView = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);
        pop = new PopupWindow(broadcastView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes focus while it is shown.
        pop.setFocusable(true);
        // The close control inside the popup dismisses it.
        broadcastView.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        broadcast_title = broadcastView.findViewById(R.id.broadcast_title);
        broadcast_content = broadcastView.findViewById(R.id.broadcast_content);

        // A tap anywhere on the popup's root view also dismisses it. The isShowing check makes a
        // repeated tap harmless.
        broadcastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    @Override
    protected int getContentLayoutRes() {
        // Layout that supplies every view id looked up in initView.
        return R.layout.fragment_order_ok;
    }

    @Override
    protected void initData() {
        // Only starts the network request. Every view is filled later in the request's success
        // callback.
        getOrderInfo();
    }

    /**
     * Nothing to release. The popups and dialogs are not tracked here beyond their fields.
     */
    @Override
    protected void customDestroy() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.ll_goods_shrink:
                // Each toggle builds a new OrderDetialAdapter instead of changing the existing
                // list. Example: with 5 goods, collapsed shows items 0 to 2 with the label "展开";
                // expanded shows all 5 with the label "收起".
                isShrinkOpen=!isShrinkOpen;
                if(isShrinkOpen){
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
                }else{
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> temp_goodsList = new ArrayList<>();
                    // Copies exactly three items. This row is made visible in showDetailData only
                    // when goodsList has more than three entries.
                    for(int i=0;i<3;i++){
                        temp_goodsList.add(goodsList.get(i));
                    }
                    orderDetailsList.setAdapter(new OrderDetialAdapter(temp_goodsList, getActivity(), type));
                }

                break;
            case R.id.ll1_belong_to_normal:
                // Expands or collapses the normal payment breakdown. The arrow points up while the
                // breakdown is open.
                isShowNormal=!isShowNormal;
                if(isShowNormal){
                    ll2_belong_to_normal.setVisibility(View.VISIBLE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_up_gray);
                }else{
                    ll2_belong_to_normal.setVisibility(View.GONE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ll1_belong_to_pre:
                // Same toggle for the prepayment record list.
                isShowPre=!isShowPre;
                if(isShowPre){
                    ll2_belong_to_pre.setVisibility(View.VISIBLE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_up_gray);
                }else{
                    ll2_belong_to_pre.setVisibility(View.GONE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;

            case R.id.peisong:
                // Fetches the delivery description and shows it in the shared popup once the
                // response arrives.
                getPeiSongDesc();
                break;
            case R.id.iv_postage_notice:
                // Builds a new wrap-content popup on every tap, anchored just below the icon.
                // Because it is outside-touchable, a tap outside it closes it. This local pop
                // shadows the field of the same name.
                View popv = LayoutInflater.from(getActivity()).inflate(R.layout.view_postage_notice,null);
                PopupWindow pop = new PopupWindow(popv, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);
                pop.showAsDropDown(iv_postage_notice);
                break;
            case R.id.tv_refundDetail:

                refundDetailDialog();
                break;
            case R.id.btn_apply_refund:
                // The stored refund way decides the path. A value of 2 opens the account picker;
                // any other stored value goes straight to the confirmation for a refund to the
                // original payment account.
                if(SharedPreferencesUtils.getIntValue(SpCode.refundWay_method)==2){//指定账户退款
                    collectionAccountDialog();
                }else{
                    verifyAccountDialog2();
                }

                break;
        }
    }

    /**
     * Bottom sheet with the refund application details. It reads orderDetailInfo and orderInfo
     * directly, and it is reached from tv_refundDetail, which sits inside rl_refund;
     * showDetailData shows that block only after data is loaded and the refund status is non-zero.
     */
    private void refundDetailDialog(){
        Display refundDetaildisplay;
        // A fresh display lookup is made here instead of reusing the display field; both give the
        // default display's width.
        WindowManager refundDetailWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        refundDetaildisplay = refundDetailWindowManager.getDefaultDisplay();

        View refundDetailView = LayoutInflater.from(getActivity()).inflate(R.layout.view_refund_detail, null);
        // The minimum width equals the display width, so the sheet spans the screen horizontally.
        refundDetailView.setMinimumWidth(refundDetaildisplay.getWidth());

        final AlertDialog refundDetailDialog = new AlertDialog.Builder(getActivity(), R.style.ActionSheetDialogStyle).create();
        refundDetailDialog.setView(refundDetailView);
        Window refundDetailDialogWindow = refundDetailDialog.getWindow();
        // Gravity left and bottom with x and y set to 0 pins the dialog to the bottom-left corner,
        // giving an action-sheet layout.
        refundDetailDialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = refundDetailDialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        refundDetailDialogWindow.setAttributes(lp);
        // Touches outside do not close the sheet. The close icon wired below dismisses it.
        refundDetailDialog.setCanceledOnTouchOutside(false);
        refundDetailDialog.show();

        ImageView iv_close = refundDetailView.findViewById(R.id.iv_close);
        TextView tv_refundMoney = refundDetailView.findViewById(R.id.tv_refundMoney);
        TextView tv_refundStatus = refundDetailView.findViewById(R.id.tv_refundStatus);
        TextView tv_applyTime = refundDetailView.findViewById(R.id.tv_applyTime);
        TextView tv_refundTime = refundDetailView.findViewById(R.id.tv_refundTime);
        RelativeLayout rl_refund_zfb = refundDetailView.findViewById(R.id.rl_refund_zfb);
        TextView tv_zfbName = refundDetailView.findViewById(R.id.tv_zfbName);
        TextView tv_zfbAccount = refundDetailView.findViewById(R.id.tv_zfbAccount);
        LinearLayout ll_rejectReason = refundDetailView.findViewById(R.id.ll_rejectReason);
        TextView tv_rejectReason = refundDetailView.findViewById(R.id.tv_rejectReason);

        MyListView lv_refund = refundDetailView.findViewById(R.id.lv_refund);

        // The refund application object comes from the same parsed response as the order.
        OrderDetailInfo.RefundApplyBean refundApplyBean = orderDetailInfo.getRefundApply();

        tv_refundMoney.setText(DisplayUtils.formatDoule(refundApplyBean.getRefundMoney()));
        tv_applyTime.setText(refundApplyBean.getApplyTime());
        tv_refundTime.setText(TextUtils.isEmpty(refundApplyBean.getRefundTime())?"--":refundApplyBean.getRefundTime());

        // A refund way of "1" hides the account block. Any other value shows the real name and
        // account stored in the application.
        if(refundApplyBean.getRefundWay().equals("1")){//原支付账户
            rl_refund_zfb.setVisibility(View.GONE);
        }else{//指定账户
            rl_refund_zfb.setVisibility(View.VISIBLE);
            tv_zfbName.setText(refundApplyBean.getRealName());
            tv_zfbAccount.setText(refundApplyBean.getAccount());
        }

        // The status string is parsed as a double, so "3" and "3.0" compare the same. Statuses 1
        // and 2 both read as in progress. For a status other than 1, 2, 3 or -1, the status text
        // keeps its layout default.
        double refundStatus = Double.parseDouble(orderInfo.getRefundStatus());
        if (refundStatus == 1||refundStatus==2) {//退款中
            tv_refundStatus.setText("退款中");
        }else if(refundStatus == 3){
            tv_refundStatus.setText("已退款");
        }else if(refundStatus == -1){
            tv_refundStatus.setText("拒绝退款");
            // The reject-reason row is shown only for status -1.
            ll_rejectReason.setVisibility(View.VISIBLE);
            tv_rejectReason.setText(refundApplyBean.getRejectReason());
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundDetailDialog.dismiss();
            }
        });

        // The refund record list gets an adapter only when there is at least one record. Otherwise
        // it stays empty.
        if(orderDetailInfo.getRefundOrder().size()>0){
            lv_refund.setAdapter(new PreOrderRefundRecordAdapter(orderDetailInfo.getRefundOrder(),getActivity()));
        }
    }

    /**
     * Fills every view from orderInfo, orderDetailInfo and goodsList. It runs only from
     * getOrderInfo, after all three are assigned. The two orderType == 3 blocks are split: the
     * first sets the status label and prepayment list, the second chooses between the refund box
     * and the top-up/refund row.
     */
    private void showDetailData() {
        int orderType = orderInfo.getOrderType();
        // Prepaid label rule. Example: realPayMoney "-12.5" with refundStatus "0" gives
        // "预付单-已结算-申请退款" and shows the refund button; realPayMoney "8" gives "预付单-已完成" whatever
        // the refund status is.
        if(orderType==3){//预付单
            double refundStatus = Double.parseDouble(orderInfo.getRefundStatus());
            double realPayMoney = Double.parseDouble(orderInfo.getRealPayMoney());
            if(realPayMoney<0){
                if (refundStatus == 1||refundStatus==2) {//退款中
                    tv_orderStatus.setText("预付单-已结算-退款中");
                }else if(refundStatus == 3){
                    tv_orderStatus.setText("预付单-已完成");
                }else if(refundStatus == -1){
                    tv_orderStatus.setText("预付单-已结算-拒绝退款");
                    // Only the visibility is set here. The reject reason text is written later in
                    // the second prepaid block.
                    tv_rejectReason.setVisibility(View.VISIBLE);
                }else{
                    tv_orderStatus.setText("预付单-已结算-申请退款");
                    // The refund button is shown only when money is owed back and no refund has
                    // been applied for.
                    btn_apply_refund.setVisibility(View.VISIBLE);
                }
            }else{
                tv_orderStatus.setText("预付单-已完成");
            }

            ll1_belong_to_pre.setVisibility(View.VISIBLE);
            // Shows the total prepaid amount in the prepaid header row.
            tv_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));//预付总额

            // Serialises the prepay order data to JSON and parses it back as a typed
            // List<PrepayOrderBean> for the payment record adapter. The emptiness check guards
            // only against an empty JSON string.
            Gson gson = new Gson();
            String temp = gson.toJson(orderDetailInfo.getPrepayOrder());
            if (!TextUtils.isEmpty(temp)) {
                List<OrderDetailInfo.PrepayOrderBean> preMoneyList=  gson.fromJson(temp, new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>() {
                }.getType());
                lv2_preMoney.setAdapter(new PreOrderPaymentRecordAdapter(preMoneyList,getActivity()));
            }

        }else{
            // For any other order type the label is just "已支付", and no refund controls are shown.
            tv_orderStatus.setText("已支付");
        }



        OrderCode.setText(orderInfo.getOrderCode());
        CreateTime.setText(orderInfo.getCreateTime());
        readyGoodsTime.setText(orderInfo.getReadyGoodsTime());
        SendTime.setText(orderInfo.getSendTime());

        CustomName.setText(orderInfo.getCustomName());
        CustomMobile.setText(orderInfo.getCustomMobile());
        ReceiveAddress.setText(orderInfo.getReceiveAddress());
        Note.setText(orderInfo.getCustomRequest());
        tv_statement.setText(orderInfo.getStatement());
        // The postage is formatted and given the "元" suffix. tv_basicFreight and
        // tv_weightServiceCharge show the base and weight parts without a suffix.
        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()) + "元");
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost()));
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost()));

        youhuiquan.setText(DisplayUtils.formatDoule(orderInfo.getCouponMoney()));
        // The postage coupon shown is the smaller of the postage and the coupon value, compared
        // after formatting. Example: postage 6 with a coupon of 10 shows 6; postage 12 with a
        // coupon of 10 shows 10.
        String temppostageYouhuiquan = DisplayUtils.formatDoule(orderInfo.getPostCouponMoney());
        String temppostageCost = DisplayUtils.formatDoule(orderInfo.getPostCost());
        if(Double.parseDouble(temppostageCost)<=Double.parseDouble(temppostageYouhuiquan)){//邮费券最高抵扣邮费
            postage_youhuiquan.setText(temppostageCost);
        }else{
            postage_youhuiquan.setText(temppostageYouhuiquan);
        }

        product_youhuiquan.setText(DisplayUtils.formatDoule(orderInfo.getGoodsCouponMoney()));
        special_youhuiquan.setText(DisplayUtils.formatDoule(orderInfo.getGoodsTypeCouponMoney()));
        // Shows the order money as the goods total.
        tv_totalMoney.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()));

        tv1_realPayMoney.setText(DisplayUtils.formatDoule(orderInfo.getRealPayMoney()));
        tv2_shouldPayMoney.setText(DisplayUtils.formatDoule(orderInfo.getShouldPayMoney()));
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoneyChecked()));
        // The delivery cost is shown as the raw string, without DisplayUtils.formatDoule, unlike
        // the other amounts in this breakdown.
        tv2_deliveryCost.setText(orderInfo.getPostCost());
        // The combined discount text is worked out by DisplayUtils.calYouHuiMoney from the whole
        // orderInfo.
        tv2_discountAmount.setText(DisplayUtils.calYouHuiMoney(orderInfo));
        // Pattern repeated for each discount row below: hide the row when the value is empty or
        // parses to zero, otherwise show it with the formatted amount. Example: "0.00" hides the
        // row, while "3.5" shows it.
        if (TextUtils.isEmpty(orderInfo.getGoodsDiscountMoney())) {
            ll2_goodsDiscountMoney.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(orderInfo.getGoodsDiscountMoney()) != 0) {
                ll2_goodsDiscountMoney.setVisibility(View.VISIBLE);
                tv2_goodsDiscountMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsDiscountMoney()));
            } else {
                ll2_goodsDiscountMoney.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(orderInfo.getOffMoney())) {
            ll2_offMoney.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(orderInfo.getOffMoney()) != 0) {
                ll2_offMoney.setVisibility(View.VISIBLE);
                tv2_offMoney.setText(DisplayUtils.formatDoule(orderInfo.getOffMoney()));
            } else {
                ll2_offMoney.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(orderInfo.getVipMoney())) {
            ll2_vipMoney.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(orderInfo.getVipMoney()) != 0) {
                ll2_vipMoney.setVisibility(View.VISIBLE);
                tv2_vipMoney.setText(DisplayUtils.formatDoule(orderInfo.getVipMoney()));
            } else {
                ll2_vipMoney.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(orderInfo.getCouponMoney())) {
            ll2_couponMoney.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(orderInfo.getCouponMoney()) != 0) {
                ll2_couponMoney.setVisibility(View.VISIBLE);
                tv2_couponMoney.setText(DisplayUtils.formatDoule(orderInfo.getCouponMoney()));
            } else {
                ll2_couponMoney.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(orderInfo.getPostCouponMoney())) {
            ll2_postCouponMoney.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(orderInfo.getPostCouponMoney()) != 0) {
                ll2_postCouponMoney.setVisibility(View.VISIBLE);

                // The same cap as the summary above, applied to the raw values. The breakdown
                // never shows more postage coupon than the postage itself.
                if(Double.parseDouble(orderInfo.getPostCost())<=Double.parseDouble(orderInfo.getPostCouponMoney())){//邮费券大于等于邮费，只抵扣邮费金额
                    tv2_postCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));
                }else{//邮费券小于邮费
                    tv2_postCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getPostCouponMoney()));
                }

            } else {
                ll2_postCouponMoney.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(orderInfo.getGoodsCouponMoney())) {
            ll2_goodsCouponMoney.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(orderInfo.getGoodsCouponMoney()) != 0) {
                ll2_goodsCouponMoney.setVisibility(View.VISIBLE);
                tv2_goodsCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsCouponMoney()));
            } else {
                ll2_goodsCouponMoney.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(orderInfo.getGoodsTypeCouponMoney())) {
            ll2_goodsTypeCouponMoney.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(orderInfo.getGoodsTypeCouponMoney()) != 0) {
                ll2_goodsTypeCouponMoney.setVisibility(View.VISIBLE);
                tv2_goodsTypeCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsTypeCouponMoney()));
            } else {
                ll2_goodsTypeCouponMoney.setVisibility(View.GONE);
            }
        }

        // Second prepaid block. It decides between the applied-refund summary and the
        // top-up/refund amount row.
        if(orderType==3){
            double refundStatus = Double.parseDouble(orderInfo.getRefundStatus());
            // Any non-zero status means a refund application exists. Its details are read from
            // getRefundApply.
            if(refundStatus!=0){//已申请退款
                rl_refund.setVisibility(View.VISIBLE);
                ll3_belong_to_pre.setVisibility(View.GONE);
                OrderDetailInfo.RefundApplyBean refundApplyBean = orderDetailInfo.getRefundApply();

                tv_refundMoney.setText(DisplayUtils.formatDoule(refundApplyBean.getRefundMoney()));
                // Refund way "1" shows "原支付账户"; any other value shows "指定账户".
                tv_refundMethod.setText(refundApplyBean.getRefundWay().equals("1")?"原支付账户":"指定账户");
                tv_refundTime.setText(TextUtils.isEmpty(refundApplyBean.getRefundTime())?"--":refundApplyBean.getRefundTime());

                if (refundStatus == 1||refundStatus==2) {//退款中
                    tv_refundStatus.setText("退款中");
                }else if(refundStatus == 3){
                    tv_refundStatus.setText("已退款");
                }else if(refundStatus == -1){
                    tv_refundStatus.setText("拒绝退款");
                    // Writes the reason into the header-level tv_rejectReason, which the first
                    // prepaid block made visible for status -1.
                    tv_rejectReason.setText(refundApplyBean.getRejectReason());
                }

            }else{//未申请退款
                rl_refund.setVisibility(View.GONE);
                ll3_belong_to_pre.setVisibility(View.VISIBLE);
                // The sign of realPayMoney chooses the label. Example: -20 shows "退款金额：" with 20,
                // 15 shows "补缴金额：" with 15, and 0 counts as a top-up of 0.
                double realPayMoney = Double.parseDouble(orderInfo.getRealPayMoney());
                if (realPayMoney >= 0) {
                    tv3_preAddDel.setText("补缴金额：");
                    tv3_preAddDelMoney.setText(DisplayUtils.formatDoule(realPayMoney));
                } else {
                    tv3_preAddDel.setText("退款金额：");
                    tv3_preAddDelMoney.setText(DisplayUtils.formatDoule(Math.abs(realPayMoney)));
                }
            }
        }



        // The total count and weight come from the top-level response, not from goodsList.
        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());
        // Lists with more than three goods start collapsed to their first three items and show the
        // expand row. Shorter lists are shown in full and the row is hidden.
        if(goodsList.size()>3){
            ll_goods_shrink.setVisibility(View.VISIBLE);
            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> temp_goodsList = new ArrayList<>();
            for(int i=0;i<3;i++){
                temp_goodsList.add(goodsList.get(i));
            }
            orderDetailsList.setAdapter(new OrderDetialAdapter(temp_goodsList, getActivity(), type));
        }else{
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
        }

        // The lucky-bag section appears only when the response has at least one lucky-bag entry.
        List<OrderDetailInfo.LuckyBagBean> luckyBagList2 = orderDetailInfo.getLuckyBag();
        if(luckyBagList2.size()>0){
            ll_luckybag.setVisibility(View.VISIBLE);
            luckyBagList.setAdapter(new OrderDetialToLuckyBagAdapter(luckyBagList2, true, getActivity()));
        }else{
            ll_luckybag.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom sheet for choosing a payout account. It opens at once with whatever accountList
     * currently holds, which is empty the first time or left over from an earlier opening, then
     * getFirmAccountList refreshes it.
     */
    private void collectionAccountDialog() {
        View accountView = LayoutInflater.from(getActivity()).inflate(R.layout.view_collection_account, null);
        // The display width sets the sheet's minimum width, so it spans the screen.
        accountView.setMinimumWidth(display.getWidth());

        accountDialog = new AlertDialog.Builder(getActivity(), R.style.ActionSheetDialogStyle).create();
        accountDialog.setView(accountView);
        Window accountDialogWindow = accountDialog.getWindow();
        // Pinned to the bottom-left with zero offsets, like the refund detail sheet.
        accountDialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = accountDialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        accountDialogWindow.setAttributes(lp);
        // Only the close icon, or choosing an account, dismisses it.
        accountDialog.setCanceledOnTouchOutside(false);
        accountDialog.show();

        ImageView iv_close = accountView.findViewById(R.id.iv_close);
        LinearLayout ll_add = accountView.findViewById(R.id.ll_add);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountDialog.dismiss();
            }
        });

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AccountAddActivity for a result with request code 300.
                Intent intent = new Intent(context, AccountAddActivity.class);
                startActivityForResult(intent, 300);
            }
        });

        RecyclerView rv_account = accountView.findViewById(R.id.rv_account);
        rv_account.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A new adapter is created on every opening and bound to the current list.
        // getFirmAccountList later pushes the fetched list into this adapter.
        accountAdapter = new AccountAdapter(accountList, context);
        rv_account.setAdapter(accountAdapter);
        accountAdapter.setOnItemClickListener(new AccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The picker is dismissed before the confirmation dialog opens, so only one dialog
                // is on screen.
                accountDialog.dismiss();
                FirmAccountBean firmAccount = accountList.get(position);
                verifyAccountDialog(firmAccount, "applyRefund");
            }
        });

        // Called last, after accountAdapter is assigned, because the success callback uses that
        // adapter.
        getFirmAccountList();
    }

    /**
     * Confirmation dialog for a refund to the chosen account. Only the type value "applyRefund"
     * sets the texts and submits; any other value shows the layout defaults and the confirm button
     * just closes the dialog.
     */
    private void verifyAccountDialog(final FirmAccountBean firmAccount, final String type) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_refund_apply, null);

        final AlertDialog verifyAccountDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        // Zero spacing on all sides lets the inflated layout fill the dialog frame.
        verifyAccountDialog.setView(view, 0, 0, 0, 0);
        verifyAccountDialog.setCanceledOnTouchOutside(false);
        verifyAccountDialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        // The content is 70 percent of the display width. Example: 1080 px gives 756 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(lp);

        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);

        if (type.equals("applyRefund")) {
            tv_title.setText("确定申请退款？");
            // The real name and account are concatenated with no separator inside the brackets.
            tv_content.setText("退款将于24小时内返回至[" + firmAccount.getRealName() + firmAccount.getAccount() + "]这个账户，请核实仔细");
        }

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyAccountDialog.dismiss();
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so a second tap cannot submit
                // the refund twice from this dialog.
                verifyAccountDialog.dismiss();
                if (type.equals("applyRefund")) {
                    refundApply(firmAccount.getId());
                }
            }
        });
    }
    /**
     * Same confirmation for a refund to the original payment account. The title keeps its layout
     * default.
     */
    private void verifyAccountDialog2( ) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_refund_apply, null);

        final AlertDialog verifyAccountDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        verifyAccountDialog.setView(view, 0, 0, 0, 0);
        verifyAccountDialog.setCanceledOnTouchOutside(false);
        verifyAccountDialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(lp);

        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        TextView tv_content = view.findViewById(R.id.tv_content);

        tv_content.setText("退款将于24小时内返回至原支付账户");

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyAccountDialog.dismiss();
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyAccountDialog.dismiss();
                // Submits with an empty account id rather than an account from the picker.
                refundApply("");
            }
        });
    }


    /**
     * Requests the firm's saved accounts using the fixed arguments "1" and "1000". On the success
     * code, the list replaces accountList and is pushed into the picker adapter.
     */
    private void getFirmAccountList() {
        new NetCenter<>().GetNetCenter(getActivity(),
                RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .getFirmAccountList("firm_account_list",
                                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                                "1",
                                "1000",
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(),
                                MyApplication.getSign(),
                                DeviceUtils.getVersionName(getActivity())),
                new Response() {
            @Override
            public void OK(Object o) {
                // Any other status code, and any network failure, is silently ignored, so the
                // picker keeps its previous contents.
                ResultsListToPage retro = (ResultsListToPage) o;
                if (retro.getStatusCode().equals("100000")) {
                    accountList = retro.getData().getPage().getList();
                    accountAdapter.setList(accountList);
                }
            }

            @Override
            public void Complete() {
            }

            @Override
            public void Fail(Throwable error) {
            }
        });
    }

    /*退款申请*/
    private void refundApply(String accountID) {
        new NetCenter<>().GetNetCenter(getActivity(),
                RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .refundApply("refund_apply",
                                orderCode,
                                accountID,
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(),
                                MyApplication.getSign(),
                                DeviceUtils.getVersionName(getActivity())),
                new Response() {
            @Override
            public void OK(Object o) {
                ResultsData retro = (ResultsData) o;
                if (retro.getStatusCode().equals("100000")) {
                    showToast("退款申请已提交");
                    Intent intent = new Intent(getContext(), OrderListActivity.class);
                    intent.putExtra("orderType",4);
                    intent.putExtra("orderTitle", "全部订单");
                    startActivity(intent);
                } else {
                    // Uses the context field passed to the constructor, while the success path
                    // uses showToast.
                    ToastUtil.showSingleToast(context, retro.getStatusStr());
                    // Codes 100400 and 100401 send the user to log in. Code 300001 opens the
                    // version update prompt. Any other failure only shows the server's status
                    // text.
                    if (retro.getStatusCode().equals("100400") || retro.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (retro.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {
            }

            @Override
            public void Fail(Throwable error) {
            }
        });
    }

    /**
     * Fetches this order's details through the fragment's own getNetCenter instance. It drives the
     * whole screen, since showDetailData runs only from here.
     */
    public void getOrderInfo() {
        getNetCenter().GetNetCenter(getActivity(),
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails("order_details_fou",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        orderCode,
                        MyApplication.getSource(),
                        MyApplication.getSign(),
                        DeviceUtils.getVersionName(getActivity())),
                new Response() {
            @Override
            public void OK(Object o) {
                ResultsData retro = (ResultsData) o;
                if (retro.getStatusCode().equals("100000")) {
                    // The response data is converted back to JSON and parsed into OrderDetailInfo,
                    // giving typed access to the order.
                    String data = ParseUtils.beanToJson(retro.getData());
                    orderDetailInfo = new Gson().fromJson(data, OrderDetailInfo.class);
                    orderInfo = orderDetailInfo.getOrderInfo();
                    // The three fields are assigned before showDetailData because it reads all of
                    // them.
                    goodsList = orderInfo.getOrderDetailsList();

                    showDetailData();
                } else {
                    // Same status handling as in refundApply: login for the token codes, and the
                    // update prompt for 300001.
                    showToast(retro.getStatusStr());
                    if (retro.getStatusCode().equals("100400") || retro.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (retro.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {
            }

            @Override
            public void Fail(Throwable error) {
            }
        });
    }

    /**
     * Requests the description stored under the websiteNode value plus "#PS-DESC". On success it
     * fills the shared popup and shows it centred; the Note view is passed only as the parent view
     * for showAtLocation.
     */
    private void getPeiSongDesc() {
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .GetOrderPeiSong("gss_desc",
                                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC",
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(),
                                MyApplication.getSign(),
                                DeviceUtils.getVersionName(getActivity())),
                new Response() {
            @Override
            public void OK(Object o) {
                ResultsData retro = (ResultsData) o;
                if (retro.getStatusCode().equals("100000")) {
                    String data = ParseUtils.beanToJson(retro.getData());
                    ProtocolBean protocolBean = new Gson().fromJson(data, ProtocolBean.class);
                    broadcast_title.setText(protocolBean.getTitle());
                    broadcast_content.setText(protocolBean.getDesc());
                    pop.showAtLocation(Note, Gravity.CENTER, 0, 0);
                } else {
                    showToast(retro.getStatusStr());
                    // Only the login codes get special handling here. There is no update prompt on
                    // this path.
                    if (retro.getStatusCode().equals("100400") || retro.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {
            }

            @Override
            public void Fail(Throwable error) {
            }
        });
    }

    /**
     * Same description endpoint, keyed by the websiteNode value plus "#YHCN-DESC". The success
     * branch does nothing with the data; only failure codes lead to a toast or the login redirect.
     */
    private void getDiscountDesc() {
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .GetOrderPeiSong("gss_desc",
                                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#YHCN-DESC",
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(),
                                MyApplication.getSign(),
                                DeviceUtils.getVersionName(getActivity())),
                new Response() {
            @Override
            public void OK(Object o) {
                ResultsData retro = (ResultsData) o;
                if (!retro.getStatusCode().equals("100000")) {
                    showToast(retro.getStatusStr());
                    if (retro.getStatusCode().equals("100400") || retro.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {
            }

            @Override
            public void Fail(Throwable error) {
            }
        });
    }
}
