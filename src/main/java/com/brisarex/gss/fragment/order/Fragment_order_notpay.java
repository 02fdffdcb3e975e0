/*
 * Shows one unpaid order, lets the user choose coupons in four groups, and then pay, settle or
 * request a refund. initData calls getOrderInfo, and its success stores orderDetailInfo, orderInfo
 * and goodsList before showDetailData fills the screen. For an order not yet settled (isGoToPay
 * not 1), showDetailData preselects the first usable coupon of each group; refreshCouponData then
 * derives the discount and the payable amount from orderInfo. Coupon pickers report back through
 * onActivityResult, and a postage choice also goes to the server through usePostCoupon, whose
 * fresh lists feed showCouponDetailData. The save button leads to the refund dialogs and
 * refundApply, to the payment screen, or to goToPay, which submits the four chosen coupon ids.
 */
package com.brisarex.gss.fragment.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.AccountAddActivity;
import com.brisarex.gss.activity.OrderDetailsActivity;
import com.brisarex.gss.activity.OrderListActivity;
import com.brisarex.gss.activity.OrderPayActivity;
import com.brisarex.gss.activity.QuanActivity2;
import com.brisarex.gss.activity.QuanActivity4;
import com.brisarex.gss.adapter.OrderDetialAdapter;
import com.brisarex.gss.adapter.OrderDetialToLuckyBagAdapter;
import com.brisarex.gss.adapter.PreOrderPaymentRecordAdapter;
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
import crm.guss.com.netcenter.Bean.OrderListInfo;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsListToPage;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for an order awaiting payment or prepay settlement; nearly every handler reads
 * orderInfo, so they only act once getOrderInfo has succeeded.
 */
public class Fragment_order_notpay extends BaseFragment implements View.OnClickListener {

    /**
     * Order identifier sent with getOrderInfo, goToPay, refundApply and usePostCoupon.
     */
    private String orderCode;
    /**
     * Passed unchanged to each OrderDetialAdapter this fragment creates.
     */
    private int type;
    private TextView tv_back, tv_allGoodsCount, tv_allGoodsWeight, tv_goods_shrink, tv_ordercode, ordertime, SendTime, readyGoodsTime, tv_name, tv_phone;
    /**
     * Expanded states of the goods list and of the two money sections; each starts collapsed and
     * each tap in onClick flips it.
     */
    private boolean isShrinkOpen = false, isShowNormal = false, isShowPre = false;
    /**
     * Set only by the three-argument constructor; used for the account adapter, the
     * AccountAddActivity intent and the refund error toast.
     */
    private Context context;
    private MyListView orderDetailsList, luckyBagList;
    private TextView orderaddress, postage_youhuiquan, youhuiquan, product_youhuiquan, special_youhuiquan, tv_statement;
    private ImageView iv_goods_shrink, iv_postage_notice;
    private LinearLayout ll_goods_shrink, ll_choose_youhuiquan, ll_choose_postage_youhuiquan, ll_choose_product_youhuiquan, ll_choose_special_youhuiquan;
    /**
     * The default display's width sizes the dialogs: the full width for the account sheet and 70%
     * for the confirmation dialogs.
     */
    private WindowManager windowManager;
    private Display display;
    private Button save;
    /**
     * Full-screen popup for the delivery description, built once in initView and reused by
     * getPeiSongDesc; the postage notice in onClick uses its own local popup.
     */
    private PopupWindow pop;
    private TextView tv_basicFreight, tv_weightServiceCharge, peisong;
    private TextView say;
    /**
     * Kept as a field so the close icon and the account item listener can dismiss the sheet.
     */
    private AlertDialog accountDialog;
    /**
     * Created by collectionAccountDialog; getFirmAccountList later pushes the loaded accounts into
     * it.
     */
    private AccountAdapter accountAdapter;
    private TextView broadcast_title, broadcast_content, Cost, tv_orderStatus, tv_totalMoney;
    private LinearLayout ll_luckybag, ll1_belong_to_normal, ll1_belong_to_pre, ll2_belong_to_normal, ll2_belong_to_pre, ll3_belong_to_pre, ll2_goodsDiscountMoney, ll2_offMoney, ll2_vipMoney, ll2_couponMoney, ll2_goodsCouponMoney, ll2_goodsTypeCouponMoney, ll2_postCouponMoney;
    private TextView tv1_realPayMoney, tv1_totalPreMoney;
    private ImageView iv1_show_normal, iv1_show_pre;
    private TextView tv2_shouldPayMoney, tv2_goodsMoney, tv2_deliveryCost, tv2_discountAmount, tv2_goodsDiscountMoney, tv2_offMoney, tv2_vipMoney, tv2_couponMoney;
    private TextView tv2_goodsCouponMoney, tv2_goodsTypeCouponMoney, tv2_postCouponMoney;
    private MyListView lv2_preMoney;
    private TextView tv3_preAddDel, tv3_preAddDelMoney;
    /**
     * Parsed from the server's orderMoney string and shown as the order total.
     */
    private double orderMoney;
    /**
     * Parsed from shouldPayMoney; refreshCouponData subtracts the discount from it when the order
     * is not settled.
     */
    private double shouldPay;
    /**
     * Total discount computed by DisplayUtils.calYouHuiMoney from orderInfo.
     */
    private double youhuijine;
    /**
     * Amount shown as the real payment: the server's realPayMoney when settled, otherwise
     * shouldPay minus youhuijine.
     */
    private double realPay;
    /**
     * Replaced wholesale by each successful getFirmAccountList, so item positions in the account
     * sheet index this list.
     */
    private List<FirmAccountBean> accountList = new ArrayList<>();
    /**
     * Order lines; showDetailData and the shrink toggle show either all of them or the first
     * three.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;
    private OrderDetailInfo orderDetailInfo;
    private OrderDetailInfo.OrderInfoBean orderInfo;
    /**
     * Usable and unusable coupon lists for the general, postage, product and special groups,
     * rebuilt from orderDetailInfo and handed to the picker activities.
     */
    private List<OrderDetailInfo.UnusableBean> postageData = new ArrayList<>(), unpostageData = new ArrayList<>(), useable = new ArrayList<>(), unusable = new ArrayList<>(), productData = new ArrayList<>(), unproductData = new ArrayList<>(), specialData = new ArrayList<>(), unspecialData = new ArrayList<>();
    /**
     * Chosen amount and id per coupon group; none is held as amount "0" with id "", the ids go to
     * goToPay and the amounts are written into orderInfo for the totals.
     */
    private String choosePostageMoney = "0", choosePostageId = "", chooseMonry = "0", chooseId = "", chooseProductMonry = "0", chooseProductId = "", chooseSpecialMonry = "0", chooseSpecialId = "";

