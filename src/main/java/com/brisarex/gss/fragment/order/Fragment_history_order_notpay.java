/*
 * Shows the details of one unpaid order. It fetches the order from the server by order code and
 * fills a prebuilt layout with status, contact, freight, goods, lucky-bag, prepayment and coupon
 * figures. initView binds the widgets and builds a full-screen popup for the delivery description,
 * and initData then calls getOrderInfo. On a successful response, getOrderInfo sets
 * orderDetailInfo, orderInfo and goodsList and calls showDetailData, which selects or shows
 * coupons, writes chosen amounts back into orderInfo and finishes with refreshCouponData for the
 * payable total and discount rows. These fields stay null until that response arrives, and onClick
 * toggles three collapsible sections and opens two popups.
 */
package com.brisarex.gss.fragment.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.OrderDetialAdapter;
import com.brisarex.gss.adapter.OrderDetialToLuckyBagAdapter;
import com.brisarex.gss.adapter.PreOrderPaymentRecordAdapter;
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

/**
 * Suppresses the lint check for fragments with a non-default constructor. orderCode, type and
 * context are set only by the three-argument constructor, so an instance made through the empty
 * one keeps a null order code, type 0 and a null context.
 */
@SuppressLint("ValidFragment")

public class Fragment_history_order_notpay extends BaseFragment implements View.OnClickListener {
    private Context context;
    /**
     * Passed unchanged to every OrderDetialAdapter this fragment creates, whether the goods list
     * is collapsed or full.
     */
    private int type;
    /**
     * Goods list whose adapter is replaced, not updated, each time the collapse state changes; it
     * holds either the first three goods or all of them.
     */
    private MyListView orderDetailsList;
    private ImageView iv_postage_notice;
    /**
     * Full-screen popup for the delivery description, built once in initView and reused;
     * getPeiSongDesc rewrites its title and content before each show.
     */
    private PopupWindow pop;
    private TextView broadcast_title;
    private TextView broadcast_content;
    /**
     * Coupon labels for goods, postage and goods-type coupons; showDetailData sets each to a bound
     * amount, a selected amount or a no-coupon message.
     */
    private TextView product_youhuiquan;
    private TextView postage_youhuiquan;
    private TextView special_youhuiquan;

    //商品收起
    private TextView tv_allGoodsCount;

    /**
     * Filled from the order-level totals in orderDetailInfo, not summed from goodsList.
     */
    private TextView tv_allGoodsWeight;

    /**
     * Toggle row for the goods list; showDetailData shows it only when there are more than three
     * goods.
     */
    private LinearLayout ll_goods_shrink;
    private TextView tv_goods_shrink;
    private ImageView iv_goods_shrink;
    /**
     * False means the goods list shows only its first three entries; each tap on ll_goods_shrink
     * flips it.
     */
    private boolean isShrinkOpen = false;

    //客户留言
    private TextView say;

    //订单详情
    private TextView tv_orderStatus;
    /**
     * Order detail fields that showDetailData copies as plain text from orderInfo.
     */
    private TextView tv_ordercode;
    private TextView ordertime;
    private TextView SendTime;
    private TextView readyGoodsTime;
    private TextView tv_name; // 联系人
    private TextView tv_phone; // 联系人电话
    private TextView orderaddress; // 收货地址
    private TextView youhuiquan; //优惠券
    private TextView Cost; //运费
    private TextView tv_basicFreight;//起步运费
    private TextView tv_weightServiceCharge;//超重服务费
    private TextView peisong; //配送说明
    private TextView tv_statement;//补充声明
    /**
     * Goods total, taken from orderMoney.
     */
    private TextView tv_totalMoney;

    /**
     * Lucky-bag section, hidden when the order has no lucky bags.
     */
    private LinearLayout ll_luckybag;
    private MyListView luckyBagList;

    //预付记录
    private MyListView lv2_preMoney;

