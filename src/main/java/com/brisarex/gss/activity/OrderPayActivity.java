/*
 * Hosts the payment step for an order in R.id.main and moves on to a result screen once payment is
 * confirmed. initView picks one of four fragments from the prepay and isAdd extras. Confirmation
 * can arrive three ways. onActivityResult receives an OrderInfo for request 100 and hands it to
 * startWxpay to open a WeChat mini program. onNewIntent reads payCode from a returning URI.
 * onResume, when a pay code and pay method were saved in preferences, queries the order through
 * getOrderInfo or getPreOrderInfo. customDestroy removes those two preference keys.
 */
package com.brisarex.gss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pay.paytypelibrary.OrderInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.fragment.pay.OrderPayFragment;
import com.brisarex.gss.fragment.pay.TallyOrderToAddPreFragment;
import com.brisarex.gss.fragment.pay.TallyOrderToHomePreFragment;
import com.brisarex.gss.fragment.pay.TallyOrderToPreFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;
import crm.guss.com.netcenter.Bean.PayMethodBean;
import crm.guss.com.netcenter.Bean.PreOrderCodeBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.UserAddress;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

/**
 * 订单支付
 */
public class OrderPayActivity extends BaseActivity  {


    /**
     * True when the prepay extra is set. It selects the prepay fragments, TallyResultToPreActivity
     * and getPreOrderInfo instead of the plain order path.
     */
    private boolean prepay;
    /**
     * Only read when prepay is true: 0, 1 and -1 each pick a fragment. initView rewrites -1 to 0
     * or 1, so result screens receive 0 or 1 on that route too.
     */
    private int isAdd;

    /**
     * These static values are read from preferences once, when the class is initialized, not each
     * time the activity starts.
     */
    public static String APPID = SharedPreferencesUtils.getStringValue(SpCode.AlipId);
    public static String PARTNER = SharedPreferencesUtils.getStringValue(SpCode.PARTNER); // PID
    public static String SELLER = SharedPreferencesUtils.getStringValue(SpCode.SELLER);
    public static String RSA_PRIVATE = SharedPreferencesUtils.getStringValue(SpCode.RSA_PRIVATE); // 私钥
    /**
     * Set from the extras on the non-prepay path and overwritten in onResume by the saved pay
     * code. It is used in both queries and passed to PayResultActivity.
     */
    private String orderCode = "";
    private String orderMoney = "";

    private PayMethodBean payMethodBean;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initView() {
        setShowTitle(false);
        prepay = getIntent().getBooleanExtra("prepay", false);
        if (prepay) {
            isAdd = getIntent().getIntExtra("isAdd", 0);
            if (isAdd == 0) {
                String result = getIntent().getStringExtra("result");
                UserAddress userAddress = new Gson().fromJson(result, UserAddress.class);
                getSupportFragmentManager().beginTransaction().replace(R.id.main, TallyOrderToPreFragment.newInstance(userAddress)).commit();
            } else if (isAdd == 1) {
                getIntent().getIntExtra("OrderType", 3);
                int OrderStatus = getIntent().getIntExtra("OrderStatus", 0);
                String OrderCode = getIntent().getStringExtra("OrderCode");
                getSupportFragmentManager().beginTransaction().replace(R.id.main, new TallyOrderToAddPreFragment(OrderCode, OrderStatus)).commit();
            }  else if (isAdd == -1) {
                String result = getIntent().getStringExtra("result");
                PreOrderCodeBean preOrderCodeBean = new Gson().fromJson(result, PreOrderCodeBean.class);
                getSupportFragmentManager().beginTransaction().replace(R.id.main, TallyOrderToHomePreFragment.newInstance(preOrderCodeBean)).commit();
                // Collapses -1 into 0 when the prepay order code is empty and into 1 otherwise.
                if (TextUtils.isEmpty(preOrderCodeBean.getPrepayOrder().getOrderCode())) {
                    isAdd = 0;
                } else {
                    isAdd = 1;
                }
            }
        } else {
            // Non-prepay path: OrderCode and OrderMoney are kept in fields because onNewIntent
            // later passes them to PayResultActivity.
            orderCode = getIntent().getStringExtra("OrderCode");
            orderMoney = getIntent().getStringExtra("OrderMoney");
            getSupportFragmentManager().beginTransaction().replace(R.id.main, new OrderPayFragment(orderCode, orderMoney)).commit();
        }

    }

