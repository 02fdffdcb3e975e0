/*
 * Shows the details of a cancelled order from history. initData sends one request keyed by
 * orderCode, and the success callback parses the reply with Gson into orderDetailInfo, orderInfo
 * and goodsList before showDetailData fills the views. For orderType 3 the page also shows prepay
 * payment records and refund information, with labels chosen from refundStatus. Click handling
 * toggles the collapsible sections, fetches the delivery-fee rule into a popup, and opens a bottom
 * refund dialog. The click paths read the fields that the fetch fills, so they only work after a
 * successful reply.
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

/**
 * Fragment for a voided history order; it needs orderCode and type from the three-argument
 * constructor, since those values drive the detail request and every goods adapter.
 */
public class Fragment_history_order_cancel extends BaseFragment implements View.OnClickListener {


    private TextView tv_orderStatus, tv_rejectReason; // 订单状态
    private TextView OrderCode; // 订单编号
    private TextView CreateTime; // 提交时间
    private TextView ReceiveTime; // 收货时间
    private TextView CustomName; // 联系人
    private TextView CustomMobile; // 备用手机
    private TextView ReceiveAddress; // 收货地址
    private MyListView orderDetailsList; // 商品列表
    private TextView tv_allGoodsCount; // 商品种类数
    private TextView tv_allGoodsWeight; // 商品总重量
    private LinearLayout ll_goods_shrink; // 展开or收起按钮
    private TextView tv_goods_shrink; // 展开or收起文字
    private ImageView iv_goods_shrink; // 展开or收起箭头指示
    private TextView Note; // 备注
    private TextView tv_statement; // 锁单备注
    private TextView Cost; // 配送费用
    private TextView tv_basicFreight, tv_weightServiceCharge; // 基础运费，按重服务费
    private TextView peisong; // 配送计算公式
    private LinearLayout ll_luckybag;// 福袋
    private MyListView luckyBagList; // 福袋列表
    private LinearLayout ll1_belong_to_normal; // 常规订单总金额
    private TextView tv1_totalMoney;
    private ImageView iv1_show_normal;
    private LinearLayout ll2_belong_to_normal; // 商品金额
    private TextView tv2_goodsMoney; // 商品金额
    private TextView tv2_deliveryCost; // 运费
    private LinearLayout ll1_belong_to_pre; // 预付金总金额
    private TextView tv1_totalPreMoney;
    private ImageView iv1_show_pre;
    private LinearLayout ll2_belong_to_pre; // 预付记录
    private MyListView lv2_preMoney; // 预付记录列表
    private RelativeLayout rl_refund_to_pre; // 预付包含类型显示的退款信息布局
    private TextView tv_refundMoney, tv_refundMethod, tv_refundStatus, tv_refundTime, tv_refundDetail; // 退款金额，退款方式，退款状态，退款到账时间

    /**
     * Full-screen popup for the delivery-fee rule, built once in initView and reused by every
     * getPeiSongDesc reply.
     */
    private PopupWindow pop;
    /**
     * Title and body views inside the popup layout, overwritten on each successful rule fetch.
     */
    private TextView broadcast_title, broadcast_content;

    /**
     * Parsed reply of the detail request; null until getOrderInfo succeeds, and the source of
     * refund, prepay, lucky-bag and total fields.
     */
    private OrderDetailInfo orderDetailInfo;
    private OrderDetailInfo.OrderInfoBean orderInfo;
    /**
     * Full product list of the order; showDetailData and the expand/collapse toggle build adapters
     * from it or from its first three items.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;


    /**
     * All three flags start false, matching the collapsed layouts; each click inverts one and sets
     * visibility and arrow from the new value.
     */
    private boolean isShrinkOpen = false; // 商品展开or收起控制标识
    private boolean isShowNormal = false; // 常规订单金额展开or收起控制标识
    private boolean isShowPre = false; // 预付金展开or收起控制标识

    /**
     * Order key sent with the detail and delete requests; only the three-argument constructor sets
     * it.
     */
    private String orderCode;