    /**
     * Parsed order-details response; null until getOrderInfo succeeds, at which point orderInfo
     * and goodsList are taken from it too.
     */
    private OrderDetailInfo orderDetailInfo;
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;
    private OrderDetailInfo.OrderInfoBean orderInfo;
    /**
     * Expanded state of the payment breakdown and of the prepayment records; both start collapsed
     * and flip in onClick.
     */
    private boolean isShowNormal = false;
    private boolean isShowPre = false;
    /**
     * Header row of the payment breakdown; tapping it shows or hides ll2_belong_to_normal.
     */
    private LinearLayout ll1_belong_to_normal;
    private ImageView iv1_show_normal;
    private LinearLayout ll2_belong_to_normal;
    /**
     * Breakdown rows that refreshCouponData hides whenever their amount is empty or zero.
     */
    private LinearLayout ll2_couponMoney;
    private LinearLayout ll2_goodsCouponMoney;
    private LinearLayout ll2_goodsTypeCouponMoney;
    private LinearLayout ll2_goodsDiscountMoney;
    private LinearLayout ll2_offMoney;
    private LinearLayout ll2_vipMoney;
    private TextView tv_totalPreMoney;
    private TextView tv1_realPayMoney;
    private TextView tv2_shouldPayMoney;
    private TextView tv2_goodsMoney;
    private TextView tv2_deliveryCost;
    private TextView tv2_discountAmount;
    private TextView tv2_goodsDiscountMoney;
    private TextView tv2_offMoney;
    private TextView tv2_vipMoney;
    private TextView tv2_couponMoney;
    private TextView tv2_goodsCouponMoney;
    private TextView tv2_goodsTypeCouponMoney;
    private TextView tv2_postCouponMoney;
    private LinearLayout ll2_postCouponMoney;

    /**
     * Prepayment widgets; the ll1 and ll3 rows are made visible only for order type 3, and ll2
     * toggles on tap.
     */
    private LinearLayout ll1_belong_to_pre;
    private ImageView iv1_show_pre;
    private LinearLayout ll2_belong_to_pre;
    private LinearLayout ll3_belong_to_pre;
    /**
     * Label and amount of the top-up or refund row for prepaid orders.
     */
    private TextView tv3_preAddDel;
    private TextView tv3_preAddDelMoney;

    /**
     * Sent as the order identifier in the order-details request.
     */
    private String orderCode;

    /**
     * Stores values needed before the view exists: getOrderInfo reads orderCode and the adapters
     * read type.
     */
    public Fragment_history_order_notpay(int type, String orderCode, Context context) {
        this.orderCode = orderCode;
        this.context = context;
        this.type = type;
    }

    /**
     * The system recreates fragments through a public no-argument constructor; this one sets no
     * fields, so orderCode stays null and type stays 0 in that case.
     */
    public Fragment_history_order_notpay() {
    }

    /**
     * Every id looked up in initView must exist in this layout, or the casts there get null views.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_order_to_history_notpay;
    }

    /**
     * No cleanup is done in this hook.
     */
    @Override
    protected void customDestroy() {

    }

    /**
     * Binds each widget once and makes this fragment the click listener of five views, the same
     * five ids onClick handles. No order data is shown here; labels keep their layout text until
     * showDetailData runs.
     */
    @Override
    protected void initView(View view) {
        orderDetailsList = (MyListView) view.findViewById(R.id.orderDetailsList);

        //商品种类/公斤数
        tv_allGoodsCount = (TextView) view.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = (TextView) view.findViewById(R.id.tv_allGoodsWeight);

        ll_goods_shrink = (LinearLayout) view.findViewById(R.id.ll_goods_shrink);
        ll_goods_shrink.setOnClickListener(this);
        tv_goods_shrink = (TextView) view.findViewById(R.id.tv_goods_shrink);
        iv_goods_shrink = (ImageView) view.findViewById(R.id.iv_goods_shrink);
        //客户留言
        say = (TextView) view.findViewById(R.id.Note);

        //订单详情
        tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);
        tv_ordercode = (TextView) view.findViewById(R.id.OrderCode);//订单编号
        ordertime = (TextView) view.findViewById(R.id.CreateTime);//下单时间
        SendTime = (TextView) view.findViewById(R.id.SendTime);//派送时间
        readyGoodsTime = (TextView) view.findViewById(R.id.readyGoodsTime);//备货时间
        tv_name = (TextView) view.findViewById(R.id.CustomName);//联系人
        tv_phone = (TextView) view.findViewById(R.id.CustomMobile);//联系人电话
        orderaddress = (TextView) view.findViewById(R.id.ReceiveAddress);//收货地址
        // Four coupon labels (postage, general, goods and goods-type), each filled in
        // showDetailData.
        postage_youhuiquan = (TextView) view.findViewById(R.id.postage_youhuiquan);//优惠券
        youhuiquan = (TextView) view.findViewById(R.id.youhuiquan);//优惠券
        product_youhuiquan = (TextView) view.findViewById(R.id.product_youhuiquan);//优惠券
        special_youhuiquan = (TextView) view.findViewById(R.id.special_youhuiquan);//优惠券
        //运费
        Cost = (TextView) view.findViewById(R.id.Cost);//运费
        tv_basicFreight = (TextView) view.findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge = (TextView) view.findViewById(R.id.tv_weightServiceCharge);
        peisong = (TextView) view.findViewById(R.id.peisong);//配送说明
        iv_postage_notice = (ImageView) view.findViewById(R.id.iv_postage_notice);
        tv_statement = (TextView) view.findViewById(R.id.tv_statement);//补充声明

