/*
 * Shows the user's history orders in a pull-to-refresh list. The list is filtered by one of three
 * tabs and fetched ten rows per page from the orders_history_manage call. initView wires the list,
 * the adapter and a skeleton overlay list that shares the same adapter. initNetData and every tab
 * click reset to page 1, clear the adapter and call getOrderList; pull-down refetches page 1, and
 * pull-up asks for the next page until the server reports the last one. getOrderList's callbacks
 * feed setDataView, which appends rows, toggles the empty view and hides the skeleton;
 * currentPageNo, isLast and orderStatus are the state they share.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lm.piccolo.Piccolo;
import com.lm.piccolo.view.ConductorForAdapter;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.OrderListToHistoryAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.OrderListInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.List;

/**
 * 历史订单
 */
public class OrderListToHistoryActivity  extends BaseActivity implements View.OnClickListener {


    private TextView tv_cancel, tv_ok, tv_all;
    private LinearLayout no_list;
    private PullToRefreshListView list_orders;
    private OrderListToHistoryAdapter adapter;
    private ListView list_piccolo;
    private ConductorForAdapter conductorForAdapter;

    /**
     * 1-based page number sent to the server. It is reset to 1 on refresh or tab change, raised on
     * pull-up, and stepped back in Fail when a later page fails.
     */
    private int currentPageNo = 1;
    private int currentPageSize = 10;
    /**
     * Copied from each successful reply; while it is true, pull-up makes no request.
     */
    private boolean isLast = false;
    /**
     * Set after a pull-down or pull-up starts a request. Complete ends the list's refresh
     * indicator when either flag is true, and neither flag is cleared afterwards, so once one is
     * set every later request's Complete also calls onRefreshComplete.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Status filter sent with each request: the tv_cancel tab sends "-1", tv_ok sends "4" and
     * tv_all sends an empty string; initNetData starts on "-1".
     */
    private String orderStatus = "-1";

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_order_list_history;
    }

    @Override
    protected void initView() {
        setTitle("历史订单");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_all = findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);

        no_list = findViewById(R.id.no_list);
        list_orders = findViewById(R.id.list_orders);

        // BOTH enables pull-down at the top and pull-up at the bottom; the proxies below label the
        // header (true, false) and the footer (false, true) separately.
        list_orders.setMode(PullToRefreshBase.Mode.BOTH);

        list_orders.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        list_orders.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新中...");
        list_orders.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");

        list_orders.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        list_orders.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");
        list_orders.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");

        list_orders.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the rows and restarts at page 1 so the reply replaces the list instead of
                // being appended to it.
                adapter.clearData();
                currentPageNo = 1;
                getOrderList();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is made and currentPageNo is left unchanged; the
                // posted runnable closes the footer one second later.
                if (isLast) {
                    showToast("当前已经没有更多数据了");
                    list_orders.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            list_orders.onRefreshComplete();
                        }
                    }, 1000L);
                    return;
                }
                // Advanced before the request so getOrderList sends the new page. If it fails,
                // Fail steps it back: page 3 failing returns it to 2, so the next pull-up asks for
                // 3 again.
                currentPageNo += 1;
                getOrderList();
                isLoadMore = true;
            }
        });

        adapter = new OrderListToHistoryAdapter(OrderListToHistoryActivity.this);
        list_orders.setAdapter(adapter);

        // Tapping an order opens the history detail screen with its code, its status and isFrom
        // set to history.
        adapter.setClickCallBack(new OrderListToHistoryAdapter.ItemClickCallBack() {
            @Override
            public void gotoOrderInfoClick(OrderListInfo info) {
                Intent intent = new Intent(OrderListToHistoryActivity.this, OrderDetailsToHistoryActivity.class);
                intent.putExtra("OrderCode", info.getOrderCode());
                intent.putExtra("OrderStatus", info.getOrderStatus());
                intent.putExtra("isFrom", "history");
                startActivity(intent);
            }
        });


        // list_piccolo uses the same adapter and is driven by the Piccolo conductor, which plays
        // ten skeleton_item_order rows over it. The rows stay until setDataView or Fail calls
        // visible(false).play() and sets the list GONE.
        list_piccolo = findViewById(R.id.list_piccolo);

        list_piccolo.setAdapter(adapter);
        conductorForAdapter = Piccolo.createForList(list_piccolo);
        conductorForAdapter.items(new int[]{
                R.layout.skeleton_item_order, R.layout.skeleton_item_order,
                R.layout.skeleton_item_order, R.layout.skeleton_item_order,
                R.layout.skeleton_item_order, R.layout.skeleton_item_order,
                R.layout.skeleton_item_order, R.layout.skeleton_item_order,
                R.layout.skeleton_item_order, R.layout.skeleton_item_order})
                .adapter(adapter).visible(true).play();


        // With no network the skeleton is dismissed after 500 ms and a toast asks the user to
        // check the network; this only hides the skeleton and does not stop any request.
        if(!NetworkUtils.isNetworkAvailable(this)){
            list_piccolo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conductorForAdapter.visible(false).play();
                    list_piccolo.setVisibility(View.GONE);
                    showToast("请检查网络");
                }
            },500L);
        }

    }

    @Override
    protected void initNetData() {

        // Starts on the tv_cancel tab, page 1 and an empty adapter, then fetches.
        orderStatus = "-1";
        showCancel();
        currentPageNo = 1;
        adapter.clearData();
        getOrderList();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab sets its filter value and highlights itself; any other id leaves orderStatus
        // unchanged but still reloads below.
        switch (v.getId()) {
            case R.id.tv_cancel:
                orderStatus = "-1";
                showCancel();
                break;

            case R.id.tv_ok:
                orderStatus = "4";
                showOk();
                break;

            case R.id.tv_all:
                orderStatus = "";
                showAll();
                break;
        }

        // The skeleton is shown again for the reload. As in initView, it is removed after 500 ms
        // when there is no network, while the request is still sent.
        list_piccolo.setVisibility(View.VISIBLE);

        conductorForAdapter.visible(true).play();

        if(!NetworkUtils.isNetworkAvailable(this)){
            list_piccolo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conductorForAdapter.visible(false).play();
                    list_piccolo.setVisibility(View.GONE);
                    showToast("请检查网络");
                }
            },500L);
        }

        currentPageNo = 1;
        adapter.clearData();
        getOrderList();

    }

    @Override
    protected void customDestroy() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * showCancel, showOk and showAll each give one tab the _y background and main_color text and
     * give the other two the _n background and gray text, so exactly one tab looks selected.
     */
    private void showCancel() {
        tv_cancel.setBackgroundResource(R.drawable.order_list_bottom_y);
        tv_ok.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_all.setBackgroundResource(R.drawable.order_list_bottom_n);

        tv_cancel.setTextColor(getResources().getColor(R.color.main_color));
        tv_ok.setTextColor(getResources().getColor(R.color.gray));
        tv_all.setTextColor(getResources().getColor(R.color.gray));

    }

    private void showOk() {
        tv_cancel.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_ok.setBackgroundResource(R.drawable.order_list_bottom_y);
        tv_all.setBackgroundResource(R.drawable.order_list_bottom_n);

        tv_cancel.setTextColor(getResources().getColor(R.color.gray));
        tv_ok.setTextColor(getResources().getColor(R.color.main_color));
        tv_all.setTextColor(getResources().getColor(R.color.gray));
    }

    private void showAll() {
        tv_cancel.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_ok.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_all.setBackgroundResource(R.drawable.order_list_bottom_y);

        tv_cancel.setTextColor(getResources().getColor(R.color.gray));
        tv_ok.setTextColor(getResources().getColor(R.color.gray));
        tv_all.setTextColor(getResources().getColor(R.color.main_color));
    }

    /**
     * Only for page 1 is the adapter cleared again and no_list shown when the list is null or
     * empty. Later pages just append, so an empty page 2 leaves the empty view unchanged. The
     * skeleton is hidden on every successful reply.
     */
    private void setDataView(ResultsListToPagination<OrderListInfo> pagination) {
        isLast = pagination.getData().isIsLast();
        List<OrderListInfo> orderList = pagination.getData().getObjects();
        if (currentPageNo == 1) {
            adapter.clearData();
            if (orderList != null && orderList.size() != 0) {
                no_list.setVisibility(View.GONE);
            } else {
                no_list.setVisibility(View.VISIBLE);
            }
        }
        adapter.addData(orderList);

        conductorForAdapter.visible(false).play();
        list_piccolo.setVisibility(View.GONE);

    }

    private void getOrderList() {
        // Sends firmId and tokenId from preferences, the current filter, and the page number and
        // page size as strings, plus source, sign and app version. Results arrive in the Response
        // callbacks below.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).
                GetOrderList("orders_history_manage", SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId), orderStatus, "" + currentPageNo,
                        "" + currentPageSize, MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void Fail(Throwable t) {
                        // Undoes the pull-up increment so the failed page is requested again next
                        // time; page 1 stays 1. The skeleton and the refresh indicator are closed
                        // either way.
                        if (currentPageNo > 1) {
                            currentPageNo -= 1;
                        }
                        conductorForAdapter.visible(false).play();
                        list_piccolo.setVisibility(View.GONE);
                        list_orders.onRefreshComplete();
                        showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void OK(Object object) {
                        ResultsData data = (ResultsData) object;
                        // Only status 100000 is treated as data. The whole response is
                        // re-serialized to JSON and parsed with a TypeToken so Gson knows the
                        // generic element type OrderListInfo, which erasure would otherwise lose.
                        if (data.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(object);
                            ResultsListToPagination<OrderListInfo> pagination = new Gson().fromJson(json,
                                    new TypeToken<ResultsListToPagination<OrderListInfo>>() {
                                    }.getType());
                            setDataView(pagination);
                        } else {
                            // Other codes show the server's message. 100400 or 100401 send the
                            // user to login, and 300001 opens the version update flow.
                            showToast(data.getStatusStr());

                            if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(OrderListToHistoryActivity.this);
                            }else if(data.getStatusCode().equals("300001")){
                                VersionUpdateUtil.getInstance().create(OrderListToHistoryActivity.this);
                            }

                        }

                    }

                    @Override
                    public void Complete() {
                        if (isRefresh) {
                            list_orders.onRefreshComplete();
                        }
                        if (isLoadMore) {
                            list_orders.onRefreshComplete();
                        }
                    }
                });

    }


}