    /**
     * Passed unchanged to every OrderDetialAdapter this fragment creates.
     */
    private int type;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_order_to_history_cancle;
    }

    @Override
    protected void initView(View view) {
        tv_orderStatus = view.findViewById(R.id.tv_orderStatus);
        tv_rejectReason = view.findViewById(R.id.tv_rejectReason);
        OrderCode = view.findViewById(R.id.OrderCode);
        CreateTime = view.findViewById(R.id.CreateTime);
        ReceiveTime = view.findViewById(R.id.ReceiveTime);
        CustomName = view.findViewById(R.id.CustomName);
        CustomMobile = view.findViewById(R.id.CustomMobile);
        ReceiveAddress = view.findViewById(R.id.ReceiveAddress);
        orderDetailsList = view.findViewById(R.id.orderDetailsList);
        tv_allGoodsCount = view.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = view.findViewById(R.id.tv_allGoodsWeight);
        ll_goods_shrink = view.findViewById(R.id.ll_goods_shrink);
        ll_goods_shrink.setOnClickListener(this);
        tv_goods_shrink = view.findViewById(R.id.tv_goods_shrink);
        iv_goods_shrink = view.findViewById(R.id.iv_goods_shrink);
        Note = view.findViewById(R.id.Note);
        tv_statement = view.findViewById(R.id.tv_statement);
        Cost = view.findViewById(R.id.Cost);
        tv_basicFreight = view.findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge = view.findViewById(R.id.tv_weightServiceCharge);
        peisong = view.findViewById(R.id.peisong);
        ll_luckybag = view.findViewById(R.id.ll_luckybag);
        luckyBagList = view.findViewById(R.id.luckyBagList);
        ll1_belong_to_normal = view.findViewById(R.id.ll1_belong_to_normal);
        ll1_belong_to_normal.setOnClickListener(this);
        tv1_totalMoney = view.findViewById(R.id.tv1_totalMoney);
        iv1_show_normal = view.findViewById(R.id.iv1_show_normal);
        ll2_belong_to_normal = view.findViewById(R.id.ll2_belong_to_normal);
        tv2_goodsMoney = view.findViewById(R.id.tv2_goodsMoney);
        tv2_deliveryCost = view.findViewById(R.id.tv2_deliveryCost);
        ll1_belong_to_pre = view.findViewById(R.id.ll1_belong_to_pre);
        ll1_belong_to_pre.setOnClickListener(this);
        tv1_totalPreMoney = view.findViewById(R.id.tv1_totalPreMoney);
        iv1_show_pre = view.findViewById(R.id.iv1_show_pre);
        ll2_belong_to_pre = view.findViewById(R.id.ll2_belong_to_pre);
        lv2_preMoney = view.findViewById(R.id.lv2_preMoney);
        rl_refund_to_pre = view.findViewById(R.id.rl_refund_to_pre);
        tv_refundMoney = view.findViewById(R.id.tv_refundMoney);
        tv_refundMethod = view.findViewById(R.id.tv_refundMethod);
        tv_refundStatus = view.findViewById(R.id.tv_refundStatus);
        tv_refundTime = view.findViewById(R.id.tv_refundTime);
        tv_refundDetail = view.findViewById(R.id.tv_refundDetail);
        tv_refundDetail.setOnClickListener(this);

        // 配送服务费计算公式
        peisong.setOnClickListener(this);
        // The popup layout is inflated without a parent, and its MATCH_PARENT size makes it cover
        // the whole window; focusable lets it take focus while shown.
        View p = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);
        pop = new PopupWindow(p, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        p.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        broadcast_title = p.findViewById(R.id.broadcast_title);
        broadcast_content = p.findViewById(R.id.broadcast_content);
        // A tap anywhere on the popup root closes it, so the diss button is not the only way out.
        p.setOnClickListener(new View.OnClickListener() {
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
        // Only starts the request; views are filled later from the response callback.
        getOrderInfo();
    }


    @Override
    protected void customDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1_belong_to_normal: // 所包含的常规订单商品金额，运费显示控制
                // The arrow shows up while the goods-money and freight rows are visible and down
                // while they are hidden.
                isShowNormal = !isShowNormal;
                if (isShowNormal) {
                    ll2_belong_to_normal.setVisibility(View.VISIBLE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_normal.setVisibility(View.GONE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ll1_belong_to_pre: // 所包含的预付金额，预付记录显示控制
                isShowPre = !isShowPre;
                if (isShowPre) {
                    ll2_belong_to_pre.setVisibility(View.VISIBLE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_pre.setVisibility(View.GONE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ll_goods_shrink: // 商品信息展开or收起设置
                // Expanding gives the list a new adapter over the whole goodsList; collapsing
                // rebuilds a three-item list.
                isShrinkOpen = !isShrinkOpen;
                if (isShrinkOpen) {
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
                } else {
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    // This button is only made visible when goodsList has more than three items,
                    // so indexes 0 to 2 exist here; with 5 items, collapsing shows 3 and expanding
                    // shows 5.
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> shortGoodsList = new ArrayList<>();
                    for (int j = 0; j < 3; j++) {
                        shortGoodsList.add(goodsList.get(j));
                    }
                    orderDetailsList.setAdapter(new OrderDetialAdapter(shortGoodsList, getActivity(), type));
                }
                break;
            case R.id.peisong: // 查询配送服务费计算规则
                // Each tap sends a new request; the popup appears only when the reply succeeds.
                getPeiSongDesc();
                break;
            case R.id.tv_refundDetail: // 预付订单退款详情
                // Builds a new dialog on every tap from the already loaded refund data.
                refundDetailDialog();
                break;
        }

    }

    /**
     * 显示获获取到的详情资料
     */
    private void showDetailData() {
        // 根据订单状态加载对应的视图，及所对应的金额处理
        if (orderInfo.getOrderType() == 3) { // 预付单状态标识显示处理
            // refundStatus arrives as a string and is parsed as a double, so "2" becomes 2.0 and
            // selects the refunding label; a value outside 1, 2, 3 and -1, such as 0, falls to the
            // voided-prepay label.
            double refundStatus = Double.parseDouble(orderInfo.getRefundStatus());
            if (refundStatus == 1 || refundStatus == 2) {
                tv_orderStatus.setText("预付单-已取消-退款中");
            } else if (refundStatus == 3) {
                tv_orderStatus.setText("预付单-已取消-已退款");
            } else if (refundStatus == -1) { // 拒绝退款
                tv_orderStatus.setText("预付单-已取消-拒绝退款");
                // Only the refused case shows the reason line, read from the refund application.
                tv_rejectReason.setText("拒绝原因：" + orderDetailInfo.getRefundApply().getRejectReason());
                tv_rejectReason.setVisibility(View.VISIBLE);
            } else {
                tv_orderStatus.setText("预支付-已作废");
            }
            // The prepay total header is shown only for orderType 3; its record list opens through
            // the ll1_belong_to_pre toggle.
            ll1_belong_to_pre.setVisibility(View.VISIBLE);
            tv1_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));
            // 预付单相关信息显示
            // 预付支付记录
            Gson gson = new Gson();
            // The prepay data is serialised back to JSON and parsed again with a TypeToken, which
            // turns whatever object the bean holds into a typed List of PrepayOrderBean for the
            // adapter.
            String jb = gson.toJson(orderDetailInfo.getPrepayOrder());
            if (!TextUtils.isEmpty(jb)) {
                List<OrderDetailInfo.PrepayOrderBean> prepayOrderBeans = gson.fromJson(jb, new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>() {
                }.getType());
                PreOrderPaymentRecordAdapter priAdapter = new PreOrderPaymentRecordAdapter(prepayOrderBeans, getActivity());
                lv2_preMoney.setAdapter(priAdapter);
            }

            // 预付单退款信息显示
            rl_refund_to_pre.setVisibility(View.VISIBLE);
            OrderDetailInfo.RefundApplyBean refundApplyBean = orderDetailInfo.getRefundApply();
            tv_refundMoney.setText(DisplayUtils.formatDoule(refundApplyBean.getRefundMoney())); // 退款金额
            tv_refundMethod.setText(refundApplyBean.getRefundWay().equals("1") ? "原支付账户" : "指定账户"); // 退款方式
            // An empty refund time is shown as "--".
            tv_refundTime.setText(TextUtils.isEmpty(refundApplyBean.getRefundTime()) ? "--" : refundApplyBean.getRefundTime()); // 退款时间
            // Unlike the header text, a status outside the four handled values leaves the refund
            // status view unchanged.
            if (refundStatus == 1 || refundStatus == 2) {
                tv_refundStatus.setText("退款中");
            } else if (refundStatus == 3) {
                tv_refundStatus.setText("已退款");
            } else if (refundStatus == -1) {
                tv_refundStatus.setText("拒绝退款");
            }

        } else {
            // Non-prepay orders only get this status text; the prepay and refund layouts keep
            // their layout-file visibility.
            tv_orderStatus.setText("已作废");
        }
        // 订单基本信息
        OrderCode.setText(orderInfo.getOrderCode());
        CreateTime.setText(orderInfo.getCreateTime());
        ReceiveTime.setText(orderInfo.getPreSendTime());
        CustomName.setText(orderInfo.getCustomName());
        CustomMobile.setText(orderInfo.getCustomMobile());
        ReceiveAddress.setText(orderInfo.getReceiveAddress());
        Note.setText(orderInfo.getCustomRequest());
        tv_statement.setText(orderInfo.getStatement());
        tv1_totalMoney.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney())); // 商品金额+运费
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoney()));
        tv2_deliveryCost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));
        // Same freight value as tv2_deliveryCost, with the currency unit appended.
        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()) + "元");
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost())); // 基础运费
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost())); // 按重收费服务费
        // 商品列表信息
        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());
        // More than three goods means the list starts collapsed to the first three with the toggle
        // visible, which matches isShrinkOpen being false; three or fewer show all and hide the
        // toggle.
        if (goodsList.size() > 3) {
            //控制展开收起按钮
            ll_goods_shrink.setVisibility(View.VISIBLE);
            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> shortGoodsList = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                shortGoodsList.add(goodsList.get(j));
            }
            orderDetailsList.setAdapter(new OrderDetialAdapter(shortGoodsList, getActivity(), type));
        } else {
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
        }

        // 福袋信息
        List<OrderDetailInfo.LuckyBagBean> mlist = orderDetailInfo.getLuckyBag();
        // The lucky-bag block is shown only when the list has at least one entry.
        if (mlist.size() > 0) { //有福袋信息则显示
            ll_luckybag.setVisibility(View.VISIBLE);
            OrderDetialToLuckyBagAdapter luckyAdapter = new OrderDetialToLuckyBagAdapter(mlist, false, getActivity());
            luckyBagList.setAdapter(luckyAdapter);
        } else {
            ll_luckybag.setVisibility(View.GONE);
        }
    }


    /**
     * (预付单)退款弹窗详情
     */
    private void refundDetailDialog() {
        // The dialog view gets the display width as its minimum width so the sheet spans the
        // screen.
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_refund_detail, null);
        rootView.setMinimumWidth(d.getWidth()); // 布局宽度
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ActionSheetDialogStyle).create();
        dialog.setView(rootView); // 绑定弹窗视图
        Window window = dialog.getWindow();
        // Bottom-left gravity with x and y set to 0 anchors the sheet to the bottom edge with no
        // offset.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT); // 滑动距离底部位置重设
        WindowManager.LayoutParams lt = window.getAttributes();
        lt.x = 0;
        lt.y = 0;
        //根据视图、Windows屏幕开启的属性重设
        window.setAttributes(lt);
        // Taps outside the sheet do not close it, so iv_close is the dismiss control.
        dialog.setCanceledOnTouchOutside(false);// 点击窗口外部区域不响应
        // The views below are found on rootView, which is already inflated, so binding them after
        // show still updates the visible dialog.
        dialog.show();
        // 退款信息参数绑定
        ImageView iv_close = rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_refundMoney = rootView.findViewById(R.id.tv_refundMoney);
        TextView tv_refundStatus = rootView.findViewById(R.id.tv_refundStatus);
        TextView tv_applyTime = rootView.findViewById(R.id.tv_applyTime);
        TextView tv_refundTime = rootView.findViewById(R.id.tv_refundTime);
        RelativeLayout rl_refund_zfb = rootView.findViewById(R.id.rl_refund_zfb);
        TextView tv_zfbName = rootView.findViewById(R.id.tv_zfbName);
        TextView tv_zfbAccount = rootView.findViewById(R.id.tv_zfbAccount);
        LinearLayout ll_rejectReason = rootView.findViewById(R.id.ll_rejectReason);
        TextView tv_rejectReason = rootView.findViewById(R.id.tv_rejectReason);
        OrderDetailInfo.RefundApplyBean refApply = orderDetailInfo.getRefundApply();
        tv_refundMoney.setText(DisplayUtils.formatDoule(refApply.getRefundMoney()));// 退款金额
        tv_applyTime.setText(refApply.getApplyTime()); // 申请时间
        tv_refundTime.setText(TextUtils.isEmpty(refApply.getRefundTime()) ? "--" : refApply.getRefundTime()); // 退款到账时间
        // The account name and number rows appear only when refundWay is not "1", the
        // specified-account case.
        if (refApply.getRefundWay().equals("1")) { // 退款方式判断
            rl_refund_zfb.setVisibility(View.GONE); // 退到原付款方式
        } else {
            rl_refund_zfb.setVisibility(View.VISIBLE); // 指定账户方式退款
            tv_zfbName.setText(refApply.getRealName()); // 支付宝备注姓名
            tv_zfbAccount.setText(refApply.getAccount()); // 支付宝账户
        }
        // Status is parsed and mapped the same way as in showDetailData; only the refused case
        // reveals the reason row.
        double refundStatus = Double.parseDouble(orderInfo.getRefundStatus());
        if (refundStatus == 1 || refundStatus == 2) { // 退款状态判断
            tv_refundStatus.setText("退款中");// 根据退单状态做判断
        } else if (refundStatus == 3) {
            tv_refundStatus.setText("已退款");
        } else if (refundStatus == -1) {
            tv_refundStatus.setText("拒绝退款");
            ll_rejectReason.setVisibility(View.VISIBLE);
            tv_rejectReason.setText(refApply.getRejectReason());
        }

        // The refund record list gets an adapter only when the reply holds at least one refund
        // order.
        if (orderDetailInfo.getRefundOrder().size() > 0) { // 退款单记录精细信息
            MyListView lv_refund = rootView.findViewById(R.id.lv_refund);
            PreOrderRefundRecordAdapter refilAdapter = new PreOrderRefundRecordAdapter(orderDetailInfo.getRefundOrder(), getActivity());
            lv_refund.setAdapter(refilAdapter);
        }
    }

    /**
     * 获取订单详情
     */
    public void getOrderInfo() {
        // Unlike the other requests, this call also passes the activity to GetNetCenter; the token
        // comes from shared preferences and the order key from the constructor.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails(
                "order_history_details",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                orderCode,
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object response) {
                ResultsData res = (ResultsData) response;
                // On status code 100000, the data is converted to JSON and then to
                // OrderDetailInfo, and the three fields are set before showDetailData reads them.
                if (res.getStatusCode().equals("100000")) {
                    String resultData = ParseUtils.beanToJson(res.getData());
                    orderDetailInfo = new Gson().fromJson(resultData, OrderDetailInfo.class);
                    orderInfo = orderDetailInfo.getOrderInfo();
                    goodsList = orderInfo.getOrderDetailsList();
                    showDetailData();
                } else {
                    // Any other code shows the server status text; 100400 or 100401 also sends the
                    // user to login, and 300001 opens the version-update flow.
                    showToast(res.getStatusStr());
                    if (res.getStatusCode().equals("100400") || res.getStatusCode().equals("100401")) {
                        // 登录失效
                        TokenInvalidUtils.gotoLogin(getActivity());

                    } else if (res.getStatusCode().equals("300001")) {//版本过低
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }

                }

            }

            // Failures are ignored, so the page stays unfilled and the data fields stay null.
            @Override
            public void Fail(Throwable throwable) {
            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * 订单删除
     */
    private void delOrder() {
        // On status code 100000, this shows a success toast and finishes the host activity; other
        // codes get the same toast, login and version-update handling as the detail request.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).OrderDel(
                "order_del",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                orderCode,
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object response) {
                ResultsData res = (ResultsData) response;
                if (res.getStatusCode().equals("100000")) {
                    showToast("订单删除成功");
                    getActivity().finish();
                } else {
                    showToast(res.getStatusStr());
                    if (res.getStatusCode().equals("100400") || res.getStatusCode().equals("100401")) {
                        // 登录失效
                        TokenInvalidUtils.gotoLogin(getActivity());

                    } else if (res.getStatusCode().equals("300001")) {//版本过低
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }

                }

            }

            @Override
            public void Fail(Throwable throwable) {
            }

            @Override
            public void Complete() {

            }
        });
    }


    /**
     * 获取配送服务费计算详情描述
     */
    private void getPeiSongDesc() {
        // The website node from preferences is sent both as-is and with "#PS-DESC" appended as the
        // description key.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong(
                "gss_desc",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object response) {
                ResultsData res = (ResultsData) response;
                if (res.getStatusCode().equals("100000")) {
                    String resultData = ParseUtils.beanToJson(res.getData());
                    ProtocolBean protocolBean = new Gson().fromJson(resultData, ProtocolBean.class);
                    broadcast_title.setText(protocolBean.getTitle());
                    broadcast_content.setText(protocolBean.getDesc());
                    // Note only supplies the window to attach to; the popup is centred with no
                    // offset.
                    pop.showAtLocation(Note, Gravity.CENTER, 0, 0);
                } else {
                    showToast(res.getStatusStr());
                    // Here only the 100400 and 100401 codes redirect to login; there is no
                    // version-update branch.
                    if (res.getStatusCode().equals("100400") || res.getStatusCode().equals("100401")) {
                        // 登录失效
                        TokenInvalidUtils.gotoLogin(getActivity());

                    }
                }
            }

            @Override
            public void Fail(Throwable throwable) {
            }

            @Override
            public void Complete() {

            }
        });
    }


    /**
     * Context passed to the three-argument constructor.
     */
    private Context context;

    /**
     * Leaves orderCode null and type 0.
     */
    public Fragment_history_order_cancel() {
    }

    /**
     * Sets the order key, the adapter type and the context before the fragment's views and data
     * are built.
     */
    public Fragment_history_order_cancel(int type, String orderCode, Context context) {
        this.orderCode = orderCode;
        this.type = type;
        this.context = context;
    }
}
