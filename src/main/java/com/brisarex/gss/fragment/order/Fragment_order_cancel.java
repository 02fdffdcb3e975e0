/*
 * Shows the details of a cancelled order and lets the user delete it, view the refund details or
 * read the delivery description. The constructor stores the order code, order type and context.
 * initView binds every view and builds a reusable popup, and initData starts getOrderInfo. On
 * success, getOrderInfo fills the shared fields orderDetailInfo, orderInfo and goodsList and then
 * calls showDetailData. Those fields stay null until that callback runs, so the goods-list toggle
 * and the refund dialog only work after a successful fetch.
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
import android.widget.Button;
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
 * A single onClick method handles every clickable view, because initView registers this fragment
 * as the listener on each of them.
 */
public class Fragment_order_cancel extends BaseFragment implements View.OnClickListener {
    private TextView tv_back, tv_orderStatus, tv_rejectReason, OrderCode, CreateTime, ReceiveTime, CustomName,
            CustomMobile,
            ReceiveAddress, tv_allGoodsCount, tv_allGoodsWeight, tv_goods_shrink, Note,
            tv_statement, Cost, tv_basicFreight, tv_weightServiceCharge,
            broadcast_title, broadcast_content, peisong,
            tv1_totalMoney, tv2_goodsMoney, tv2_deliveryCost, tv1_totalPreMoney,
            tv_refundMoney, tv_refundMethod, tv_refundStatus, tv_refundTime, tv_refundDetail;
    private LinearLayout ll1_belong_to_normal, ll2_belong_to_normal,
            ll1_belong_to_pre, ll2_belong_to_pre, ll_luckybag, ll_goods_shrink;
    private ImageView iv_goods_shrink, iv1_show_normal, iv1_show_pre;
    private MyListView orderDetailsList, luckyBagList, lv2_preMoney;
    private RelativeLayout rl_refund_to_pre;
    /**
     * All three flags start false, which matches the collapsed state the screen first shows. When
     * isShrinkOpen is false, only the first three goods are listed.
     */
    private boolean isShrinkOpen = false, isShowNormal = false, isShowPre = false;
    private Button btn_del;
    /**
     * Built once in initView and reused each time the delivery description is fetched, so only its
     * two text views are refilled.
     */
    private PopupWindow pop;
    /**
     * Sent with both the detail request and the delete request, so it must be set before initData
     * runs.
     */
    private String orderCode;
    private Context context;
    /**
     * Passed unchanged to every OrderDetialAdapter this fragment creates.
     */
    private int type;
    /**
     * These three fields are assigned together in the success branch of getOrderInfo, and they are
     * null before that.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;
    private OrderDetailInfo.OrderInfoBean orderInfo;
    private OrderDetailInfo orderDetailInfo;

    /**
     * Leaves orderCode, context and type at null, null and 0, so the requests built later would
     * carry a null order code.
     */
    public Fragment_order_cancel() {
    }

    /**
     * The context parameter is stored, but the methods in this class use getActivity() instead.
     */
    public Fragment_order_cancel(int type, String orderCode, Context context) {
        this.orderCode = orderCode;
        this.type = type;
        this.context = context;
    }

    @Override
    protected void customDestroy() {

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_order_cancle;
    }

