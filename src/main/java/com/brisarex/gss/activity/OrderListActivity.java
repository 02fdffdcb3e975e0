/*
 * Shows the signed-in firm's orders one status tab at a time and pages them in from the server as
 * the scroll view nears its bottom. It also handles the cancel, refund, detail and add-goods
 * actions for each order. The selected tab lives in temp, which getOrderList turns into the status
 * filter and also uses to drop replies that arrive after the user has switched tabs;
 * currentPageNo, isLast and isLoading together drive paging. Cancelling runs through a chain of
 * dialogs that ends in cancelOrder or cancelOrderPre, and their success path copies the returned
 * goods into the cart content provider through insertCart, then jumps to the cart screen. A
 * Piccolo skeleton list shares the order adapter and covers the list until a page arrives or a
 * request fails.
 */
package com.brisarex.gss.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lm.piccolo.Piccolo;
import com.lm.piccolo.view.ConductorForAdapter;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.OrderListAdapter;
import com.brisarex.gss.adapter.recyclerview.AccountAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.databaseUtils.DbHelper;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.MyListView;
import com.brisarex.gss.widget.MyScrollView;
import com.brisarex.gss.widget.ViolentClickListener;

import crm.guss.com.netcenter.Bean.FirmAccountBean;
import crm.guss.com.netcenter.Bean.GoodsCancelBean;
import crm.guss.com.netcenter.Bean.OrderListInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.ResultsListToPage;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_notdeliver, tv_distribute, tv_notpay, tv_all;
    private RelativeLayout no_list;
    /**
     * Page to request next. It is reset to 1 whenever the list is rebuilt (tab click,
     * pull-to-refresh, resume) and raised by one by the scroll listener. Fail steps it back so a
     * failed page is requested again on the next scroll.
     */
    private int currentPageNo = 1;
    /**
     * Sent as the page size on every order request; the skeleton shows the same number of
     * placeholder rows.
     */
    private int currentPageSize = 10;
    /**
     * Copied from each page response in setDataView; once true, the scroll listener shows a
     * no-more-data toast instead of requesting another page.
     */
    private boolean isLast = false;
    /**
     * Set by the scroll listener before it acts and cleared in getOrderList's Complete or Fail, so
     * a burst of scroll events near the bottom leads to one page request rather than several.
     */
    private boolean isLoading = false;
    private OrderListAdapter adapter;
    private SwipeRefreshLayout fresh;
    private MyListView list_orders;
    private MyScrollView sv_content;
    /**
     * 0 until initNetData or a tab click assigns it; getOrderList reads it for the status filter
     * and for discarding stale replies.
     */
    private int temp = 0;  //1：待发货，2：待配送，3：待支付，4：全部
    private WindowManager windowManager;
    private Display display;
    private String orderTitle;
    /**
     * Tab chosen by the launching intent; it is copied into temp only once, in initNetData.
     */
    private int orderType = 1;
    private LinearLayout ll_tips;
    /**
     * Drives the skeleton placeholders on list_piccolo: visible(true).play() shows them and
     * visible(false).play() hides them.
     */
    private ConductorForAdapter conductorForAdapter;
    private ListView list_piccolo;
    /**
     * Assigned on each insertCart call and used there for every cart provider query, insert and
     * update.
     */
    private ContentResolver resolver;
    /**
     * Replaced as a whole by getFirmAccountList on success and handed to accountAdapter, so the
     * sheet's item click indexes the same list the adapter shows.
     */
    private List<FirmAccountBean> accountList = new ArrayList<>();
    private AccountAdapter accountAdapter;
    /**
     * Kept in a field so the close button and the item click inside the account sheet can dismiss
     * it.
     */
    private AlertDialog accountDialog;

    @Override
    protected void initView() {
        // Reads orderType and orderTitle from the launching intent's extras. getInt returns 0 when
        // the key is missing, which matches no branch in initNetData and leaves temp at 0.
        Bundle extras = getIntent().getExtras();
        orderType = extras.getInt("orderType");
        orderTitle = extras.getString("orderTitle");
        setTitle(orderTitle);
        // The left button closes the screen; the right-hand action opens the history order list.
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView actionView = setActionView("历史订单");
        actionView.setTextColor(getResources().getColor(R.color.black66));
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderListActivity.this, OrderListToHistoryActivity.class));
            }
        });

        // The default display's width sizes every centred dialog (70% of it) and the account sheet
        // (all of it).
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        tv_notdeliver = (TextView) findViewById(R.id.tv_notdeliver);
        tv_distribute = (TextView) findViewById(R.id.tv_distribute);
        tv_notpay = (TextView) findViewById(R.id.tv_notpay);
        tv_all = (TextView) findViewById(R.id.tv_all);
        no_list = (RelativeLayout) findViewById(R.id.no_list);
        ll_tips = (LinearLayout) findViewById(R.id.ll_tips);
        list_orders = (MyListView) findViewById(R.id.list_orders);
        // A single adapter instance backs both list_orders and the skeleton list_piccolo, so
        // clearData, addData and removeInfo change what both lists show.
        adapter = new OrderListAdapter(this);
        list_orders.setAdapter(adapter);
        // Routes row actions. Cancel branches on the prepay order type to two different dialog
        // chains. Refund and detail both open OrderDetailsActivity with the order code and status.
        // Add-goods is limited for prepay orders by their remaining chances.
        adapter.setClickCallBack(new OrderListAdapter.ItemClickCallBack() {
            @Override
            public void cancelClick(OrderListInfo orderInfo) {
                if (orderInfo.getOrderType() == 3) {//预支付
                    cancelPreInstructionsDialog(orderInfo);
                } else {
                    cancelDialog(orderInfo);
                }
            }

            @Override
            public void applyRefundClick(OrderListInfo orderInfo) {
                Intent intent = new Intent(OrderListActivity.this, OrderDetailsActivity.class);
                intent.putExtra("OrderCode", orderInfo.getOrderCode());
                intent.putExtra("OrderStatus", orderInfo.getOrderStatus());
                startActivity(intent);
            }

            @Override
            public void gotoOrderInfoClick(OrderListInfo orderInfo) {
                Intent intent = new Intent(OrderListActivity.this, OrderDetailsActivity.class);
                intent.putExtra("OrderCode", orderInfo.getOrderCode());
                intent.putExtra("OrderStatus", orderInfo.getOrderStatus());
                startActivity(intent);
            }

            @Override
            public void gotoExtraFruitClick(OrderListInfo orderInfo) {
                if (orderInfo.getOrderType() == 3) {//预支付
                    // surplusNum is parsed as a decimal, and an empty value counts as 0. For
                    // example, "2" opens showAddGoodsDialog, while "0" or "" shows the toast
                    // quoting getTotalNum as the limit.
                    double nNum = 0;
                    if (!TextUtils.isEmpty(orderInfo.getSurplusNum())) {
                        nNum = Double.parseDouble(orderInfo.getSurplusNum());
                    }
                    if (nNum <= 0) {
                        showToast("预支付订单最多加单" + orderInfo.getTotalNum() + "次");
                    } else {
                        showAddGoodsDialog(orderInfo);
                    }
                } else {
                    // Non-prepay orders go straight to AddGoodsActivity, without the OrderType
                    // extra that showAddGoodsDialog adds.
                    Intent intent = new Intent(OrderListActivity.this, AddGoodsActivity.class);
                    intent.putExtra("OrderCode", orderInfo.getOrderCode());
                    intent.putExtra("OrderStatus", orderInfo.getOrderStatus());
                    startActivity(intent);
                }
            }
        });


        fresh = (SwipeRefreshLayout) findViewById(R.id.fresh);
        fresh.setColorSchemeResources(R.color.main_color);
        // Pull-to-refresh drops the loaded rows and refetches page 1; Complete then stops the
        // spinner, because currentPageNo is 1.
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clearData();
                currentPageNo = 1;
                getOrderList();
            }
        });
        sv_content = (MyScrollView) findViewById(R.id.sv_content);
        // Loads the next page once the content left below is at most one view height. With the
        // view measuring 800 and its child 3000, y = 1500 gives scrollY 2300 and 700 left, so a
        // page is requested; y = 1000 leaves 1200 and nothing happens. The x < y check must also
        // pass.
        sv_content.setOnScrollistener(new MyScrollView.OnScrollistener() {
            @Override
            public void onScroll(MyScrollView view, int x, int y) {
                if (x < y) {
                    int scrollY = view.getMeasuredHeight() + y;
                    int height = view.getChildAt(0).getMeasuredHeight();
                    if (!isLoading && (height - scrollY) <= view.getMeasuredHeight()) {
                        // The flag is set even when isLast is true, so on the last page the toast
                        // appears once and further bottom events stay silent until a later
                        // getOrderList clears the flag in Complete or Fail.
                        isLoading = true;
                        if (isLast) {
                            showToast("当前已经没有更多数据了");
                        } else {
                            currentPageNo++;
                            getOrderList();
                        }
                    }
                }
            }
        });


        // Ten placeholder rows of the skeleton layout cover the list while the first page loads;
        // setDataView or getOrderList's Fail hides them again.
        list_piccolo = (ListView) findViewById(R.id.list_piccolo);
        list_piccolo.setAdapter(adapter);
        conductorForAdapter =
                Piccolo.createForList(list_piccolo);
        conductorForAdapter
                .items(new int[]{
                        R.layout.skeleton_item_order,
                        R.layout.skeleton_item_order,
                        R.layout.skeleton_item_order,
                        R.layout.skeleton_item_order,
                        R.layout.skeleton_item_order,
                        R.layout.skeleton_item_order,
                        R.layout.skeleton_item_order,
                        R.layout.skeleton_item_order,
                        R.layout.skeleton_item_order,
                        R.layout.skeleton_item_order})
                .adapter(adapter)
                .visible(true)
                .play();
        // When offline, the skeleton is hidden after 500 ms and a toast asks the user to check the
        // network, instead of waiting on a request outcome.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            list_piccolo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conductorForAdapter.visible(false).play();
                    list_piccolo.setVisibility(View.GONE);
                    showToast("请检查网络");
                }
            }, 500);
        }



        // The four tabs share this activity's onClick, which switches temp and reloads.
        tv_notdeliver.setOnClickListener(this);
        tv_distribute.setOnClickListener(this);
        tv_notpay.setOnClickListener(this);
        tv_all.setOnClickListener(this);
    }

    @Override
    protected void initNetData() {
        // Maps orderType 1 to 4 onto temp and highlights the matching tab. It fetches nothing
        // itself; getOrderList runs from onResume and from tab clicks.
        if (orderType == 1) {
            temp = 1;
            showNotdeliver();
        } else if (orderType == 2) {
            temp = 2;
            showDistribute();
        } else if (orderType == 3) {
            temp = 3;
            showNotpay();
        } else if (orderType == 4) {
            temp = 4;
            showAll();
        }
    }

    @Override
    protected void customDestroy() {
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_order_list;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets temp before getOrderList runs, so replies for the previous tab still in
        // flight fail the requestTemp check in the callbacks and are ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_notdeliver:
                temp = 1;
                showNotdeliver();
                break;
            case R.id.tv_distribute:
                temp = 2;
                showDistribute();
                break;
            case R.id.tv_notpay:
                temp = 3;
                showNotpay();
                break;
            case R.id.tv_all:
                temp = 4;
                showAll();
                break;
        }
        // Shows the skeleton again for the new tab, with the same 500 ms offline fallback used in
        // initView.
        list_piccolo.setVisibility(View.VISIBLE);
        conductorForAdapter.visible(true).play();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            list_piccolo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conductorForAdapter.visible(false).play();
                    list_piccolo.setVisibility(View.GONE);
                    showToast("请检查网络");
                }
            }, 500);
        }
        // Restarts at page 1 with an emptied adapter, so the new tab never shows rows left over
        // from the old one.
        currentPageNo = 1;
        adapter.clearData();
        getOrderList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        currentPageNo = 1;
        adapter.clearData();
        getOrderList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the request code used by the add-account row in collectionAccountDialog. After an
        // account is added, the open sheet's list is fetched again; accountAdapter already exists
        // at that point because that row lives inside the sheet.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            getFirmAccountList();
        }
    }

    /**
     * Each show* method gives the selected tab the _y background and main colour and the other
     * three the _n background and gray. The four methods differ only in which tab is selected.
     */
    private void showNotdeliver() {//待配货界面
        tv_notdeliver.setBackgroundResource(R.drawable.order_list_bottom_y);
        tv_distribute.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_notpay.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_all.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_notdeliver.setTextColor(getResources().getColor(R.color.main_color));
        tv_distribute.setTextColor(getResources().getColor(R.color.gray));
        tv_notpay.setTextColor(getResources().getColor(R.color.gray));
        tv_all.setTextColor(getResources().getColor(R.color.gray));
    }

    private void showDistribute() {//待配送界面
        tv_notdeliver.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_distribute.setBackgroundResource(R.drawable.order_list_bottom_y);
        tv_notpay.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_all.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_notdeliver.setTextColor(getResources().getColor(R.color.gray));
        tv_distribute.setTextColor(getResources().getColor(R.color.main_color));
        tv_notpay.setTextColor(getResources().getColor(R.color.gray));
        tv_all.setTextColor(getResources().getColor(R.color.gray));
    }

    private void showNotpay() {//待支付界面
        tv_notdeliver.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_distribute.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_notpay.setBackgroundResource(R.drawable.order_list_bottom_y);
        tv_all.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_notdeliver.setTextColor(getResources().getColor(R.color.gray));
        tv_distribute.setTextColor(getResources().getColor(R.color.gray));
        tv_notpay.setTextColor(getResources().getColor(R.color.main_color));
        tv_all.setTextColor(getResources().getColor(R.color.gray));
    }

    private void showAll() {//全部界面
        tv_notdeliver.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_distribute.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_notpay.setBackgroundResource(R.drawable.order_list_bottom_n);
        tv_all.setBackgroundResource(R.drawable.order_list_bottom_y);
        tv_notdeliver.setTextColor(getResources().getColor(R.color.gray));
        tv_distribute.setTextColor(getResources().getColor(R.color.gray));
        tv_notpay.setTextColor(getResources().getColor(R.color.gray));
        tv_all.setTextColor(getResources().getColor(R.color.main_color));
    }

    private void insertCart(List<GoodsCancelBean> cartList) {
        // Merges the goods returned by a cancellation into the local cart provider one item at a
        // time, then opens MainActivity on the cart and finishes this screen. The loading dialog
        // spans the whole loop, since each provider call runs synchronously on this thread.
        Dialog dialog = createLoadingDialog(OrderListActivity.this);
        dialog.show();
        Log.i("cart", "添加到购物车");
        resolver = getContentResolver();
        for (int i = 0; i < cartList.size(); i++) {
            // On both insert and update, every column is written again from the server data. Empty
            // activityType, vipGrade and goodsWholeCount are stored as "0", and each row is marked
            // chosen and not invalid.
            ContentValues values = new ContentValues();
            GoodsCancelBean goodsCartInfo = cartList.get(i);
            values.put("goodsId", goodsCartInfo.getId());
            values.put("goodsName", goodsCartInfo.getGoodsName());
            values.put("goodsLogo", goodsCartInfo.getGoodsLogo());
            values.put("goodsPics", goodsCartInfo.getGoodsPics());
            values.put("gssPrice", goodsCartInfo.getGssPrice());
            values.put("priceUnit", goodsCartInfo.getPriceUnit());
            values.put("wholeGssPrice", goodsCartInfo.getWholeGssPrice());
            values.put("wholePriceSize", goodsCartInfo.getWholePriceSize());
            values.put("goodsPriceDesc", goodsCartInfo.getPriceDesc());
            values.put("goodsShow", goodsCartInfo.getGoodsShows());
            values.put("initNum", Integer.valueOf(goodsCartInfo.getInitNum()));
            values.put("saleNum", Integer.valueOf(goodsCartInfo.getSaleNum()));
            values.put("maxCount", goodsCartInfo.getMaxCount());
            values.put("activityType", TextUtils.isEmpty(goodsCartInfo.getActivityType()) ? "0" : goodsCartInfo.getActivityType());
            values.put("vipGradeLimit", TextUtils.isEmpty(goodsCartInfo.getVipGrade()) ? "0" : goodsCartInfo.getVipGrade());
            values.put("vipFirstPrice", goodsCartInfo.getVipFirstPrice());
            values.put("vipSecondPrice", goodsCartInfo.getVipSecondPrice());
            values.put("vipThirdPrice", goodsCartInfo.getVipThirdPrice());
            values.put("vipFourthPrice", goodsCartInfo.getVipFourthPrice());
            values.put("goodsWholeCount", TextUtils.isEmpty(goodsCartInfo.getGoodsWholeCount()) ? "0" : goodsCartInfo.getGoodsWholeCount());
            values.put(DbHelper.isFloatGood, goodsCartInfo.getIsFloatGood());
            values.put("isChoosed", 1);
            values.put("isInvalid", 0);
            // Looks up an existing cart row for this goodsId; of that row, only its count is read.
            Uri uri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
            Cursor cursor = resolver.query(
                    uri,
                    new String[]{"goodsId", "count"},
                    "goodsId=?",
                    new String[]{goodsCartInfo.getId()},
                    null);
            // An existing row has its count raised by buyCount and then capped; a goodsId with no
            // row is inserted with buyCount as its count.
            if (cursor.moveToNext()) {
                // When activityType is "1" and vipGrade is "0", the cap comes from the per-tier
                // count matching the user's stored VIP grade, 1 to 4. Any other grade has no cap.
                if ("1".equals(goodsCartInfo.getActivityType())) {
                    if (TextUtils.isEmpty(goodsCartInfo.getVipGrade()) || goodsCartInfo.getVipGrade().equals("0")) {
                        double vipGrade = 0;
                        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                            vipGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                        }
                        int vipCount = Integer.MAX_VALUE;
                        if (vipGrade == 1) {
                            vipCount = (int) Double.parseDouble(goodsCartInfo.getVipFirstCount());
                        } else if (vipGrade == 2) {
                            vipCount = (int) Double.parseDouble(goodsCartInfo.getVipSecondCount());
                        } else if (vipGrade == 3) {
                            vipCount = (int) Double.parseDouble(goodsCartInfo.getVipThirdCount());
                        } else if (vipGrade == 4) {
                            vipCount = (int) Double.parseDouble(goodsCartInfo.getVipFourthCount());
                        }

                        // Worked case: stored grade "2" and a second-tier count of "6", with 3
                        // already in the cart and a buyCount of 4, gives 7, which is not below 6,
                        // so 6 is stored.
                        int newnNum = cursor.getInt(cursor.getColumnIndex("count")) + goodsCartInfo.getBuyCount();

                        if (newnNum < vipCount) {
                            values.put("count", newnNum);
                            resolver.update(uri, values, "goodsId=?", new String[]{goodsCartInfo.getId() + ""});
                            cursor.close();
                        } else {
                            values.put("count", vipCount);
                            resolver.update(uri, values, "goodsId=?", new String[]{goodsCartInfo.getId() + ""});
                            cursor.close();
                        }
                    } else {
                        // Reached for activityType "1" goods that have a nonzero vipGrade. A
                        // maxCount of 0 means no limit; otherwise the sum is clipped to maxCount.
                        // For example, a count of 3 plus a buyCount of 4 with maxCount 5 stores 5,
                        // while maxCount 0 stores 7.
                        int nNum = cursor.getInt(cursor.getColumnIndex("count")) + goodsCartInfo.getBuyCount();
                        if (goodsCartInfo.getMaxCount() == 0) {
                            values.put("count", nNum);
                            resolver.update(uri, values, "goodsId=?", new String[]{goodsCartInfo.getId() + ""});
                            cursor.close();
                        } else if (nNum <= goodsCartInfo.getMaxCount()) {
                            values.put("count", nNum);
                            resolver.update(uri, values, "goodsId=?", new String[]{goodsCartInfo.getId() + ""});
                            cursor.close();
                        } else {
                            int buyCount = goodsCartInfo.getMaxCount();
                            values.put("count", buyCount);
                            resolver.update(uri, values, "goodsId=?", new String[]{goodsCartInfo.getId() + ""});
                            cursor.close();
                        }
                    }
                } else {
                    // The same maxCount rule as the branch above, applied to every activityType
                    // other than "1".
                    int nNum = cursor.getInt(cursor.getColumnIndex("count")) + goodsCartInfo.getBuyCount();
                    if (goodsCartInfo.getMaxCount() == 0) {
                        values.put("count", nNum);
                        resolver.update(uri, values, "goodsId=?", new String[]{goodsCartInfo.getId() + ""});
                        cursor.close();
                    } else if (nNum <= goodsCartInfo.getMaxCount()) {
                        values.put("count", nNum);
                        resolver.update(uri, values, "goodsId=?", new String[]{goodsCartInfo.getId() + ""});
                        cursor.close();
                    } else {
                        int buyCount = goodsCartInfo.getMaxCount();
                        values.put("count", buyCount);
                        resolver.update(uri, values, "goodsId=?", new String[]{goodsCartInfo.getId() + ""});
                        cursor.close();
                    }
                }
            } else {
                // New rows start at the ordered quantity, with no cap check.
                values.put("count", goodsCartInfo.getBuyCount());
                resolver.insert(uri, values);
                cursor.close();
            }
        }
        // The dialog is dismissed only after every row is written.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The cart tab is opened only after all rows are in the provider; finish removes this list
        // from the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
        startActivity(intent);
        finish();
    }

    private void cancelDialog(OrderListInfo orderInfo) {
        // Plain confirmation for non-prepay orders. Confirm dismisses the dialog and calls
        // cancelOrder; the other button only dismisses it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.cancle_order, null);
        android.app.AlertDialog dialog = builder.setView(view).create();
        view.findViewById(R.id.yes).setOnClickListener(new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                dialog.dismiss();
                cancelOrder(orderInfo);
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void cancelPreInstructionsDialog(OrderListInfo orderInfo) {
        // First step for prepay orders. After the notice, a stored refundWay_method of 2 leads to
        // choosing a refund account, and any other value leads to a plain confirmation that
        // cancels without an account id. Tapping outside does not close it.
        View inflate = LayoutInflater.from(OrderListActivity.this).inflate(R.layout.view_cancle_order_instructions, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = inflate.findViewById(R.id.ll_layout);
        // Width is 70% of the display, so a 1080 px wide display gives a 756 px dialog.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(layoutParams);
        inflate.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (SharedPreferencesUtils.getIntValue(SpCode.refundWay_method) == 2) {
                    collectionAccountDialog(orderInfo);
                } else {
                    cancelPreDialog(orderInfo);
                }
            }
        });
    }

    private void cancelPreDialog(OrderListInfo orderInfo) {
        // Confirmation used when no refund account is needed; confirming passes an empty id to
        // cancelOrderPre.
        View inflate = LayoutInflater.from(OrderListActivity.this).inflate(R.layout.view_cancle_order, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = inflate.findViewById(R.id.ll_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(layoutParams);

        TextView tv_no = (TextView) inflate.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) inflate.findViewById(R.id.tv_yes);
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
                cancelOrderPre(orderInfo, "");
            }
        });
    }

    private void collectionAccountDialog(OrderListInfo orderInfo) {
        // Bottom sheet with a minimum width of the full display width, anchored bottom-left with
        // zero x and y offsets.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_collection_account, null);
        inflate.setMinimumWidth(display.getWidth());
        accountDialog = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle).create();
        accountDialog.setView(inflate);
        Window window = accountDialog.getWindow();
        //设置弹出窗口的显示方式：底部显示
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        //距离底部的高度：0dp
        lp.x = 0;
        lp.y = 0;
        //将属性设置给窗体
        window.setAttributes(lp);

        accountDialog.setCanceledOnTouchOutside(false);
        accountDialog.show();
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        LinearLayout ll_add = (LinearLayout) inflate.findViewById(R.id.ll_add);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountDialog.dismiss();
            }
        });
        // The add row opens AccountAddActivity with request code 300; onActivityResult refreshes
        // the list while this sheet stays open.
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListActivity.this, AccountAddActivity.class);
                startActivityForResult(intent, 300);
            }
        });
        RecyclerView rv_account = (RecyclerView) inflate.findViewById(R.id.rv_account);
        rv_account.setLayoutManager(new LinearLayoutManager(OrderListActivity.this, LinearLayoutManager.VERTICAL, false));
        accountAdapter = new AccountAdapter(accountList, OrderListActivity.this);
        rv_account.setAdapter(accountAdapter);
        // Choosing an account closes the sheet and hands that account to verifyAccountDialog.
        accountAdapter.setOnItemClickListener(new AccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                accountDialog.dismiss();
                FirmAccountBean firmAccountBean = accountList.get(position);
                verifyAccountDialog(orderInfo, firmAccountBean);
            }
        });

        // The adapter starts with whatever accountList already holds from an earlier fetch and is
        // updated when this request returns.
        getFirmAccountList();
    }

    private void verifyAccountDialog(OrderListInfo orderInfo, FirmAccountBean firmAccountBean) {
        // Final check before a prepay cancel with a refund account. The text names the account by
        // real name and account number, and confirm passes the account's id to cancelOrderPre.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_refund_apply, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = inflate.findViewById(R.id.ll_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(layoutParams);

        TextView tv_no = (TextView) inflate.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) inflate.findViewById(R.id.tv_yes);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);

        tv_title.setText("确定取消订单？");
        tv_content.setText("取消后商品将返回到购物车，货款将于1个工作日内退还至[" + firmAccountBean.getRealName() + firmAccountBean.getAccount() + "]这个账户，请核实仔细");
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
                cancelOrderPre(orderInfo, firmAccountBean.getId());
            }
        });
    }

    private void showAddGoodsDialog(OrderListInfo orderInfo) {
        // Confirms spending one of a prepay order's remaining add-on chances, quoting surplusNum.
        // Confirm opens AddGoodsActivity with OrderType as well as code and status. Only the
        // confirm button is wired here, and outside taps do not dismiss the dialog.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_notice_addgoods, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        dialog.setView(inflate);
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = inflate.findViewById(R.id.ll_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(layoutParams);

        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_content.setText("当前订单为预付款订单，还剩" + orderInfo.getSurplusNum() + "次加购商品的机会，确定加购吗");

        TextView tv_yes = (TextView) inflate.findViewById(R.id.tv_yes);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(OrderListActivity.this, AddGoodsActivity.class);
                intent.putExtra("OrderType", orderInfo.getOrderType());
                intent.putExtra("OrderCode", orderInfo.getOrderCode());
                intent.putExtra("OrderStatus", orderInfo.getOrderStatus());
                startActivity(intent);
            }
        });
    }

    private void setDataView(ResultsListToPagination<OrderListInfo> resultsData) {
        // Updates isLast, then replaces the list on page 1 or appends on later pages, and finally
        // hides the skeleton.
        isLast = resultsData.getData().isIsLast();
        List<OrderListInfo> objects = resultsData.getData().getObjects();
        if (currentPageNo == 1) {
            adapter.clearData();
        }
        // The tips row shows only on the all tab once the last page is reached and something has
        // been listed. Page 1 with 0 orders hides it, while page 3 marked last shows it; on every
        // other tab it stays hidden.
        if (isLast && temp == 4) {//全部
            if (currentPageNo == 1 && objects.size() == 0) {
                ll_tips.setVisibility(View.GONE);
            } else {
                ll_tips.setVisibility(View.VISIBLE);
            }
        } else {
            ll_tips.setVisibility(View.GONE);
        }
        adapter.addData(objects);
        conductorForAdapter.visible(false).play();
        list_piccolo.setVisibility(View.GONE);
    }

    private void getOrderList() {
        // The status filter is temp as text (for example "2"), except on the all tab, which sends
        // an empty string.
        String orderStatus = temp + "";
        if (temp == 4) {
            orderStatus = "";
        }
        // Snapshots of the tab and page at request time, which the callbacks compare against the
        // live fields.
        final int requestTemp = temp;
        final int requestPageNo = currentPageNo;
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderList("orders_manage2", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        orderStatus, currentPageNo + "", currentPageSize + "", MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object Result) {
                // Drops replies for a tab that is no longer selected, so its orders are not mixed
                // into the current list.
                if (requestTemp != temp) {
                    return;
                }
                ResultsData resultsData = (ResultsData) Result;
                // On "100000" the untyped result is serialised with ParseUtils and read back
                // through Gson as a paginated OrderListInfo list. The callback only hands over an
                // Object cast to ResultsData, so this round trip supplies the generic type.
                if (resultsData.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(Result);
                    Type type = new TypeToken<ResultsListToPagination<OrderListInfo>>() {
                    }.getType();
                    ResultsListToPagination<OrderListInfo> resultsListToPagination = new Gson().fromJson(json, type);
                    setDataView(resultsListToPagination);
                } else {
                    showToast(resultsData.getStatusStr());
                    // A toast with the server message comes first. Codes "100400" and "100401"
                    // then send the user to login, and "300001" starts the version update.
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(OrderListActivity.this);
                    } else if (resultsData.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(OrderListActivity.this);
                    }
                }
            }

            @Override
            public void Complete() {
                // isLoading is cleared here. The refresh spinner is stopped only when
                // currentPageNo is 1 at that moment.
                isLoading = false;
                if (currentPageNo == 1) {
                    fresh.setRefreshing(false);
                }
            }

            @Override
            public void Fail(Throwable e) {
                if (requestTemp != temp) {
                    return;
                }
                // Undoes the scroll listener's increment so the same page is requested again, but
                // only if no newer request has moved currentPageNo and never below page 1. For
                // example, a failed page 3 sets the counter back to 2.
                if (currentPageNo == requestPageNo && currentPageNo > 1) {
                    currentPageNo--;
                }
                isLoading = false;
                conductorForAdapter.visible(false).play();
                list_piccolo.setVisibility(View.GONE);
            }
        });
    }

    private void cancelOrder(OrderListInfo orderInfo) {
        // Cancels a non-prepay order by its code. On success the row leaves the adapter and the
        // returned goods list goes through insertCart, which leaves this screen. Server errors
        // show the message, and a transport failure shows a retry toast.
        new NetCenter<ResultsData>().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).CancelOrder("order_cancel_two", SharedPreferencesUtils.getStringValue(SpCode.tokenId), orderInfo.getOrderCode(), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object Result) {
                ResultsData resultsData = (ResultsData) Result;
                if (resultsData.getStatusCode().equals("100000")) {
                    showToast("订单取消成功");
                    adapter.removeInfo(orderInfo);
                    String json = ParseUtils.beanToJson(Result);
                    Type type = new TypeToken<ResultsList<GoodsCancelBean>>() {
                    }.getType();
                    ResultsList<GoodsCancelBean> resultsLists = new Gson().fromJson(json, type);
                    List<GoodsCancelBean> data = resultsLists.getData();
                    insertCart(data);
                } else {
                    showToast(resultsData.getStatusStr());
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(OrderListActivity.this);
                    } else if (resultsData.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(OrderListActivity.this);
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {
                showToast("订单取消失败，请重试");
            }
        });
    }

    private void cancelOrderPre(OrderListInfo orderInfo, String id) {
        // Prepay cancel. id is the chosen refund account's id, or "" when none was chosen. Success
        // and server-error handling match cancelOrder, and a transport failure shows nothing.
        new NetCenter<ResultsData>().GetNetCenter(OrderListActivity.this,
                RetrofitBuilder.CreateApi(MyApplication.isHttps).cancelOrder("order_cancel_two", orderInfo.getOrderCode(), id, SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(OrderListActivity.this)), new Response() {
            @Override
            public void OK(Object Result) {
                ResultsData resultsData = (ResultsData) Result;
                if (resultsData.getStatusCode().equals("100000")) {
                    showToast("订单取消成功，退款将于次日到账");
                    adapter.removeInfo(orderInfo);
                    String json = ParseUtils.beanToJson(Result);
                    Type type = new TypeToken<ResultsList<GoodsCancelBean>>() {
                    }.getType();
                    ResultsList<GoodsCancelBean> resultsLists = new Gson().fromJson(json, type);
                    List<GoodsCancelBean> data = resultsLists.getData();
                    insertCart(data);
                } else {
                    showToast(resultsData.getStatusStr());
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(OrderListActivity.this);
                    } else if (resultsData.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(OrderListActivity.this);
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

    //这里获取所绑定的账号列表
    private void getFirmAccountList() {
        // Sends "1" and "1000" along with the firm id. On success the returned list replaces
        // accountList and is pushed to accountAdapter; non-success codes and failures leave both
        // unchanged.
        new NetCenter<ResultsListToPage<FirmAccountBean>>().GetNetCenter(OrderListActivity.this,
                RetrofitBuilder.CreateApi(MyApplication.isHttps).getFirmAccountList("firm_account_list", SharedPreferencesUtils.getStringValue(SpCode.firmId), "1", "1000", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(OrderListActivity.this)), new Response() {
            @Override
            public void OK(Object Result) {
                ResultsListToPage<FirmAccountBean> resultsInfoToPage = (ResultsListToPage<FirmAccountBean>) Result;
                if (resultsInfoToPage.getStatusCode().equals("100000")) {
                    accountList = resultsInfoToPage.getData().getPage().getList();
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
}
