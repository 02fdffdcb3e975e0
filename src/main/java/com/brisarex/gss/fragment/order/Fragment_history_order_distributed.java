/*
 * Loads one historical, already distributed order from the server by its order code and fills a
 * read-only detail screen: header fields, money breakdowns, a goods list, a prepayment record list
 * and a lucky-bag list. initData starts getOrderInfo, and its success callback stores the parsed
 * bean in orderDetailInfo, orderInfo and goodsList before showDetailData renders it. The click
 * handlers read those same fields, so they only work once the order has loaded. The delivery link
 * makes a second request whose title and description fill a full-screen popup built in initView.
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

/**
 * Implements OnClickListener itself so that one switch on view id handles the goods shrink bar,
 * the delivery link and both money-section headers.
 */
public class Fragment_history_order_distributed extends BaseFragment implements View.OnClickListener {
    /**
     * Sent as the order identifier in the detail request; only the three-argument constructor sets
     * it.
     */
    private  String orderCode;

    private TextView tv_orderStatus;
    private TextView OrderCode;
    private TextView CreateTime;
    private TextView ReceiveTime;
    private TextView CustomName;
    private TextView CustomMobile;
    private TextView ReceiveAddress;

    private TextView tv_allGoodsCount;
    private TextView tv_allGoodsWeight;

    private PopupWindow pop;

    private MyListView orderDetailsList;
    private OrderDetailInfo.OrderInfoBean orderInfo;
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;
    private OrderDetailInfo orderDetailInfo;
    private TextView tv_goods_shrink;
    private LinearLayout ll_goods_shrink;
    private ImageView iv_goods_shrink;
    /**
     * False means the goods list shows only its first three entries; onClick flips it on each tap
     * of the shrink bar.
     */
    private boolean isShrinkOpen = false;
    private TextView peisong;
    private TextView Note;
    private TextView Cost;
    private TextView tv_basicFreight;
    private TextView tv_weightServiceCharge;
    private LinearLayout ll1_belong_to_normal;
    private LinearLayout ll1_belong_to_pre;
    private LinearLayout ll2_belong_to_normal;
    private LinearLayout ll2_belong_to_pre;
    private MyListView luckyBagList;
    private LinearLayout ll_luckybag;
    private TextView tv1_totalMoney;
    private TextView tv2_goodsMoney;
    private TextView tv2_deliveryCost;
    private ImageView iv1_show_normal;
    /**
     * These two flags track whether the detail rows under the normal and prepaid money headers are
     * expanded; the first tap sets a flag to true and shows its rows.
     */
    private boolean isShowNormal = false;
    private boolean isShowPre = false;
    private ImageView iv1_show_pre;
    private MyListView lv2_preMoney;
    private TextView tv_statement;
    private TextView tv1_totalPreMoney;
    private TextView broadcast_title;
    private TextView broadcast_content;
    private Context context;
    /**
     * Passed unchanged to every OrderDetialAdapter created for the goods list.
     */
    private int type;

    /**
     * Leaves orderCode null and type 0, so a request made after this constructor carries no order
     * code.
     */
    public Fragment_history_order_distributed(){

    }

    public Fragment_history_order_distributed(int type, String orderCode , Context context){
        this.orderCode = orderCode;
        this.type = type;
        this.context = context;
    }

