/*
 * Drives an order checkout screen. The launching intent carries a JSON settlement result, which is
 * parsed into a UserAddress that supplies the address block, the fee lines and the total. Goods
 * come from the chosen rows of the local CartManager. refreshGoodsData turns those rows into the
 * commits payload, plus commitsHasLive for live-activity goods, and both are sent to the server.
 * Choosing another address reruns the settlement request, whose reply replaces userAddress and
 * redraws the screen. A price-changed status (100625) refreshes the cart rows from the server and
 * settles again. A successful submit removes the submitted goods from the cart and opens the
 * result screen.
 */
package com.brisarex.gss.activity;

import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.ViolentClickListener;

import crm.guss.com.netcenter.Bean.AddressBean;
import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.CommitGoodsBean;
import crm.guss.com.netcenter.Bean.Commits;
import crm.guss.com.netcenter.Bean.CommitsLive;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.UserAddress;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TallyOrderActivity extends BaseActivity implements View.OnClickListener {

    private WindowManager windowManager;
    private Display display;
    private ScrollView scroll_tally_order;
    private TextView text_consignee_name;
    private TextView text_consignee_phone;
    private TextView text_consignee_address;
    private RelativeLayout layout_address_tally;
    private TextView text_none_address;
    private LinearLayout ll_show_goods;
    private RecyclerView rv_goods_logo;
    private TextView tv_allGoodsCount;
    private TextView tv_allGoodsWeight;
    private EditText edit_user_remark;
    private TextView text_delivery_fee;
    private TextView tv_basicFreight;
    private TextView tv_weightServiceCharge;
    private TextView text_delivery_intrucation;
    private TextView tv_goodsMoney;
    private TextView tv_all_money;
    private Button btn_commit_order;
    private TallyGoodsLogoAdapter logoAdapter;
    private UserAddress userAddress;
    private String resultJson;
    private CartManager cartManager;
    private ProgressDialog dialog;
    /**
     * Request payload for both settlement and submit: one entry per chosen cart row, holding goods
     * id, count and price; rebuilt from the cart whenever the goods are refreshed.
     */
    private List<Commits> commits = new ArrayList<>();
    /**
     * Subset of the chosen rows whose liveGoods flag is "1", carrying the live activity id; sent
     * only with the order submit.
     */
    private List<CommitsLive> commitsHasLive = new ArrayList<>();
    private TallyGoodsDataAdapter dataAdapter;
    /**
     * Goods total from the cart query; showMoneyData adds the delivery fee to it to get
     * final_Money.
     */
    private double tally_Money;//结算时的商品金额
    private double final_Money;//最终消费的金额
    /**
     * Chosen cart rows behind the logo strip and the goods sheet; each query assigns a new list,
     * and a successful submit deletes exactly these goods ids from the cart.
     */
    private List<CommitCart> selectGoods = new ArrayList<>();
    /**
     * Stays empty until an address comes back from ManagerAddressActivity; only the settlement
     * request reads it.
     */
    private String addressId = "";//用户选择的地址
    /**
     * Full-screen popup showing the delivery description fetched by getPeiSongDesc.
     */
    private PopupWindow pop;
    private TextView broadcast_title;
    private TextView broadcast_content;


    @Override
    protected void initView() {
        setTitle("订单结算");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        scroll_tally_order = findViewById(R.id.scroll_tally_order);
        // Starts the scroll view at its top.
        scroll_tally_order.smoothScrollTo(0, 0);
        text_consignee_name = findViewById(R.id.text_consignee_name);
        text_consignee_phone = findViewById(R.id.text_consignee_phone);
        text_consignee_address = findViewById(R.id.text_consignee_address);
        layout_address_tally = findViewById(R.id.layout_address_tally);
        text_none_address = findViewById(R.id.text_none_address);
        ll_show_goods = findViewById(R.id.ll_show_goods);
        ll_show_goods.setOnClickListener(this);
        rv_goods_logo = findViewById(R.id.rv_goods_logo);
        rv_goods_logo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tv_allGoodsCount = findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = findViewById(R.id.tv_allGoodsWeight);
        edit_user_remark = findViewById(R.id.edit_user_remark);
        text_delivery_fee = findViewById(R.id.text_delivery_fee);
        tv_basicFreight = findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge = findViewById(R.id.tv_weightServiceCharge);
        text_delivery_intrucation = findViewById(R.id.text_delivery_intrucation);
        tv_goodsMoney = findViewById(R.id.tv_goodsMoney);
        tv_all_money = findViewById(R.id.tv_all_money);
        btn_commit_order = findViewById(R.id.btn_commit_order);

        layout_address_tally.setOnClickListener(this);
        text_none_address.setOnClickListener(this);
        text_delivery_intrucation.setOnClickListener(this);
        // The submit button uses ViolentClickListener's onSingleClick instead of a plain click
        // handler, and that path leads to CommitOrder.
        btn_commit_order.setOnClickListener(new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                CommitOrder();
            }
        });
        View mContentView = LayoutInflater.from(this).inflate(R.layout.broadcast_view_refer, null);//实例化窗口
        // Built once here and reused; MATCH_PARENT in both directions makes the popup cover the
        // whole window, so its content view acts as a backdrop.
        pop = new PopupWindow(mContentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);//获取焦点
        broadcast_title = mContentView.findViewById(R.id.broadcast_title);
        broadcast_content = mContentView.findViewById(R.id.broadcast_content);
        // A tap anywhere on the popup content closes it; the isShowing check makes a tap while
        // hidden do nothing.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();//取消显示
                }
            }
        });
        // The diss view closes the popup as well, without checking whether it is showing.
        View iv = mContentView.findViewById(R.id.diss);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    @Override
    protected void initNetData() {
        resultJson = getIntent().getStringExtra("result");
        // The "result" extra is the same settlement shape that getPostCost later receives, so both
        // paths fill userAddress the same way.
        userAddress = new Gson().fromJson(resultJson, UserAddress.class);
        showAddressData();
        showPostCostData();
        getCartDb();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddressList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_address_tally:
            case R.id.text_none_address:
                Intent intent = new Intent(this, ManagerAddressActivity.class);
                intent.putExtra("from", "TallyOrder");
                //修改收货地址
                intent.putExtra("chooseAddressId", userAddress.getAddress() == null ? "" : userAddress.getAddress().getId());
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_show_goods:
                showGoodsDataDialog();
                break;
            case R.id.text_delivery_intrucation:
                getPeiSongDesc();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            AddressBean addressBean = (AddressBean) data.getExtras().getSerializable("address");
            addressId = addressBean.getId();
            getPostCost();
        }
    }

    private void getCartDb() {
        // The observer registered here is removed in customDestroy. The update listener is left
        // empty, so cart changes do not redraw this screen.
        cartManager = new CartManager(this);
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {

            }
        });
        // The payload and logo strip are built before the money is shown. showMoneyData reads the
        // cart on its own, so the two calls do not depend on each other's results.
        refreshGoodsData();
        showMoneyData();
    }

    /**
     * 商品列表
     */
    private void showGoodsDataDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_goods_tally_data, null);
        view.setMinimumWidth(display.getWidth());
        // This local dialog hides the ProgressDialog field, so dismissing it here only closes the
        // sheet.
        AlertDialog dialog;
        dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero offsets keep the sheet flush with the bottom-left corner that the gravity sets.
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        dialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (display.getHeight() * 0.7)));

        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_allGoodsCount = view.findViewById(R.id.tv_allGoodsCount);
        TextView tv_allGoodsWeight = view.findViewById(R.id.tv_allGoodsWeight);
        RecyclerView rv_goods = view.findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Count and weight come from the server's settlement values, while the list below comes
        // from a fresh cart query.
        tv_allGoodsCount.setText(userAddress.getAllCount());
        tv_allGoodsWeight.setText(userAddress.getAllGoodsWeight());

        // Reassigns the shared selectGoods, so a later successful submit deletes the rows shown
        // here.
        selectGoods = cartManager.queryCartGoodsToChoosed();
        dataAdapter = new TallyGoodsDataAdapter(this, selectGoods);
        rv_goods.setAdapter(dataAdapter);
    }

    /**
     * 刷新商品列表的配置
     */
    private void refreshGoodsData() {
        commits.clear();
        commitsHasLive.clear();
        selectGoods.clear();
        selectGoods = cartManager.queryCartGoodsToChoosed();
        logoAdapter = new TallyGoodsLogoAdapter(this, selectGoods);
        rv_goods_logo.setAdapter(logoAdapter);

        for (int i = 0; i < selectGoods.size(); i++) {
            CommitCart entity = selectGoods.get(i);
            Commits bean = new Commits();
            bean.setGoodsId(entity.getGoodsId());
            bean.setCount(entity.getCount());
            bean.setWholeGssPrice(entity.getWholeGssPrice());
            commits.add(bean);
            // The null check comes first, so rows without a live flag are skipped instead of
            // compared.
            if (entity.getLiveGoods() != null && entity.getLiveGoods().equals("1")) {
                CommitsLive beanLive = new CommitsLive();
                beanLive.setGoodsInfoId(entity.getGoodsId());
                beanLive.setCount(entity.getCount());
                beanLive.setActivityId(entity.getLiveActivityId());
                commitsHasLive.add(beanLive);
            }
        }
    }

    private void showAddressData() {
        AddressBean address = userAddress.getAddress();
        // A missing address and one with an empty id are treated alike: the prompt appears and the
        // three consignee fields are hidden. CommitOrder uses the same test to block submission.
        if (address == null || TextUtils.isEmpty(address.getId())) {
            text_none_address.setVisibility(View.VISIBLE);
            text_consignee_name.setVisibility(View.GONE);
            text_consignee_phone.setVisibility(View.GONE);
            text_consignee_address.setVisibility(View.GONE);
        } else {
            text_none_address.setVisibility(View.GONE);
            text_consignee_name.setVisibility(View.VISIBLE);
            text_consignee_phone.setVisibility(View.VISIBLE);
            text_consignee_address.setVisibility(View.VISIBLE);

            text_consignee_name.setText(address.getReceiverName());
            text_consignee_phone.setText(address.getReceiverMobile());
            text_consignee_address.setText(address.getAllAddr());
        }
    }

    private void showPostCostData() {
        // The fee fields are server strings shown as they are; only the delivery fee gets the
        // currency suffix.
        text_delivery_fee.setText(userAddress.getPostCost() + "元");
        tv_basicFreight.setText(userAddress.getBasePostCost());
        tv_weightServiceCharge.setText(userAddress.getWeightPostCost());
        tv_allGoodsCount.setText(userAddress.getAllCount());
        tv_allGoodsWeight.setText(userAddress.getAllGoodsWeight());
    }

    /**
     * Worked example: goods total 88.5 and postCost "10" give final_Money 98.5, shown as "¥"
     * followed by DisplayUtils' formatting.
     */
    private void showMoneyData() {
        //商品价格
        tally_Money = cartManager.queryCartMoneyToChoosedAndInvalid();
        tv_goodsMoney.setText(DisplayUtils.doubleBigDecimal(tally_Money));
        //商品价格 + 快递费  （购买选中的商品）
        final_Money = tally_Money + Double.parseDouble(userAddress.getPostCost());
        tv_all_money.setText("¥" + DisplayUtils.doubleBigDecimal(final_Money));
    }


    /**
     * 异常状态通知的处理
     */
    private void showSubmitResult(ResultsData<Object> resultsData) {
        String statusCode = resultsData.getStatusCode();
        String statusStr = resultsData.getStatusStr();
        if (statusCode.equals("100000")) {
            //下单成功
            for (CommitCart cartSuccess : selectGoods) {
                //移除商品缓存表
                cartManager.deleteGoodsByGoodsId(cartSuccess.getGoodsId());
            }
            try {
                // The generic data object is serialized back to JSON so that its orderCode field
                // can be read by name.
                JSONObject jsonObject = new JSONObject(ParseUtils.beanToJson(resultsData));
                JSONObject data = jsonObject.optJSONObject("data");
                String orderCode = data.getString("orderCode");
                Intent intent = new Intent(this, TallyResultActivity.class);
                intent.putExtra("statusCode", statusCode);
                intent.putExtra("statusStr", statusStr);
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
                // Finishing removes the checkout from the back stack once the result screen
                // starts; if an exception is caught, the screen stays open.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (statusCode.equals("100400") || resultsData.getStatusCode().equals("100401")) {
            //token失效
            TokenInvalidUtils.gotoLogin(this);
        } else if (statusCode.equals("300001")) {
            //旧版本拦截
            VersionUpdateUtil.getInstance().create(this);
        } else if (resultsData.getStatusCode().equals("100625")) {
            // Confirming this dialog is the only way out of it, because touches outside are
            // disabled; confirming starts the price refresh in getCommitGoodsData.
            new com.brisarex.gss.widget.AlertDialog(this).builder().setCanceledOnTouchOutside(false)
                    .setTitle("提示").setMsg("商品价格信息有变动").setMsgCenter()
                    .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCommitGoodsData();
                        }
                    }).show();
        } else {
            showToast(statusStr);
        }
    }

    private void showLoad() {
        // Created lazily on first use and then reused for every later submit.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage("正在提交，请稍后...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    private void dismissLoad() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 网络请求
     */
    //获取用户收货地址列表
    private void getAddressList() {
        new NetCenter<>().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).GetAddressList(
                "user_address_show2",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(),DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object response) {
                ResultsList<List<AddressBean>> resultsData = (ResultsList<List<AddressBean>>) response;
                if (resultsData.getData() != null && resultsData.getData().size() == 0) {
                    //展示空地址界面
                    userAddress.setAddress(null);
                    showAddressData();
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

    //根据状态码已有信息计算配送相关
    private void getPostCost() {
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).SettlementShopCart(
                "settlement_shop_cart_eight",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                addressId,
                ParseUtils.ToJson(commits),
                MyApplication.getSource(), MyApplication.getSign(),DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void OK(Object response) {
                        ResultsData<UserAddress> resultsData = (ResultsData<UserAddress>) response;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // The reply data is converted through JSON into a UserAddress, which
                            // replaces the one from the intent; the three redraws below then read
                            // the new fees and address.
                            userAddress = new Gson().fromJson(
                                    ParseUtils.beanToJson(resultsData.getData()), UserAddress.class);
                            showAddressData();
                            showPostCostData();
                            showMoneyData();
                        } else if (resultsData.getStatusCode().equals("100625")) {
                            //用户要结算的商品价格有所更改
                            new com.brisarex.gss.widget.AlertDialog(TallyOrderActivity.this).builder().setCanceledOnTouchOutside(false)
                                    .setTitle("提示").setMsg("商品价格信息有变动").setMsgCenter()
                                    .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getCommitGoodsData();
                                        }
                                    }).show();
                        } else {
                            showToast(resultsData.getStatusStr());
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable e) {
                        // Failures are only logged; the screen keeps showing the previous fees and
                        // total.
                        Log.e("", String.valueOf(e.getMessage()));
                    }
                });
    }

    //提交订单
    private void CommitOrder() {
        showLoad();
        // The network check comes before the address check, so offline users see the network
        // message even when no address is set.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不给力，请检查网络");
            dismissLoad();
            return;
        }
        if (userAddress.getAddress() == null || TextUtils.isEmpty(userAddress.getAddress().getId())) {
            showToast("请添加订单地址");
            dismissLoad();
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).OrderSubmit(
                "pre_pay_order_submit_four",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.userId),
                ParseUtils.ToJson(commits),
                ParseUtils.ToLiveJson(commitsHasLive),
                edit_user_remark.getText().toString().trim(),
                userAddress.getAddress().getId(),
                userAddress.getPostCost(),
                userAddress.getBasePostCost(),
                userAddress.getWeightPostCost(),
                "AndroidV" + DeviceUtils.getVersionName(this),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void OK(Object response) {
                        ResultsData<Object> resultsData = (ResultsData<Object>) response;
                        showSubmitResult(resultsData);
                    }

                    @Override
                    public void Complete() {
                        dismissLoad();
                    }

                    @Override
                    public void Fail(Throwable e) {

                    }
                });
    }

    //配送描述
    private void getPeiSongDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong(
                "gss_desc",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object response) {
                ResultsData<Object> resultsData = (ResultsData<Object>) response;
                if (resultsData.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(resultsData.getData());
                    ProtocolBean bean = new Gson().fromJson(json, ProtocolBean.class);
                    broadcast_title.setText(bean.getTitle());
                    broadcast_content.setText(bean.getDesc());
                    // The popup appears only after its title and content are filled, centered on
                    // the window and anchored to the instruction view.
                    pop.showAtLocation(text_delivery_intrucation, Gravity.CENTER, 0, 0);
                } else {
                    showToast(resultsData.getStatusStr());
                    // The status text is shown as a toast before the token check, so token
                    // failures also show their message before login opens.
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(TallyOrderActivity.this);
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

    //获取要提交的数据
    private void getCommitGoodsData() {
        List<String> goodsId = new ArrayList<>();
        for (Commits commit : commits) {
            goodsId.add(commit.getGoodsId());
        }
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).getCommitGoodsData(
                "get_goods_data_two",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                DisplayUtils.listToString(goodsId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object response) {
                ResultsData<CommitGoodsBean> resultsData = (ResultsData<CommitGoodsBean>) response;
                List<GoodsInfo> commitGoodsList = resultsData.getData().getGoodsInfoList();
                for (GoodsInfo goodsBean : commitGoodsList) {
                    if (cartManager.isGoodsById(goodsBean.getId())) {
                        cartManager.updateGoods100625(goodsBean);
                    }
                }
                //刷新本地界面数据
                commits.clear();
                selectGoods.clear();
                selectGoods = cartManager.queryCartGoodsToChoosed();
                for (int i = 0; i < selectGoods.size(); i++) {
                    CommitCart entity = selectGoods.get(i);
                    Commits bean = new Commits();
                    bean.setGoodsId(entity.getGoodsId());
                    bean.setCount(selectGoods.get(i).getCount());
                    bean.setWholeGssPrice(entity.getWholeGssPrice());
                    commits.add(bean);
                }
                //同步后更新配送数据
                getPostCost();
                refreshGoodsData();
            }

            @Override
            public void Complete() {
            }

            @Override
            public void Fail(Throwable e) {

            }
        });
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_tally_order;
    }

    @Override
    protected void customDestroy() {
        cartManager.unRegisterObserver();
    }
}