    /**
     * Takes the fields getOrderInfo and the adapters need; the host supplies the order code and
     * the adapter type here.
     */
    public Fragment_order_notpay(int type, String orderCode, Context context) {
        this.orderCode = orderCode;
        this.context = context;
        this.type = type;
    }

    /**
     * Leaves orderCode and context null and type 0.
     */
    public Fragment_order_notpay() {
    }

    /**
     * Finds every view, routes the clickable ones to onClick, and prepares the reusable delivery
     * description popup.
     */
    @Override
    protected void initView(View view) {
        // Only the display is kept; its width sizes the dialogs later.
        windowManager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        tv_back = view.findViewById(R.id.tv_back);
        save = view.findViewById(R.id.save);
        orderDetailsList = view.findViewById(R.id.orderDetailsList);
        tv_allGoodsCount = view.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = view.findViewById(R.id.tv_allGoodsWeight);
        ll_goods_shrink = view.findViewById(R.id.ll_goods_shrink);
        ll_goods_shrink.setOnClickListener(this);
        tv_goods_shrink = view.findViewById(R.id.tv_goods_shrink);
        iv_goods_shrink = view.findViewById(R.id.iv_goods_shrink);
        say = view.findViewById(R.id.Note);
        tv_orderStatus = view.findViewById(R.id.tv_orderStatus);
        tv_ordercode = view.findViewById(R.id.OrderCode);
        ordertime = view.findViewById(R.id.CreateTime);
        SendTime = view.findViewById(R.id.SendTime);
        readyGoodsTime = view.findViewById(R.id.readyGoodsTime);
        tv_name = view.findViewById(R.id.CustomName);
        tv_phone = view.findViewById(R.id.CustomMobile);
        orderaddress = view.findViewById(R.id.ReceiveAddress);
        ll_choose_postage_youhuiquan = view.findViewById(R.id.ll_choose_postage_youhuiquan);
        postage_youhuiquan = view.findViewById(R.id.postage_youhuiquan);
        ll_choose_youhuiquan = view.findViewById(R.id.ll_choose_youhuiquan);
        youhuiquan = view.findViewById(R.id.youhuiquan);
        ll_choose_product_youhuiquan = view.findViewById(R.id.ll_choose_product_youhuiquan);
        product_youhuiquan = view.findViewById(R.id.product_youhuiquan);
        ll_choose_special_youhuiquan = view.findViewById(R.id.ll_choose_special_youhuiquan);
        special_youhuiquan = view.findViewById(R.id.special_youhuiquan);
        Cost = view.findViewById(R.id.Cost);
        tv_basicFreight = view.findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge = view.findViewById(R.id.tv_weightServiceCharge);
        peisong = view.findViewById(R.id.peisong);
        iv_postage_notice = view.findViewById(R.id.iv_postage_notice);
        tv_statement = view.findViewById(R.id.tv_statement);
        ll_luckybag = view.findViewById(R.id.ll_luckybag);
        luckyBagList = view.findViewById(R.id.luckyBagList);
        tv_totalMoney = view.findViewById(R.id.tv_totalMoney);
        ll1_belong_to_normal = view.findViewById(R.id.ll1_belong_to_normal);
        ll1_belong_to_normal.setOnClickListener(this);
        tv1_realPayMoney = view.findViewById(R.id.tv1_realPayMoney);
        iv1_show_normal = view.findViewById(R.id.iv1_show_normal);
        ll2_belong_to_normal = view.findViewById(R.id.ll2_belong_to_normal);
        tv2_shouldPayMoney = view.findViewById(R.id.tv2_shouldPayMoney);
        tv2_goodsMoney = view.findViewById(R.id.tv2_goodsMoney);
        tv2_deliveryCost = view.findViewById(R.id.tv2_deliveryCost);
        tv2_discountAmount = view.findViewById(R.id.tv2_discountAmount);
        tv2_goodsDiscountMoney = view.findViewById(R.id.tv2_goodsDiscountMoney);
        tv2_offMoney = view.findViewById(R.id.tv2_offMoney);
        tv2_vipMoney = view.findViewById(R.id.tv2_vipMoney);
        tv2_couponMoney = view.findViewById(R.id.tv2_couponMoney);
        tv2_goodsCouponMoney = view.findViewById(R.id.tv2_goodsCouponMoney);
        tv2_goodsTypeCouponMoney = view.findViewById(R.id.tv2_goodsTypeCouponMoney);
        tv2_postCouponMoney = view.findViewById(R.id.tv2_postCouponMoney);
        ll2_goodsDiscountMoney = view.findViewById(R.id.ll2_goodsDiscountMoney);
        ll2_offMoney = view.findViewById(R.id.ll2_offMoney);
        ll2_vipMoney = view.findViewById(R.id.ll2_vipMoney);
        ll2_couponMoney = view.findViewById(R.id.ll2_couponMoney);
        ll2_goodsCouponMoney = view.findViewById(R.id.ll2_goodsCouponMoney);
        ll2_goodsTypeCouponMoney = view.findViewById(R.id.ll2_goodsTypeCouponMoney);
        ll2_postCouponMoney = view.findViewById(R.id.ll2_postCouponMoney);
        ll1_belong_to_pre = view.findViewById(R.id.ll1_belong_to_pre);
        ll1_belong_to_pre.setOnClickListener(this);
        tv1_totalPreMoney = view.findViewById(R.id.tv1_totalPreMoney);
        iv1_show_pre = view.findViewById(R.id.iv1_show_pre);
        ll2_belong_to_pre = view.findViewById(R.id.ll2_belong_to_pre);
        lv2_preMoney = view.findViewById(R.id.lv2_preMoney);
        ll3_belong_to_pre = view.findViewById(R.id.ll3_belong_to_pre);
        tv3_preAddDel = view.findViewById(R.id.tv3_preAddDel);
        tv3_preAddDelMoney = view.findViewById(R.id.tv3_preAddDelMoney);
        tv_back.setOnClickListener(this);
        ll_choose_youhuiquan.setOnClickListener(this);
        ll_choose_postage_youhuiquan.setOnClickListener(this);
        ll_choose_product_youhuiquan.setOnClickListener(this);
        ll_choose_special_youhuiquan.setOnClickListener(this);
        peisong.setOnClickListener(this);
        iv_postage_notice.setOnClickListener(this);
        save.setOnClickListener(this);

        // Inflated without a parent because the popup window hosts it.
        View broadcast_view = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);

