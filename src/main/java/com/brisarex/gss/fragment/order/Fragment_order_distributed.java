/*
 * Shows the details of an order in the distributed state. The order code given at construction is
 * sent to the server, and the reply is parsed with Gson into OrderDetailInfo. The parsed data then
 * fills the header, cost, goods, lucky-bag and prepayment views. initView must have bound the
 * views before the success callback runs showDetailData, and that callback sets orderDetailInfo,
 * orderInfo and goodsList before rendering. Clicks open and close three collapsible sections
 * through boolean flags. The delivery-notes button fetches a title and text from the server and
 * shows them in a full-screen popup.
 */
package com.brisarex.gss.fragment.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
 * 已配货订单详情界面
 */
public class Fragment_order_distributed extends BaseFragment implements View.OnClickListener
{
    private TextView tv_back;//返回
    private TextView tv_orderStatus;//订单状态
    private TextView OrderCode;//订单号
    private TextView CreateTime;//下单时间
    private TextView ReceiveTime;//送货时间
    private TextView CustomName;//收货人
    private TextView CustomMobile;//联系方式
    private TextView ReceiveAddress;//收货地址
    private MyListView orderDetailsList;//商品详情列表

    private TextView tv_allGoodsCount;//商品总数
    private TextView tv_allGoodsWeight;//商品总重
    private LinearLayout  ll_goods_shrink;
    private TextView tv_goods_shrink;//展开和收起
    private ImageView iv_goods_shrink;//收缩图标

    private TextView Note;//备注
    private TextView Cost;//实际运费显示
    private TextView tv_basicFreight;//基础运费
    private TextView tv_weightServiceCharge;//重量服务费

    private TextView peisong;//配送说明

    private LinearLayout ll_luckybag;//福袋
    private MyListView luckyBagList;//福袋列表

    private LinearLayout ll1_belong_to_normal, ll1_belong_to_pre;//目录
    private TextView tv1_totalMoney, tv1_totalPreMoney;//二级目录栏显示总金额

    private ImageView iv1_show_normal, iv1_show_pre;//收缩目录图标

    private LinearLayout ll2_belong_to_normal, ll2_belong_to_pre;//三级目录栏
    private TextView tv2_goodsMoney;//商品总金额
    private TextView tv2_deliveryCost;//实际运费合计
    private MyListView lv2_preMoney;//预付款记录


    private TextView tv_statement;//修改说明

    /**
     * Full-screen popup built once in initView and reused by getPeiSongDesc each time the delivery
     * description is fetched.
     */
    private PopupWindow pop;
    private TextView broadcast_title;//通知标题
    private TextView broadcast_content;//通知内容

    /**
     * Sent as the order identifier in the GetOrderDetails request; it stays null when the
     * no-argument constructor is used.
     */
    private String orderCode;//订单号

    /**
     * 是否展开商品列表
     */
    private boolean isShrinkOpen = false;

    /**
     * 是否展开正常目录
     */
    private boolean isShowNormal = false;
    /**
     * 是否展开预付金额目录
     */
    private boolean isShowPre =false;
    private Context context;

    /**
     * Full goods list from the last successful response; orderDetailsList shows either its first
     * three entries or all of them, depending on the shrink toggle.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;
    private OrderDetailInfo.OrderInfoBean orderInfo;
    private OrderDetailInfo orderDetailInfo;
    /**
     * Passed unchanged into every OrderDetialAdapter this fragment creates, whether the list is
     * collapsed or expanded.
     */
    private int type;

    /**
     * Leaves orderCode, type and context at their defaults, so a request made from this instance
     * carries a null order code.
     */
    public Fragment_order_distributed()
    {
    }

    /**
     * Stores the values read later by getOrderInfo (orderCode) and by the goods adapters (type);
     * context is stored but the methods here use getActivity() instead.
     */
    public Fragment_order_distributed(int type, String orderCode, Context context)
    {
        this.orderCode = orderCode;
        this.type = type;
        this.context = context;
    }