    @Override
    protected void initView(View rootView) {
        tv_orderStatus = rootView.findViewById(R.id.tv_orderStatus);
        OrderCode = rootView.findViewById(R.id.OrderCode);
        CreateTime = rootView.findViewById(R.id.CreateTime);
        ReceiveTime = rootView.findViewById(R.id.ReceiveTime);
        CustomName = rootView.findViewById(R.id.CustomName);
        CustomMobile = rootView.findViewById(R.id.CustomMobile);
        ReceiveAddress = rootView.findViewById(R.id.ReceiveAddress);
        orderDetailsList = rootView.findViewById(R.id.orderDetailsList);

        tv_allGoodsCount = rootView.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = rootView.findViewById(R.id.tv_allGoodsWeight);

        ll_goods_shrink = rootView.findViewById(R.id.ll_goods_shrink);
        ll_goods_shrink.setOnClickListener(this);
        tv_goods_shrink = rootView.findViewById(R.id.tv_goods_shrink);
        iv_goods_shrink = rootView.findViewById(R.id.iv_goods_shrink);

        Note = rootView.findViewById(R.id.Note);

        Cost = rootView.findViewById(R.id.Cost);
        tv_basicFreight = rootView.findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge = rootView.findViewById(R.id.tv_weightServiceCharge);

        peisong = rootView.findViewById(R.id.peisong);
        peisong.setOnClickListener(this);

        ll_luckybag = rootView.findViewById(R.id.ll_luckybag);
        luckyBagList = rootView.findViewById(R.id.luckyBagList);

        ll1_belong_to_normal = rootView.findViewById(R.id.ll1_belong_to_normal);
        ll1_belong_to_normal.setOnClickListener(this);
        tv1_totalMoney = rootView.findViewById(R.id.tv1_totalMoney);
        iv1_show_normal = rootView.findViewById(R.id.iv1_show_normal);
        ll2_belong_to_normal = rootView.findViewById(R.id.ll2_belong_to_normal);
        tv2_goodsMoney = rootView.findViewById(R.id.tv2_goodsMoney);
        tv2_deliveryCost = rootView.findViewById(R.id.tv2_deliveryCost);

        ll1_belong_to_pre = rootView.findViewById(R.id.ll1_belong_to_pre);
        ll1_belong_to_pre.setOnClickListener(this);
        tv1_totalPreMoney = rootView.findViewById(R.id.tv1_totalPreMoney);
        iv1_show_pre = rootView.findViewById(R.id.iv1_show_pre);
        ll2_belong_to_pre = rootView.findViewById(R.id.ll2_belong_to_pre);
        lv2_preMoney = rootView.findViewById(R.id.lv2_preMoney);
        tv_statement = rootView.findViewById(R.id.tv_statement);

        // Inflated with no parent because the view is hosted by the PopupWindow, not by the
        // fragment's layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer,null);

        // Match-parent size makes the popup's root cover the screen, so a tap outside the text
        // area lands on the root listener below; focusable lets the popup take input.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        broadcast_title = (TextView) view.findViewById(R.id.broadcast_title);
        broadcast_content = (TextView) view.findViewById(R.id.broadcast_content);
        // A tap on any part of the root that no child consumes closes the popup; the isShowing
        // check skips dismiss when it is already closed.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(pop.isShowing())
                    pop.dismiss();
            }
        });

        // The diss button closes the popup without checking whether it is showing.
        view.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

    }


    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_order_to_history_distributed;
    }

    @Override
    protected void initData() {
        getOrderInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_goods_shrink:
                // Example with eight goods: the first tap sets the flag true and shows all eight;
                // the next tap sets it false and goes back to the first three.
                isShrinkOpen = !isShrinkOpen;
                if(isShrinkOpen){
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList,getActivity(),type));
                }else{
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    // Copying exactly three items is valid because showDetailData makes the shrink
                    // bar visible only when goodsList has more than three entries.
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list = new ArrayList<>();
                    for(int i = 0;i<3;i++){
                        list.add(goodsList.get(i));
                    }
                    orderDetailsList.setAdapter(new OrderDetialAdapter(list,getActivity(),type));
                }
                break;
            // Each tap sends a new request, and the popup opens only after the response succeeds.
            case R.id.peisong:
                getPeiSongDesc();
                break;
            case R.id.ll1_belong_to_normal:
                isShowNormal= !isShowNormal;
                if(isShowNormal){
                    ll2_belong_to_normal.setVisibility(View.VISIBLE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_up_gray);
                }else{
                    ll2_belong_to_normal.setVisibility(View.GONE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_down_gray);
                }

                break;
            case R.id.ll1_belong_to_pre:
                isShowPre= !isShowPre;
                if(isShowPre){
                    ll2_belong_to_pre.setVisibility(View.VISIBLE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_up_gray);
                }else{
                    ll2_belong_to_pre.setVisibility(View.GONE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
            default:
                break;
        }
    }




    private void showDetailData() {
        // Order type 3 takes the prepaid branch, which shows the prepaid money header and fills
        // its payment records; any other type only sets the status label and leaves the prepaid
        // section as the layout defines it.
        if(orderInfo.getOrderType() == 3){
            tv_orderStatus.setText("预付单-已配货");
            ll1_belong_to_pre.setVisibility(View.VISIBLE);
            tv1_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));
            // Serializing getPrepayOrder to JSON and parsing it back with a TypeToken turns it
            // into a typed List of PrepayOrderBean for the adapter; the emptiness check skips the
            // adapter when serialization yields nothing.
            Gson gson = new Gson();
            String data = gson.toJson(orderDetailInfo.getPrepayOrder());
            if(!TextUtils.isEmpty(data)){
                List<OrderDetailInfo.PrepayOrderBean> list = gson.fromJson(data,new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>(){}.getType());
                lv2_preMoney.setAdapter(new PreOrderPaymentRecordAdapter(list,getActivity()));
            }
        }else{
            tv_orderStatus.setText("已配货");
        }
        // These header fields are copied straight from orderInfo; ReceiveTime shows the planned
        // send time, not an actual receive time.
        OrderCode.setText(orderInfo.getOrderCode());
        CreateTime.setText(orderInfo.getCreateTime());
        ReceiveTime.setText(orderInfo.getPreSendTime());
        CustomName.setText(orderInfo.getCustomName());
        CustomMobile.setText(orderInfo.getCustomMobile());
        ReceiveAddress.setText(orderInfo.getReceiveAddress());

        Note.setText(orderInfo.getCustomRequest());
        tv_statement.setText(orderInfo.getStatement());

        // The normal header shows the order total, and the expandable rows under it show the goods
        // money and the delivery cost.
        tv1_totalMoney.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()));
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoney()));
        tv2_deliveryCost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));

        //配送费用
        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost())+"元");
        // Base freight and weight surcharge are shown separately next to the delivery cost above
        // them.
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost()));
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost()));

        //货物数量和重量
        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());

        // Example: with 5 goods the shrink bar appears and the list shows items 0 to 2; with 3 or
        // fewer the bar is hidden and the whole list is shown, so onClick never collapses a short
        // list.
        if(goodsList.size()>3){
            ll_goods_shrink.setVisibility(View.VISIBLE);
            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list = new ArrayList<>();
            for(int i = 0;i<3;i++){
                list.add(goodsList.get(i));
            }
            orderDetailsList.setAdapter(new OrderDetialAdapter(list,getActivity(),type));
        }else{
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList,getActivity(),type));
        }

        List<OrderDetailInfo.LuckyBagBean> luckyBag = orderDetailInfo.getLuckyBag();

        // The lucky-bag section is shown only when the list has at least one entry; the adapter
        // gets false as its second argument.
        if(luckyBag.size()>0){
            ll_luckybag.setVisibility(View.VISIBLE);

            luckyBagList.setAdapter(new OrderDetialToLuckyBagAdapter(luckyBag,false,getActivity()));
        }else{
            ll_luckybag.setVisibility(View.GONE);
        }

    }

    /**
     * Nothing is released on destroy.
     */
    @Override
    protected void customDestroy() {

    }

    /**
     * 历史订单详情
     */
    public void getOrderInfo(){
        // The request carries the action name order_history_details, the stored token, this
        // fragment's order code, the app source and sign, and the installed version name.
        getNetCenter().GetNetCenter(getActivity(),RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails("order_history_details",SharedPreferencesUtils.getStringValue(SpCode.tokenId),orderCode,MyApplication.getSource(),MyApplication.getSign(),DeviceUtils.getVersionName(getActivity())), new Response() {

            @Override
            public void OK(Object obj) {
                ResultsData result = (ResultsData) obj;
                // Only status 100000 leads to parsing; any other code shows the server's status
                // text as a toast.
                if(result.getStatusCode().equals("100000")){
                    String data = ParseUtils.beanToJson(result.getData());
                    // The untyped data is turned back into JSON by ParseUtils and then parsed by
                    // Gson into the typed OrderDetailInfo.
                    orderDetailInfo = new Gson().fromJson(data,OrderDetailInfo.class);
                    orderInfo = orderDetailInfo.getOrderInfo();
                    goodsList = orderInfo.getOrderDetailsList();

                    // All three fields are assigned before rendering because showDetailData and
                    // the later click handlers read them.
                    showDetailData();
                }else{
                    showToast(result.getStatusStr());
                    //token无效重新登录
                    if(result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }else if(result.getStatusCode().equals("300001")){
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }

            }

            // Failure and completion are ignored, so a network error shows no message and the
            // screen stays unfilled.
            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * 获取配送说明并弹窗显示
     */
    private void getPeiSongDesc() {

        // Unlike getOrderInfo, this overload gets no activity; the stored website node is sent
        // both alone and with a fixed suffix, along with the token, source, sign and version name.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc",SharedPreferencesUtils.getStringValue(SpCode.websiteNode),SharedPreferencesUtils.getStringValue(SpCode.websiteNode)+"#PS-DESC",SharedPreferencesUtils.getStringValue(SpCode.tokenId),MyApplication.getSource(),MyApplication.getSign(),DeviceUtils.getVersionName(getActivity())), new Response() {

            @Override
            public void OK(Object obj) {
                ResultsData result = (ResultsData) obj;
                if (result.getStatusCode().equals("100000")) {
                    String data = ParseUtils.beanToJson(result.getData());
                    // The response is re-parsed into a ProtocolBean whose title and description go
                    // into the popup's two text views.
                    ProtocolBean bean = new Gson().fromJson(data, ProtocolBean.class);

                    broadcast_title.setText(bean.getTitle());
                    broadcast_content.setText(bean.getDesc());

                    // Note serves only as the anchor that supplies a window; the popup is centered
                    // with zero offset.
                    pop.showAtLocation(Note, Gravity.CENTER, 0, 0);

                } else {
                    showToast(result.getStatusStr());
                    // On error only the token codes lead to the login screen; this request has no
                    // version-update branch.
                    if (result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }

            }

            // A failed request leaves the popup closed and shows no message.
            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });

    }
}