        pop = new PopupWindow(broadcast_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A focusable popup takes key input while it is showing.
        pop.setFocusable(true);
        broadcast_view.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {//取消事件
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        broadcast_title = broadcast_view.findViewById(R.id.broadcast_title);
        broadcast_content = broadcast_view.findViewById(R.id.broadcast_content);

        // Tapping anywhere on the popup backdrop closes it as well as the close button.
        broadcast_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    /**
     * The order is fetched once when the fragment sets up its data; nothing here refreshes it
     * later.
     */
    @Override
    protected void initData() {
        getOrderInfo();
    }

    /**
     * Dispatches every click wired in initView by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds a new small popup on each tap, anchored below the info icon; outside touches
            // close it.
            case R.id.iv_postage_notice:
                View contentView1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_postage_notice, null);

                PopupWindow pop = new PopupWindow(contentView1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);

                pop.showAsDropDown(iv_postage_notice);
                break;

            // Shows or hides the normal-order money breakdown and flips the arrow to match.
            case R.id.ll1_belong_to_normal:
                isShowNormal = !isShowNormal;
                if (isShowNormal) {
                    ll2_belong_to_normal.setVisibility(View.VISIBLE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_normal.setVisibility(View.GONE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;

            // Shows or hides the prepay payment records and flips the arrow to match.
            case R.id.ll1_belong_to_pre:
                isShowPre = !isShowPre;
                if (isShowPre) {
                    ll2_belong_to_pre.setVisibility(View.VISIBLE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_pre.setVisibility(View.GONE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;

            // Opens the single-choice postage picker with quanType "4", the current choice and
            // both lists; the result comes back with request code 1400.
            case R.id.ll_choose_postage_youhuiquan:
                Intent intent5 = new Intent(getActivity(), QuanActivity2.class);
                intent5.putExtra("title", "运费券（单选）");
                intent5.putExtra("quanType", "4");
                intent5.putExtra("chooseMonry", choosePostageMoney);
                intent5.putExtra("chooseId", choosePostageId);
                intent5.putExtra("useable", (Serializable) postageData);
                intent5.putExtra("unusable", (Serializable) unpostageData);
                startActivityForResult(intent5, 1400);
                break;

            // Product coupons use the multi-choice QuanActivity4 with no quanType; the result
            // comes back with request code 1100.
            case R.id.ll_choose_product_youhuiquan:
                Intent intent6 = new Intent(getActivity(), QuanActivity4.class);
                intent6.putExtra("title", "商品券（可多选）");
                intent6.putExtra("chooseMonry", chooseProductMonry);
                intent6.putExtra("chooseId", chooseProductId);
                intent6.putExtra("useable", (Serializable) productData);
                intent6.putExtra("unusable", (Serializable) unproductData);
                startActivityForResult(intent6, 1100);
                break;

            // Special category coupons use the same multi-choice picker; the result comes back
            // with request code 1200.
            case R.id.ll_choose_special_youhuiquan:
                Intent intent7 = new Intent(getActivity(), QuanActivity4.class);
                intent7.putExtra("title", "专项类目券（可多选）");
                intent7.putExtra("chooseMonry", chooseSpecialMonry);
                intent7.putExtra("chooseId", chooseSpecialId);
                intent7.putExtra("useable", (Serializable) specialData);
                intent7.putExtra("unusable", (Serializable) unspecialData);
                startActivityForResult(intent7, 1200);
                break;

            // General coupons use the single-choice picker with quanType "1"; the result comes
            // back with request code 1000.
            case R.id.ll_choose_youhuiquan:
                Intent intent8 = new Intent(getActivity(), QuanActivity2.class);
                intent8.putExtra("title", "优惠券（单选）");
                intent8.putExtra("quanType", "1");
                intent8.putExtra("chooseMonry", chooseMonry);
                intent8.putExtra("chooseId", chooseId);
                intent8.putExtra("useable", (Serializable) useable);
                intent8.putExtra("unusable", (Serializable) unusable);
                startActivityForResult(intent8, 1000);
                break;

            // The row is visible only when goodsList has more than three items, so reading indices
            // 0 to 2 stays in range; each toggle installs a new adapter.
            case R.id.ll_goods_shrink:
                isShrinkOpen = !isShrinkOpen;
                if (isShrinkOpen) {
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
                } else {
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> shrink_data = new ArrayList<>();
                    for (int i = 0; i < 3; i++)
                        shrink_data.add(goodsList.get(i));
                    orderDetailsList.setAdapter(new OrderDetialAdapter(shrink_data, getActivity(), type));
                }
                break;

            // Loads the delivery description from the server and shows it in pop when the request
            // succeeds.
            case R.id.peisong:
                getPeiSongDesc();
                break;

            // Closes the host activity rather than popping the fragment.
            case R.id.tv_back:
                getActivity().finish();
                break;

            // Ignores taps until the order has loaded.
            case R.id.save:
                if (orderInfo == null)
                    break;
                // orderType 3 is the prepay order handled by the settlement and refund branches.
                int orderType = orderInfo.getOrderType();
                // The flag arrives as a string and is parsed as a double, then truncated, so "1"
                // and "1.0" both give 1; null or empty gives 0.
                int isGoToPay = TextUtils.isEmpty(orderInfo.getIsGoToPay()) ? 0 : (int) Double.parseDouble(orderInfo.getIsGoToPay());
                // A type-3 order with isGoToPay 1 has already been settled on the server. A
                // negative realPayMoney is a refund and opens the refund dialogs the way
                // Fragment_order_ok does; otherwise it goes straight to the payment screen with
                // the server's realPayMoney. Every other case goes through goToPay, which first
                // submits the four chosen coupon ids.
                if (orderType == 3 && isGoToPay == 1 && Double.parseDouble(orderInfo.getRealPayMoney()) < 0) {
                    // A stored refund method of 2 asks the user to pick a collection account; any
                    // other value refunds to the original payment account.
                    if (SharedPreferencesUtils.getIntValue(SpCode.refundWay_method) == 2)
                        collectionAccountDialog();
                    else
                        verifyAccountDialog2();
                } else if (orderType == 3 && isGoToPay == 1) {
                    // The payment screen receives the server's already-settled amount, not one
                    // recomputed from local coupon choices.
                    Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                    intent.putExtra("prepay", false);
                    intent.putExtra("OrderCode", orderInfo.getOrderCode());
                    intent.putExtra("OrderMoney", DisplayUtils.formatDoule(orderInfo.getRealPayMoney()));
                    getActivity().startActivity(intent);
                } else {
                    goToPay();
                }
                break;
        }
    }

    /**
     * Applies a coupon picker result or reloads accounts; picker results count only with result
     * code 1001.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker opened before getOrderInfo succeeded has no order to apply its choice to.
        if (orderInfo == null)
            return;
        // The general picker returns the chosen amount and id; amount "0" or id "" means nothing
        // chosen, and the label then shows how many coupons are available.
        if (requestCode == 1000 && resultCode == 1001) {
            chooseMonry = data.getStringExtra("chooseMonry");
            chooseId = data.getStringExtra("chooseId");
            if (chooseMonry.equals("0") || chooseId.equals("")) {
                int count = data.getIntExtra("youhuiquanCount", 0);
                if (count == 0)
                    youhuiquan.setText("暂无可用优惠券");
                else
                    youhuiquan.setText("有" + count + "张可用");
            } else
                youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(chooseMonry) + "元");
            // The amount is stored in orderInfo because refreshCouponData derives the discount
            // from orderInfo, and only a local recompute follows.
            orderInfo.setCouponMoney(chooseMonry);
            refreshCouponData(0);
        }

        // Postage choice handled like the general one, but the amount is capped at the order's
        // postage.
        if (requestCode == 1400 && resultCode == 1001) {
            choosePostageMoney = data.getStringExtra("chooseMonry");
            choosePostageId = data.getStringExtra("chooseId");
            if (choosePostageMoney.equals("0") || choosePostageId.equals("")) {
                int count = data.getIntExtra("youhuiquanCount", 0);
                if (count == 0)
                    postage_youhuiquan.setText("暂无可用优惠券");
                else
                    postage_youhuiquan.setText("有" + count + "张可用");
            } else {
                // Caps the coupon at the postage cost: with postage 8 and a coupon of 10 the
                // chosen amount becomes 8, while a coupon of 5 stays 5.
                if (Double.parseDouble(DisplayUtils.formatDoule(orderInfo.getPostCost())) <= Double.parseDouble(choosePostageMoney))
                    choosePostageMoney = DisplayUtils.formatDoule(orderInfo.getPostCost());
                postage_youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(choosePostageMoney) + "元");
            }
            // The postage choice also goes to the server; the totals are recomputed only when
            // usePostCoupon succeeds and showCouponDetailData runs.
            orderInfo.setPostCouponMoney(choosePostageMoney);
            usePostCoupon();
        }

        // Product coupon choice; like the general group it only updates orderInfo and recomputes
        // locally.
        if (requestCode == 1100 && resultCode == 1001) {
            chooseProductMonry = data.getStringExtra("chooseMonry");
            chooseProductId = data.getStringExtra("chooseId");
            if (chooseProductMonry.equals("0") || chooseProductId.equals("")) {
                int count = data.getIntExtra("youhuiquanCount", 0);
                if (count == 0)
                    product_youhuiquan.setText("暂无可用优惠券");
                else
                    product_youhuiquan.setText("有" + count + "张可用");
            } else
                product_youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(chooseProductMonry) + "元");
            orderInfo.setGoodsCouponMoney(chooseProductMonry);
            refreshCouponData(0);
        }

        // Special category coupon choice, handled the same way as the product group.
        if (requestCode == 1200 && resultCode == 1001) {
            chooseSpecialMonry = data.getStringExtra("chooseMonry");
            chooseSpecialId = data.getStringExtra("chooseId");
            if (chooseSpecialMonry.equals("0") || chooseSpecialId.equals("")) {
                int count = data.getIntExtra("youhuiquanCount", 0);
                if (count == 0)
                    special_youhuiquan.setText("暂无可用优惠券");
                else
                    special_youhuiquan.setText("有" + count + "张可用");
            } else
                special_youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(chooseSpecialMonry) + "元");
            orderInfo.setGoodsTypeCouponMoney(chooseSpecialMonry);
            refreshCouponData(0);
        }

        // Request 300 comes from AccountAddActivity opened in the account sheet; a new account is
        // picked up by reloading the list.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            getFirmAccountList();
        }
    }

    /**
     * Fills the whole screen from the loaded order; runs once from getOrderInfo and sets the
     * coupon state that the pickers and goToPay rely on.
     */
    private void showDetailData() {
        // Same flag parsing as the save button: null or empty gives 0, and "1.0" gives 1.
        int isGoToPay = TextUtils.isEmpty(orderInfo.getIsGoToPay()) ? 0 : (int) Double.parseDouble(orderInfo.getIsGoToPay());

        // Prepay orders show the prepaid total, the payment records and the extra-payment or
        // refund row.
        if (orderInfo.getOrderType() == 3) {
            ll1_belong_to_pre.setVisibility(View.VISIBLE);
            ll3_belong_to_pre.setVisibility(View.VISIBLE);
            tv1_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));
            Gson gson2 = new Gson();
            // The prepay records are re-serialized through Gson so that whatever getPrepayOrder
            // returns becomes a typed list of PrepayOrderBean.
            String json2 = gson2.toJson(orderDetailInfo.getPrepayOrder());
            if (!TextUtils.isEmpty(json2)) {
                List<OrderDetailInfo.PrepayOrderBean> preOrderList = gson2.fromJson(json2, new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>() {
                }.getType());
                lv2_preMoney.setAdapter(new PreOrderPaymentRecordAdapter(preOrderList, getActivity()));
            }

            // Once settled, the sign of realPayMoney decides the case: zero or more is owed by the
            // customer, below zero is a refund.
            if (isGoToPay == 1) {
                double realPayMoney = Double.parseDouble(orderInfo.getRealPayMoney());
                if (realPayMoney >= 0) {
                    tv_orderStatus.setText("预付单-已结算-待补款");
                    save.setText("去支付");
                    tv3_preAddDel.setText("补缴金额");
                    tv3_preAddDelMoney.setText(DisplayUtils.formatDoule(realPayMoney));
                } else {
                    tv_orderStatus.setText("预付单-已结算");
                    save.setText("申请退款");
                    tv3_preAddDel.setText("退款金额");
                    // The refund is shown as a positive number: a realPayMoney of -12.5 shows 12.5
                    // under the refund label.
                    tv3_preAddDelMoney.setText(DisplayUtils.formatDoule(Math.abs(realPayMoney)));
                }
            } else {
                // Before settlement the difference is not known, so the row shows "--" and the
                // button leads to goToPay.
                tv_orderStatus.setText("预付单-待结算");
                save.setText("去结算");
                tv3_preAddDel.setText("补缴/退款金额");
                tv3_preAddDelMoney.setText("--");
            }
        } else {
            // Orders other than type 3 are plain unpaid orders.
            tv_orderStatus.setText("待支付");
            save.setText("去支付");
        }

        tv_ordercode.setText(orderInfo.getOrderCode());
        ordertime.setText(orderInfo.getCreateTime());
        SendTime.setText(orderInfo.getSendTime());
        readyGoodsTime.setText(orderInfo.getReadyGoodsTime());
        tv_name.setText(orderInfo.getCustomName());
        tv_phone.setText(orderInfo.getCustomMobile());
        orderaddress.setText(orderInfo.getReceiveAddress());
        say.setText(orderInfo.getCustomRequest());
        tv_statement.setText(orderInfo.getStatement());
        // The postage is shown with a unit suffix, while the freight breakdown rows show bare
        // numbers.
        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()) + "元");
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost()));
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost()));
        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());

        // Long lists start collapsed to the first three items, which matches isShrinkOpen starting
        // false.
        if (goodsList.size() > 3) {
            ll_goods_shrink.setVisibility(View.VISIBLE);
            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> shrink_data = new ArrayList<>();
            for (int i = 0; i < 3; i++)
                shrink_data.add(goodsList.get(i));
            orderDetailsList.setAdapter(new OrderDetialAdapter(shrink_data, getActivity(), type));
        } else {
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
        }

        List<OrderDetailInfo.LuckyBagBean> luckyBagBeans = orderDetailInfo.getLuckyBag();
        // The lucky bag section appears only when the list has entries; getLuckyBag is expected to
        // return a list, not null.
        if (luckyBagBeans.size() > 0) {
            ll_luckybag.setVisibility(View.VISIBLE);
            luckyBagList.setAdapter(new OrderDetialToLuckyBagAdapter(luckyBagBeans, true, getActivity()));
        } else
            ll_luckybag.setVisibility(View.GONE);

        // setStatus tags each coupon as usable or not; the product and special groups use the
        // three-argument overload with 0 for usable lists and 1 for unusable ones.
        useable = orderDetailInfo.setStatus(true, orderDetailInfo.getUseable());
        unusable = orderDetailInfo.setStatus(false, orderDetailInfo.getUnusable());
        postageData = orderDetailInfo.setStatus(true, orderDetailInfo.getPosteable());
        unpostageData = orderDetailInfo.setStatus(false, orderDetailInfo.getPostdisable());
        productData = orderDetailInfo.setStatus(false, 0, orderDetailInfo.getGuseable());
        unproductData = orderDetailInfo.setStatus(false, 1, orderDetailInfo.getGunusable());
        specialData = orderDetailInfo.setStatus(false, 0, orderDetailInfo.getTuseable());
        unspecialData = orderDetailInfo.setStatus(false, 1, orderDetailInfo.getTunusable());
        // Seeds each chosen amount from what the server already recorded on the order, formatted
        // for display.
        chooseMonry = DisplayUtils.formatDoule(orderInfo.getCouponMoney());
        choosePostageMoney = DisplayUtils.formatDoule(orderInfo.getPostCouponMoney());
        chooseProductMonry = DisplayUtils.formatDoule(orderInfo.getGoodsCouponMoney());
        chooseSpecialMonry = DisplayUtils.formatDoule(orderInfo.getGoodsTypeCouponMoney());

        // Both values must be numeric strings, since Double.parseDouble throws otherwise.
        orderMoney = Double.parseDouble(orderInfo.getOrderMoney());
        shouldPay = Double.parseDouble(orderInfo.getShouldPayMoney());
        // A settled order keeps its server-bound coupons: the four rows stop responding to taps
        // and show the bound amounts.
        if (isGoToPay == 1) {
            ll_choose_youhuiquan.setOnClickListener(null);
            ll_choose_postage_youhuiquan.setOnClickListener(null);
            ll_choose_product_youhuiquan.setOnClickListener(null);
            ll_choose_special_youhuiquan.setOnClickListener(null);
            youhuiquan.setText("已绑定：-" + chooseMonry + "元");
            // The bound postage coupon is capped at the postage cost the same way as in
            // onActivityResult.
            if (Double.parseDouble(DisplayUtils.formatDoule(orderInfo.getPostCost())) <= Double.parseDouble(choosePostageMoney))
                choosePostageMoney = DisplayUtils.formatDoule(orderInfo.getPostCost());
            postage_youhuiquan.setText("已绑定：-" + choosePostageMoney + "元");
            product_youhuiquan.setText("已绑定：-" + chooseProductMonry + "元");
            special_youhuiquan.setText("已绑定：-" + chooseSpecialMonry + "元");
        } else {
            // Unsettled order: each group preselects its first usable coupon, and that amount is
            // written into orderInfo for the totals.
            Log.e("isGoToPay", "没点过优惠券");
            if (useable.size() > 0) {
                chooseMonry = useable.get(0).getCouponMoney();
                chooseId = useable.get(0).getId();
                youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(chooseMonry) + "元");
                orderInfo.setCouponMoney(chooseMonry);
            } else {
                chooseMonry = "0";
                chooseId = "";
                youhuiquan.setText("暂无可用优惠券");
            }

            // The preselected postage coupon is capped at the postage cost before it is shown and
            // stored.
            if (postageData.size() > 0) {
                choosePostageMoney = postageData.get(0).getCouponMoney();
                choosePostageId = postageData.get(0).getId();
                if (Double.parseDouble(DisplayUtils.formatDoule(orderInfo.getPostCost())) <= Double.parseDouble(choosePostageMoney))
                    choosePostageMoney = DisplayUtils.formatDoule(orderInfo.getPostCost());

                postage_youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(choosePostageMoney) + "元");
                orderInfo.setPostCouponMoney(choosePostageMoney);
            } else {
                choosePostageMoney = "0";
                choosePostageId = "";
                postage_youhuiquan.setText("暂无可用优惠券");
            }

            // With an empty product list, the amount keeps the server value seeded above and the
            // id keeps its previous value.
            if (productData.size() > 0) {
                chooseProductMonry = productData.get(0).getCouponMoney();
                chooseProductId = productData.get(0).getId();
                product_youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(chooseProductMonry) + "元");
                orderInfo.setGoodsCouponMoney(chooseProductMonry);
            } else {
                product_youhuiquan.setText("暂无可用优惠券");
            }

            if (specialData.size() > 0) {
                chooseSpecialMonry = specialData.get(0).getCouponMoney();
                chooseSpecialId = specialData.get(0).getId();
                special_youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(chooseSpecialMonry) + "元");
                orderInfo.setGoodsTypeCouponMoney(chooseSpecialMonry);
            } else {
                special_youhuiquan.setText("暂无可用优惠券");
            }
        }

        // The order total and the should-pay figures come straight from the server values parsed
        // above.
        tv_totalMoney.setText(DisplayUtils.formatDoule(orderMoney));

        tv2_shouldPayMoney.setText(DisplayUtils.formatDoule(shouldPay));
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoneyChecked()));
        // The delivery cost string is shown as received, without formatting.
        tv2_deliveryCost.setText(orderInfo.getPostCost());

        // Passing isGoToPay lets a settled order show the server's realPayMoney instead of a local
        // subtraction.
        refreshCouponData(isGoToPay);
    }

    /**
     * Rebuilds the coupon lists after a postage change. The general, product and special choices
     * reset to the first usable entry of each list, or to none when that list is empty. The
     * postage choice is left untouched because it came from the user.
     */
    private void showCouponDetailData() {
        useable = orderDetailInfo.setStatus(true, orderDetailInfo.getUseable());
        unusable = orderDetailInfo.setStatus(false, orderDetailInfo.getUnusable());

        postageData = orderDetailInfo.setStatus(true, orderDetailInfo.getPosteable());
        unpostageData = orderDetailInfo.setStatus(false, orderDetailInfo.getPostdisable());

        productData = orderDetailInfo.setStatus(false, 0, orderDetailInfo.getGuseable());
        unproductData = orderDetailInfo.setStatus(false, 1, orderDetailInfo.getGunusable());

        specialData = orderDetailInfo.setStatus(false, 0, orderDetailInfo.getTuseable());
        unspecialData = orderDetailInfo.setStatus(false, 1, orderDetailInfo.getTunusable());

        // Re-reads the base amounts so the recompute starts from the current order values.
        orderMoney = Double.parseDouble(orderInfo.getOrderMoney());
        shouldPay = Double.parseDouble(orderInfo.getShouldPayMoney());

        if (useable.size() > 0) {
            chooseMonry = useable.get(0).getCouponMoney();
            chooseId = useable.get(0).getId();
            youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(chooseMonry) + "元");
            orderInfo.setCouponMoney(chooseMonry);
        } else {
            chooseMonry = "0";
            chooseId = "";
            youhuiquan.setText("暂无可用优惠券");
            // Unlike showDetailData, an empty group also clears orderInfo's amount, so a stale
            // discount drops out of the totals.
            orderInfo.setCouponMoney(chooseMonry);
        }

        if (productData.size() > 0) {
            chooseProductMonry = productData.get(0).getCouponMoney();
            chooseProductId = productData.get(0).getId();
            product_youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(chooseProductMonry) + "元");
            orderInfo.setGoodsCouponMoney(chooseProductMonry);
        } else {
            chooseProductMonry = "0";
            chooseProductId = "";
            product_youhuiquan.setText("暂无可用优惠券");
            orderInfo.setGoodsCouponMoney(chooseProductMonry);
        }

        if (specialData.size() > 0) {
            chooseSpecialMonry = specialData.get(0).getCouponMoney();
            chooseSpecialId = specialData.get(0).getId();
            special_youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(chooseSpecialMonry) + "元");
            orderInfo.setGoodsTypeCouponMoney(chooseSpecialMonry);
        } else {
            chooseSpecialMonry = "0";
            chooseSpecialId = "";
            special_youhuiquan.setText("暂无可用优惠券");
            orderInfo.setGoodsTypeCouponMoney(chooseSpecialMonry);
        }

        // Always 0 here because this runs only after a postage pick, and those picker rows are
        // disabled on settled orders.
        refreshCouponData(0);
    }

    /**
     * Recomputes the discount and the payable amount from orderInfo and shows each discount row
     * only when its amount is present and non-zero.
     */
    private void refreshCouponData(int isGoToPay) {
        // Callers write the chosen coupon amounts into orderInfo before calling, because the
        // discount is derived from orderInfo alone.
        youhuijine = Double.parseDouble(DisplayUtils.calYouHuiMoney(orderInfo));
        // For example, with shouldPay 100 and youhuijine 15 an unsettled order shows 85; a settled
        // one shows realPayMoney as sent by the server.
        if (isGoToPay == 1)
            realPay = Double.parseDouble(orderInfo.getRealPayMoney());
        else
            realPay = shouldPay - youhuijine;

        tv1_realPayMoney.setText(DisplayUtils.formatDoule(realPay));

        tv2_discountAmount.setText(DisplayUtils.formatDoule(youhuijine));

        // Each of the following blocks hides its row when the value is empty or parses to zero,
        // and otherwise shows the formatted amount.
        if (!TextUtils.isEmpty(orderInfo.getGoodsDiscountMoney())) {
            if (Double.parseDouble(orderInfo.getGoodsDiscountMoney()) != 0) {
                ll2_goodsDiscountMoney.setVisibility(View.VISIBLE);
                tv2_goodsDiscountMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsDiscountMoney()));
            } else
                ll2_goodsDiscountMoney.setVisibility(View.GONE);
        } else
            ll2_goodsDiscountMoney.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(orderInfo.getOffMoney())) {
            if (Double.parseDouble(orderInfo.getOffMoney()) != 0) {
                ll2_offMoney.setVisibility(View.VISIBLE);
                tv2_offMoney.setText(DisplayUtils.formatDoule(orderInfo.getOffMoney()));
            } else
                ll2_offMoney.setVisibility(View.GONE);
        } else
            ll2_offMoney.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(orderInfo.getVipMoney())) {
            if (Double.parseDouble(orderInfo.getVipMoney()) != 0) {
                ll2_vipMoney.setVisibility(View.VISIBLE);
                tv2_vipMoney.setText(DisplayUtils.formatDoule(orderInfo.getVipMoney()));
            } else
                ll2_vipMoney.setVisibility(View.GONE);
        } else
            ll2_vipMoney.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(orderInfo.getCouponMoney())) {
            if (Double.parseDouble(orderInfo.getCouponMoney()) != 0) {
                ll2_couponMoney.setVisibility(View.VISIBLE);
                tv2_couponMoney.setText(DisplayUtils.formatDoule(orderInfo.getCouponMoney()));
            } else
                ll2_couponMoney.setVisibility(View.GONE);
        } else
            ll2_couponMoney.setVisibility(View.GONE);

        // The postage coupon row shows at most the postage cost: with postage 6 and a coupon of 10
        // it shows 6.
        if (!TextUtils.isEmpty(orderInfo.getPostCouponMoney())) {
            if (Double.parseDouble(orderInfo.getPostCouponMoney()) != 0) {
                ll2_postCouponMoney.setVisibility(View.VISIBLE);
                if (Double.parseDouble(orderInfo.getPostCost()) <= Double.parseDouble(orderInfo.getPostCouponMoney()))
                    tv2_postCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));
                else
                    tv2_postCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getPostCouponMoney()));
            } else
                ll2_postCouponMoney.setVisibility(View.GONE);
        } else
            ll2_postCouponMoney.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(orderInfo.getGoodsCouponMoney())) {
            if (Double.parseDouble(orderInfo.getGoodsCouponMoney()) != 0) {
                ll2_goodsCouponMoney.setVisibility(View.VISIBLE);
                tv2_goodsCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsCouponMoney()));
            } else
                ll2_goodsCouponMoney.setVisibility(View.GONE);
        } else
            ll2_goodsCouponMoney.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(orderInfo.getGoodsTypeCouponMoney())) {
            if (Double.parseDouble(orderInfo.getGoodsTypeCouponMoney()) != 0) {
                ll2_goodsTypeCouponMoney.setVisibility(View.VISIBLE);
                tv2_goodsTypeCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsTypeCouponMoney()));
            } else
                ll2_goodsTypeCouponMoney.setVisibility(View.GONE);
        } else
            ll2_goodsTypeCouponMoney.setVisibility(View.GONE);
    }

    /**
     * Bottom sheet listing the collection accounts for a refund; picking one closes the sheet and
     * opens verifyAccountDialog for that account.
     */
    private void collectionAccountDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_collection_account, null);
        // A minimum width of the full display width, together with the bottom-left gravity and
        // zero offsets below, makes the sheet span the bottom of the screen.
        view.setMinimumWidth(display.getWidth());
        accountDialog = new AlertDialog.Builder(getActivity(), R.style.ActionSheetDialogStyle).create();
        accountDialog.setView(view);
        Window dialogWindow = accountDialog.getWindow();

        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Tapping outside does not close the sheet; only the close icon or picking an account
        // does.
        accountDialog.setCanceledOnTouchOutside(false);
        accountDialog.show();

        ImageView iv_close = view.findViewById(R.id.iv_close);
        LinearLayout ll_add = view.findViewById(R.id.ll_add);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountDialog.dismiss();
            }
        });

        // A new account comes back as request 300, and onActivityResult then reloads the list into
        // this sheet.
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccountAddActivity.class);
                startActivityForResult(intent, 300);
            }
        });

        RecyclerView rv_account = view.findViewById(R.id.rv_account);

        rv_account.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the current accountList and is refilled when getFirmAccountList
        // succeeds.
        accountAdapter = new AccountAdapter(accountList, context);

        rv_account.setAdapter(accountAdapter);

        // The position indexes accountList, the same list last passed to the adapter.
        accountAdapter.setOnItemClickListener(new AccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                accountDialog.dismiss();
                verifyAccountDialog(accountList.get(position));
            }
        });

        // Runs after the adapter exists, because getFirmAccountList writes its result into
        // accountAdapter.
        getFirmAccountList();
    }

    /**
     * Confirmation dialog naming the chosen account; confirming submits the refund with that
     * account's id.
     */
    private void verifyAccountDialog(FirmAccountBean accountBean) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_refund_apply, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        // The dialog content is 70% of the display width.
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams(((int) (display.getWidth() * 0.7)), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        TextView tv_content = view.findViewById(R.id.tv_content);

        // The message joins the account holder's name and the account number.
        tv_content.setText("退款将于24小时内返回至[" + accountBean.getRealName() + accountBean.getAccount() + "]这个账户，请核实仔细");

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog closes before the request is sent, so a second tap cannot resubmit from it.
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                refundApply(accountBean.getId());
            }
        });
    }

    /**
     * Same confirmation for a refund to the original payment account; no account is chosen.
     */
    private void verifyAccountDialog2() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_refund_apply, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams(((int) (display.getWidth() * 0.7)), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        TextView tv_content = view.findViewById(R.id.tv_content);

        // The message names the original payment account in place of a chosen one.
        tv_content.setText("退款将于24小时内返回至原支付账户");

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An empty account id is what this path sends for the original payment account.
                refundApply("");
            }
        });
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_order_notpay;
    }

    @Override
    protected void customDestroy() {

    }

    /**
     * Loads the order details and, on success, hands them to showDetailData; other status codes
     * show the server message and may lead to login or a version update.
     */
    public void getOrderInfo() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.
                CreateApi(MyApplication.isHttps).GetOrderDetails("order_details_fou", SharedPreferencesUtils.getStringValue(SpCode.tokenId), orderCode, MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {

            @Override
            public void OK(Object o) {
                // "100000" is the success code in every request in this class; "100400" and
                // "100401" lead to login, and "300001" starts a version update.
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    // The generic payload is turned back into JSON so Gson can bind it to
                    // OrderDetailInfo.
                    String json = ParseUtils.beanToJson(data.getData());
                    Gson gson = new Gson();
                    orderDetailInfo = gson.fromJson(json, OrderDetailInfo.class);
                    orderInfo = orderDetailInfo.getOrderInfo();
                    goodsList = orderInfo.getOrderDetailsList();
                    // orderDetailInfo, orderInfo and goodsList must all be set before this call,
                    // since showDetailData reads all three.
                    showDetailData();
                } else {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {

            }

            // A failed request leaves orderInfo null, which is why the save button and
            // onActivityResult check it.
            @Override
            public void Fail(Throwable e) {

            }
        });
    }


    /**
     * Fetches the delivery description stored under the website node plus "#PS-DESC" and shows it
     * in the shared popup.
     */
    private void getPeiSongDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.
                CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc", SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {

            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(data.getData());
                    Gson gson = new Gson();
                    ProtocolBean protocolBean = gson.fromJson(json, ProtocolBean.class);
                    broadcast_title.setText(protocolBean.getTitle());
                    broadcast_content.setText(protocolBean.getDesc());
                    // The note view only supplies the window to attach to; the popup is centered
                    // on the screen.
                    pop.showAtLocation(say, Gravity.CENTER, 0, 0);
                } else {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {

            }
        });
    }

    /**
     * Makes the same description request with the "#YHCN-DESC" key and handles only non-success
     * status codes.
     */
    private void getDiscountDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.
                CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc", SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#YHCN-DESC", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {

            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (!data.getStatusCode().equals("100000")) {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {

            }
        });
    }

    /**
     * Submits the four chosen coupon ids for this order; on success a prepay order opens its order
     * details, and any other order opens the payment screen.
     */
    private void goToPay() {
        AlertDialog dialog = null;
        // Prepay orders show a dialog while the server computes the settlement; it cannot be
        // dismissed by touch.
        if (orderInfo.getOrderType() == 3) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment_calculated_amount, null);
            dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
            dialog.setView(view, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            ll_layout.setLayoutParams(new FrameLayout.LayoutParams(((int) (display.getWidth() * 0.7)), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The anonymous Response can capture only a final copy of the dialog reference.
        final AlertDialog finalDialog = dialog;
      // Each id is "" when its group has no choice.
      getNetCenter().GetNetCenter(  RetrofitBuilder.
                CreateApi(MyApplication.isHttps).OrderGoToPay("order_to_pay_fou", SharedPreferencesUtils.getStringValue(SpCode.tokenId),  orderCode, chooseId, choosePostageId, chooseProductId, chooseSpecialId, MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
              new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(data.getData());
                    Gson gson = new Gson();
                    OrderListInfo orderListInfo = gson.fromJson(json, OrderListInfo.class);
                    // A prepay order goes to its details screen with the code and status the
                    // server returned after settlement.
                    if (orderInfo.getOrderType() == 3) {
                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                        intent.putExtra("OrderCode", orderListInfo.getOrderCode());
                        intent.putExtra("OrderStatus", orderListInfo.getOrderStatus());
                        startActivity(intent);
                    } else {
                        // Other orders go to payment with the realPayMoney returned by the server,
                        // not the amount computed on this screen.
                        Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                        intent.putExtra("prepay", false);
                        intent.putExtra("OrderCode", orderListInfo.getOrderCode());
                        intent.putExtra("OrderMoney", DisplayUtils.formatDoule(orderListInfo.getRealPayMoney()));
                        getActivity().startActivity(intent);
                    }
                } else {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {
                // The progress dialog is closed in Complete, not in OK.
                if (orderInfo.getOrderType() == 3)
                    if (finalDialog != null)
                        finalDialog.dismiss();
            }

            @Override
            public void Fail(Throwable e) {

            }
        });
    }

    //收款账户列表
    private void getFirmAccountList() {
      // Loads the firm's collection accounts for the refund sheet and replaces accountList with
      // the result.
      new NetCenter<>().GetNetCenter(getActivity(),
              RetrofitBuilder.
                CreateApi(MyApplication.isHttps).getFirmAccountList("firm_account_list", SharedPreferencesUtils.getStringValue(SpCode.firmId),
                "1", "1000", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())), new Response() {

            @Override
            public void OK(Object o) {
                ResultsListToPage data = (ResultsListToPage) o;
                if (data.getStatusCode().equals("100000")) {
                    // Both accountList and the adapter are updated so that click positions and the
                    // displayed rows refer to the same list.
                    accountList = data.getData().getPage().getList();
                    accountAdapter.setList(accountList);
                }
            }

            @Override
            public void Complete() {
            }

            @Override
            public void Fail(Throwable e) {

            }
        });
    }

    //提交退款申请
    private void refundApply(String accountId) {
      // Submits the refund for this order; accountId is a chosen account's id, or "" for the
      // original payment account.
      new NetCenter<>().GetNetCenter(getActivity(),
              RetrofitBuilder.
                CreateApi(MyApplication.isHttps).refundApply("refund_apply", orderCode, accountId,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                // On success the order list opens with orderType 4 and the title "全部订单" (all
                // orders).
                if (data.getStatusCode().equals("100000")) {
                    showToast("退款申请已提交");
                    Intent intent = new Intent(getContext(), OrderListActivity.class);
                    intent.putExtra("orderType", 4);
                    intent.putExtra("orderTitle", "全部订单");
                    startActivity(intent);
                } else {
                    // This error path uses the context from the constructor for its toast instead
                    // of showToast.
                    ToastUtil.showSingleToast(context, data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {
            }

            @Override
            public void Fail(Throwable e) {

            }
        });
    }

    /**
     * Tells the server which postage coupon is chosen and takes back the coupon lists it returns.
     */
    public void usePostCoupon() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.
                CreateApi(MyApplication.isHttps).usePostCoupon("use_post_coupon", SharedPreferencesUtils.getStringValue(SpCode.tokenId), orderCode, choosePostageId, MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                // On an error status nothing is recomputed; the label and orderInfo already hold
                // the new postage choice.
                if (!data.getStatusCode().equals("100000")) {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                    return;
                }
                String json = ParseUtils.beanToJson(data.getData());
                Gson gson = new Gson();
                OrderDetailInfo info = gson.fromJson(json, OrderDetailInfo.class);
                // Only the eight coupon lists are copied into the existing orderDetailInfo, so
                // orderInfo and its chosen amounts are kept.
                orderDetailInfo.setUseable(info.getUseable());
                orderDetailInfo.setUnusable(info.getUnusable());
                orderDetailInfo.setPosteable(info.getPosteable());
                orderDetailInfo.setPostdisable(info.getPostdisable());
                orderDetailInfo.setGuseable(info.getGuseable());
                orderDetailInfo.setGunusable(info.getGunusable());
                orderDetailInfo.setTuseable(info.getTuseable());
                orderDetailInfo.setTunusable(info.getTunusable());
                // Resets the other three groups to their first usable entries and recomputes the
                // totals.
                showCouponDetailData();
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {

            }
        });
    }

}