    @Override
    protected void initData()
    {
        // Only starts the request; nothing is rendered until the asynchronous success callback in
        // getOrderInfo calls showDetailData.
        getOrderInfo();
    }

    @Override
    protected void customDestroy()
    {
    }

    @Override
    protected int getContentLayoutRes()
    {
        return R.layout.fragment_order_distributed;
    }

    /**
     * Binds every view that showDetailData and onClick write to. It registers this fragment as the
     * click handler for back, delivery notes, the goods toggle and both section headers. It also
     * builds the notice popup.
     */
    @Override
    protected void initView(View view)
    {
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);
        OrderCode = (TextView) view.findViewById(R.id.OrderCode);
        CreateTime = (TextView) view.findViewById(R.id.CreateTime);
        ReceiveTime = (TextView) view.findViewById(R.id.ReceiveTime);
        CustomName = (TextView) view.findViewById(R.id.CustomName);
        CustomMobile = (TextView) view.findViewById(R.id.CustomMobile);
        ReceiveAddress = (TextView) view.findViewById(R.id.ReceiveAddress);
        orderDetailsList = (MyListView) view.findViewById(R.id.orderDetailsList);


        tv_allGoodsCount = (TextView) view.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = (TextView) view.findViewById(R.id.tv_allGoodsWeight);

        ll_goods_shrink = (LinearLayout) view.findViewById(R.id.ll_goods_shrink);
        ll_goods_shrink.setOnClickListener(this);
        tv_goods_shrink = (TextView) view.findViewById(R.id.tv_goods_shrink);
        iv_goods_shrink = (ImageView) view.findViewById(R.id.iv_goods_shrink);

        Note = (TextView) view.findViewById(R.id.Note);
        Cost = (TextView) view.findViewById(R.id.Cost);
        tv_basicFreight = (TextView) view.findViewById(R.id.tv_basicFreight);

        tv_weightServiceCharge = (TextView) view.findViewById(R.id.tv_weightServiceCharge);
        peisong = (TextView) view.findViewById(R.id.peisong);

        ll_luckybag = (LinearLayout) view.findViewById(R.id.ll_luckybag);
        luckyBagList = (MyListView) view.findViewById(R.id.luckyBagList);


        ll1_belong_to_normal = (LinearLayout) view.findViewById(R.id.ll1_belong_to_normal);
        ll1_belong_to_normal.setOnClickListener(this);
        tv1_totalMoney = (TextView) view.findViewById(R.id.tv1_totalMoney);
        iv1_show_normal = (ImageView) view.findViewById(R.id.iv1_show_normal);
        ll2_belong_to_normal = (LinearLayout) view.findViewById(R.id.ll2_belong_to_normal);
        tv2_goodsMoney = (TextView) view.findViewById(R.id.tv2_goodsMoney);
        tv2_deliveryCost = (TextView) view.findViewById(R.id.tv2_deliveryCost);


        ll1_belong_to_pre = (LinearLayout) view.findViewById(R.id.ll1_belong_to_pre);
        ll1_belong_to_pre.setOnClickListener(this);
        tv1_totalPreMoney = (TextView) view.findViewById(R.id.tv1_totalPreMoney);
        iv1_show_pre = (ImageView) view.findViewById(R.id.iv1_show_pre);
        ll2_belong_to_pre = (LinearLayout) view.findViewById(R.id.ll2_belong_to_pre);
        lv2_preMoney = (MyListView) view.findViewById(R.id.lv2_preMoney);

        tv_statement = (TextView) view.findViewById(R.id.tv_statement);



