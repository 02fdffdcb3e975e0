/*
 * Shows one order's code and amount, loads the payable methods from the server and lets the user
 * choose either one listed method or the pay-by-another row. Pressing pay always fetches the order
 * details first: an order already in a finished or cancelled status gets a dialog, otherwise the
 * chosen method's type and channel pick a gateway request. The server's reply is passed to the
 * Alipay SDK, the WeChat open SDK, PayUtil's cashier, a view intent or LklWebViewActivity. The
 * selection handlers set choosedPayMethodBean or isPayOther and clear the other. Alipay's blocking
 * call runs on a worker thread and posts its result to mHandler.
 */
package com.brisarex.gss.fragment.pay;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.LklWebViewActivity;
import com.brisarex.gss.activity.OrderDetailsActivity;
import com.brisarex.gss.activity.OrderPayActivity;
import com.brisarex.gss.activity.PayResultActivity;
import com.brisarex.gss.adapter.recyclerview.PayMethodButtonAdapter;
import com.brisarex.gss.alipay.OrderInfoUtil2_0;
import com.brisarex.gss.alipay.PayResult;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.sandpay.SandBean;
import com.brisarex.gss.sandpay.SandUtils;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.PayForAnotherUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.widget.AlertDialog;
import com.brisarex.gss.widget.PayForAnotherDialog;
import com.brisarex.gss.widget.ViolentClickListener;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;
import crm.guss.com.netcenter.Bean.PayMethodBean;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.WXBean;
import crm.guss.com.netcenter.Bean.YiBaoPayBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the pay-by-another row and its description icon; every
 * other view gets its own listener in initView.
 */
