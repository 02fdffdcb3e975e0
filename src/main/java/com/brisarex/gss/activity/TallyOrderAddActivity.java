/*
 * Shows a settlement page for adding goods from the local cart to an existing order, then submits
 * them. initNetData reads OrderCode and OrderStatus from the intent, loads cart rows through
 * AddCartManager and requests a settlement; a success response is parsed into settlementBean and
 * drawn by refreshData. Status 100625 opens a prompt whose button runs getCommitGoodsData, which
 * refetches goods info, rewrites matching cart rows and requests the settlement again. The commit
 * button opens a confirmation dialog whose confirm button calls commitOrder; on success the cart
 * is cleared and OrderDetailsActivity opens. Every request body comes from getCommits, which
 * re-reads the cart, so each call sends the cart as it stands at that moment.
 */
package com.brisarex.gss.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.recyclerview.TallyGoodsDataAdapter;
import com.brisarex.gss.adapter.recyclerview.TallyGoodsLogoAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.provider.AddCartManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.ViolentClickListener;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.CommitGoodsBean;
import crm.guss.com.netcenter.Bean.Commits;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.SettlementShopCartOrderAddBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

public class TallyOrderAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_orderCode,tv_createTime,tv_sendTime, tv_allGoodsCount, tv_allGoodsWeight,tv_weightPostCost,
                    tv_goodsMoney,tv_all_money;
    private LinearLayout ll_show_goods;
    private RecyclerView rv_goods_logo;

    /**
     * Both values come from intent extras in initNetData; OrderCode goes into the settlement and
     * add-goods requests, while OrderStatus defaults to 0 and is only forwarded to
     * OrderDetailsActivity.
     */
    private String OrderCode;
    private int OrderStatus;

    /**
     * The display supplies the screen size used by showGoodsDataDialog: full width and 70% of the
     * height.
     */
    private WindowManager windowManager;
    private Display display;
    private ScrollView scroll_tally_order;
    private Button btn_commit_order;

    /**
     * Stays null until the first settlement response with status 100000; refreshData reads it
     * unchecked, so it runs only after that assignment.
     */
    private SettlementShopCartOrderAddBean settlementBean;
    private TallyGoodsLogoAdapter logoAdapter;
    private TallyGoodsDataAdapter dataAdapter;

    /**
     * Starts as an empty list and is replaced by a fresh cart query in initNetData, refreshData
     * and getCommits, so an adapter built later gets the latest rows.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();
    private AddCartManager cartManager;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_tally_order_add;
    }

    @Override
    protected void initView() {
        setTitle("订单结算");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获得屏幕尺寸信息
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        scroll_tally_order = findViewById(R.id.scroll_tally_order);
        // Keeps the page scrolled to the top when it first shows.
        scroll_tally_order.smoothScrollTo(0, 0);

        tv_orderCode = findViewById(R.id.tv_orderCode);
        tv_createTime = findViewById(R.id.tv_createTime);
        tv_sendTime = findViewById(R.id.tv_sendTime);

        //设置商品 RecyclerView
        ll_show_goods = findViewById(R.id.ll_show_goods);
        ll_show_goods.setOnClickListener(this);
        rv_goods_logo = findViewById(R.id.rv_goods_logo);
        // Goods logos appear in a single horizontal strip; the full list opens from ll_show_goods.
        rv_goods_logo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tv_allGoodsCount = findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = findViewById(R.id.tv_allGoodsWeight);
        tv_weightPostCost = findViewById(R.id.tv_weightPostCost);
        tv_goodsMoney = findViewById(R.id.tv_goodsMoney);
        tv_all_money = findViewById(R.id.tv_all_money);

        btn_commit_order = findViewById(R.id.btn_commit_order);
        // Only onSingleClick is overridden, so the confirmation dialog opens from there and not
        // from a plain onClick.
        btn_commit_order.setOnClickListener(new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                showAddDialog();
            }
        });
    }

    @Override
    protected void initNetData() {
        //获取数据
        Intent intent = getIntent();
        OrderCode = intent.getStringExtra("OrderCode");
        OrderStatus = intent.getIntExtra("OrderStatus", 0);

        //获取数据库中的商品信息
        cartManager = new AddCartManager(this);
        // Registration here is paired with unRegisterObserver in customDestroy; the two calls must
        // stay balanced.
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new AddCartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {

            }
        });
        // Filling the list before the request lets the goods dialog show cart rows even if no
        // settlement response has arrived yet.
        commitCarts = cartManager.queryGoodsByCart();

        //结算购物车的订单界面
        settlementShopCartOrderAdd();
    }

    @Override
    protected void customDestroy() {
        // Releases the observer registered in initNetData.
        cartManager.unRegisterObserver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // ll_show_goods is the only view that takes this listener; any other id falls through
            // without action.
            case R.id.ll_show_goods:
                //底部弹出找单数据表
                showGoodsDataDialog();
                break;
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData(){

        // Called only from the settlement success branch, right after settlementBean is assigned.
        tv_orderCode.setText(settlementBean.getOrderCode());
        tv_createTime.setText(settlementBean.getCreateTime());
        tv_sendTime.setText(settlementBean.getPreSendTime());
        tv_allGoodsCount.setText(settlementBean.getAllCount());
        tv_allGoodsWeight.setText(settlementBean.getAllGoodsWeight());

        //重量配送费
        String formatDoule = DisplayUtils.formatDoule(settlementBean.getWeightPostCost());
        //商品金额
        double queryCartMoney = cartManager.queryCartMoney();

        tv_weightPostCost.setText(formatDoule);
        tv_goodsMoney.setText(DisplayUtils.doubleBigDecimal(queryCartMoney));
        tv_all_money.setText("¥"+DisplayUtils.doubleBigDecimal(queryCartMoney + Double.parseDouble(formatDoule)));

        //处理商品信息
        commitCarts = cartManager.queryGoodsByCart();

        logoAdapter = new TallyGoodsLogoAdapter(this, commitCarts);
        rv_goods_logo.setAdapter(logoAdapter);
    }

    /**
     * 底部弹出商品数据列表
     */
    private void showGoodsDataDialog(){
        //底部弹出一个商品数据列表
        @SuppressLint("InflateParams")
        View layout = LayoutInflater.from(this).inflate(R.layout.view_goods_tally_data, null);
        // A minimum width of the full screen width lets the dialog span edge to edge.
        layout.setMinimumWidth(display.getWidth());

        final AlertDialog dialog=new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        dialog.setView(layout,0,0,0,0);

        // Touching outside does not close the dialog; iv_close is the way out.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Left-bottom gravity with x and y at 0 pins the window to the bottom-left corner, so
        // together with the full width it rises from the bottom.
        window.setGravity(Gravity.LEFT|Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x=0;
        params.y=0;
        window.setAttributes(params);
        dialog.show();

        //设置整个布局的大小
        LinearLayout ll_layout = layout.findViewById(R.id.ll_layout);
        // The sheet height is 70% of the screen height, e.g. a 1920 px display gives 1344 px; the
        // layout is already inflated, so finding views after show works.
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (display.getHeight() * 0.7)));

        ImageView iv_close = layout.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //设置数据
        TextView tv_allGoodsCount = layout.findViewById(R.id.tv_allGoodsCount);
        TextView tv_allGoodsWeight = layout.findViewById(R.id.tv_allGoodsWeight);
        RecyclerView rv_goods = layout.findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Reads settlementBean only once a settlement response has arrived.
        if (settlementBean != null) {
            tv_allGoodsCount.setText(settlementBean.getAllCount());
            tv_allGoodsWeight.setText(settlementBean.getAllGoodsWeight());
        }

        // Uses commitCarts from its latest query; each opening builds a new adapter.
        dataAdapter = new TallyGoodsDataAdapter(this, commitCarts);
        rv_goods.setAdapter(dataAdapter);
    }

    /**
     * 确认提交加单商品
     */
    private void showAddDialog() {
        // The button built with setNegativeButton carries the confirm label and submits; the one
        // built with setPositiveButton carries the cancel label and its listener does nothing.
        new com.brisarex.gss.widget.AlertDialog(this).builder()
                .setMsg("加单商品确认之后无法退回，请谨慎操作！")
                .setCancelable(false)
                .setNegativeButton("确定", new ViolentClickListener() {
                    @Override
                    public void onSingleClick() {
                        commitOrder();
                    }
                }).setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        })
                .show();
    }

    /**
     * 获取提交的商品数据
     */
    private List<Commits> getCommits(){

        // Builds one Commits per cart row, copying goodsId, count and wholeGssPrice; an empty cart
        // yields an empty list, which is still serialized and sent.
        List<Commits> list = new ArrayList<>();
        // Re-querying here also refreshes the commitCarts field as a side effect.
        commitCarts = cartManager.queryGoodsByCart();
        for (int n=0;n<commitCarts.size();n++){
            Commits commits = new Commits();

            CommitCart commitCart = commitCarts.get(n);
            commits.setGoodsId(commitCart.getGoodsId());
            commits.setCount(commitCart.getCount());
            commits.setWholeGssPrice(commitCart.getWholeGssPrice());

            list.add(commits);
        }
        return list;
    }

    /**
     * 重新获取商品的信息
     */
    private void getCommitGoodsData() {
        // Only goods ids are needed for the refetch, so the Commits list is reduced to its ids.
        List<Commits> commits = getCommits();

        List<String> goodsIdLists = new ArrayList<>();
        for (Commits data : commits) {
            goodsIdLists.add(data.getGoodsId());
        }

        // The ids are joined into one string by DisplayUtils.listToString and sent with the token
        // and firm id from shared preferences.
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .getCommitGoodsData("get_goods_data_two",
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                                DisplayUtils.listToString(goodsIdLists),
                                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsData resultsData = (ResultsData) obj;
                        CommitGoodsBean goodsBean = (CommitGoodsBean) resultsData.getData();
                        List<GoodsInfo> goodsInfoList = goodsBean.getGoodsInfoList();
                        // Only returned goods whose id is still in the cart are rewritten; others
                        // are ignored, and a null from addCommitCart skips the update for that
                        // item.
                        for (GoodsInfo info : goodsInfoList) {
                            boolean isGoodsById = cartManager.isGoodsById(info.getId());
                            if (isGoodsById) {
                                //更新商品信息
                                CommitCart commitCart = cartManager.addCommitCart(info);
                                if (commitCart != null)
                                    cartManager.updateGoods100625(commitCart, info.getId());
                            }
                        }
                        //重新下单
                        settlementShopCartOrderAdd();
                    }

                    @Override
                    public void Fail(Throwable error) {
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }

    /**
     * 结算购物车订单页面信息
     */
    private void settlementShopCartOrderAdd() {
        // Sends the firm id, OrderCode, the cart as JSON and the token; the response decides
        // between drawing the page, refetching goods or error handling.
        getNetCenter().GetNetCenter(this
                        , RetrofitBuilder.CreateApi(MyApplication.isHttps).settlementShopCartOrderAdd("settlement_shop_cart_order_add_two",
                                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                                OrderCode,
                                ParseUtils.ToJson(getCommits()),
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                MyApplication.getSource(),
                                MyApplication.getSign(),
                                DeviceUtils.getVersionName(this))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsData resultsData = (ResultsData) obj;

                        // Status codes are compared as strings; 100000 is the only code that fills
                        // settlementBean.
                        if (resultsData.getStatusCode().equals("100000")) {
                            // The payload is turned back into JSON and parsed with Gson so that
                            // getData's result becomes a SettlementShopCartOrderAddBean.
                            String parseToJson = ParseUtils.beanToJson(resultsData.getData());
                            //结算信息获取成功
                            settlementBean = new Gson().fromJson(parseToJson, SettlementShopCartOrderAddBean.class);
                            refreshData();
                        } else if (resultsData.getStatusCode().equals("100625")){
                            //商品信息有变更，重新获取商品信息
                            new com.brisarex.gss.widget.AlertDialog(TallyOrderAddActivity.this).builder()
                                    .setCanceledOnTouchOutside(false)
                                    .setTitle("提示")
                                    .setMsg("商品价格信息有变动")
                                    .setMsgCenter()
                                    .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //重新获取商品信息
                                            getCommitGoodsData();
                                        }
                                    }).show();
                        } else {
                            // Any other code shows the server message first; 100400 or 100401 then
                            // leads to login and 300001 to the version update flow.
                            showToast(resultsData.getStatusStr());

                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")){
                                TokenInvalidUtils.gotoLogin(TallyOrderAddActivity.this);
                            }else if (resultsData.getStatusCode().equals("300001")) {
                                //版本升级
                                VersionUpdateUtil.getInstance().create(TallyOrderAddActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable error) {
                        // A failed request keeps any earlier settlementBean and the views it
                        // filled.
                        showToast("结算信息获取失败");
                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

    /**
     * 提交订单
     */
    private void commitOrder() {
        // Submits the same cart payload as the settlement, tied to OrderCode, under the add-goods
        // action.
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps)
                        .AddGoods("order_add_goods_six", OrderCode, ParseUtils.ToJson(getCommits())
                                , SharedPreferencesUtils.getStringValue(SpCode.tokenId)
                                , MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(TallyOrderAddActivity.this))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsData resultsData = (ResultsData) obj;
                        if (resultsData.getStatusCode().equals("100000")) {
                            //成功跳转订单详情页
                            cartManager.deleteGoods();
                            Intent intent = new Intent(TallyOrderAddActivity.this, OrderDetailsActivity.class);
                            intent.putExtra("OrderCode", OrderCode);
                            intent.putExtra("OrderStatus", OrderStatus);
                            startActivity(intent);
                            // Finishing removes this page from the back stack once the order
                            // details open.
                            finish();
                        } else if (resultsData.getStatusCode().equals("100625")){
                            //商品信息有变更，重新获取商品信息
                            new com.brisarex.gss.widget.AlertDialog(TallyOrderAddActivity.this).builder()
                                    .setCanceledOnTouchOutside(false)
                                    .setTitle("提示")
                                    .setMsg("商品价格信息有变动")
                                    .setMsgCenter()
                                    .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //重新获取商品信息
                                            getCommitGoodsData();
                                        }
                                    }).show();
                        } else {
                            // Same error handling as the settlement response: server message, then
                            // login for 100400 or 100401 and version update for 300001.
                            showToast(resultsData.getStatusStr());

                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")){
                                TokenInvalidUtils.gotoLogin(TallyOrderAddActivity.this);
                            }else if (resultsData.getStatusCode().equals("300001")) {
                                //版本升级
                                VersionUpdateUtil.getInstance().create(TallyOrderAddActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable error) {
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }

}
