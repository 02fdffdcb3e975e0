/*
 * Shows the details of one order that has not yet shipped, fetched by its order code from the
 * order-history detail endpoint. initView binds the layout's views and builds a full-screen popup,
 * and initData then calls getOrderInfo. On success, getOrderInfo stores the parsed
 * OrderDetailInfo, its order info and its goods list in fields, then hands off to showDetailData
 * to fill the screen. onClick relies on those fields: the goods list collapses to three items or
 * expands, two money sections toggle their detail rows, and the delivery label loads a description
 * into the popup. Error status codes show a toast and may redirect to login or start a version
 * update.
 */
package com.brisarex.gss.fragment.order;

import android.content.Context;
import android.text.TextUtils;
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

public class Fragment_history_order_notdeliver extends BaseFragment implements View.OnClickListener {

    private TextView tv_orderStatus;
    private TextView OrderCode;
    private TextView CreateTime;
    private TextView ReceiveTime;
    private TextView CustomName;//customName
    private TextView CustomMobile;//customMobile
    private TextView ReceiveAddress;
    private MyListView orderDetailsList;//商品列表
    private TextView tv_allGoodsCount;//全部商品数量
    private TextView tv_allGoodsWeight;//全部商品重量
    private LinearLayout ll_goods_shrink;//收起/展开布局
    private TextView tv_goods_shrink;//收起或者展开
    private ImageView iv_goods_shrink;//收起/展开三角
    private TextView Note;//customRequest 留言
    private TextView Cost;//PostCost
    private TextView tv_basicFreight;//basePostCost
    private TextView tv_weightServiceCharge;//weightPostCost


    private TextView peisong;
    private LinearLayout ll_luckybag;//福袋
    private MyListView luckyBagList;//福袋商品列表
    private LinearLayout ll1_belong_to_normal;//LinearLayout 包含信息
    private TextView tv1_totalMoney;//总计 orderMoney
    private ImageView iv1_show_normal;//展开/收起小三角
    private LinearLayout ll2_belong_to_normal;
    private TextView tv2_goodsMoney;//商品总额 goodsMoney
    private TextView tv2_deliveryCost;//物流费用 postCost

    private LinearLayout ll1_belong_to_pre;//预付金额LinearLayout
    private TextView tv1_totalPreMoney;//预付金额：prepayMoney
    private ImageView iv1_show_pre;//展开/收起小三角
    private LinearLayout ll2_belong_to_pre;//预付金额列表
    private MyListView lv2_preMoney;//预付金额Listview

    private TextView tv_statement;
    /**
     * Set in showDetailData from the order info and used there to choose between the prepaid and
     * normal display.
     */
    private int orderType;//3就是预付款订单

    /**
     * Passed unchanged to every OrderDetialAdapter this fragment creates.
     */
    private int type;
    private Context context;//上下文
    private OrderDetailInfo orderDetailInfo;
    private OrderDetailInfo.OrderInfoBean orderInfo;
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;//商品列表
    /**
     * Starts false because showDetailData first shows only three goods, so the first tap on the
     * toggle expands the list.
     */
    private boolean isShrinkOpen = false;//商品展开和收起 默认为不展开
    /**
     * The first tap on the total-amount row sets this true and makes the goods-money and
     * delivery-cost rows visible.
     */
    private boolean isShowNormal = false;//展开金额明细  默认不展开
    private boolean isShowPre = false;//展开预付款明细  默认不展开
    /**
     * Built once in initView and reused for every delivery-description request; getPeiSongDesc
     * fills its two text views before showing it.
     */
    PopupWindow pop;
    TextView broadcast_title;
    TextView broadcast_content;
    /**
     * Sent with the detail request, but only the three-argument constructor sets it, so with the
     * no-argument constructor it stays null.
     */
    private String orderCode;

    public Fragment_history_order_notdeliver() {
    }


    /**
     * Stores the values that getOrderInfo and the adapters read later; the context field is kept
     * but not read in the code here.
     */
    public Fragment_history_order_notdeliver(int type, String orderCode, Context context) {
        this.type = type;
        this.context = context;
        this.orderCode = orderCode;
    }


    @Override
    protected int getContentLayoutRes() {
        // Layout whose view ids initView looks up.
        return R.layout.fragment_order_to_history_notdeliver;
    }