public class OrderPayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both stay empty when the no-arg constructor is used; the two-argument constructor fills
     * them, and every request, intent and share below reads them.
     */
    private String orderCode = "";
    private String orderMoney = "";

    private TextView OrderCode;
    private TextView OrderMoney;
    private Button btn_pay;

    /**
     * Full-screen popup that shows the pay-by-another description; getAnotherPayDesc fills its two
     * text views before showing it.
     */
    private PopupWindow pop;
    private TextView broadcast_title;
    private TextView broadcast_content;

    /**
     * One list instance shared with the adapter. Every reload clears it and calls addAll instead
     * of assigning a new list, then hands it to the adapter again through setList.
     */
    private List<PayMethodBean> payMethodList = new ArrayList<>();
    /**
     * Null means no listed method is selected. payMethodRequestCode reads its type and channel, so
     * the pay button only reaches that path when this is set and isPayOther is false.
     */
    private PayMethodBean choosedPayMethodBean;
    private PayMethodButtonAdapter payMethodAdapter;
    private RecyclerView rv_pay_method;
    private LinearLayout ll_other_pay;
    private ImageView iv_other_desc;
    private ImageView iv_pay_other_choose;
    /**
     * True when the pay-by-another row is chosen; getOrdercode then opens the share dialog instead
     * of starting a gateway request.
     */
    private boolean isPayOther = false;

    public OrderPayFragment() {
    }

    /**
     * The order code and amount come from the host; they are shown in initData and passed on to
     * every payment request.
     */
    public OrderPayFragment(String orderCode, String orderMoney) {
        this.orderCode = orderCode;
        this.orderMoney = orderMoney;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_order_pay;
    }

    @Override
    protected void initView(View view) {
        // Sets the shared top bar title to the order payment text.
        TextView common_top_title = (TextView) view.findViewById(R.id.tv_title);
        common_top_title.setText("订单支付");
        view.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not just finish the screen: it reopens OrderDetailsActivity for this
                // order with the OrderStatus extra fixed at 3, then finishes the host activity.
                Intent new_intent = new Intent(getActivity(), OrderDetailsActivity.class);
                new_intent.putExtra("OrderCode", orderCode);
                new_intent.putExtra("OrderStatus", 3);
                startActivity(new_intent);
                getActivity().finish();
            }
        });

        OrderCode = (TextView) view.findViewById(R.id.OrderCode);
        OrderMoney = (TextView) view.findViewById(R.id.OrderMoney);

        btn_pay = (Button) view.findViewById(R.id.btn_pay);
        // The pay action runs in onSingleClick of ViolentClickListener rather than in onClick.
        btn_pay.setOnClickListener(new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                // Nothing is chosen yet: the toast asks the user to pick a payment method first,
                // and no request is sent.
                if (choosedPayMethodBean == null && !isPayOther) {
                    showToast("请先选择付款方式");
                    return;
                }

                // Pay-by-another asks for storage permissions before the share dialog. The request
                // is made only when both write and read are denied. Example: write denied but read
                // granted makes the condition false, so startNewLogic runs at once.
                if (isPayOther) {
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 103 must match the check in onRequestPermissionsResult,
                        // which resumes the flow once permission is granted.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                    } else {
                        startNewLogic();
                    }
                } else {
                    startNewLogic();
                }
            }
        });


        rv_pay_method = view.findViewById(R.id.rv_pay_method);
        // Vertical, non-reversed list of payment method buttons driven by payMethodAdapter.
        rv_pay_method.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        payMethodAdapter = new PayMethodButtonAdapter(payMethodList, getActivity());
        rv_pay_method.setAdapter(payMethodAdapter);
        payMethodAdapter.setOnItemClickListener(new PayMethodButtonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int p) {
                // Picking a listed method clears pay-by-another. icon_chose_a is the image the
                // other row shows whenever it is not selected, and icon_chose_b is the one it
                // shows when selected.
                choosedPayMethodBean = payMethodList.get(p);
                payMethodAdapter.setChoosedMethod(choosedPayMethodBean);
                isPayOther = false;
                iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_a);
            }
        });

        ll_other_pay = view.findViewById(R.id.ll_other_pay);
        iv_other_desc = view.findViewById(R.id.iv_other_desc);
        iv_pay_other_choose = view.findViewById(R.id.iv_pay_other_choose);

        ll_other_pay.setOnClickListener(this);
        iv_other_desc.setOnClickListener(this);


        // 浮窗视图
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);

        // Match-parent in both directions makes the popup cover the screen. Setting it focusable
        // lets it take key events, so Back closes it.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);

        contentView.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        broadcast_title = contentView.findViewById(R.id.broadcast_title);
        broadcast_content = contentView.findViewById(R.id.broadcast_content);

        // A tap anywhere on the popup's content closes it. The isShowing check keeps dismiss from
        // running on a popup that is already hidden.
        contentView.setOnClickListener(new View.OnClickListener() {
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
        // Shows the order values passed to the constructor, then starts loading methods; the pay
        // button has nothing to choose from until that response arrives.
        OrderCode.setText(orderCode);
        OrderMoney.setText(orderMoney);
        getPayMethod();
    }

    @Override
    protected void customDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_other_pay:
                // Choosing pay-by-another clears the listed selection. Passing null to the adapter
                // removes its highlight.
                choosedPayMethodBean = null;
                payMethodAdapter.setChoosedMethod(choosedPayMethodBean);
                isPayOther = true;
                iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_b);
                break;
            case R.id.iv_other_desc:
                getAnotherPayDesc();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, which is WRITE_EXTERNAL_STORAGE because of the order in
        // the request. Example: write granted and read denied still continues to startNewLogic.
        if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("获取权限成功");
                startNewLogic();
            } else {
                showToast("获取权限失败，请手动打开手机存储权限");
            }
        }
    }

    /**
     * Builds the pay-by-another dialog around a share picture for orderCode. Each of the four
     * callbacks shares or saves through PayForAnotherUtils, using this fragment's order code and
     * amount.
     */
    private void payMethodAnotherDialog() {
        new PayForAnotherDialog(getActivity()).builder()
                .setSharePicture(orderCode)
                .setClickCallBack(new PayForAnotherDialog.ClickCallBack() {
                    @Override
                    public void shareToAli(LinearLayout ll_pay) {
                        // The Alipay share and localSave both call resBitmap on the same layout,
                        // so the two buttons do the same work.
                        PayForAnotherUtils.resBitmap(getActivity(), ll_pay);
                    }

                    @Override
                    public void shareToWx() {
                        // Shares the order to a WeChat mini program card. The false flag is passed
                        // through to PayForAnotherUtils as it stands.
                        PayForAnotherUtils.shareToWxApplet(getActivity(), orderCode, orderMoney, false);
                    }

                    @Override
                    public void shareToWxLink() {
                        String shopUrl = SharedPreferencesUtils.getStringValue(SpCode.H5_vip_url);
                        String schemeAndAuthority = Uri.parse(shopUrl).getScheme() + "://" + Uri.parse(shopUrl).getHost();
                        String webUrl = schemeAndAuthority + "/dfOrder?orderCode=" + orderCode;
                        // The card title joins the stored firm name, a fixed request text and
                        // orderMoney. The description is fixed text, and the thumbnail is decoded
                        // from icon_another_pay_h5.
                        PayForAnotherUtils.shareWebPageToWeChat(getActivity(),
                                webUrl,
                                SharedPreferencesUtils.getStringValue(SpCode.firmName) + "希望你帮他付" + orderMoney + "元",
                                "我在果速送上买到了很赞的东西，希望你帮我付款哦～",
                                BitmapFactory.decodeResource(getResources(), R.mipmap.icon_another_pay_h5));
                    }

                    @Override
                    public void localSave(LinearLayout ll_pay) {
                        PayForAnotherUtils.resBitmap(getActivity(), ll_pay);
                    }
                }).show();
    }

    /**
     * Every pay attempt goes through getOrdercode, so the order's current status on the server is
     * checked before any dialog or gateway request.
     */
    private void startNewLogic() {
        getOrdercode();
    }

    private void payMethodRequestCode() {
        // The order code and the chosen method, serialized to JSON, are written to preferences
        // before the external payment app takes over, so they persist beyond this fragment.
        SharedPreferencesUtils.saveValue(SpCode.currentPayCode, orderCode);
        SharedPreferencesUtils.saveValue(SpCode.currentPayMethodBean, new Gson().toJson(choosedPayMethodBean));

        // Routing by type, then channel. For ali: 1 uses the Alipay SDK, 4 uses requestSand, 2
        // uses requestLakala and 8 uses requestYiBao. For wx: 1 uses requestWx, 4 uses
        // requestSandWx, 2 uses requestLakala and 8 uses requestYiBao. Type lakala always uses
        // requestLakala. Any other combination does nothing.
        String type = choosedPayMethodBean.getType();
        int channel = choosedPayMethodBean.getChannel();
        if (type.equals("ali")) {
            if (channel == 1) {
                payAli(); //拉起支付宝支付
            } else if (channel == 4) {
                requestSand();
            } else if (channel == 2) {
                requestLakala();
            } else if (channel == 8) {
                requestYiBao("ali");//拉起支付宝支付
            }
        } else if (type.equals("wx")) {
            if (channel == 1) {
                requestWx(); //调起微信支付
            } else if (channel == 4) {
                requestSandWx();
            } else if (channel == 2) {
                requestLakala();
            } else if (channel == 8) {
                requestYiBao("wx"); //拉起微信支付
            }
        } else if (type.equals("lakala")) {
            requestLakala();
        }
    }


    /**
     * Fetches the pay-by-another description. The key sent is the website node followed by
     * #DF-DESC, and this call uses the GetNetCenter overload that takes no activity.
     */
    private void getAnotherPayDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc", SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#DF-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity()))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsData resultsData = (ResultsData) obj;
                        // On 100000 the data part is converted to JSON again and read as a
                        // ProtocolBean. Its title and desc fill the popup, which is then centered
                        // on screen through the description icon's window.
                        if (resultsData.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(resultsData.getData());
                            ProtocolBean protocolBean = new Gson().fromJson(json, ProtocolBean.class);

                            broadcast_title.setText(protocolBean.getTitle());
                            broadcast_content.setText(protocolBean.getDesc());

                            pop.showAtLocation(iv_other_desc, Gravity.CENTER, 0, 0);
                        } else {
                            showToast(resultsData.getStatusStr());

                            // The status text is shown first. For 100400 or 100401 the user is
                            // then sent to login through TokenInvalidUtils.
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401"))
                                TokenInvalidUtils.gotoLogin(getActivity());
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

    /**
     * Despite its name, this fetches the full order details with the tokenId and orderCode and
     * uses only the order status to decide the next step.
     */
    public void getOrdercode() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails("order_details_fou", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                orderCode, MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object obj) {
                ResultsData resultsData = (ResultsData) obj;
                if (resultsData.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(resultsData.getData());
                    OrderDetailInfo orderDetail = new Gson().fromJson(json, OrderDetailInfo.class);
                    // The status string is read as a double, so "4" and "4.0" both match. 4 leads
                    // to orderPaySuccess, -1 to orderPayCancel, and any other number continues to
                    // payment. A non-numeric status makes Double.parseDouble throw
                    // NumberFormatException.
                    if (Double.parseDouble(orderDetail.getOrderInfo().getOrderStatus()) == 4) {
                        orderPaySuccess();
                    } else if (Double.parseDouble(orderDetail.getOrderInfo().getOrderStatus()) == -1) {
                        orderPayCancel();
                    } else {
                        // The choice made before the permission and status checks decides the
                        // branch here: the share dialog for pay-by-another, the gateway dispatch
                        // otherwise.
                        if (isPayOther) {
                            payMethodAnotherDialog();
                        } else {
                            payMethodRequestCode();
                        }
                    }
                } else {
                    showToast(resultsData.getStatusStr());

                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401"))
                        TokenInvalidUtils.gotoLogin(getActivity());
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

    /**
     * Loads the payment method list for the current website node. The response's data list is
     * changed in place before it is copied into payMethodList.
     */
    private void getPayMethod() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).PayMethod("pay_method_new", SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                DeviceUtils.getVersionName(getActivity()))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsList resultsList = (ResultsList) obj;
                        List<PayMethodBean> methodBeans = resultsList.getData();
                        // When the first two entries are both channel 2, the whole list is
                        // replaced by one built entry of type lakala, channel 2, with a fixed
                        // description. Example: channels [2, 2, 1] become a single lakala entry,
                        // which payMethodRequestCode sends to requestLakala.
                        if (methodBeans.size() >= 2) {
                            PayMethodBean methodBean1 = methodBeans.get(0);
                            PayMethodBean methodBean2 = methodBeans.get(1);
                            if (methodBean1.getChannel() == 2 && methodBean2.getChannel() == 2) {
                                PayMethodBean methodBeanNew = new PayMethodBean();
                                methodBeanNew.setChannel(2);
                                methodBeanNew.setType("lakala");
                                methodBeanNew.setDesc("拉卡拉支付");

                                methodBeans.clear();
                                methodBeans.add(methodBeanNew);
                            }
                        }
                        // The first entry whose channel is not 1, 2, 4 or 8 starts one
                        // getPayMethodDefault request, and break stops the scan. The current list
                        // is still shown below, and the default list replaces it when that
                        // response arrives. Example: channels [1, 16] trigger the default request.
                        for (int i = 0; i < methodBeans.size(); i++) {
                            PayMethodBean methodBean = methodBeans.get(i);
                            if (methodBean.getChannel() != 1 && methodBean.getChannel() != 2 && methodBean.getChannel() != 4 && methodBean.getChannel() != 8) {
                                getPayMethodDefault();
                                break;
                            }
                        }

                        payMethodList.clear();
                        payMethodList.addAll(methodBeans);
                        payMethodAdapter.setList(payMethodList);

                        // The first method is selected automatically and pay-by-another is
                        // cleared, so the pay button works without a tap on the list. An empty
                        // list keeps the previous selection.
                        if (payMethodList.size() > 0) {
                            choosedPayMethodBean = payMethodList.get(0);
                            payMethodAdapter.setChoosedMethod(choosedPayMethodBean);
                            isPayOther = false;
                            iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_a);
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

    /**
     * Same handling as getPayMethod, but it asks for pay_method_default and does no
     * unknown-channel check, so it never calls itself again. The gateway requests below also call
     * it on status 100101, which replaces the list and resets the selection to the first entry.
     */
    private void getPayMethodDefault() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).PayMethod("pay_method_default", SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                DeviceUtils.getVersionName(getActivity()))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsList resultsList = (ResultsList) obj;

                        List<PayMethodBean> methodBeans = resultsList.getData();
                        if (methodBeans.size() >= 2) {
                            PayMethodBean methodBean1 = methodBeans.get(0);
                            PayMethodBean methodBean2 = methodBeans.get(1);
                            if (methodBean1.getChannel() == 2 && methodBean2.getChannel() == 2) {
                                PayMethodBean methodBeanNew = new PayMethodBean();
                                methodBeanNew.setChannel(2);
                                methodBeanNew.setType("lakala");
                                methodBeanNew.setDesc("拉卡拉支付");

                                methodBeans.clear();
                                methodBeans.add(methodBeanNew);
                            }
                        }

                        payMethodList.clear();
                        payMethodList.addAll(methodBeans);
                        payMethodAdapter.setList(payMethodList);

                        if (payMethodList.size() > 0) {
                            choosedPayMethodBean = payMethodList.get(0);
                            payMethodAdapter.setChoosedMethod(choosedPayMethodBean);
                            isPayOther = false;
                            iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_a);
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

    /**
     * The message what value that marks an Alipay result posted from the worker thread in payAli.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created with the no-argument Handler constructor, it uses the Looper of the thread that
     * builds the fragment. handleMessage therefore runs there, and the worker thread in payAli can
     * hand its result back for toasts and activity changes.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay, and resultStatus
                    // drives the branches below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");

                        // After a successful payment, PayResultActivity gets the order code and
                        // amount, and this payment screen is finished.
                        Intent new_intent = new Intent(getActivity(), PayResultActivity.class);
                        new_intent.putExtra("OrderCode", orderCode);
                        new_intent.putExtra("OrderMoney", orderMoney);
                        startActivity(new_intent);
                        getActivity().finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        showToast("支付失败");
                        Log.e("订单支付", "返回状态" + resultStatus);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Needs a stored website name; without one a toast appears and nothing is signed or sent.
     */
    public void payAli() {
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.websiteName))) {
            Toast.makeText(getActivity(), "站点数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // rsa2 is true whenever RSA_PRIVATE is not empty. The same flag goes to both the parameter
        // builder and getSign, so they agree on the signing mode.
        boolean rsa2 = (OrderPayActivity.RSA_PRIVATE.length() > 0);
        // The subject combines the website name with a fixed suffix, the body is a fixed prefix
        // plus the order code, and the amount and order number are orderMoney and orderCode.
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "果速送商品", "商品" + orderCode, orderMoney, orderCode, rsa2);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String sign = OrderInfoUtil2_0.getSign(params, OrderPayActivity.RSA_PRIVATE, rsa2);
        // The order string sent to Alipay is the encoded parameters joined to the signature part
        // with an ampersand.
        final String orderInfo = orderParam + "&" + sign;

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result is
        // posted to mHandler as SDK_PAY_FLAG instead of touching the UI from this thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Fills a PayReq from the server's prepay data. The app id in the bean is used both to create
     * the API and to register the app before sendReq.
     */
    public void payWx(WXBean.DataEntity bean) { //  调起微信支付

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), bean.getAppid(), true);
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageN();
        req.nonceStr = bean.getNoncestr();
        // The timestamp from the bean is turned into a string because PayReq.timeStamp is a
        // String.
        req.timeStamp = bean.getTimestamp() + "";
        req.sign = bean.getSign();
        api.sendReq(req);

        // sendReq only hands the request to WeChat, and no result comes back to this fragment, so
        // the order values and flags are kept in preferences.
        SharedPreferencesUtils.saveValue("OrderCode", orderCode); // 临时保存订单参数
        SharedPreferencesUtils.saveValue("OrderMoney", orderMoney);// 临时保存订单参数
        SharedPreferencesUtils.saveValue("isAdd", 0); // 临时保存订单参数
        SharedPreferencesUtils.saveValue("prepay", false);

    }

    /**
     * Used when the order status is 4 or a gateway returns 100955. A touch outside cannot close
     * the dialog; its button opens PayResultActivity with this order and finishes the screen.
     */
    private void orderPaySuccess() {
        new AlertDialog(getActivity()).builder()
                .setCanceledOnTouchOutside(false)
                .setMsg("当前订单已提交")
                .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent new_intent = new Intent(getActivity(), PayResultActivity.class);
                        new_intent.putExtra("OrderCode", orderCode);
                        new_intent.putExtra("OrderMoney", orderMoney);
                        startActivity(new_intent);
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Used when the order status is -1 or a gateway returns 100956. Its only button finishes the
     * host activity without opening another screen.
     */
    private void orderPayCancel() {
        new AlertDialog(getActivity()).builder()
                .setCanceledOnTouchOutside(false)
                .setMsg("当前订单已取消")
                .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                })
                .show();
    }

    public void goToYiBaoWxpay(YiBaoPayBean.ObjectBean resultBean) { // 拉起微信支付
        // The WeChat app id comes from the WX_APP_ID_LKL preference, not from the YiBao response.
        // The response supplies only the mini program id and the path.
        String appId = SharedPreferencesUtils.getStringValue(SpCode.WX_APP_ID_LKL);
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId); // IWXAPI是第三方app和微信通信的openapi接口
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = resultBean.getMiniProgramOrgId();
        // prePayTn from the YiBao response becomes the mini program path, and miniprogramType is
        // fixed at 0.
        req.path = resultBean.getPrePayTn();
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    /**
     * Opens the YiBao prePayTn as a URI with ACTION_VIEW. If no installed app can handle it,
     * startActivity throws ActivityNotFoundException and a toast says the Alipay app is not
     * installed.
     */
    public void goToYiBaopay(YiBaoPayBean.ObjectBean resultBean) { // 拉起支付宝支付
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(resultBean.getPrePayTn()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showSingleToast(getActivity(), "支付宝应用未安装");
        }
    }

    /**
     * Copies the Sand response fields into the JSON that PayUtil.CashierPay expects. A missing
     * expire_time is derived from create_time by SandUtils, and a missing goods_name is built from
     * the website name, a fixed text and orderCode. activity_no, benefit_amount and extend are
     * added only here, not in goToSandpay.
     */
    public void goToSanWxpay(SandBean.DataBean dataBean) { // 拉起微信支付
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("version", dataBean.getVersion());
            jsonObject.put("sign_type", dataBean.getSign_type());
            jsonObject.put("mer_no", dataBean.getMer_no());
            jsonObject.put("mer_key", dataBean.getMer_key());
            jsonObject.put("mer_order_no", dataBean.getMer_order_no());
            jsonObject.put("create_time", dataBean.getCreate_time());
            jsonObject.put("expire_time", TextUtils.isEmpty(dataBean.getExpire_time()) ? SandUtils.getOrderExpireTime(dataBean.getCreate_time()) : dataBean.getExpire_time());
            jsonObject.put("order_amt", dataBean.getOrder_amt());
            jsonObject.put("notify_url", dataBean.getNotify_url());
            jsonObject.put("return_url", dataBean.getReturn_url());
            jsonObject.put("create_ip", dataBean.getCreate_ip());
            jsonObject.put("goods_name", TextUtils.isEmpty(dataBean.getGoods_name()) ? SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "-果速送商品" + orderCode : dataBean.getGoods_name());
            jsonObject.put("store_id", dataBean.getStore_id());
            jsonObject.put("product_code", dataBean.getProduct_code());
            jsonObject.put("clear_cycle", dataBean.getClear_cycle());
            jsonObject.put("pay_extra", dataBean.getPay_extra());
            jsonObject.put("accsplit_flag", dataBean.getAccsplit_flag());
            jsonObject.put("jump_scheme", "sandcash://scpay");
            jsonObject.put("activity_no", "");
            jsonObject.put("benefit_amount", "");
            jsonObject.put("extend", "sand123");
            jsonObject.put("sign", dataBean.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }

        // Unlike payWx, the saved OrderCode is the gateway's mer_order_no and the saved money is
        // order_amt from the response, not this fragment's own fields.
        SharedPreferencesUtils.saveValue("OrderCode", dataBean.getMer_order_no()); // 临时保存订单参数
        SharedPreferencesUtils.saveValue("OrderMoney", dataBean.getOrder_amt());// 临时保存订单参数

        PayUtil.CashierPay(getActivity(), jsonObject.toString());
    }

    /**
     * Builds the same cashier JSON as goToSanWxpay, minus the three extra fields, and writes
     * nothing to preferences before calling CashierPay.
     */
    private void goToSandpay(SandBean.DataBean dataBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", dataBean.getVersion());
            jsonObject.put("sign_type", dataBean.getSign_type());
            jsonObject.put("mer_no", dataBean.getMer_no());
            jsonObject.put("mer_key", dataBean.getMer_key());
            jsonObject.put("mer_order_no", dataBean.getMer_order_no());
            jsonObject.put("create_time", dataBean.getCreate_time());
            jsonObject.put("expire_time", TextUtils.isEmpty(dataBean.getExpire_time()) ? SandUtils.getOrderExpireTime(dataBean.getCreate_time()) : dataBean.getExpire_time());
            jsonObject.put("order_amt", dataBean.getOrder_amt());
            jsonObject.put("notify_url", dataBean.getNotify_url());
            jsonObject.put("return_url", dataBean.getReturn_url());
            jsonObject.put("create_ip", dataBean.getCreate_ip());
            jsonObject.put("goods_name", TextUtils.isEmpty(dataBean.getGoods_name()) ? SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "-果速送商品" + orderCode : dataBean.getGoods_name());
            jsonObject.put("store_id", dataBean.getStore_id());
            jsonObject.put("product_code", dataBean.getProduct_code());
            jsonObject.put("clear_cycle", dataBean.getClear_cycle());
            jsonObject.put("pay_extra", dataBean.getPay_extra());
            jsonObject.put("accsplit_flag", dataBean.getAccsplit_flag());
            jsonObject.put("jump_scheme", "sandcash://scpay");
            jsonObject.put("sign", dataBean.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }
        PayUtil.CashierPay(getActivity(), jsonObject.toString());
    }

    /**
     * Checks the network before sending; offline, a toast appears and no request is made. Unlike
     * getOrdercode, it uses its own NetCenter instance and the overload without an activity.
     */
    private void requestWx() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络状态");
            return;
        }
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).payWeixinApp("goto_pay_weixinApp", orderCode, SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity()))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsData resultsData = (ResultsData) obj;
                        // On 100000 the whole response is converted to JSON again and read as a
                        // WXBean, whose data part carries the PayReq fields. 100400 and 100401 go
                        // to login without a toast. 100101 reloads the default method list. Any
                        // other status shows its text.
                        if (resultsData.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(obj);
                            WXBean wxBean = new Gson().fromJson(json, WXBean.class);
                            payWx(wxBean.getData());
                        } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                            TokenInvalidUtils.gotoLogin(getActivity());
                        } else if (resultsData.getStatusCode().equals("100101")) {
                            getPayMethodDefault();
                        } else {
                            showToast(resultsData.getStatusStr());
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

    /**
     * Asks the server to create a Sand order for the Alipay path, sending the device IP from
     * SandUtils and an empty string for the next argument. The status handling matches requestWx.
     */
    private void requestSand() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络状态");
            return;
        }
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestSand("create_sand_meta_ali", orderCode, SandUtils.ip(getActivity()), "", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity()))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsData resultsData = (ResultsData) obj;
                        if (resultsData.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(obj);
                            SandBean sandBean = new Gson().fromJson(json, SandBean.class);
                            goToSandpay(sandBean.getData());
                        } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                            TokenInvalidUtils.gotoLogin(getActivity());
                        } else if (resultsData.getStatusCode().equals("100101")) {
                            getPayMethodDefault();
                        } else {
                            showToast(resultsData.getStatusStr());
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

    /**
     * Same request shape as requestSand but with the wx action name, and without the network
     * check. The result goes to goToSanWxpay, which also saves order values to preferences.
     */
    private void requestSandWx() {
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestSand("create_sand_yl_meta_wx", orderCode, SandUtils.ip(getActivity()), "", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity()))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsData resultsData = (ResultsData) obj;
                        if (resultsData.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(obj);
                            SandBean sandBean = new Gson().fromJson(json, SandBean.class);
                            goToSanWxpay(sandBean.getData());
                        } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                            TokenInvalidUtils.gotoLogin(getActivity());
                        } else if (resultsData.getStatusCode().equals("100101")) {
                            getPayMethodDefault();
                        } else {
                            showToast(resultsData.getStatusStr());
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

    /**
     * Maps ali to ALIPAY and wx to WECHAT, both with the MINI_PROGRAM channel. Any other typeCode
     * leaves both strings empty, and the response then matches neither launch branch.
     */
    private void requestYiBao(String typeCode) {
        NetCenter<Object> netCenter = new NetCenter<>();
        String payType = "";
        String payChannel = "";
        if (typeCode.equals("ali")) {
            payType = "ALIPAY";
            payChannel = "MINI_PROGRAM";
        } else if (typeCode.equals("wx")) {
            payType = "WECHAT";
            payChannel = "MINI_PROGRAM";
        }
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestYiBao("yb_pay", "", "", orderCode, payChannel, payType,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity()))
                , new Response() {
                    @Override
                    public void OK(Object obj) {
                        ResultsData resultsData = (ResultsData) obj;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // Unlike requestWx and the Sand requests, only the data part is read
                            // here, as a YiBaoPayBean. Its object is sent to the Alipay or WeChat
                            // launcher according to the same typeCode used for the request.
                            String json = ParseUtils.beanToJson(resultsData.getData());
                            YiBaoPayBean yiBaoPayBean = new Gson().fromJson(json, YiBaoPayBean.class);
                            if (typeCode.equals("ali")) {
                                goToYiBaopay(yiBaoPayBean.getObject());
                            } else if (typeCode.equals("wx")) {
                                goToYiBaoWxpay(yiBaoPayBean.getObject());
                            }
                        } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                            TokenInvalidUtils.gotoLogin(getActivity());
                        } else if (resultsData.getStatusCode().equals("100101")) {
                            getPayMethodDefault();
                        } else if (resultsData.getStatusCode().equals("100955")) {
                            orderPaySuccess();
                        } else if (resultsData.getStatusCode().equals("100956")) {
                            orderPayCancel();
                        } else {
                            showToast(resultsData.getStatusStr());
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

    /**
     * Checks the network first, then requests a payment page URL for this order; the status
     * handling matches requestYiBao.
     */
    private void requestLakala() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络状态");
            return;
        }
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestLakala("lkl_pay", orderCode,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object obj) {
                ResultsData resultsData = (ResultsData) obj;
                if (resultsData.getStatusCode().equals("100000")) {

                    // The url is read with org.json from the data object of the whole response. A
                    // JSONException is only printed, and no page is opened.
                    String json = ParseUtils.beanToJson(obj);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        String laKaLaUrl = dataObject.optString("url");

                        // The page opens in LklWebViewActivity with the order code. This screen
                        // stays underneath because the host activity is not finished here.
                        Intent intent = new Intent(getActivity(), LklWebViewActivity.class);
                        intent.putExtra("url", laKaLaUrl);
                        intent.putExtra("OrderCode", orderCode);
                        getActivity().startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                    TokenInvalidUtils.gotoLogin(getActivity());
                } else if (resultsData.getStatusCode().equals("100101")) {
                    getPayMethodDefault();
                } else if (resultsData.getStatusCode().equals("100955")) {
                    orderPaySuccess();
                } else if (resultsData.getStatusCode().equals("100956")) {
                    orderPayCancel();
                } else {
                    showToast(resultsData.getStatusStr());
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