    @Override
    protected void initView(View view) {
        tv_back = view.findViewById(R.id.tv_back);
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
        btn_del = view.findViewById(R.id.btn_del);
        tv_back.setOnClickListener(this);
        peisong.setOnClickListener(this);
        btn_del.setOnClickListener(this);

        // The popup is as large as the screen and focusable. Taps land on popView itself, which is
        // why popView's own click listener below can act as an outside-tap dismiss.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        // The diss view closes the popup explicitly.
        popView.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        broadcast_title = popView.findViewById(R.id.broadcast_title);
        broadcast_content = popView.findViewById(R.id.broadcast_content);
        // Since the popup fills the screen, tapping anywhere on its background closes it. The
        // isShowing check avoids dismissing a popup that is already closed.
        popView.setOnClickListener(new View.OnClickListener() {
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
        // Loads the order as soon as the fragment's data phase starts, and all views are populated
        // from that response.
        getOrderInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.ll_goods_shrink:
                // Each tap flips the state and builds a new adapter. Expanding shows the whole
                // goodsList, and collapsing rebuilds a copy of the first three items. With 5
                // goods, for example, the list goes 3, then 5, then 3. goodsList.get(i) for i
                // below 3 cannot go out of range, because showDetailData makes this toggle visible
                // only when there are more than three goods.
                isShrinkOpen = !isShrinkOpen;
                if (isShrinkOpen) {
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
                } else {
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> mList = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        mList.add(goodsList.get(i));
                    }
                    orderDetailsList.setAdapter(new OrderDetialAdapter(mList, getActivity(), type));
                }
                break;
            case R.id.peisong:
                getPeiSongDesc();
                break;
            case R.id.ll1_belong_to_normal:
                // Expands or collapses the detail rows under the normal-order total and swaps the
                // arrow to match.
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
                // Expands or collapses the prepayment record list under the prepaid total, the
                // same way as the normal section.
                isShowPre = !isShowPre;
                if (isShowPre) {
                    ll2_belong_to_pre.setVisibility(View.VISIBLE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_pre.setVisibility(View.GONE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.btn_del:
                delOrder();
                break;
            case R.id.tv_refundDetail:
                refundDetailDialog();
                break;
        }
    }

    /*拿到数据后展示*/
    private void showDetailData() {
        // Order type 3 takes the prepaid path. The refund status string is parsed as a double, so
        // "3" becomes 3.0 and matches s == 3. A non-numeric or null string makes parseDouble
        // throw.
        if (orderInfo.getOrderType() == 3) {
            double s = Double.parseDouble(orderInfo.getRefundStatus());
            // Mapping: 1 or 2 means refund in progress, 3 means refunded, and -1 means refund
            // rejected, which also reveals the reject reason from refundApply. Any other value
            // shows the plain voided-prepayment label.
            if (s == 1 || s == 2) {
                tv_orderStatus.setText("预付单-已取消-退款中");
            } else if (s == 3) {
                tv_orderStatus.setText("预付单-已取消-已退款");
            } else if (s == -1) {
                tv_orderStatus.setText("预付单-已取消-拒绝退款");
                tv_rejectReason.setText("拒绝原因：" + orderDetailInfo.getRefundApply().getRejectReason());
                tv_rejectReason.setVisibility(View.VISIBLE);
            } else {
                tv_orderStatus.setText("预支付-已作废");
            }
            ll1_belong_to_pre.setVisibility(View.VISIBLE);
            tv1_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));
            Gson gson = new Gson();
            // The prepay orders are serialized to JSON and parsed back with a TypeToken, which
            // turns whatever getPrepayOrder returns into a typed List<PrepayOrderBean> for the
            // payment record adapter.
            String data = gson.toJson(orderDetailInfo.getPrepayOrder());
            if (!TextUtils.isEmpty(data)) {
                List<OrderDetailInfo.PrepayOrderBean> lvData = gson.fromJson(data, new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>() {
                }.getType());
                PreOrderPaymentRecordAdapter preOrderPaymentRecordAdapter = new PreOrderPaymentRecordAdapter(lvData, getActivity());
                lv2_preMoney.setAdapter(preOrderPaymentRecordAdapter);
            }
            // The refund block is shown for every prepaid order, whatever its status, so
            // refundApply is dereferenced here and must be present in the response.
            rl_refund_to_pre.setVisibility(View.VISIBLE);
            OrderDetailInfo.RefundApplyBean refundApply = orderDetailInfo.getRefundApply();
            tv_refundMoney.setText(DisplayUtils.formatDoule(refundApply.getRefundMoney()));
            // A refund way of "1" means the original payment account. Any other value, including a
            // different string, is shown as a designated account.
            tv_refundMethod.setText(refundApply.getRefundWay().equals("1") ? "原支付账户" : "指定账户");
            tv_refundTime.setText(TextUtils.isEmpty(refundApply.getRefundTime()) ? "--" : refundApply.getRefundTime());
            // The delete button becomes visible only when the refund is complete (status 3).
            // Refunding and rejected states hide it, and any other status leaves both the button
            // and the refund status label as the layout set them.
            if (s == 1 || s == 2) {
                btn_del.setVisibility(View.GONE);
                tv_refundStatus.setText("退款中");
            } else if (s == 3) {
                btn_del.setVisibility(View.VISIBLE);
                tv_refundStatus.setText("已退款");
            } else if (s == -1) {
                btn_del.setVisibility(View.GONE);
                tv_refundStatus.setText("拒绝退款");
            }
        } else {
            // For non-prepaid orders only the status text changes, and the prepaid and refund
            // sections keep their layout visibility.
            tv_orderStatus.setText("已作废");
        }
        // The fields from here on are filled for every order type.
        OrderCode.setText(orderInfo.getOrderCode());
        CreateTime.setText(orderInfo.getCreateTime());
        ReceiveTime.setText(orderInfo.getPreSendTime());
        CustomName.setText(orderInfo.getCustomName());
        CustomMobile.setText(orderInfo.getCustomMobile());
        ReceiveAddress.setText(orderInfo.getReceiveAddress());
        Note.setText(orderInfo.getCustomRequest());
        tv_statement.setText(orderInfo.getStatement());
        tv1_totalMoney.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()));
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoney()));
        tv2_deliveryCost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));
        // The same post cost fills both tv2_deliveryCost and Cost, but only Cost gets the yuan
        // suffix.
        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()) + "元");
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost()));
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost()));
        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());
        // With more than three goods, the expand toggle appears and only the first three are
        // listed. With three or fewer, the toggle is hidden and the full list is shown. For
        // example, 4 goods shows 3 rows plus the toggle, and 2 goods shows 2 rows and no toggle.
        if (goodsList.size() > 3) {
            ll_goods_shrink.setVisibility(View.VISIBLE);
            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> mList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                mList.add(goodsList.get(i));
            }
            orderDetailsList.setAdapter(new OrderDetialAdapter(mList, getActivity(), type));
        } else {
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
        }
        // The lucky bag section is shown only when the list is non-empty. getLuckyBag() must not
        // return null, since size() is called on it directly.
        List<OrderDetailInfo.LuckyBagBean> luckyBags = orderDetailInfo.getLuckyBag();
        if (luckyBags.size() > 0) {
            ll_luckybag.setVisibility(View.VISIBLE);
            OrderDetialToLuckyBagAdapter orderDetialToLuckyBagAdapter = new OrderDetialToLuckyBagAdapter(luckyBags, false, getActivity());
            luckyBagList.setAdapter(orderDetialToLuckyBagAdapter);
        } else {
            ll_luckybag.setVisibility(View.GONE);
        }
    }

    /*退款详情弹窗*/
    private void refundDetailDialog() {
        // The dialog content is stretched to the full display width with setMinimumWidth. The
        // window is anchored bottom-left with zero offsets, so it sits flush along the bottom
        // edge.
        Display d = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        View diaLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_refund_detail, null);
        diaLayout.setMinimumWidth(d.getWidth());
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ActionSheetDialogStyle).create();
        dialog.setView(diaLayout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        // Taps outside do not close the dialog, so the close icon is the intended way to dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView iv_close = diaLayout.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // These views come from diaLayout, not from the fragment's fields with the same names, so
        // they fill the dialog only.
        TextView tv_refundMoney = diaLayout.findViewById(R.id.tv_refundMoney);
        TextView tv_refundStatus = diaLayout.findViewById(R.id.tv_refundStatus);
        TextView tv_applyTime = diaLayout.findViewById(R.id.tv_applyTime);
        TextView tv_refundTime = diaLayout.findViewById(R.id.tv_refundTime);
        RelativeLayout rl_refund_zfb = diaLayout.findViewById(R.id.rl_refund_zfb);
        TextView tv_zfbName = diaLayout.findViewById(R.id.tv_zfbName);
        TextView tv_zfbAccount = diaLayout.findViewById(R.id.tv_zfbAccount);
        LinearLayout ll_rejectReason = diaLayout.findViewById(R.id.ll_rejectReason);
        TextView tv_rejectReason = diaLayout.findViewById(R.id.tv_rejectReason);
        OrderDetailInfo.RefundApplyBean refundApply = orderDetailInfo.getRefundApply();
        tv_refundMoney.setText(DisplayUtils.formatDoule(refundApply.getRefundMoney()));
        tv_applyTime.setText(refundApply.getApplyTime());
        tv_refundTime.setText(TextUtils.isEmpty(refundApply.getRefundTime()) ? "--" : refundApply.getRefundTime());
        // A refund way of "1" hides the account block. Any other value shows the account holder's
        // name and account from refundApply.
        if (refundApply.getRefundWay().equals("1")) {
            rl_refund_zfb.setVisibility(View.GONE);
        } else {
            rl_refund_zfb.setVisibility(View.VISIBLE);
            tv_zfbName.setText(refundApply.getRealName());
            tv_zfbAccount.setText(refundApply.getAccount());
        }
        // The status mapping is the same one used in showDetailData. The reject reason row is
        // revealed only for -1, and any other value leaves the status label empty.
        double s = Double.parseDouble(orderInfo.getRefundStatus());
        if (s == 1 || s == 2) {
            tv_refundStatus.setText("退款中");
        } else if (s == 3) {
            tv_refundStatus.setText("已退款");
        } else if (s == -1) {
            tv_refundStatus.setText("拒绝退款");
            ll_rejectReason.setVisibility(View.VISIBLE);
            tv_rejectReason.setText(refundApply.getRejectReason());
        }
        // The refund record list is filled only when there is at least one record, and otherwise
        // it keeps its empty layout.
        if (orderDetailInfo.getRefundOrder().size() > 0) {
            MyListView lv_refund = diaLayout.findViewById(R.id.lv_refund);
            lv_refund.setAdapter(new PreOrderRefundRecordAdapter(orderDetailInfo.getRefundOrder(), getActivity()));
        }
    }

    public void getOrderInfo() {
        // The detail request sends the action name, the stored token, the order code, the app
        // source and sign, and the version name.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails
                        ("order_details_fou",
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId), orderCode,
                                MyApplication.getSource(), MyApplication.getSign(),
                                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object o) {
                        ResultsData resultsData = (ResultsData) o;
                        // "100000" is the success code. The data payload is turned back into JSON
                        // and parsed into OrderDetailInfo, and the three shared fields are
                        // assigned before showDetailData, because that method reads all of them.
                        if (resultsData.getStatusCode().equals("100000")) {
                            String data = ParseUtils.beanToJson(resultsData.getData());
                            orderDetailInfo = new Gson().fromJson(data, OrderDetailInfo.class);
                            orderInfo = orderDetailInfo.getOrderInfo();
                            goodsList = orderInfo.getOrderDetailsList();
                            showDetailData();
                        } else {
                            showToast(resultsData.getStatusStr());
                            // Codes 100400 and 100401 send the user to login, and 300001 starts
                            // the version update flow. Any other failure only shows the server
                            // message.
                            if (resultsData.getStatusCode().equals("100400") ||
                                    resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(getActivity());
                            } else if (resultsData.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(getActivity());
                            }
                        }
                    }

                    // Complete does nothing, and neither does Fail below, so a network failure
                    // leaves the screen unfilled and the shared fields null.
                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }

    /*删除订单*/
    private void delOrder() {
        // The delete request uses the same token, order code, source, sign and version as the
        // detail request, with the action "order_del". It is reachable only through btn_del, which
        // showDetailData reveals only for prepaid orders whose refund is complete.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).OrderDel("order_del",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), orderCode,
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object o) {
                        ResultsData resultsData = (ResultsData) o;
                        // On success the user is told the order was deleted and the host activity
                        // is closed, so this screen is not left showing a removed order.
                        if (resultsData.getStatusCode().equals("100000")) {
                            showToast("订单删除成功");
                            getActivity().finish();
                        } else {
                            showToast(resultsData.getStatusStr());
                            if (resultsData.getStatusCode().equals("100400") ||
                                    resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(getActivity());
                            } else if (resultsData.getStatusCode().equals("300001")) {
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

    /*获取配送描述*/
    private void getPeiSongDesc() {
        // The delivery description is looked up by the stored website node, sent both on its own
        // and with the "#PS-DESC" suffix appended. A node value of N, for example, is sent as N
        // and as N#PS-DESC.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong
                        ("gss_desc",
                                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) +
                                        "#PS-DESC",
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(), MyApplication.getSign(),
                                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object o) {
                        ResultsData resultsData = (ResultsData) o;
                        if (resultsData.getStatusCode().equals("100000")) {
                            String data = ParseUtils.beanToJson(resultsData.getData());
                            ProtocolBean protocolBean = new Gson().fromJson(data, ProtocolBean.class);
                            broadcast_title.setText(protocolBean.getTitle());
                            broadcast_content.setText(protocolBean.getDesc());
                            // The popup is anchored on the Note view only to get a window token,
                            // and Gravity.CENTER with zero offsets centres it on screen.
                            pop.showAtLocation(Note, Gravity.CENTER, 0, 0);
                        } else {
                            showToast(resultsData.getStatusStr());
                            // Unlike the other two requests, only the token-invalid codes are
                            // handled here, and there is no version-update branch.
                            if (resultsData.getStatusCode().equals("100400") ||
                                    resultsData.getStatusCode().equals("100401")) {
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
}