    @Override
    protected void initView(View view) {
        tv_orderStatus = view.findViewById(R.id.tv_orderStatus);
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
        // Four views register this fragment as their click listener: the goods toggle, the
        // delivery label and the two money header rows, all handled in the onClick switch.
        ll_goods_shrink.setOnClickListener(this);
        tv_goods_shrink = view.findViewById(R.id.tv_goods_shrink);
        iv_goods_shrink = view.findViewById(R.id.iv_goods_shrink);
        Note = view.findViewById(R.id.Note);//客户留言
        Cost = view.findViewById(R.id.Cost);
        tv_basicFreight = view.findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge = view.findViewById(R.id.tv_weightServiceCharge);
        peisong = view.findViewById(R.id.peisong);
        peisong.setOnClickListener(this);

        ll_luckybag = view.findViewById(R.id.ll_luckybag);
        luckyBagList = view.findViewById(R.id.luckyBagList);
        ll1_belong_to_normal = view.findViewById(R.id.ll1_belong_to_normal);
        ll1_belong_to_normal.setOnClickListener(this);
        tv1_totalMoney = view.findViewById(R.id.tv1_totalMoney);
        iv1_show_normal = view.findViewById(R.id.iv1_show_normal);
        ll2_belong_to_normal = view.findViewById(R.id.ll2_belong_to_normal);
        tv2_goodsMoney = view.findViewById(R.id.tv2_goodsMoney);//商品总额
        tv2_deliveryCost = view.findViewById(R.id.tv2_deliveryCost);//物流费用
        ll1_belong_to_pre = view.findViewById(R.id.ll1_belong_to_pre);
        ll1_belong_to_pre.setOnClickListener(this);
        tv1_totalPreMoney = view.findViewById(R.id.tv1_totalPreMoney);
        iv1_show_pre = view.findViewById(R.id.iv1_show_pre);
        ll2_belong_to_pre = view.findViewById(R.id.ll2_belong_to_pre);
        lv2_preMoney = view.findViewById(R.id.lv2_preMoney);
        tv_statement = view.findViewById(R.id.tv_statement);


        //加载广播的数据
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.broadcast_view_refer, null);
        // The popup is sized MATCH_PARENT in both directions so it covers the screen, and
        // setFocusable lets it take input focus while shown.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        broadcast_title = contentView.findViewById(R.id.broadcast_title);
        broadcast_content = contentView.findViewById(R.id.broadcast_content);
        // A tap anywhere on the popup content closes it; the isShowing check means a tap while it
        // is not shown does nothing.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        // The popup's diss view closes it directly.
        contentView.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // Only starts the request; the screen is filled later, when the network callback succeeds.
        getOrderInfo();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_goods_shrink:
                //展开 收起
                isShrinkOpen = !isShrinkOpen;
                if (isShrinkOpen) {
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    // Expanded: a fresh adapter over the full goods list.
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
                } else {
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    // Collapsed: rebuilds the first-three list. The toggle is visible only when
                    // the list has more than three items, so indices 0 to 2 exist; with five
                    // goods, items 0, 1 and 2 are shown.
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList_3 = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        goodsList_3.add(goodsList.get(i));
                    }
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList_3, getActivity(), type));
                }
                break;
            // Total-amount header: shows or hides the goods-money and delivery-cost breakdown.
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
            // Prepaid header: shows or hides the list of prepayment records.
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
            case R.id.peisong:
                // Every tap sends a new request; the popup opens only when that request succeeds.
                getPeiSongDesc();
                break;
        }
    }

    /**
     * Must run after getOrderInfo has set orderDetailInfo, orderInfo and goodsList, because every
     * line here reads from them.
     */
    private void showDetailData() {
        orderType = orderInfo.getOrderType();
        // Order type 3 gets the prepaid status text, the prepaid total and the payment-record
        // list; other types only get the plain status, and this method leaves the prepaid block's
        // visibility unchanged for them.
        if (orderType == 3) {//预付单
            tv_orderStatus.setText("预付单-待发货");
            //展开  预付金额
            ll1_belong_to_pre.setVisibility(View.VISIBLE);
            tv1_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));//预付金额总额

            // The prepay order value is serialized to JSON and parsed back with a TypeToken, which
            // turns it into a typed list of PrepayOrderBean for the adapter.
            Gson gson = new Gson();
            String json = gson.toJson(orderDetailInfo.getPrepayOrder());
            if (!TextUtils.isEmpty(json)) {
                List<OrderDetailInfo.PrepayOrderBean> prepayOrderBeans = gson.fromJson(json, new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>() {
                }.getType());
                lv2_preMoney.setAdapter(new PreOrderPaymentRecordAdapter(prepayOrderBeans, getActivity()));//预付款订单付款记录填充
            }

        } else {//普通单
            tv_orderStatus.setText("待发货");
        }
        OrderCode.setText(orderInfo.getOrderCode());
        CreateTime.setText(orderInfo.getCreateTime());
        ReceiveTime.setText(orderInfo.getPreSendTime());
        CustomName.setText(orderInfo.getCustomName());
        CustomMobile.setText(orderInfo.getCustomMobile());
        ReceiveAddress.setText(orderInfo.getReceiveAddress());
        Note.setText(orderInfo.getCustomRequest());
        tv_statement.setText(orderInfo.getStatement());

        // Money values go through DisplayUtils.formatDoule; the post cost appears twice, here in
        // the breakdown and below with the 元 unit appended.
        tv1_totalMoney.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()));//总计
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoney()));//商品费用
        tv2_deliveryCost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));//物流费用

        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()) + "元");
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost()));
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost()));
        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());//商品数量
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());//商品重量
        // With more than three goods, only the first three are shown and the toggle appears, so
        // four goods show three rows plus the toggle. Otherwise every item is listed and the
        // toggle is hidden.
        if (goodsList.size() > 3) {
            ll_goods_shrink.setVisibility(View.VISIBLE);
            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList_3 = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                goodsList_3.add(goodsList.get(i));
            }
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList_3, getActivity(), type));
        } else {
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
        }
        // The lucky-bag section is visible only when the list returned by getLuckyBag has entries;
        // its adapter is built with a false flag.
        List<OrderDetailInfo.LuckyBagBean> luckyBag = orderDetailInfo.getLuckyBag();
        if (luckyBag.size() > 0) {
            ll_luckybag.setVisibility(View.VISIBLE);
            luckyBagList.setAdapter(new OrderDetialToLuckyBagAdapter(luckyBag, false, getActivity()));
        } else {
            ll_luckybag.setVisibility(View.GONE);
        }
    }



    /**
     * Sends the action "order_history_details" with the stored token, this order code, the app
     * source and sign, and the version name.
     */
    public void getOrderInfo() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails
                ("order_history_details",SharedPreferencesUtils.getStringValue(SpCode.tokenId),orderCode,MyApplication.getSource(),MyApplication.getSign(),DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object s) {
                ResultsData data = (ResultsData) s;
                // Status "100000" means success: the data is turned into JSON and parsed into
                // OrderDetailInfo, and the three fields are assigned before showDetailData reads
                // them.
                if (data.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(data.getData());
                    orderDetailInfo = new Gson().fromJson(json, OrderDetailInfo.class);
                    orderInfo = orderDetailInfo.getOrderInfo();
                    goodsList = orderInfo.getOrderDetailsList();
                    showDetailData();
                } else {
                    showToast(data.getStatusStr());
                    // Every non-success status shows its message first; 100400 and 100401 then go
                    // to login, and 300001 starts a version update.
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            // Transport failures and completion leave the screen unchanged.
            @Override
            public void Fail(Throwable t) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Requests the action "gss_desc" for the stored website node, keyed by the node plus
     * "#PS-DESC"; a node of N1 gives the key N1#PS-DESC.
     */
    private void getPeiSongDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong
                ("gss_desc",SharedPreferencesUtils.getStringValue(SpCode.websiteNode),SharedPreferencesUtils.getStringValue(SpCode.websiteNode) +"#PS-DESC",SharedPreferencesUtils.getStringValue(SpCode.tokenId),MyApplication.getSource(),MyApplication.getSign(),DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object s) {
                ResultsData data = (ResultsData) s;
                // On success, fills the popup's title and content from the ProtocolBean and shows
                // it centred, using the Note view as the anchor.
                if (data.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(data.getData());
                    ProtocolBean bean = new Gson().fromJson(json, ProtocolBean.class);
                    broadcast_title.setText(bean.getTitle());
                    broadcast_content.setText(bean.getDesc());
                    pop.showAtLocation(Note, Gravity.CENTER, 0, 0);
                } else {
                    showToast(data.getStatusStr());
                    // Here only the token codes redirect to login; unlike getOrderInfo, there is
                    // no version-update branch.
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            // Failure and completion callbacks do nothing, so a failed request shows no popup.
            @Override
            public void Fail(Throwable t) {

            }

            @Override
            public void Complete() {

            }
        });
    }



    @Override
    protected void customDestroy() {

    }
}