    @Override
    protected void customDestroy() {
        // Clears the keys that onResume checks, so a later instance does not query this order
        // again.
        SharedPreferencesUtils.remove(SpCode.currentPayCode);
        SharedPreferencesUtils.remove(SpCode.currentPayMethodBean);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("OrderPayActivity", "requestCode:"+requestCode);
        // Only a RESULT_OK reply to request 100 that carries a non-null intent and orderInfo extra
        // is acted on; anything else is ignored.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
            if (orderInfo == null)
                return;
            startWxpay(this, orderInfo);
        }
    }

    /**
     * Registers the order's WeChat app id and sends a WXLaunchMiniProgram request built from
     * OrderInfo. The path is pathUrl with token_id= appended directly, so pathUrl must already end
     * in a separator such as ? or &. miniprogramType is parsed as a double and cast, so "0" and
     * "0.0" both give 0, while a non-numeric value throws NumberFormatException.
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {
        String appid = orderInfo.getWxAppId();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appid);
        wxapi.registerApp(appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId(); // 填小程序原始id
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId(); // 拉起小程序页面的可带参路径
        req.miniprogramType = (int) Double.parseDouble(orderInfo.getMiniProgramType());// 可选打开 开发版，体验版和正式版
        wxapi.sendReq(req);
    }

    @Override
    public void onNewIntent(Intent i) {
        super.onNewIntent(i);
        // Handles a URI delivered back to this activity. Only payCode 2 counts as success; any
        // other value, or a missing URI, leaves the screen as it is.
        Uri uri = i.getData();
        if (uri != null) {
            String payCode = uri.getQueryParameter("payCode");
            Log.e("sand", "payCode:" + payCode);

            if ("2".equals(payCode)) {
                showToast("支付成功");

                // The prepay result screen gets OrderCode and OrderMoney from preferences under
                // these literal keys, not from this activity's fields.
                if (prepay) {
                    Intent intent = new Intent(OrderPayActivity.this, TallyResultToPreActivity.class);
                    intent.putExtra("isAdd", isAdd);
                    intent.putExtra("OrderCode", SharedPreferencesUtils.getStringValue("OrderCode"));
                    intent.putExtra("OrderMoney", SharedPreferencesUtils.getStringValue("OrderMoney"));
                    startActivity(intent);
                    OrderPayActivity.this.finish();

                } else {
                    Intent intent = new Intent(OrderPayActivity.this, PayResultActivity.class);
                    intent.putExtra("OrderCode", orderCode);
                    intent.putExtra("OrderMoney", orderMoney);
                    startActivity(intent);
                    OrderPayActivity.this.finish();
                }

            }
        }
    }


    @Override
    protected void initNetData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty saved pay code replaces orderCode, and the saved pay method decides whether
        // to query: only channels 2 and 8 do. Because the keys stay until customDestroy, each
        // resume repeats the query.
        String payCode = SharedPreferencesUtils.getStringValue(SpCode.currentPayCode);
        if (!TextUtils.isEmpty(payCode)) {
            orderCode = payCode;
            payMethodBean = new Gson().fromJson(SharedPreferencesUtils.getStringValue(SpCode.currentPayMethodBean), PayMethodBean.class);
            if (payMethodBean.getChannel() == 2 || payMethodBean.getChannel() == 8) {
                if (prepay) {
                    getPreOrderInfo();
                } else {
                    getOrderInfo();
                }
            }
        }
    }

    /**
     * On 100000 the data is re-serialized and parsed into OrderDetailInfo. The status string is
     * compared as a double, so "4" and "4.0" both match and open PayResultActivity with the code
     * and the real pay money. Other statuses, other codes and failures leave the user on this
     * screen.
     */
    public void getOrderInfo() {
        getNetCenter().GetNetCenter(this, RetrofitBuilder.
                        CreateApi(MyApplication.isHttps).
                        GetOrderDetails("order_details_fou", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                orderCode, MyApplication.getSource(), MyApplication.getSign(),
                                DeviceUtils.getVersionName(this)),
                new Response() {

                    @Override
                    public void OK(Object object) {
                        ResultsData data = (ResultsData) object;
                        if (data.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(data.getData());
                            OrderDetailInfo detailInfo = new Gson().fromJson(json, OrderDetailInfo.class);
                            if (Double.parseDouble(detailInfo.getOrderInfo().getOrderStatus()) == 4) {
                                Intent intent = new Intent(OrderPayActivity.this, PayResultActivity.class);
                                OrderDetailInfo.OrderInfoBean orderInfo = detailInfo.getOrderInfo();
                                intent.putExtra("OrderCode", orderInfo.getOrderCode());
                                intent.putExtra("OrderMoney", orderInfo.getRealPayMoney());
                                startActivity(intent);
                                finish();
                            }
                        }

                    }

                    @Override
                    public void Fail(Throwable t) {
                    }

                    @Override
                    public void Complete() {


                    }
                });
    }

    /**
     * The reply's data is cast directly to PreOrderCodeBean, so the network layer must already
     * deliver that type. Prepay status 2 opens TallyResultToPreActivity with isAdd and orderCode;
     * any other status does nothing.
     */
    private void getPreOrderInfo() {
        getNetCenter().GetNetCenter(this, RetrofitBuilder
                        .CreateApi(MyApplication.isHttps)
                        .getPreOrdercode("prepay_order_query", orderCode, "01",
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(),
                                MyApplication.getSign(), DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void OK(Object object) {
                        ResultsData data = (ResultsData) object;
                        if (data.getStatusCode().equals("100000")) {
                            PreOrderCodeBean preOrderCodeBean = (PreOrderCodeBean) data.getData();
                            if (preOrderCodeBean.getPrepayOrder().getOrderStatus() == 2) {
                                Intent intent = new Intent(OrderPayActivity.this, TallyResultToPreActivity.class);
                                intent.putExtra("isAdd", isAdd);
                                intent.putExtra("OrderCode", orderCode);
                                startActivity(intent);
                                OrderPayActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable t) {
                        Log.e("", String.valueOf(t.getMessage()));

                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

}