        ll_luckybag = (LinearLayout) view.findViewById(R.id.ll_luckybag);
        luckyBagList = (MyListView) view.findViewById(R.id.luckyBagList);

        tv_totalMoney = (TextView) view.findViewById(R.id.tv_totalMoney);

        // Normal payment breakdown: the ll1 header shows the real payable amount and the ll2 body
        // lists the parts.
        ll1_belong_to_normal = (LinearLayout) view.findViewById(R.id.ll1_belong_to_normal);
        ll1_belong_to_normal.setOnClickListener(this);
        tv1_realPayMoney = (TextView) view.findViewById(R.id.tv1_realPayMoney);
        iv1_show_normal = (ImageView) view.findViewById(R.id.iv1_show_normal);
        ll2_belong_to_normal = (LinearLayout) view.findViewById(R.id.ll2_belong_to_normal);
        tv2_shouldPayMoney = (TextView) view.findViewById(R.id.tv2_shouldPayMoney);//应付款
        tv2_goodsMoney = (TextView) view.findViewById(R.id.tv2_goodsMoney);
        tv2_deliveryCost = (TextView) view.findViewById(R.id.tv2_deliveryCost);
        tv2_discountAmount = (TextView) view.findViewById(R.id.tv2_discountAmount);
        tv2_goodsDiscountMoney = (TextView) view.findViewById(R.id.tv2_goodsDiscountMoney);
        tv2_offMoney = (TextView) view.findViewById(R.id.tv2_offMoney);
        tv2_vipMoney = (TextView) view.findViewById(R.id.tv2_vipMoney);
        tv2_couponMoney = (TextView) view.findViewById(R.id.tv2_couponMoney);
        tv2_goodsCouponMoney = (TextView) view.findViewById(R.id.tv2_goodsCouponMoney);
        tv2_goodsTypeCouponMoney = (TextView) view.findViewById(R.id.tv2_goodsTypeCouponMoney);
        tv2_postCouponMoney = (TextView) view.findViewById(R.id.tv2_postCouponMoney);
        ll2_goodsDiscountMoney = (LinearLayout) view.findViewById(R.id.ll2_goodsDiscountMoney);
        ll2_offMoney = (LinearLayout) view.findViewById(R.id.ll2_offMoney);
        ll2_vipMoney = (LinearLayout) view.findViewById(R.id.ll2_vipMoney);
        ll2_couponMoney = (LinearLayout) view.findViewById(R.id.ll2_couponMoney);
        ll2_goodsCouponMoney = (LinearLayout) view.findViewById(R.id.ll2_goodsCouponMoney);
        ll2_goodsTypeCouponMoney = (LinearLayout) view.findViewById(R.id.ll2_goodsTypeCouponMoney);
        ll2_postCouponMoney = (LinearLayout) view.findViewById(R.id.ll2_postCouponMoney);