        // Inflated without a parent, so the popup's own size, not the XML root's layout
        // attributes, decides how much of the screen it covers.
        View broadcast_view = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer,
                null);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the popup fills
        // the window.
        pop = new PopupWindow(broadcast_view, -1, -1);
        // A focusable popup takes input focus, so the back key closes it instead of reaching the
        // activity.
        pop.setFocusable(true);
        broadcast_title = (TextView) broadcast_view.findViewById(R.id.broadcast_title);
        broadcast_content = (TextView) broadcast_view.findViewById(R.id.broadcast_content);
        // Tapping anywhere on the popup content closes it, not only the close button.
        broadcast_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (pop.isShowing())
                {
                    pop.dismiss();
                }
            }
        });
        // The close button dismisses without checking isShowing, because it can only be tapped
        // while the popup is on screen.
        broadcast_view.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pop.dismiss();
            }
        });
        tv_back.setOnClickListener(this);
        peisong.setOnClickListener(this);
    }


    /**
     * 展示订单信息
     */
    private void showDetailData()
    {
        // Order type 3 marks a prepaid order. Only that case shows the prepayment header, its
        // total and the payment-record list; every other type just gets the plain status text.
        if (orderInfo.getOrderType() == 3)
        {
            tv_orderStatus.setText("预付单-已配货");
            ll1_belong_to_pre.setVisibility(View.VISIBLE);//预付款记录目录
            tv1_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));//预付金额


            // Round-trips the prepayment records through JSON to get a typed List<PrepayOrderBean>
            // for the adapter.
            Gson gson = new Gson();
            String ujson = gson.toJson(orderDetailInfo.getPrepayOrder());
            if (!TextUtils.isEmpty(ujson))
            {
                List<OrderDetailInfo.PrepayOrderBean> list = gson.fromJson(ujson,
                        new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>()
                        {
                        }.getType());
                // The records sit inside ll2_belong_to_pre, which appears only after the
                // prepayment header is tapped.
                lv2_preMoney.setAdapter(new PreOrderPaymentRecordAdapter(list, getActivity()));
            }
        }
        else
        {
            tv_orderStatus.setText("已配货");
        }
        OrderCode.setText(orderInfo.getOrderCode());//订单号
        CreateTime.setText(orderInfo.getCreateTime());//下单时间
        ReceiveTime.setText(orderInfo.getPreSendTime());//送货时间
        CustomName.setText(orderInfo.getCustomName());//收货人
        CustomMobile.setText(orderInfo.getCustomMobile());//联系方式
        ReceiveAddress.setText(orderInfo.getReceiveAddress());//收货地址
        Note.setText(orderInfo.getCustomRequest());//备注
        tv_statement.setText(orderInfo.getStatement());//修改说明


        // Every money value goes through DisplayUtils.formatDoule for display.
        tv1_totalMoney.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()));//订单总金额
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoney()));//商品总金额
        tv2_deliveryCost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));//实际运费合计
        // Shows the same post cost as tv2_deliveryCost, with a currency suffix appended.
        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost())+"元");//实际运费
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost()));//基础运费
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost()));//重量服务费



        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());


        // The goods list starts collapsed to match isShrinkOpen being false. With 5 items, entries
        // 0 to 2 are shown and the toggle appears. With exactly 3 items, all three are shown and
        // the toggle is hidden.
        if (goodsList.size() > 3)
        {
            ll_goods_shrink.setVisibility(View.VISIBLE);

            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list = new ArrayList<>();
            for (int i = 0; i < 3; i++)
            {
                list.add(goodsList.get(i));
            }
            orderDetailsList.setAdapter(new OrderDetialAdapter(list, getActivity(), type));
        }
        else
        {
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
        }

        /**
         * 福袋展示加载
         */
        List<OrderDetailInfo.LuckyBagBean> luckyBag = orderDetailInfo.getLuckyBag();
        // The lucky-bag section is shown only when the response holds at least one entry;
        // otherwise it is removed from the layout with GONE.
        if (luckyBag.size() > 0)
        {
            ll_luckybag.setVisibility(View.VISIBLE);
            luckyBagList.setAdapter(new OrderDetialToLuckyBagAdapter(luckyBag, false, getActivity()));
        }
        else
        {
            ll_luckybag.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id; only the five views registered in initView reach here.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.peisong:
                getPeiSongDesc();
                break;
            case R.id.ll_goods_shrink:
                // Each tap flips the flag. Expanding binds a new adapter over the whole goodsList.
                // Collapsing rebuilds the three-item sublist. The toggle is made visible only when
                // goodsList has more than three items, so indices 0 to 2 exist here.
                isShrinkOpen = !isShrinkOpen;
                if (isShrinkOpen)
                {
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
                }
                else
                {
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> list = new ArrayList<>();
                    for (int i = 0; i < 3; i++)
                    {
                        list.add(goodsList.get(i));
                    }
                    orderDetailsList.setAdapter(new OrderDetialAdapter(list, getActivity(), type));
                }
                break;
            case R.id.ll1_belong_to_normal:
                // Flips the normal-amount detail rows between VISIBLE and GONE and swaps the arrow
                // icon to match; the state lives only in isShowNormal.
                isShowNormal = !isShowNormal;
                if (isShowNormal)
                {
                    ll2_belong_to_normal.setVisibility(View.VISIBLE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_up_gray);
                }
                else
                {
                    ll2_belong_to_normal.setVisibility(View.GONE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;

            case R.id.ll1_belong_to_pre:
                // Same toggle pattern for the prepayment rows; the header is made visible only for
                // order type 3, so this branch is reached only on prepaid orders.
                isShowPre = !isShowPre;
                if (isShowPre)
                {
                    ll2_belong_to_pre.setVisibility(View.VISIBLE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_up_gray);
                }
                else
                {
                    ll2_belong_to_pre.setVisibility(View.GONE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
        }
    }

    /**
     * Asks the server for the order details using the stored token, orderCode, the app source,
     * signature and version name. The reply is handled in the Response callback on completion.
     */
    public void getOrderInfo()
    {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails("order_details_fou", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                orderCode, MyApplication.getSource(), MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())), new Response()
        {
            @Override
            public void OK(Object result)
            {
                ResultsData bean = (ResultsData) result;
                // Status "100000" is the only success path. The data is turned back into JSON and
                // parsed into OrderDetailInfo, then the three fields are set in order before
                // showDetailData reads them.
                if (bean.getStatusCode().equals("100000"))
                {
                    String judgeType = ParseUtils.beanToJson(bean.getData());
                    orderDetailInfo = new Gson().fromJson(judgeType, OrderDetailInfo.class);
                    orderInfo = orderDetailInfo.getOrderInfo();
                    goodsList = orderInfo.getOrderDetailsList();
                    showDetailData();
                }
                else
                {
                    // Any other status first shows the server's message. Codes "100400" and
                    // "100401" also send the user to login, and "300001" also starts the
                    // version-update flow.
                    showToast(bean.getStatusStr());
                    if (bean.getStatusCode().equals("100400")
                                    || bean.getStatusCode().equals("100401"))
                    {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                    else if (bean.getStatusCode().equals("300001"))
                    {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            // Failures and completion are not handled, so a failed request leaves the views in
            // their initial state with no message.
            @Override
            public void Fail(Throwable e)
            {
            }

            @Override
            public void Complete()
            {
            }
        });
    }

    /**
     * 获取配送说明
     */
    private void getPeiSongDesc()
    {
        // The description key is the stored website node followed by "#PS-DESC"; the node is also
        // passed on its own as the preceding argument.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong(
                "gss_desc", SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())), new Response()
        {
            @Override
            public void OK(Object result)
            {
                ResultsData bean = (ResultsData) result;
                if (bean.getStatusCode().equals("100000"))
                {
                    String json = ParseUtils.beanToJson(bean.getData());
                    // The reply is parsed as a ProtocolBean, and its title and description text
                    // fill the two popup text views.
                    ProtocolBean data = new Gson().fromJson(json, ProtocolBean.class);
                    broadcast_title.setText(data.getTitle());
                    broadcast_content.setText(data.getDesc());
                    // Note serves only as an anchor giving the popup a window to attach to; with
                    // Gravity.CENTER and zero offsets the popup is centred in that window.
                    pop.showAtLocation(Note, Gravity.CENTER, 0, 0);
                }
                else
                {
                    showToast(bean.getStatusStr());
                    if (bean.getStatusCode().equals("100400")
                                    || bean.getStatusCode().equals("100401"))
                    {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Fail(Throwable e)
            {
            }

            @Override
            public void Complete()
            {
            }
        });
    }
}
