/*
 * Handles checkout for goods added to an existing order. It loads a settlement preview for the
 * local cart and lets the user pick a listed payment channel or the pay-for-another share. It then
 * creates a prepay order and hands it to the chosen payment SDK or payment web page. Cart rows
 * from AddCartManager pass through getCommits into the settlement and add-goods requests, whose
 * replies fill the summary views. The shared fields preOrderCode and preOrderMoney tie the prepay
 * order to every later payment request and result screen. Two Handlers tick once per second to
 * show the time left to pay.
 */
package com.brisarex.gss.fragment.pay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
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
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.OrderPayActivity;
import com.brisarex.gss.activity.TallyResultToPreActivity;
import com.brisarex.gss.adapter.recyclerview.PayMethodButtonAdapter;
import com.brisarex.gss.adapter.recyclerview.TallyGoodsDataAdapter;
import com.brisarex.gss.adapter.recyclerview.TallyGoodsLogoAdapter;
import com.brisarex.gss.alipay.OrderInfoUtil2_0;
import com.brisarex.gss.alipay.PayResult;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.provider.AddCartManager;
import com.brisarex.gss.sandpay.SandBean;
import com.brisarex.gss.sandpay.SandUtils;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.PayForAnotherUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.widget.AlertDialog;
import com.brisarex.gss.widget.PayForAnotherDialog;
import com.brisarex.gss.widget.ViolentClickListener;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.CommitGoodsBean;
import crm.guss.com.netcenter.Bean.Commits;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.PayMethodBean;
import crm.guss.com.netcenter.Bean.PreOrderAddBean;
import crm.guss.com.netcenter.Bean.PreOrderBean;
import crm.guss.com.netcenter.Bean.PreOrderCodeBean;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.SettlementShopCartOrderAddBean;
import crm.guss.com.netcenter.Bean.SysInfoBean;
import crm.guss.com.netcenter.Bean.WXBean;
import crm.guss.com.netcenter.Bean.YiBaoPayBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the views registered with setOnClickListener(this) in
 * initView are routed into onClick by their view id.
 */