        //预付单
        ll1_belong_to_pre = (LinearLayout) view.findViewById(R.id.ll1_belong_to_pre);
        ll1_belong_to_pre.setOnClickListener(this);
        tv_totalPreMoney = (TextView) view.findViewById(R.id.tv1_totalPreMoney);
        iv1_show_pre = (ImageView) view.findViewById(R.id.iv1_show_pre);
        ll2_belong_to_pre = (LinearLayout) view.findViewById(R.id.ll2_belong_to_pre);
        lv2_preMoney = (MyListView) view.findViewById(R.id.lv2_preMoney);
        ll3_belong_to_pre = (LinearLayout) view.findViewById(R.id.ll3_belong_to_pre);
        tv3_preAddDel = (TextView) view.findViewById(R.id.tv3_preAddDel);
        tv3_preAddDelMoney = (TextView) view.findViewById(R.id.tv3_preAddDelMoney);

        //初始化事件
        peisong.setOnClickListener(this);
        iv_postage_notice.setOnClickListener(this);


        //配送说明弹窗
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);
        pop = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input focus, including the back key, ahead of the activity
        // window.
        pop.setFocusable(true);
        // The close control dismisses the popup.
        view1.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        broadcast_title = (TextView) view1.findViewById(R.id.broadcast_title);
        broadcast_content = (TextView) view1.findViewById(R.id.broadcast_content);
        // A tap anywhere on the full-screen content also closes it; the isShowing check avoids
        // dismissing a popup that is already gone.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

    }

    /**
     * Starts the single order request; all order data on screen comes from its response.
     */
    @Override
    protected void initData() {
        getOrderInfo();
    }

    /**
     * Dispatches on view id; only the five views registered in initView reach this method.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll1_belong_to_normal:
                // Each tap flips the flag, then shows or hides the breakdown and points the arrow
                // up while it is open.
                isShowNormal = !isShowNormal;
                if (isShowNormal) {
                    ll2_belong_to_normal.setVisibility(View.VISIBLE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_normal.setVisibility(View.GONE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_down_gray);

                }
                break;
            // Rebuilds the adapter instead of filtering. Open shows all of goodsList, and closed
            // copies entries 0 to 2, so goodsList must be loaded and hold at least three items.
            // With 5 goods, the first tap shows all 5 and reads collapse, and the next shows goods
            // 0 to 2 and reads expand.
            case R.id.ll_goods_shrink:
                isShrinkOpen = !isShrinkOpen;
                if (isShrinkOpen) {
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
                } else {
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> strings = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        strings.add(goodsList.get(i));
                    }
                    orderDetailsList.setAdapter(new OrderDetialAdapter(strings, getActivity(), type));

                }
                break;
            // Same toggle pattern as the payment breakdown, for the prepayment records.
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
            // Does not open the popup here; getPeiSongDesc shows it only after the description
            // arrives.
            case R.id.peisong: //配送说明
                getPeiSongDesc();
                break;
            // Builds a new wrap-content popup on each tap, shown below the icon; the fourth
            // constructor argument already makes it focusable, and outside touches dismiss it.
            case R.id.iv_postage_notice:
                View peisongView = LayoutInflater.from(getActivity()).inflate(R.layout.view_postage_notice, null);
                PopupWindow peiSongPopupWindow = new PopupWindow(peisongView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                peiSongPopupWindow.setFocusable(true);
                peiSongPopupWindow.setOutsideTouchable(true);
                peiSongPopupWindow.showAsDropDown(iv_postage_notice);
                break;
            default:
                break;
        }
    }

    /**
     * Usable and unusable coupon lists for each kind: general, postage, goods (productData) and
     * goods-type (specialData). showDetailData and showCouponDetailData replace these lists rather
     * than fill them, and selection reads only index 0 of a usable list.
     */
    private List<OrderDetailInfo.UnusableBean> postageData = new ArrayList<>();
    private List<OrderDetailInfo.UnusableBean> unpostageData = new ArrayList<>();
    private List<OrderDetailInfo.UnusableBean> useable = new ArrayList<>();
    private List<OrderDetailInfo.UnusableBean> unusable = new ArrayList<>();

    private List<OrderDetailInfo.UnusableBean> productData = new ArrayList<>();
    private List<OrderDetailInfo.UnusableBean> unproductData = new ArrayList<>();

    private List<OrderDetailInfo.UnusableBean> specialData = new ArrayList<>();
    private List<OrderDetailInfo.UnusableBean> unspecialData = new ArrayList<>();

    /**
     * Amount and id of the selected coupon of each kind, kept as strings because amounts come from
     * and go back into string fields of orderInfo. Amounts start at "0" and ids empty.
     */
    private String choosePostageMoney = "0";
    private String choosePostageId = "";
    private String chooseMonry = "0";
    private String chooseId = "";
    private String chooseProductMonry = "0";
    private String chooseProductId = "";
    private String chooseSpecialMonry = "0";
    private String chooseSpecialId = "";


    /**
     * youhuijine is the discount total from DisplayUtils.calYouHuiMoney, and realPay is the amount
     * shown as payable. orderMoney and shouldPay are parsed from orderInfo.
     */
    private double youhuijine;
    private double realPay;
    private double orderMoney, shouldPay;


    /**
     * Fills the screen from orderInfo and orderDetailInfo, so it must run after getOrderInfo has
     * set both. The order of steps matters: coupon amounts are chosen and written into orderInfo
     * before refreshCouponData, the last step, reads them for the discount total and breakdown
     * rows.
     */
    private void showDetailData() {
//        isGoToPay 是否点过优惠券    1点过，     其他没点过   NULL   0
        int isPayed = TextUtils.isEmpty(orderInfo.getIsGoToPay()) ? 0 : (int) Double.parseDouble(orderInfo.getIsGoToPay());
        // isPayed is 1 when isGoToPay parses to 1; for example "1.0", or "1.9" after the int cast
        // truncates it. An empty or null value counts as 0. Type 3 is the prepaid order; any other
        // type gets only the awaiting-payment status.
        if (orderInfo.getOrderType() == 3) { //预付单
            ll1_belong_to_pre.setVisibility(View.VISIBLE);
            ll3_belong_to_pre.setVisibility(View.VISIBLE);
            tv_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));
            // The prepayment records go through JSON and back to become a typed list of
            // PrepayOrderBean for PreOrderPaymentRecordAdapter.
            Gson gson = new Gson();
            String s = gson.toJson(orderDetailInfo.getPrepayOrder());
            if (!TextUtils.isEmpty(s)) {
                List<OrderDetailInfo.PrepayOrderBean> detailData = gson.fromJson(s, new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>() {
                }.getType());
                lv2_preMoney.setAdapter(new PreOrderPaymentRecordAdapter(detailData, getActivity()));
            }
            // Once settled, the sign of realPayMoney picks the row. 12.5 shows a top-up of 12.5
            // with the awaiting-top-up status, -3 shows a refund of 3 through Math.abs, and 0
            // counts as a top-up. Before settlement the amount shows dashes.
            if (isPayed == 1) {
                double addDelMoney = Double.parseDouble(orderInfo.getRealPayMoney()); // 补缴或退款金额
                if (addDelMoney >= 0) {
                    tv_orderStatus.setText("预付单-已结算-待补款");
                    tv3_preAddDel.setText("补缴金额");
                    tv3_preAddDelMoney.setText(DisplayUtils.formatDoule(addDelMoney));
                } else {
                    tv_orderStatus.setText("预付单-已结算");
                    tv3_preAddDel.setText("退款金额");
                    tv3_preAddDelMoney.setText(DisplayUtils.formatDoule(Math.abs(addDelMoney)));
                }
            } else {
                tv_orderStatus.setText("预付单-待结算");
                tv3_preAddDel.setText("补缴/退款金额");
                tv3_preAddDelMoney.setText("--");
            }
        } else {
            tv_orderStatus.setText("待支付");
        }

        //订单详情
        tv_ordercode.setText(orderInfo.getOrderCode());
        ordertime.setText(orderInfo.getCreateTime());//下单时间
        SendTime.setText(orderInfo.getSendTime());//派送时间
        readyGoodsTime.setText(orderInfo.getReadyGoodsTime());
        tv_name.setText(orderInfo.getCustomName());//联系人
        tv_phone.setText(orderInfo.getCustomMobile());//联系人电话
        orderaddress.setText(orderInfo.getReceiveAddress());//收货地址
        say.setText(orderInfo.getCustomRequest());//客户留言
        tv_statement.setText(orderInfo.getStatement());//补充声明
        //运费
        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()) + "元");
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost()));
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost()));
        //商品种类/公斤数
        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());

        // With more than three goods, the list starts collapsed on the first three and the toggle
        // row appears, matching isShrinkOpen starting false. With three or fewer, all goods show
        // and the toggle is hidden.
        if (goodsList.size() > 3) {//展示是否收起按钮
            ll_goods_shrink.setVisibility(View.VISIBLE);
            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> strings = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                strings.add(goodsList.get(i));
            }
            orderDetailsList.setAdapter(new OrderDetialAdapter(strings, getActivity(), type));
        } else {
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
        }

        // getLuckyBag must return a list, possibly empty, because size() is called on it; an empty
        // list hides the section.
        List<OrderDetailInfo.LuckyBagBean> luckyBag = orderDetailInfo.getLuckyBag();
        if (luckyBag.size() > 0) {
            ll_luckybag.setVisibility(View.VISIBLE);
            luckyBagList.setAdapter(new OrderDetialToLuckyBagAdapter(luckyBag, true, getActivity()));
        } else {
            ll_luckybag.setVisibility(View.GONE);
        }



        //优惠券
        useable = orderDetailInfo.setStatus(true, orderDetailInfo.getUseable());
        unusable = orderDetailInfo.setStatus(false, orderDetailInfo.getUnusable());

        postageData = orderDetailInfo.setStatus(true, orderDetailInfo.getPosteable());
        unpostageData = orderDetailInfo.setStatus(false, orderDetailInfo.getPostdisable());

        productData = orderDetailInfo.setStatus(false, 0, orderDetailInfo.getGuseable());
        unproductData = orderDetailInfo.setStatus(false, 1, orderDetailInfo.getGunusable());

        specialData = orderDetailInfo.setStatus(false, 0, orderDetailInfo.getTuseable());
        unspecialData = orderDetailInfo.setStatus(false, 1, orderDetailInfo.getTunusable());


        // Starts from the amounts stored in the order. In the unsettled branch, general and
        // postage fall back to "0" when no coupon is usable, while goods and goods-type keep these
        // stored values.
        chooseMonry = DisplayUtils.formatDoule(orderInfo.getCouponMoney());
        choosePostageMoney = DisplayUtils.formatDoule(orderInfo.getPostCouponMoney());
        chooseProductMonry = DisplayUtils.formatDoule(orderInfo.getGoodsCouponMoney());
        chooseSpecialMonry = DisplayUtils.formatDoule(orderInfo.getGoodsTypeCouponMoney());
        // Both strings must parse as numbers; a null or non-numeric value makes parseDouble throw.
        orderMoney = Double.parseDouble(orderInfo.getOrderMoney());
        shouldPay = Double.parseDouble(orderInfo.getShouldPayMoney());


        //update content
        if (isPayed == 1) {
            // Settled orders show the coupons already bound to the order. The postage amount is
            // capped at the freight: freight 8 with a coupon of 10 shows 8, and freight 8 with a
            // coupon of 5 shows 5.
            youhuiquan.setText("已绑定：-" + chooseMonry + "元");
            if (Double.parseDouble(DisplayUtils.formatDoule(orderInfo.getPostCost())) <= Double.parseDouble(choosePostageMoney)) {
                choosePostageMoney = DisplayUtils.formatDoule(orderInfo.getPostCost());
            }
            postage_youhuiquan.setText("已绑定：-" + choosePostageMoney + "元");
            product_youhuiquan.setText("已绑定：-" + chooseProductMonry + "元");
            special_youhuiquan.setText("已绑定：-" + chooseSpecialMonry + "元");
        } else {
            // Unsettled: each kind preselects index 0 of its usable list and writes that amount
            // into orderInfo, so the orderInfo handed to calYouHuiMoney carries the selection.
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

            // The capped postage amount, not the coupon's face value, is written into orderInfo;
            // freight 6 with a coupon of 10 stores 6.
            if (postageData.size() > 0) {
                choosePostageMoney = postageData.get(0).getCouponMoney();
                choosePostageId = postageData.get(0).getId();
                if (Double.parseDouble(DisplayUtils.formatDoule(orderInfo.getPostCost())) <= Double.parseDouble(choosePostageMoney)) {
                    choosePostageMoney = DisplayUtils.formatDoule(orderInfo.getPostCost());
                }
                postage_youhuiquan.setText("已选：-" + DisplayUtils.formatDoule(choosePostageMoney) + "元");
                orderInfo.setPostCouponMoney(choosePostageMoney);
            } else {
                choosePostageMoney = "0";
                choosePostageId = "";
                postage_youhuiquan.setText("暂无可用优惠券");
            }
            // With no usable goods coupon, chooseProductMonry keeps the stored amount set above
            // and orderInfo is not changed; the goods-type branch below behaves the same.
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
        // The totals come from orderInfo; the delivery cost is shown as the raw string, unlike the
        // formatted figures around it.
        tv_totalMoney.setText(DisplayUtils.formatDoule(orderMoney)); //商品合计
        tv2_shouldPayMoney.setText(DisplayUtils.formatDoule(shouldPay)); //应付款
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoneyChecked()));
        tv2_deliveryCost.setText(orderInfo.getPostCost());

        // isPayed decides whether the payable figure is read from the server or computed.
        refreshCouponData(isPayed);
    }

    /**
     * Reruns the unsettled preselection for general, goods and goods-type coupons only; the
     * postage coupon and all other labels are left as they are. It then refreshes totals as
     * unsettled, so orderDetailInfo and orderInfo must already be loaded.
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
        }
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

        refreshCouponData(0);
    }

    /**
     * Sets the payable amount and the breakdown rows from orderInfo. For isPayed 1 the payable
     * figure is realPayMoney from the server; otherwise it is shouldPay minus the discount total,
     * so shouldPay 100 with a discount of 15 shows 85.
     */
    private void refreshCouponData(int isPayed) {
        youhuijine = Double.parseDouble(DisplayUtils.calYouHuiMoney(orderInfo));
        if (isPayed == 1) {
            realPay = Double.parseDouble(orderInfo.getRealPayMoney());
        } else {
            realPay = shouldPay - youhuijine;
        }
        tv1_realPayMoney.setText(DisplayUtils.formatDoule(realPay));
        tv2_discountAmount.setText(DisplayUtils.formatDoule(youhuijine));

        // Each row below appears only when its amount string is non-empty and parses to a nonzero
        // number. Empty, null or 0 hides the row, and a non-numeric string would throw from
        // parseDouble.
        if (!TextUtils.isEmpty(orderInfo.getGoodsDiscountMoney())) {
            if (Double.parseDouble(orderInfo.getGoodsDiscountMoney()) != 0) {
                ll2_goodsDiscountMoney.setVisibility(View.VISIBLE);
                tv2_goodsDiscountMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsDiscountMoney()));
            } else {
                ll2_goodsDiscountMoney.setVisibility(View.GONE);
            }
        } else {
            ll2_goodsDiscountMoney.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderInfo.getOffMoney())) {
            if (Double.parseDouble(orderInfo.getOffMoney()) != 0) {
                ll2_offMoney.setVisibility(View.VISIBLE);
                tv2_offMoney.setText(DisplayUtils.formatDoule(orderInfo.getOffMoney()));
            } else {
                ll2_offMoney.setVisibility(View.GONE);
            }
        } else {
            ll2_offMoney.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderInfo.getVipMoney())) {
            if (Double.parseDouble(orderInfo.getVipMoney()) != 0) {
                ll2_vipMoney.setVisibility(View.VISIBLE);
                tv2_vipMoney.setText(DisplayUtils.formatDoule(orderInfo.getVipMoney()));
            } else {
                ll2_vipMoney.setVisibility(View.GONE);
            }
        } else {
            ll2_vipMoney.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderInfo.getCouponMoney())) {
            if (Double.parseDouble(orderInfo.getCouponMoney()) != 0) {
                ll2_couponMoney.setVisibility(View.VISIBLE);
                tv2_couponMoney.setText(DisplayUtils.formatDoule(orderInfo.getCouponMoney()));
            } else {
                ll2_couponMoney.setVisibility(View.GONE);
            }
        } else {
            ll2_couponMoney.setVisibility(View.GONE);
        }
        // Shows the smaller of freight and postage coupon, matching the cap in showDetailData;
        // when they are equal the freight is shown.
        if (!TextUtils.isEmpty(orderInfo.getPostCouponMoney())) {
            if (Double.parseDouble(orderInfo.getPostCouponMoney()) != 0) {
                ll2_postCouponMoney.setVisibility(View.VISIBLE);
                if (Double.parseDouble(orderInfo.getPostCost()) <= Double.parseDouble(orderInfo.getPostCouponMoney())) {
                    tv2_postCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));
                } else {
                    tv2_postCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getPostCouponMoney()));
                }
            } else {
                ll2_postCouponMoney.setVisibility(View.GONE);
            }
        } else {
            ll2_postCouponMoney.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderInfo.getGoodsCouponMoney())) {
            if (Double.parseDouble(orderInfo.getGoodsCouponMoney()) != 0) {
                ll2_goodsCouponMoney.setVisibility(View.VISIBLE);
                tv2_goodsCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsCouponMoney()));
            } else {
                ll2_goodsCouponMoney.setVisibility(View.GONE);
            }
        } else {
            ll2_goodsCouponMoney.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderInfo.getGoodsTypeCouponMoney())) {
            if (Double.parseDouble(orderInfo.getGoodsTypeCouponMoney()) != 0) {
                ll2_goodsTypeCouponMoney.setVisibility(View.VISIBLE);
                tv2_goodsTypeCouponMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsTypeCouponMoney()));
            } else {
                ll2_goodsTypeCouponMoney.setVisibility(View.GONE);
            }
        } else {
            ll2_goodsTypeCouponMoney.setVisibility(View.GONE);
        }
    }


    //获取订单详情
    public void getOrderInfo() {
        // Requests the history order details for orderCode, sending the saved token, app source,
        // sign and version name.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails("order_history_details",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), orderCode, MyApplication.getSource(), MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData d = (ResultsData) o;
                // Status 100000 parses the data. Any other code shows its status text; 100400 and
                // 100401 also open login, and 300001 starts the version update.
                if (d.getStatusCode().equals("100000")) {
                    // The untyped data is turned back into JSON by ParseUtils and then read by
                    // Gson into OrderDetailInfo.
                    String s = ParseUtils.beanToJson(d.getData());
                    orderDetailInfo = new Gson().fromJson(s, OrderDetailInfo.class);
                    // orderInfo and goodsList must be set before showDetailData, which reads both.
                    orderInfo = orderDetailInfo.getOrderInfo();
                    goodsList = orderInfo.getOrderDetailsList();
                    showDetailData();
                } else {
                    showToast(d.getStatusStr());
                    if (d.getStatusCode().equals("100400") || d.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (d.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            // Failures are ignored, so the screen keeps its layout text.
            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Fetches the delivery description for the saved website node; the second key is that node
     * plus a fixed suffix. On status 100000 it fills the popup's title and content and centers it
     * on screen. The say view serves only as the anchor that gives showAtLocation a window.
     */
    private void getPeiSongDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData d = (ResultsData) o;
                if (d.getStatusCode().equals("100000")) {
                    String s = ParseUtils.beanToJson(d.getData());
                    ProtocolBean bean = new Gson().fromJson(s, ProtocolBean.class);
                    broadcast_title.setText(bean.getTitle());
                    broadcast_content.setText(bean.getDesc());
                    pop.showAtLocation(say, Gravity.CENTER, 0, 0);
                } else {
                    // Unlike getOrderInfo, this handles only the two login codes; no
                    // version-update code is checked.
                    showToast(d.getStatusStr());
                    if (d.getStatusCode().equals("100400") || d.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }

                }
            }

            // Failures are ignored; the popup simply does not open.
            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

}