public class TallyOrderToAddPreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Together with SDK_PAY_FLAG above, these are the message codes for mHandler. SDK_PAY_FLAG
     * carries the result string that payAli's background thread posts; SDK_CHECK_FLAG only shows
     * its payload in a toast.
     */
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Order code passed in by the constructor. It is sent as the target order to the settlement
     * and add-goods requests, and stays null when the empty constructor is used.
     */
    private String OrderCode;
    private int OrderStatus;

    private ScrollView scroll_tally_order;
    private TextView tv_orderCode, tv_createTime, tv_sendTime;
    private LinearLayout ll_show_goods;
    private RecyclerView rv_goods_logo;
    private TextView tv_allGoodsCount, tv_allGoodsWeight, tv_weightPostCost, tv_goodsMoney, tv_all_money;

    private Button btn_commit_order;
    private RecyclerView rv_pay_method;
    private PayMethodButtonAdapter payMethodAdapter;

    /**
     * Backing list shared with payMethodAdapter. getPayMethod and getPayMethodDefault clear and
     * refill it in place, then pass it back to the adapter with setList.
     */
    private List<PayMethodBean> payMethodList = new ArrayList<>();
    /**
     * Selection rule kept by every click handler and loader: choosing a listed method sets this
     * bean and clears isPayOther, while choosing pay-for-another nulls the bean and sets
     * isPayOther. At most one of the two is ever active.
     */
    private PayMethodBean choosedPayMethodBean;//默认选择的支付方式
    private boolean isPayOther = false;//是否第三方代付

    private LinearLayout ll_other_pay;
    private ImageView iv_other_desc, iv_pay_other_choose;

    private TallyGoodsLogoAdapter logoAdapter;
    private TallyGoodsDataAdapter dataAdapter;

    /**
     * Snapshot of the cart. It is re-queried from cartManager each time getCommits or refreshData
     * runs, so between those calls it can lag behind the cart.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();
    /**
     * Settlement preview parsed from the settlement reply. refreshData and showGoodsDataDialog
     * both read it, so a successful settlement response must arrive before either runs.
     */
    private SettlementShopCartOrderAddBean settlementBean;

    /**
     * Parsed add-goods reply; its prepay order code and real pay money are copied into
     * preOrderCode and preOrderMoney.
     */
    private PreOrderAddBean addBean;
    private AddCartManager cartManager;

    private Display display;
    /**
     * Full-screen popup for the pay-for-another description. It is built once in initView and
     * filled and shown by getAnotherPayDesc.
     */
    private PopupWindow pop;

    /**
     * Countdown dialog created by showPaymentDialog. The system back handler checks it so that
     * back does nothing while this dialog is showing.
     */
    private androidx.appcompat.app.AlertDialog prepayCountdownDialog;
    /**
     * Seconds left to pay. 300 is only the starting value; getPrepayTimePop replaces it with the
     * expire time minus the server's now time.
     */
    private long prepayCountdown = 300L;
    /**
     * Created without a Looper, so it binds to the thread that constructs the fragment. Message 3
     * is a once-per-second tick that writes into tv_prepayCountdown, which showPaymentDialog
     * assigns before posting the first tick.
     */
    @SuppressLint("HandlerLeak")
    private Handler prepayTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Splits the remaining seconds into minutes and seconds and pads single-digit
                    // seconds. For example, 65 gives 1 and 5 and shows 1:05, while 130 gives 2 and
                    // 10 and shows 2:10.
                    long minutes = prepayCountdown / 60;
                    long seconds = prepayCountdown - minutes * 60;
                    if (seconds < 10) {
                        tv_prepayCountdown.setText("剩余支付时间" + minutes + ":0" + seconds);
                    } else {
                        tv_prepayCountdown.setText("剩余支付时间" + minutes + ":" + seconds);
                    }
                    // At zero the chain stops and the countdown dialog closes with a toast.
                    // Otherwise the value drops by one and the next tick is posted a second later,
                    // so each message 3 that is posted drives its own chain.
                    if (prepayCountdown <= 0) {
                        prepayTimeHandler.removeMessages(3);
                        showToast("预支付订单已自动删除！");
                        if (prepayCountdownDialog != null) {
                            prepayCountdownDialog.dismiss();
                        }
                    } else {
                        prepayCountdown--;
                        prepayTimeHandler.sendEmptyMessageDelayed(3, 1000);
                    }

                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Banner shown once a prepay order is known. It holds the live countdown text, the total
     * minutes and a delete link.
     */
    private RelativeLayout rl_another_time;
    private TextView tv_another_value1, tv_another_value2;
    private TextView tv_another_delorder;
    /**
     * Seconds left for the banner. It is set together with prepayCountdown from the same server
     * times.
     */
    private long anotherCountdown = 300L;
    /**
     * Same tick scheme as prepayTimeHandler, but uses message 4 and drives the banner text in
     * tv_another_value1 from anotherCountdown.
     */
    @SuppressLint("HandlerLeak")
    private Handler anotherTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    long minutes = anotherCountdown / 60;
                    long seconds = anotherCountdown - minutes * 60;
                    if (seconds < 10) {
                        tv_another_value1.setText("待支付，剩余" + minutes + ":0" + seconds);
                    } else {
                        tv_another_value1.setText("待支付，剩余" + minutes + ":" + seconds);
                    }
                    // On timeout the banner switches to the overdue text and an alert appears that
                    // an outside touch cannot close. Its button opens MainActivity with GO_TO_MAIN
                    // set to cart and finishes the host activity.
                    if (anotherCountdown <= 0) {
                        tv_another_value1.setText("超时未付款");
                        anotherTimeHandler.removeMessages(4);
                        new AlertDialog(getActivity()).builder()
                                .setCanceledOnTouchOutside(false)
                                .setMsg("订单超时未付款，请重新下单")
                                .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(getActivity(), MainActivity.class);
                                        i.putExtra(MyApplication.GO_TO_MAIN, "cart");
                                        startActivity(i);
                                        getActivity().finish();
                                    }
                                })
                                .show();
                    } else {
                        anotherCountdown--;
                        anotherTimeHandler.sendEmptyMessageDelayed(4, 1000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Leaves OrderCode null and OrderStatus at zero, so the order requests then carry no order
     * code.
     */
    public TallyOrderToAddPreFragment() {

    }

    /**
     * Stores the target order code and a status value in plain fields; they live only as long as
     * this instance.
     */
    public TallyOrderToAddPreFragment(String OrderCode, int status) {
        this.OrderCode = OrderCode;
        OrderStatus = status;
    }

    //订单支付成功
    private void orderPaySuccess() {
        // Reached when the prepay order is already paid: status 2 in getPreOrdercode, or reply
        // 100955 from requestYiBao or requestLakala. The button opens TallyResultToPreActivity
        // with isAdd 1 and the current preOrderCode and preOrderMoney, then finishes.
        new AlertDialog(getActivity()).builder()
                .setCanceledOnTouchOutside(false)
                .setMsg("当前订单已提交")
                .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), TallyResultToPreActivity.class);
                        intent.putExtra("isAdd", 1);
                        intent.putExtra("OrderCode", preOrderCode);
                        intent.putExtra("OrderMoney", preOrderMoney);
                        startActivity(intent);
                        getActivity().finish();
                    }
                })
                .show();
    }

    //订单支付取消
    private void orderPayCancel() {
        // Reached for a cancelled prepay order: status -1 or reply 100956. Confirming only
        // finishes the host activity.
        new AlertDialog(getActivity()).builder()
                .setCanceledOnTouchOutside(false)
                .setMsg("当前订单已取消")
                .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                })
                .show();
    }

    @Override
    protected void initView(View view) {
        // Looks up every view that later network callbacks write into and wires the listeners. The
        // back arrow runs getPrepayTimePop(true), which shows the open prepay order's countdown if
        // one exists and otherwise finishes the activity.
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("订单结算");

        LinearLayout ll_back = view.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPrepayTimePop(true);
            }
        });
        // OnBackPressedCallback
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // The callback is registered against the view lifecycle owner, so it is
                        // removed together with the view. It repeats the back-arrow check unless
                        // the countdown dialog is already up.
                        if (prepayCountdownDialog == null || !prepayCountdownDialog.isShowing()) {
                            getPrepayTimePop(true);
                        }
                    }
                }
        );

        // Caches the default display; the dialogs below size themselves from its pixel width and
        // height.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();

        scroll_tally_order = view.findViewById(R.id.scroll_tally_order);
        // Starts the summary scrolled to the top.
        scroll_tally_order.smoothScrollTo(0, 0);

        tv_orderCode = view.findViewById(R.id.tv_orderCode);
        tv_createTime = view.findViewById(R.id.tv_createTime);
        tv_sendTime = view.findViewById(R.id.tv_sendTime);

        ll_show_goods = view.findViewById(R.id.ll_show_goods);
        ll_show_goods.setOnClickListener(this);

        rv_goods_logo = view.findViewById(R.id.rv_goods_logo);
        // Horizontal strip of goods images; refreshData replaces its adapter each time it runs.
        rv_goods_logo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        tv_allGoodsCount = view.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = view.findViewById(R.id.tv_allGoodsWeight);
        tv_weightPostCost = view.findViewById(R.id.tv_weightPostCost);
        tv_goodsMoney = view.findViewById(R.id.tv_goodsMoney);
        tv_all_money = view.findViewById(R.id.tv_all_money);

        btn_commit_order = view.findViewById(R.id.btn_commit_order);
        // The handler refuses to go on without a payment choice. It then refreshes the timeout
        // text via getSystemContants. For pay-for-another, when neither storage permission is
        // granted, it requests both under code 103 and onRequestPermissionsResult resumes with
        // startNewLogic.
        btn_commit_order.setOnClickListener(new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                if (choosedPayMethodBean == null && !isPayOther) {
                    showToast("请先选择付款方式");
                    return;
                }
                getSystemContants();
                // The button text switches to the pay-now label once the first attempt starts.
                btn_commit_order.setText("立即支付");
                if (isPayOther) {
                    //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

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
        rv_pay_method.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives payMethodList itself, so in-place edits plus setList keep the
        // adapter and this field pointing at the same list.
        payMethodAdapter = new PayMethodButtonAdapter(payMethodList, getActivity());
        rv_pay_method.setAdapter(payMethodAdapter);
        // Picking a listed method clears pay-for-another and resets its icon, which keeps the
        // single-selection rule.
        payMethodAdapter.setOnItemClickListener(new PayMethodButtonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                choosedPayMethodBean = payMethodList.get(position);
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


        rl_another_time = view.findViewById(R.id.rl_another_time);
        tv_another_value1 = view.findViewById(R.id.tv_another_value1);
        tv_another_value2 = view.findViewById(R.id.tv_another_value2);
        tv_another_delorder = view.findViewById(R.id.tv_another_delorder);
        tv_another_delorder.setOnClickListener(this);

        // The description popup fills the screen and takes focus. Tapping its close view, or
        // anywhere on its root view, dismisses it.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);
        // 设置自定义 PopupWindow 的宽度和高度
        int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT; // 设置为屏幕宽度
        int popupHeight = ViewGroup.LayoutParams.MATCH_PARENT; // 设置为屏幕高度
        pop = new PopupWindow(popView, popupWidth, popupHeight);
        // 把焦点第一时间给这个窗口
        pop.setFocusable(true);
        // 关闭按钮的点击事件
        popView.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss(); // 关闭 PopupWindow
            }
        });
        broadcast_title = popView.findViewById(R.id.broadcast_title);
        broadcast_content = popView.findViewById(R.id.broadcast_content);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The cart observer registered here is unregistered in customDestroy; the update listener
        // is empty. The cart snapshot is then read before any request is made.
        cartManager = new AddCartManager(getActivity());
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new AddCartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {

            }
        });
        commitCarts = cartManager.queryGoodsByCart();

        // The settlement preview and the payment-method list are requested one after the other
        // without waiting; each reply updates only its own views.
        settlementShopCartOrderAdd();
        getPayMethod();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_tally_order_addpre;
    }

    @Override
    protected void customDestroy() {
        // Stops both tick chains so that no pending message updates views or opens dialogs after
        // destruction, then releases the cart observer.
        if (prepayTimeHandler != null) {
            prepayTimeHandler.removeMessages(3);
        }
        if (anotherTimeHandler != null) {
            anotherTimeHandler.removeMessages(4);
        }
        cartManager.unRegisterObserver();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Selecting pay-for-another clears the listed selection in both the field and the
            // adapter.
            case R.id.ll_other_pay:
                choosedPayMethodBean = null;
                payMethodAdapter.setChoosedMethod(null);
                isPayOther = true;
                iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_b);
                break;
            case R.id.iv_other_desc:
                getAnotherPayDesc();
                break;
            // The delete link acts on preOrderCode, which only getPrepayTimePop(boolean) or
            // commitPreOrder assigns.
            case R.id.tv_another_delorder:
                showPaymentDelDialog(preOrderCode);
                break;
            case R.id.ll_show_goods:
                showGoodsDataDialog();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. On a grant, the waiting pay-for-another flow
        // continues through startNewLogic.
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
     * 代付点击支付
     */
    private void payMethodAnotherDialog() {
        // The dialog receives the prepay code for its share picture, and the share callbacks pass
        // preOrderCode and preOrderMoney. Both must therefore be set before this dialog opens.
        new PayForAnotherDialog(getActivity()).builder().setSharePicture(preOrderCode)
                .setClickCallBack(new PayForAnotherDialog.ClickCallBack() {
                    @Override
                    public void shareToAli(LinearLayout ss) {
                        PayForAnotherUtils.resBitmap(getActivity(), ss);
                    }

                    @Override
                    public void shareToWx() {
                        PayForAnotherUtils.shareToWxApplet(getActivity(), preOrderCode, preOrderMoney, true);
                    }

                    @Override
                    public void shareToWxLink() {
                        // Keeps only the scheme and host of the stored H5 URL, dropping any path
                        // or query. It then appends /dfOrder with the prepay code as the orderCode
                        // query parameter.
                        String content = SharedPreferencesUtils.getStringValue(SpCode.H5_vip_url);
                        String host = Uri.parse(content).getScheme() + "://" + Uri.parse(content).getHost();
                        String url = host + "/dfOrder?orderCode=" + preOrderCode;
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_another_pay_h5);
                        PayForAnotherUtils.shareWebPageToWeChat(getActivity(), url, SharedPreferencesUtils.getStringValue(SpCode.firmName) + "希望你帮他付" + preOrderMoney + "元",
                                "我在果速送上买到了很赞的东西，希望你帮我付款哦～", bitmap);

                    }

                    @Override
                    public void localSave(LinearLayout ss) {
                        PayForAnotherUtils.resBitmap(getActivity(), ss);
                    }
                })
                .show();
    }

    private void startNewLogic() {
        // With no known prepay code, the server is asked whether an open one exists. With a code,
        // its status is queried first, so a paid or cancelled order ends the flow instead of
        // starting a new payment.
        if (TextUtils.isEmpty(preOrderCode)) {
            getPrepayTimePop(false);
        } else {
            getPreOrdercode();
        }
    }

    //刷新数据
    private void refreshData() {
        // Fills the summary from settlementBean, so it runs only after the settlement reply has
        // been parsed.
        tv_orderCode.setText(settlementBean.getOrderCode());
        tv_createTime.setText(settlementBean.getCreateTime());
        tv_sendTime.setText(settlementBean.getPreSendTime());

        tv_allGoodsCount.setText(settlementBean.getAllCount());
        tv_allGoodsWeight.setText(settlementBean.getAllGoodsWeight());

        // The post cost is formatted to a string and the total is computed from that string, while
        // the goods money comes from the cart, not the settlement. For example, a cart sum of 12.5
        // and a post cost formatted as 3.00 give a total of 15.5 before doubleBigDecimal formats
        // it.
        String weightPostCost = DisplayUtils.formatDoule(settlementBean.getWeightPostCost());
        double goodsMoney = cartManager.queryCartMoney();
        double AllMoney = goodsMoney + Double.parseDouble(weightPostCost);

        tv_weightPostCost.setText(weightPostCost);
        tv_goodsMoney.setText(DisplayUtils.doubleBigDecimal(goodsMoney));
        tv_all_money.setText("¥" + DisplayUtils.doubleBigDecimal(AllMoney));

        // Re-reads the cart so the logo strip shows the current goods.
        commitCarts = cartManager.queryGoodsByCart();
        logoAdapter = new TallyGoodsLogoAdapter(getActivity(), commitCarts);
        rv_goods_logo.setAdapter(logoAdapter);
    }

    //生成commits的格式数据
    private List<Commits> getCommits() {
        // Maps each cart row to the request shape: goods id, count and whole price. An empty cart
        // yields an empty list. The fresh query also replaces commitCarts.
        List<Commits> list = new ArrayList<>();
        commitCarts = cartManager.queryGoodsByCart();
        for (int i = 0; i < commitCarts.size(); i++) {
            Commits commits = new Commits();
            CommitCart bean = commitCarts.get(i);
            commits.setGoodsId(bean.getGoodsId());
            commits.setCount(bean.getCount());
            commits.setWholeGssPrice(bean.getWholeGssPrice());
            list.add(commits);
        }

        return list;
    }

    //展示商品详情弹框
    private void showGoodsDataDialog() {
        // Builds a bottom-anchored sheet as wide as the display. After show(), its inner layout is
        // set to 70% of the display height, for example 1400 px on a 2000 px display.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_goods_tally_data, null);
        view.setMinimumWidth(display.getWidth());

        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        dialogWindow.setAttributes(attributes);

        dialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (display.getHeight() * 0.7)));

        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView tv_allGoodsCount = view.findViewById(R.id.tv_allGoodsCount);
        TextView tv_allGoodsWeight = view.findViewById(R.id.tv_allGoodsWeight);
        RecyclerView rv_goods = view.findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The totals come from settlementBean, while the rows come from commitCarts as last
        // refreshed.
        tv_allGoodsCount.setText(settlementBean.getAllCount());
        tv_allGoodsWeight.setText(settlementBean.getAllGoodsWeight());
        dataAdapter = new TallyGoodsDataAdapter(getActivity(), commitCarts);
        rv_goods.setAdapter(dataAdapter);
    }

    //展示提交订单弹框
    private void showDialog() {
        // Confirmation step before the prepay order is created; agreeing closes it and calls
        // commitPreOrder.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment_addgoods, null);

        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_addMoney = view.findViewById(R.id.tv_addMoney);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_agree = view.findViewById(R.id.tv_agree);

        // The amount shown is copied from the summary total text, currency sign included.
        String allMoney = tv_all_money.getText().toString().trim();
        tv_addMoney.setText(allMoney);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                commitPreOrder();
            }
        });

    }

    //展示倒计时弹框
    private TextView tv_prepayCountdown;

    /**
     * Shows a dialog that neither back nor an outside touch can close, with the time left on the
     * open prepay order plus delete and go-to-pay actions. Both buttons stop the tick chain before
     * acting. Go-to-pay continues with pay-for-another or with the listed method, whichever is
     * selected.
     */
    private void showPaymentDialog(String orderCode) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment, null);

        prepayCountdownDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        prepayCountdownDialog.setView(view);
        prepayCountdownDialog.setView(view, 0, 0, 0, 0);
        prepayCountdownDialog.setCanceledOnTouchOutside(false);
        prepayCountdownDialog.setCancelable(false);
        prepayCountdownDialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT));

        // Assigned before the first tick is posted at the end of this method, because the handler
        // writes into this view.
        tv_prepayCountdown = view.findViewById(R.id.tv_countdown);
        TextView tv_del = view.findViewById(R.id.tv_del);
        TextView tv_gotoPay = view.findViewById(R.id.tv_gotoPay);

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepayCountdownDialog.dismiss();
                prepayTimeHandler.removeMessages(3);
                showPaymentDelDialog(orderCode);
            }
        });
        tv_gotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepayCountdownDialog.dismiss();
                prepayTimeHandler.removeMessages(3);
                if (isPayOther) {
                    payMethodAnotherDialog();
                } else if (choosedPayMethodBean != null && !isPayOther) {
                    payMethodRequestCode();
                }
            }
        });
        // Starts ticking at once from the prepayCountdown that getPrepayTimePop set.
        prepayTimeHandler.sendEmptyMessage(3);
    }

    //展示删除弹框
    private void showPaymentDelDialog(String orderCode) {
        // Second confirmation before deleting; only the yes button calls prepayOrderDel with the
        // given code.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment_del, null);

        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);

        tv_title.setText("确定删除加购订单？");
        tv_content.setText("删除后商品将无法返回到购物车");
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
                prepayOrderDel(orderCode);
            }
        });

    }

    /**
     * Code and amount of the current prepay order, filled by commitPreOrder or
     * getPrepayTimePop(boolean). Every payment request and result screen reads them.
     */
    private String preOrderCode, preOrderMoney;
    private TextView broadcast_title, broadcast_content;

    //根据payMethod调用
    private void payMethodRequestCode() {
        // Persists the prepay code and the chosen method as JSON before dispatching the payment.
        SharedPreferencesUtils.saveValue(SpCode.currentPayCode, preOrderCode);
        SharedPreferencesUtils.saveValue(SpCode.currentPayMethodBean, new Gson().toJson(choosedPayMethodBean));
        String type = choosedPayMethodBean.getType();
        int channel = choosedPayMethodBean.getChannel();
        // Routes by type, then by channel. For ali, 1 goes to payAli, 4 to requestSand, 2 to
        // requestLakala and 8 to requestYiBao. For wx, 1, 4, 2 and 8 go to requestWx,
        // requestSandWx, requestLakala and requestYiBao. Type lakala goes to requestLakala for any
        // channel. Any other pair, such as ali with channel 3, does nothing.
        if (type.equals("ali")) {
            if (channel == 1) {
                payAli();
            } else if (channel == 4) {
                requestSand();
            } else if (channel == 2) {
                requestLakala();
            } else if (channel == 8) {
                requestYiBao("ali");
            }
        } else if (type.equals("wx")) {
            if (channel == 1) {
                requestWx();
            } else if (channel == 4) {
                requestSandWx();
            } else if (channel == 2) {
                requestLakala();
            } else if (channel == 8) {
                requestYiBao("wx");
            }
        } else if (type.equals("lakala")) {
            requestLakala();
        }
    }

    /**
     * 获取商品数据
     */
    private void getCommitGoodsData() {
        // Runs after a 100625 reply from the settlement or add-goods request. It joins the cart's
        // goods ids with DisplayUtils.listToString and fetches their current data.
        List<Commits> commits = getCommits();
        List<String> stringList = new ArrayList<>();
        for (Commits commits1 : commits) {
            stringList.add(commits1.getGoodsId());
        }
        String ids = DisplayUtils.listToString(stringList);

        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .getCommitGoodsData("get_goods_data_two", SharedPreferencesUtils.getStringValue(SpCode.tokenId), SharedPreferencesUtils.getStringValue(SpCode.firmId), ids, MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<CommitGoodsBean> resultsData = (ResultsData<CommitGoodsBean>) o;
                List<GoodsInfo> goodsInfoList = resultsData.getData().getGoodsInfoList();
                // Only goods still in the cart are rebuilt and written back. The settlement is
                // then requested again so the updated prices reach the summary.
                for (GoodsInfo info : goodsInfoList) {
                    if (cartManager.isGoodsById(info.getId())) {
                        CommitCart updateCart = cartManager.addCommitCart(info);
                        if (updateCart != null) {
                            cartManager.updateGoods100625(updateCart, info.getId());
                        }
                    }
                }
                settlementShopCartOrderAdd();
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
     * Requests the settlement preview for OrderCode with the current cart. A 100000 reply is
     * parsed into settlementBean and shown. A 100625 reply shows a price-change alert whose button
     * calls getCommitGoodsData, which in turn calls back here. Other codes and failures are
     * ignored.
     */
    private void settlementShopCartOrderAdd() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .settlementShopCartOrderAdd("settlement_shop_cart_order_add_two", SharedPreferencesUtils.getStringValue(SpCode.firmId), OrderCode, ParseUtils.ToJson(getCommits())
                        , SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                if (resultsData.getStatusCode().equals("100000")) {
                    // The data is typed as Object, so it is serialized back to JSON and parsed
                    // with Gson into the settlement bean.
                    String json = ParseUtils.beanToJson(resultsData.getData());
                    settlementBean = new Gson().fromJson(json, SettlementShopCartOrderAddBean.class);
                    refreshData();
                } else if (resultsData.getStatusCode().equals("100625")) {
                    new AlertDialog(getActivity()).builder()
                            .setCanceledOnTouchOutside(false)
                            .setTitle("提示").setMsg("商品价格信息有变动").setMsgCenter()
                            .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCommitGoodsData();
                                }
                            })
                            .show();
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
     * 确认提交接口
     */
    private void commitPreOrder() {
        // Adds the cart goods to OrderCode and creates the prepay order in one request.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .AddPreGoods("order_add_goods_six", OrderCode, ParseUtils.ToJson(getCommits()), SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                // On success, the local cart is emptied and the banner countdown is started. The
                // prepay code and amount are then stored. Pay-for-another opens the share dialog;
                // otherwise the code and amount are also saved under OrderCode and OrderMoney and
                // payMethodRequestCode dispatches the payment.
                if (resultsData.getStatusCode().equals("100000")) {
                    cartManager.deleteGoods();
                    getPrepayTimePop();
                    String json = ParseUtils.beanToJson(resultsData.getData());
                    addBean = new Gson().fromJson(json, PreOrderAddBean.class);
                    preOrderCode = addBean.getPrepayOrderCode();
                    preOrderMoney = addBean.getRealPayMoney();
                    if (isPayOther) {
                        payMethodAnotherDialog();
                    } else {
                        SharedPreferencesUtils.saveValue("OrderCode", preOrderCode);
                        SharedPreferencesUtils.saveValue("OrderMoney", preOrderMoney);
                        payMethodRequestCode();
                    }
                } else if (resultsData.getStatusCode().equals("100625")) {
                    // On a price change this follows the same refresh path as the settlement
                    // request; commitPreOrder is not retried automatically, so the user has to
                    // confirm again.
                    new AlertDialog(getActivity()).builder()
                            .setCanceledOnTouchOutside(false)
                            .setTitle("提示").setMsg("商品价格信息有变动").setMsgCenter()
                            .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCommitGoodsData();
                                }
                            })
                            .show();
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

    private void prepayOrderDel(String orderId) {
        // Uses a new NetCenter without the activity argument that the getNetCenter calls pass. A
        // 100000 reply shows a toast and finishes the host activity; other replies are ignored.
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayOrderDel("prepay_order_del", orderId, SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity()))
                , new Response() {
                    @Override
                    public void OK(Object o) {
                        ResultsData<Object> resultsData = (ResultsData<Object>) o;
                        String statusCode = resultsData.getStatusCode();
                        if (statusCode.equals("100000")) {
                            showToast("订单删除成功");
                            getActivity().finish();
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


    private void getAnotherPayDesc() {
        // Fetches the pay-for-another description keyed by the site node plus #DF-DESC and shows
        // it in the centred popup, using iv_other_desc as the anchor view. Codes 100400 and 100401
        // send the user to login after the status toast.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc", SharedPreferencesUtils.getStringValue(SpCode.websiteNode), SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#DF-DESC", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity()))
                , new Response() {
                    @Override
                    public void OK(Object o) {
                        ResultsData<Object> resultsData = (ResultsData<Object>) o;
                        String code = resultsData.getStatusCode();
                        if (code.equals("100000")) {
                            String json = ParseUtils.beanToJson(resultsData.getData());
                            ProtocolBean bean = new Gson().fromJson(json, ProtocolBean.class);
                            broadcast_title.setText(bean.getTitle());
                            broadcast_content.setText(bean.getDesc());
                            pop.showAtLocation(iv_other_desc, Gravity.CENTER, 0, 0);
                        } else {
                            showToast(resultsData.getStatusStr());
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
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

    //获取常量信息
    private void getSystemContants() {
        // Reads the system constants for the stored site node, passing 3301 as the default when no
        // node is stored. On success it writes time_out into tv_another_value2, a view that
        // getPrepayTimePop(boolean) also writes.
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSystemContants("system_config_constant", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                String code = resultsData.getStatusCode();
                if (code.equals("100000")) {
                    SysInfoBean bean = (SysInfoBean) resultsData.getData();
                    tv_another_value2.setText(bean.getTime_out());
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
     * 获取支付列表
     */
    private void getPayMethod() {
        // Loads the payment methods for the stored site node.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .PayMethod("pay_method_new", SharedPreferencesUtils.getStringValue(SpCode.websiteNode), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsList<PayMethodBean> objectResultsData1 = (ResultsList<PayMethodBean>) o;
                List<PayMethodBean> data = objectResultsData1.getData();
                //前两项都是拉卡拉渠道时合并为一项拉卡拉支付
                if (data.size() >= 2) {
                    // Besides the merge, the replacement drops every other entry. For example,
                    // channels 2, 2, 1 become one entry of type lakala with channel 2.
                    PayMethodBean list1 = data.get(0);
                    PayMethodBean list2 = data.get(1);
                    if (list1.getChannel() == 2 && list2.getChannel() == 2) {
                        PayMethodBean methodBean = new PayMethodBean();
                        methodBean.setChannel(2);
                        methodBean.setType("lakala");
                        methodBean.setDesc("拉卡拉支付");
                        data.clear();
                        data.add(methodBean);
                    }
                }

                //存在未支持的渠道时请求默认支付方式
                for (PayMethodBean str : data) {
                    // Channels 1, 2, 4 and 8 are the ones payMethodRequestCode routes. Any other
                    // channel fires getPayMethodDefault once, but this list is still applied below
                    // and is replaced only when the default reply arrives.
                    int channel = str.getChannel();
                    if (channel != 1 && channel != 2 && channel != 4 && channel != 8) {
                        getPayMethodDefault();
                        break;
                    }
                }
                // The first entry becomes the default selection and pay-for-another is cleared. An
                // empty reply empties the list but leaves choosedPayMethodBean as it was.
                payMethodList.clear();
                payMethodList.addAll(data);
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
     * 默认支付方式
     */
    private void getPayMethodDefault() {
        // Same handling as getPayMethod, including the lakala merge and first-entry selection, but
        // with no unsupported-channel check, so it never calls itself again. A 100101 reply from
        // any payment request also leads here.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .PayMethod("pay_method_default", SharedPreferencesUtils.getStringValue(SpCode.websiteNode), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsList<PayMethodBean> objectResultsData1 = (ResultsList<PayMethodBean>) o;
                List<PayMethodBean> data = objectResultsData1.getData();

                if (data.size() >= 2) {
                    PayMethodBean list1 = data.get(0);
                    PayMethodBean list2 = data.get(1);
                    if (list1.getChannel() == 2 && list2.getChannel() == 2) {
                        PayMethodBean methodBean = new PayMethodBean();
                        methodBean.setChannel(2);
                        methodBean.setType("lakala");
                        methodBean.setDesc("拉卡拉支付");
                        data.clear();
                        data.add(methodBean);
                    }
                }
                payMethodList.clear();
                payMethodList.addAll(data);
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
     * 获取预支付界面时间倒计时
     */
    private void getPrepayTimePop(boolean isBack) {
        // Asks the server for the firm's open prepay order. isBack is true from the back arrow or
        // system back and false from the commit flow.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .prepayTimePop("prepay_time_pop", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                String statusCode = resultsData.getStatusCode();
                if (statusCode.equals("100000")) {
                    try {
                        JSONObject json1 = new JSONObject(ParseUtils.beanToJson(resultsData));
                        // Empty data means no open prepay order exists. On back, that finishes the
                        // activity; in the commit flow, it opens the confirmation dialog that
                        // leads to commitPreOrder.
                        if (!TextUtils.isEmpty(json1.optString("data"))) {
                            String json = ParseUtils.beanToJson(resultsData.getData());
                            PreOrderBean preOrderBean = new Gson().fromJson(json, PreOrderBean.class);
                            String mCreateTime = preOrderBean.getCreateTime();
                            String mNowTime = preOrderBean.getNowTime();
                            String mExpireTime = preOrderBean.getExpireTime();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d1 = format.parse(mCreateTime);
                            Date d2 = format.parse(mExpireTime);
                            Date d3 = format.parse(mNowTime);
                            // The remaining seconds use the server's now time, not the device
                            // clock. For example, expire 12:05:00 with now 12:00:00 gives 300000
                            // ms, which is 300 seconds and shows as 5:00. Both countdowns start
                            // from this value.
                            prepayCountdown = (d2.getTime() - d3.getTime()) / 1000L;
                            anotherCountdown = (d2.getTime() - d3.getTime()) / 1000L;
                            // The found order's code and money replace whatever this fragment
                            // held, so later payment calls target the server's open order.
                            preOrderCode = preOrderBean.getPrepayOrderCode();
                            preOrderMoney = preOrderBean.getRealPayMoney();
                            // Total window in whole minutes from create to expire. For example,
                            // 12:00:00 to 12:30:00 gives 1800 seconds, which is 30 minutes, shown
                            // in the banner.
                            long mins = ((d2.getTime() - d1.getTime()) / 1000L) / 60;
                            tv_another_value2.setText(mins + "");
                            rl_another_time.setVisibility(View.VISIBLE);
                            // Pending banner ticks are removed before the new first tick, so only
                            // one banner chain runs.
                            anotherTimeHandler.removeMessages(4);
                            anotherTimeHandler.sendEmptyMessage(4);
                            // Back and the listed-method path show the countdown dialog;
                            // pay-for-another goes straight to the share dialog.
                            if (isBack) {
                                showPaymentDialog(preOrderCode);
                            } else if (isPayOther) {
                                payMethodAnotherDialog();
                            } else {
                                showPaymentDialog(preOrderCode);
                            }
                        } else {
                            if (isBack) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                showDialog();
                            }
                        }
                    } catch (Exception e) {
                        // JSON or date-parse errors end here with a log line and a toast, and no
                        // dialog opens.
                        Log.e("预支付倒计时", String.valueOf(e.getMessage()));
                        showToast("获取预支付信息失败，请稍后重试");
                    }
                } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                    // Codes 100400 and 100401 send the user to login; any other code is ignored.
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
     * 获取预支付界面时间倒计时
     */
    private void getPrepayTimePop() {
        // Variant used right after commitPreOrder succeeds. It only resets both countdowns and
        // shows the banner, opens no dialog, and leaves preOrderCode and preOrderMoney for
        // commitPreOrder to set. The create time is still parsed, so a malformed value fails here
        // the same way.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .prepayTimePop("prepay_time_pop", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                String statusCode = resultsData.getStatusCode();
                if (statusCode.equals("100000")) {
                    try {
                        JSONObject json1 = new JSONObject(ParseUtils.beanToJson(resultsData));
                        if (!TextUtils.isEmpty(json1.optString("data"))) {
                            String json = ParseUtils.beanToJson(resultsData.getData());
                            PreOrderBean preOrderBean = new Gson().fromJson(json, PreOrderBean.class);
                            String mCreateTime = preOrderBean.getCreateTime();
                            String mNowTime = preOrderBean.getNowTime();
                            String mExpireTime = preOrderBean.getExpireTime();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            format.parse(mCreateTime);
                            Date d2 = format.parse(mExpireTime);
                            Date d3 = format.parse(mNowTime);
                            prepayCountdown = (d2.getTime() - d3.getTime()) / 1000L;
                            anotherCountdown = (d2.getTime() - d3.getTime()) / 1000L;
                            rl_another_time.setVisibility(View.VISIBLE);
                            anotherTimeHandler.removeMessages(4);
                            anotherTimeHandler.sendEmptyMessage(4);
                        }
                    } catch (Exception e) {
                        Log.e("预支付倒计时", String.valueOf(e.getMessage()));
                        showToast("获取预支付信息失败，请稍后重试");
                    }
                } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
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
     * Queries the status of the known prepay order with a fixed 01 argument. Status 2 ends with
     * the paid alert and -1 with the cancelled alert. Any other status continues through
     * getPrepayTimePop(false), which opens the countdown or share dialog. Non-100000 replies do
     * nothing, and failures are only logged.
     */
    private void getPreOrdercode() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .getPreOrdercode("prepay_order_query", preOrderCode, "01", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<PreOrderCodeBean> preOrderCodeBeanResultsData = (ResultsData<PreOrderCodeBean>) o;
                String statusCode = preOrderCodeBeanResultsData.getStatusCode();
                if (statusCode.equals("100000")) {
                    PreOrderCodeBean preOrderCodeBean = preOrderCodeBeanResultsData.getData();
                    PreOrderCodeBean.PrepayOrderBean prepayOrderBean = preOrderCodeBean
                            .getPrepayOrder();
                    int payOrderStatus = prepayOrderBean.getOrderStatus();
                    //orderStatus（预支付订单） -1=已取消 2=支付成功
                    if (payOrderStatus == 2) {
                        orderPaySuccess();
                    } else if (payOrderStatus == -1) {
                        orderPayCancel();
                    } else {
                        getPrepayTimePop(false);
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable e) {
                Log.e("", String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * 支付宝APP支付
     */
    public void payAli() {
        // Stops with a toast when no site name is stored, because the order title is built from
        // it.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.websiteName))) {
            Toast.makeText(getActivity(), "站点数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // RSA2 signing is chosen whenever the private key string is non-empty. The final order
        // string is the built parameters joined to the signature with an ampersand.
        boolean rsa2 = (OrderPayActivity.RSA_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "果速送商品", "商品" + preOrderCode, preOrderMoney, preOrderCode, rsa2);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String privateKey = OrderPayActivity.RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        final String orderInfo = orderParam + "&" + sign;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask is created with the host activity and pay runs with true. The result
                // string goes back through mHandler, so the result handling runs on the handler's
                // thread rather than this worker thread.
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the thread that constructs the fragment; it receives the payment result posted from
     * payAli's worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        showToast("支付成功");
                        Intent intent = new Intent(getActivity(), TallyResultToPreActivity.class);
                        intent.putExtra("isAdd", 1);
                        intent.putExtra("OrderCode", preOrderCode);
                        intent.putExtra("OrderMoney", preOrderMoney);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // 8000 only shows a pending toast and leaves the screen open; any other
                        // status shows a failure toast and logs the status.
                        showToast("支付结果确认中");
                    } else {
                        showToast("支付失败");
                        Log.e("订单支付", "返回状态" + resultInfo);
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
     * 微信支付
     */
    public void payWx(WXBean.DataEntity dataBean) {
        // Registers the app id and builds the pay request from the server-signed fields,
        // converting the timestamp to a string for PayReq. After sendReq, it persists the order
        // code, the amount, isAdd 1 and prepay true.
        IWXAPI api = WXAPIFactory.createWXAPI(
                getActivity(), dataBean.getAppid(), true);
        api.registerApp(dataBean.getAppid());
        PayReq request = new PayReq();
        request.appId = dataBean.getAppid();
        request.partnerId = dataBean.getPartnerid();
        request.prepayId = dataBean.getPrepayid();
        request.packageValue = dataBean.getPackageN();
        request.nonceStr = dataBean.getNoncestr();
        request.timeStamp = dataBean.getTimestamp() + "";
        request.sign = dataBean.getSign();

        api.sendReq(request);

        SharedPreferencesUtils.saveValue("OrderCode", preOrderCode);
        SharedPreferencesUtils.saveValue("OrderMoney", preOrderMoney);
        SharedPreferencesUtils.saveValue("isAdd", 1);
        SharedPreferencesUtils.saveValue("prepay", true);
    }

    //易宝微信小程支付
    public void goToYiBaoWxpay(YiBaoPayBean.ObjectBean dataBean) {
        // Launches the release build of a WeChat mini program whose original id and page path both
        // come from the reply. The app id is read from the WX_APP_ID_LKL preference.
        String appId = SharedPreferencesUtils.getStringValue(SpCode.WX_APP_ID_LKL);
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = dataBean.getMiniProgramOrgId(); // 填小程序原始id
        req.path = dataBean.getPrePayTn();  //小程序页面路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 易宝支付宝小程序支付
     */
    public void goToYiBaopay(YiBaoPayBean.ObjectBean dataBean) {
        // Opens the returned prePayTn as a URI in a new task. If no installed app can handle it,
        // ActivityNotFoundException is caught and a toast is shown.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(dataBean.getPrePayTn()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志，以便在新任务中打开
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 如果支付宝没有安装，处理异常
            ToastUtil.showSingleToast(getActivity(), "支付宝应用未安装");
        }
    }

    //微信小程序支付
    public void goToSanWxpay(SandBean.DataBean dataBean) {
        // Assembles the cashier JSON from the signed reply fields and hands it to
        // PayUtil.CashierPay. An empty expire_time is derived from create_time by
        // SandUtils.getOrderExpireTime, and an empty goods name falls back to the site name plus
        // the prepay code. Unlike goToSandpay, it adds empty activity_no and benefit_amount, a
        // fixed extend value, and saves the merchant order number and amount.
        JSONObject json = new JSONObject();
        try {
            json.put("version", dataBean.getVersion());
            json.put("sign_type", dataBean.getSign_type());
            json.put("mer_no", dataBean.getMer_no());
            json.put("mer_key", dataBean.getMer_key());
            json.put("mer_order_no", dataBean.getMer_order_no());

            if (TextUtils.isEmpty(dataBean.getExpire_time())) {
                String orderExpireTime = SandUtils.getOrderExpireTime(dataBean.getCreate_time());
                json.put("create_time", dataBean.getCreate_time());
                json.put("expire_time", orderExpireTime);
            } else {
                json.put("create_time", dataBean.getCreate_time());
                json.put("expire_time", dataBean.getExpire_time());
            }
            json.put("order_amt", dataBean.getOrder_amt());
            json.put("notify_url", dataBean.getNotify_url());
            json.put("return_url", dataBean.getReturn_url());
            json.put("create_ip", dataBean.getCreate_ip());
            if (TextUtils.isEmpty(dataBean.getGoods_name())) {
                json.put("goods_name", SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "-果速送商品" + preOrderCode);
            } else {
                json.put("goods_name", dataBean.getGoods_name());
            }
            json.put("store_id", dataBean.getStore_id());
            json.put("product_code", dataBean.getProduct_code());
            json.put("clear_cycle", dataBean.getClear_cycle());
            json.put("pay_extra", dataBean.getPay_extra());
            json.put("accsplit_flag", dataBean.getAccsplit_flag());
            json.put("jump_scheme", "sandcash://scpay");
            json.put("activity_no", "");
            json.put("benefit_amount", "");
            json.put("extend", "sand123");
            json.put("sign", dataBean.getSign());
        } catch (Exception e) {
            // A failing put ends the filling early; the partly filled object is still passed to
            // CashierPay below.
            e.getStackTrace();
        }

        SharedPreferencesUtils.saveValue("OrderCode", dataBean.getMer_order_no());
        SharedPreferencesUtils.saveValue("OrderMoney", dataBean.getOrder_amt());

        PayUtil.CashierPay(getActivity(), json.toString());
    }

    /**
     * Same JSON assembly as goToSanWxpay, but without the activity, benefit and extend fields, and
     * nothing is persisted before CashierPay.
     */
    private void goToSandpay(SandBean.DataBean dataBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("version", dataBean.getVersion());
            json.put("sign_type", dataBean.getSign_type());
            json.put("mer_no", dataBean.getMer_no());
            json.put("mer_key", dataBean.getMer_key());
            json.put("mer_order_no", dataBean.getMer_order_no());

            if (TextUtils.isEmpty(dataBean.getExpire_time())) {
                String orderExpireTime = SandUtils.getOrderExpireTime(dataBean.getCreate_time());
                json.put("create_time", dataBean.getCreate_time());
                json.put("expire_time", orderExpireTime);
            } else {
                json.put("create_time", dataBean.getCreate_time());
                json.put("expire_time", dataBean.getExpire_time());
            }
            json.put("order_amt", dataBean.getOrder_amt());
            json.put("notify_url", dataBean.getNotify_url());
            json.put("return_url", dataBean.getReturn_url());
            json.put("create_ip", dataBean.getCreate_ip());
            if (TextUtils.isEmpty(dataBean.getGoods_name())) {
                json.put("goods_name", SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "-果速送商品" + preOrderCode);
            } else {
                json.put("goods_name", dataBean.getGoods_name());
            }
            json.put("store_id", dataBean.getStore_id());
            json.put("product_code", dataBean.getProduct_code());
            json.put("clear_cycle", dataBean.getClear_cycle());
            json.put("pay_extra", dataBean.getPay_extra());
            json.put("accsplit_flag", dataBean.getAccsplit_flag());
            json.put("jump_scheme", "sandcash://scpay");

            json.put("sign", dataBean.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }

        PayUtil.CashierPay(getActivity(), json.toString());
    }

    /**
     * 微信支付请求
     */
    private void requestWx() {
        // Checks connectivity first. Reply codes used by the request methods below: 100000 goes on
        // to the SDK, 100400 and 100401 send the user to login, 100101 reloads the default pay
        // methods, and anything else shows the status text.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络状态");
            return;
        }
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).payWeixinApp("goto_pay_weixinApp", preOrderCode, SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                if (resultsData.getStatusCode().equals("100000")) {
                    // The whole reply, not just its data, is serialized again and parsed into
                    // WXBean, whose data entity holds the pay fields.
                    String json = ParseUtils.beanToJson(o);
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
     * 杉德快捷支付请求
     */
    private void requestSand() {
        // Requests payment parameters for the prepay code, sending the device IP from SandUtils.ip
        // and an empty fourth argument, then passes the data to goToSandpay.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络状态");
            return;
        }
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestSand("create_sand_meta_ali", preOrderCode, SandUtils.ip(getActivity()), "", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                if (resultsData.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(o);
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
     * 杉德微信支付请求
     */
    private void requestSandWx() {
        // Same as requestSand, but sends create_sand_yl_meta_wx, hands the data to goToSanWxpay,
        // and has no connectivity check.
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestSand("create_sand_yl_meta_wx", preOrderCode, SandUtils.ip(getActivity())
                , "", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                if (resultsData.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(o);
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

    //易宝
    private void requestYiBao(String type) {
        // Maps ali to ALIPAY and wx to WECHAT, both with the MINI_PROGRAM product type; any other
        // type sends two empty strings.
        String payChannel = "";
        String productType = "";
        if (type.equals("ali")) {
            payChannel = "ALIPAY";
            productType = "MINI_PROGRAM";
        } else if (type.equals("wx")) {
            payChannel = "WECHAT";
            productType = "MINI_PROGRAM";
        }
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .requestYiBao("yb_pay", "", "", preOrderCode, productType, payChannel, SharedPreferencesUtils
                        .getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                if (resultsData.getStatusCode().equals("100000")) {
                    // Only data is parsed here; its object member carries the launch fields for
                    // goToYiBaopay or goToYiBaoWxpay.
                    String json = ParseUtils.beanToJson(resultsData.getData());
                    YiBaoPayBean yiBaoPayBean = new Gson().fromJson(json, YiBaoPayBean.class);
                    if (type.equals("ali")) {
                        goToYiBaopay(yiBaoPayBean.getObject());
                    } else if (type.equals("wx")) {
                        goToYiBaoWxpay(yiBaoPayBean.getObject());
                    }
                } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                    TokenInvalidUtils.gotoLogin(getActivity());
                } else if (resultsData.getStatusCode().equals("100101")) {
                    getPayMethodDefault();
                } else if (resultsData.getStatusCode().equals("100955")) {
                    // 100955 and 100956 end with the same paid and cancelled alerts that
                    // getPreOrdercode uses for statuses 2 and -1, instead of opening a payment.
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
     * 拉卡拉支付请求
     */
    private void requestLakala() {
        // Requests a payment page URL for the prepay code and opens it in LklWebViewActivity,
        // passing the code along.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络状态");
            return;
        }
        NetCenter<Object> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestLakala("lkl_pay", preOrderCode, SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<Object> resultsData = (ResultsData<Object>) o;
                if (resultsData.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(o);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        // The url is read with optString, so a missing key yields an empty string
                        // that is passed on as it is.
                        String url = jsonObject1.optString("url");
                        Intent i = new Intent(getActivity(), LklWebViewActivity.class);
                        i.putExtra("url", url);
                        i.putExtra("OrderCode", preOrderCode);
                        getActivity().startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                    TokenInvalidUtils.gotoLogin(getActivity());
                } else if (resultsData.getStatusCode().equals("100101")) {
                    getPayMethodDefault();
                } else if (resultsData.getStatusCode().equals("100955")) {
                    // As in requestYiBao, these two codes end the flow with the paid or cancelled
                    // alert rather than opening the payment page.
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
