/*
 * Runs the checkout screen for a prepaid order. It shows the delivery address, the postage and the
 * goods selected in the local cart, lets the user pick a payment method or the pay-for-another
 * share flow, submits the order and passes the returned order code to one of several payment
 * channels. Data enters through the UserAddress argument and CartManager and is packed into the
 * commits lists, which getPostCost and CommitOrder send. The server's prepay order code and amount
 * are stored in preOrderCode and preOrderMoney, which the payment requests and share callbacks
 * read. Two Handler countdowns tick once a second from the server's expire and now times: one in
 * the payment dialog and one in the pay-for-another banner.
 */
package com.brisarex.gss.fragment.pay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.LklWebViewActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.ManagerAddressActivity;
import com.brisarex.gss.activity.OrderPayActivity;
import com.brisarex.gss.activity.SafetyDescActivity;
import com.brisarex.gss.activity.TallyResultActivity;
import com.brisarex.gss.activity.TallyResultToPreActivity;
import com.brisarex.gss.adapter.recyclerview.PayMethodButtonAdapter;
import com.brisarex.gss.adapter.recyclerview.TallyGoodsDataAdapter;
import com.brisarex.gss.adapter.recyclerview.TallyGoodsLogoAdapter;
import com.brisarex.gss.alipay.OrderInfoUtil2_0;
import com.brisarex.gss.alipay.PayResult;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.provider.CartManager;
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
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.AlertDialog;
import com.brisarex.gss.widget.PayForAnotherDialog;
import com.brisarex.gss.widget.ViolentClickListener;

import crm.guss.com.netcenter.Bean.AddressBean;
import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.CommitGoodsBean;
import crm.guss.com.netcenter.Bean.Commits;
import crm.guss.com.netcenter.Bean.CommitsLive;
import crm.guss.com.netcenter.Bean.GoodsCancelBean;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.PayMethodBean;
import crm.guss.com.netcenter.Bean.PreOrderBean;
import crm.guss.com.netcenter.Bean.PreOrderCodeBean;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.SysInfoBean;
import crm.guss.com.netcenter.Bean.UserAddress;
import crm.guss.com.netcenter.Bean.WXBean;
import crm.guss.com.netcenter.Bean.YiBaoPayBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that every view registered with setOnClickListener(this) in
 * initView is routed through the id switch in onClick.
 */
public class TallyOrderToPreFragment extends BaseFragment implements View.OnClickListener {

    private ScrollView scroll_tally_order;
    private TextView text_consignee_name, text_consignee_phone, text_consignee_address, text_delivery_fee, tv_basicFreight, tv_weightServiceCharge,
            text_delivery_intrucation, tv_all_money, tv_goodsMoney, tv_payFreeContent, tv_allGoodsCount, tv_allGoodsWeight;
    private RelativeLayout layout_address_tally, rl_another_time;
    private TextView text_none_address, tv_another_value1, tv_another_value2, tv_another_delorder, tv_prepayCountdown;
    private EditText edit_user_remark;
    private LinearLayout ll_show_goods;
    private RecyclerView rv_goods_logo, rv_pay_method;
    private Button btn_commit_order;
    /**
     * Default display from the window manager; the dialogs use it to size themselves to 70 percent
     * of the screen width or height.
     */
    private Display display;
    private ImageView iv_pay_other_choose, iv_other_desc;
    private LinearLayout ll_other_pay;

    //Pop
    private PopupWindow pop;
    /**
     * Title and content views inside the shared popup. getPeiSongDesc and getAnotherPayDesc both
     * fill them from a ProtocolBean before showing the popup, so only one description is visible
     * at a time.
     */
    private TextView broadcast_title;
    private TextView broadcast_content;

    private TallyGoodsLogoAdapter logoAdapter;
    private TallyGoodsDataAdapter dataAdapter;
    private PayMethodButtonAdapter payMethodAdapter;

    /**
     * Kept as a field because the back callback checks whether it is showing and the countdown
     * handler dismisses it when time runs out. It is null until showPaymentDialog runs for the
     * first time.
     */
    private androidx.appcompat.app.AlertDialog prepayCountdownDialog;

    /**
     * Backing list of payMethodAdapter. getPayMethod and getPayMethodDefault clear and refill it
     * in place, so the adapter and the click listener index into the same list object.
     */
    private List<PayMethodBean> payMethodList = new ArrayList<>();
    /**
     * The selected method, or null while pay-for-another is selected. Item clicks and ll_other_pay
     * keep this field and isPayOther mutually exclusive. The commit button stops when this field
     * is null and isPayOther is false.
     */
    private PayMethodBean choosedPayMethodBean;
    private boolean isPayOther = false;

    /**
     * One entry per selected cart item, holding goods id, count and whole price. It is serialized
     * to JSON as the goods payload of getPostCost and CommitOrder, and refreshGoodsData and
     * getCommitGoodsData rebuild it from the cart.
     */
    private List<Commits> commits = new ArrayList<>();

    /**
     * Subset of the selected goods flagged with liveGoods "1", carrying their activity id.
     * CommitOrder sends it as a separate JSON payload next to commits.
     */
    private List<CommitsLive> commitsHasLive = new ArrayList<>();

    /**
     * This field is reassigned to a fresh list from the cart query rather than filled in place.
     * Adapters built afterwards must be given the current reference, which is why refreshGoodsData
     * and showGoodsDataDialog create new adapters.
     */
    private List<CommitCart> selectGoods = new ArrayList<>();

    /**
     * Empty until an address comes back from ManagerAddressActivity. Only getPostCost sends it, so
     * the postage is recalculated for the newly picked address.
     */
    private String addressId = "";

    /**
     * tally_Money is the cart total for chosen goods and final_Money adds the postage. Both are
     * recomputed by showMoneyData and used only for display.
     */
    private double tally_Money, final_Money;

    // Countdown shown in the prepay dialog, in seconds
    private long prepayCountdown = 5 * 60;
    /**
     * Ticks the payment dialog countdown on message 3. Each tick redraws the label and then
     * reposts itself 1000 ms later until the count reaches zero. removeMessages(3) stops the
     * chain, for example when the dialog's buttons are pressed or the fragment is destroyed.
     */
    private Handler prepayTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                // Integer division splits the seconds: hour receives the whole minutes and minute
                // the leftover seconds. For example, 125 gives 2 and 5, and the under-ten branch
                // pads this to "2:05".
                long hour = prepayCountdown / 60;
                long minute = prepayCountdown - hour * 60;
                if (minute < 10) {
                    tv_prepayCountdown.setText("\u5269\u4f59\u652f\u4ed8\u65f6\u95f4" + hour + ":0" + minute);
                } else {
                    tv_prepayCountdown.setText("\u5269\u4f59\u652f\u4ed8\u65f6\u95f4" + hour + ":" + minute);
                }
                // The label is drawn before this check, so the zero state is shown once. The toast
                // and dismissal then replace the dialog, and no further message is posted.
                if (prepayCountdown <= 0) {
                    prepayTimeHandler.removeMessages(3);
                    showToast("\u9884\u652f\u4ed8\u8ba2\u5355\u5df2\u81ea\u52a8\u5220\u9664\uff01");
                    if (prepayCountdownDialog != null) {
                        prepayCountdownDialog.dismiss();
                    }
                } else {
                    // Decrementing before reposting means a server-supplied value of 270 produces
                    // 271 redraws, from 4:30 down to 0:00.
                    prepayCountdown--;
                    prepayTimeHandler.sendEmptyMessageDelayed(3, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

    // Countdown shown for a pay-for-another order, in seconds
    private long anotherCountdown = 5 * 60;
    /**
     * Same once-a-second countdown as prepayTimeHandler, but it runs on message 4 and writes to
     * the pay-for-another banner. It is started by both getPrepayTimePop variants, which first
     * remove any pending tick so that two chains never run at once.
     */
    private Handler anotherTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                long hour = anotherCountdown / 60;
                long minute = anotherCountdown - hour * 60;
                if (minute < 10) {
                    tv_another_value1.setText("\u5f85\u652f\u4ed8\uff0c\u5269\u4f59" + hour + ":0" + minute);
                } else {
                    tv_another_value1.setText("\u5f85\u652f\u4ed8\uff0c\u5269\u4f59" + hour + ":" + minute);
                }
                // At zero the banner text is replaced and a non-dismissable dialog is shown. Its
                // only button returns to MainActivity on the cart tab and finishes this activity.
                if (anotherCountdown <= 0) {
                    tv_another_value1.setText("\u8d85\u65f6\u672a\u4ed8\u6b3e");

                    anotherTimeHandler.removeMessages(4);

                    new AlertDialog(getActivity()).builder().setCanceledOnTouchOutside(false).setMsg("\u8ba2\u5355\u8d85\u65f6\u672a\u4ed8\u6b3e\uff0c\u8bf7\u91cd\u65b0\u4e0b\u5355")
                            .setPositiveButton("\u786e\u5b9a", R.color.main_color, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }).show();
                } else {
                    anotherCountdown--;
                    anotherTimeHandler.sendEmptyMessageDelayed(4, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

    private UserAddress userAddress;
    private CartManager cartManager;

    private WindowManager windowManager;

    private ContentResolver resolver;

    /**
     * Message codes for mHandler. payAli posts SDK_PAY_FLAG from its worker thread with the raw
     * SDK result string as obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Both values stay empty until CommitOrder or a prepay query returns an order. startAnother
     * uses an empty code to decide whether an order must still be submitted.
     */
    private String preOrderCode = "";
    private String preOrderMoney = "";

    // Handles the Alipay SDK result posted from the pay thread
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Runs on the main thread, so the UI updates and activity launches are safe even
            // though the result comes from the pay thread.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string that the Alipay PayTask returns, and
                    // only its status code is used here.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // On status "9000" this handler opens TallyResultToPreActivity with the prepay
                    // code and amount, then finishes this activity. Any other status keeps the
                    // user on the checkout screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("\u652f\u4ed8\u6210\u529f");
                        Intent intent = new Intent(getActivity(), TallyResultToPreActivity.class);
                        intent.putExtra("isAdd", 0);
                        intent.putExtra("OrderCode", preOrderCode);
                        intent.putExtra("OrderMoney", preOrderMoney);
                        startActivity(intent);
                        getActivity().finish();


                    } else {
                        // Status "8000" only shows a toast. Every other status shows a different
                        // toast and logs the code, and no order state changes.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
                        } else {
                            showToast("\u652f\u4ed8\u5931\u8d25");
                            Log.e("\u8ba2\u5355\u652f\u4ed8", "\u8fd4\u56de\u72b6\u6001" + resultStatus);
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    showToast("\u68c0\u67e5\u7ed3\u679c\u4e3a\uff1a" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Created lazily by showLoad and then reused, so repeated submits show the same progress
     * dialog instead of stacking new ones.
     */
    private ProgressDialog dialog;

    /**
     * Shown when a query or payment call reports that the order is already settled. Confirming
     * opens the same result screen as a successful Alipay payment, using the current preOrderCode
     * and preOrderMoney.
     */
    private void orderPaySuccess() {
        new AlertDialog(getActivity()).builder().setCanceledOnTouchOutside(false).setMsg("\u5f53\u524d\u8ba2\u5355\u5df2\u63d0\u4ea4")
                .setPositiveButton("\u786e\u5b9a", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TallyResultToPreActivity.class);
                        intent.putExtra("isAdd", 0);
                        intent.putExtra("OrderCode", preOrderCode);
                        intent.putExtra("OrderMoney", preOrderMoney);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }).show();
    }

    /**
     * Counterpart of orderPaySuccess for a cancelled order. Confirming sends the user back to the
     * cart tab of MainActivity and finishes this activity.
     */
    private void orderPayCancel() {
        new AlertDialog(getActivity()).builder().setCanceledOnTouchOutside(false).setMsg("\u5f53\u524d\u8ba2\u5355\u5df2\u53d6\u6d88")
                .setPositiveButton("\u786e\u5b9a", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
                        startActivity(intent);
                        getActivity().finish();
                    }
                }).show();
    }

    /**
     * Stores the address under the key "userAddress", which initData reads back. The UserAddress
     * also carries the postage, the counts and the weight shown on screen.
     */
    public static TallyOrderToPreFragment newInstance(UserAddress userAddress) {
        TallyOrderToPreFragment fragment = new TallyOrderToPreFragment();
        Bundle args = new Bundle();
        args.putSerializable("userAddress", userAddress);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the views and wires the listeners. payMethodAdapter must exist before getPayMethod
     * (called from initData) fills payMethodList.
     */
    @Override
    protected void initView(View view) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("\u8ba2\u5355\u7ed3\u7b97");
        view.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow does not leave directly. It asks the server whether a
                // prepay order is pending; getPrepayTimePop(true) then shows the payment dialog or
                // finishes the activity.
                getPrepayTimePop(true);
            }
        });

        // Registered with the view lifecycle owner, so the callback is removed automatically when
        // the view is destroyed and does not outlive this fragment's screen.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The empty branch consumes back presses while the payment dialog is open, so the
                // user must choose delete or pay instead of dismissing it.
                if (prepayCountdownDialog != null && prepayCountdownDialog.isShowing()) {

                } else {
                    getPrepayTimePop(true);
                }
            }
        });

        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        scroll_tally_order = view.findViewById(R.id.scroll_tally_order);
        // Resets the scroll position so the screen opens at the address section.
        scroll_tally_order.smoothScrollTo(0, 0);

        text_consignee_name = view.findViewById(R.id.text_consignee_name);

        text_consignee_phone = view.findViewById(R.id.text_consignee_phone);

        text_consignee_address = view.findViewById(R.id.text_consignee_address);

        layout_address_tally = view.findViewById(R.id.layout_address_tally);

        text_none_address = view.findViewById(R.id.text_none_address);

        ll_show_goods = view.findViewById(R.id.ll_show_goods);
        ll_show_goods.setOnClickListener(this);

        rv_goods_logo = view.findViewById(R.id.rv_goods_logo);

        rv_goods_logo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        tv_allGoodsCount = view.findViewById(R.id.tv_allGoodsCount);

        tv_allGoodsWeight = view.findViewById(R.id.tv_allGoodsWeight);
        edit_user_remark = view.findViewById(R.id.edit_user_remark);
        tv_payFreeContent = view.findViewById(R.id.tv_payFreeContent);

        text_delivery_fee = view.findViewById(R.id.text_delivery_fee);

        tv_basicFreight = view.findViewById(R.id.tv_basicFreight);

        tv_weightServiceCharge = view.findViewById(R.id.tv_weightServiceCharge);

        text_delivery_intrucation = view.findViewById(R.id.text_delivery_intrucation);

        tv_goodsMoney = view.findViewById(R.id.tv_goodsMoney);

        tv_all_money = view.findViewById(R.id.tv_all_money);

        btn_commit_order = view.findViewById(R.id.btn_commit_order);
        rv_pay_method = view.findViewById(R.id.rv_pay_method);
        rv_pay_method.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives payMethodList itself, and later clears and refills of that list
        // appear through setList.
        payMethodAdapter = new PayMethodButtonAdapter(payMethodList, getActivity());
        rv_pay_method.setAdapter(payMethodAdapter);
        payMethodAdapter.setOnItemClickListener(new PayMethodButtonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Selecting a concrete method clears the pay-for-another choice, keeping the
                // mutual exclusion that payMethodRequestCode and the share dialog rely on.
                choosedPayMethodBean = payMethodList.get(pos);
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

        layout_address_tally.setOnClickListener(this);

        text_none_address.setOnClickListener(this);

        text_delivery_intrucation.setOnClickListener(this);

        // The commit button requires either a concrete method or pay-for-another. It then
        // refreshes the timeout label through getSystemContants and opens the agreement dialog,
        // whose agree button starts the real submission.
        btn_commit_order.setOnClickListener(new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                if (choosedPayMethodBean == null && !isPayOther) {
                    showToast("\u8bf7\u5148\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f");
                    return;
                }
                getSystemContants();
                showPayFreeDialog();
            }
        });

        // Must run after tv_payFreeContent is bound, because clickPayFree reads the layout's text
        // and re-sets it with spans.
        clickPayFree();

        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);
        // A full-screen focusable popup. A tap anywhere on its content, or on the close view,
        // dismisses it.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        broadcast_title = contentView.findViewById(R.id.broadcast_title);
        broadcast_content = contentView.findViewById(R.id.broadcast_content);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_tally_order_pre;
    }

    /**
     * Order matters here: the address and postage views are filled first, getCartDb creates
     * cartManager before showMoneyData uses it, and then the payment methods are fetched. Without
     * arguments nothing loads.
     */
    @Override
    protected void initData() {
        if (getArguments() != null) {
            userAddress = (UserAddress) getArguments().getSerializable("userAddress");
            showAddressData();
            showPostCostData();
            getCartDb();
            getPayMethod();
        }
    }


    /**
     * Removes the pending countdown ticks so neither handler touches views after destruction. It
     * also unregisters the cart observer that getCartDb registered.
     */
    @Override
    protected void customDestroy() {
        if (prepayTimeHandler != null) {
            prepayTimeHandler.removeMessages(3);
        }

        if (anotherTimeHandler != null) {
            anotherTimeHandler.removeMessages(4);
        }
        if (cartManager != null) {
            cartManager.unRegisterObserver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the address list on every resume. When the user has deleted all addresses
        // elsewhere, the shown address is cleared.
        getAddressList();
    }

    /**
     * Dispatches the views registered with this listener. Both address views open the same picker,
     * and the delete link works on the current preOrderCode.
     */
    @Override
    public void onClick(View v) {
        int strId = v.getId();
        switch (strId) {
            case R.id.ll_show_goods:
                showGoodsDataDialog();

                break;
            case R.id.text_none_address:
            case R.id.layout_address_tally:
                Intent intent = new Intent(getActivity(), ManagerAddressActivity.class);
                intent.putExtra("from", "TallyOrder");
                // Passes the currently shown address id so the picker can mark it. An empty string
                // is sent when no address is set.
                intent.putExtra("chooseAddressId", userAddress.getAddress() == null ? "" : userAddress.getAddress().getId());
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.text_delivery_intrucation:
                getPeiSongDesc();
                break;
            case R.id.iv_other_desc:
                getAnotherPayDesc();
                break;
            case R.id.ll_other_pay:
                // Selecting pay-for-another clears any concrete method, both in the field and in
                // the adapter's highlight.
                isPayOther = true;
                choosedPayMethodBean = null;
                payMethodAdapter.setChoosedMethod(null);
                iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_b);
                break;
            case R.id.tv_another_delorder:
                showPaymentDelDialog(preOrderCode);
                break;
        }
    }

    /**
     * Handles only request 100 with RESULT_OK. It reads the chosen AddressBean from the extras,
     * stores its id and re-prices the order for that address. On this path data is expected to
     * carry the "address" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    AddressBean addressBean = (AddressBean) bundle.getSerializable("address");
                    addressId = addressBean.getId();
                    getPostCost();
                }
                break;
        }
    }

    /**
     * Request 103 comes from the agreement dialog's pay-for-another branch. If the permission is
     * granted the flow continues with startAnother, otherwise only a toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("\u83b7\u53d6\u6743\u9650\u6210\u529f");
                    startAnother();
                } else {
                    showToast("\u83b7\u53d6\u6743\u9650\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u6253\u5f00\u624b\u673a\u5b58\u50a8\u6743\u9650");
                }
                break;
        }
    }

    /**
     * Opens the share dialog for the current prepay order. The picture and link are built from
     * preOrderCode and preOrderMoney, so the dialog only has content once an order exists.
     */
    private void payMethodAnotherDialog() {
        new PayForAnotherDialog(getActivity()).builder().setSharePicture(preOrderCode).setClickCallBack(new PayForAnotherDialog.ClickCallBack() {
            @Override
            public void shareToAli(LinearLayout linearLayout) {
                PayForAnotherUtils.resBitmap(getActivity(), linearLayout);
            }

            @Override
            public void shareToWx() {
                PayForAnotherUtils.shareToWxApplet(getActivity(), preOrderCode, preOrderMoney, true);
            }

            @Override
            public void shareToWxLink() {
                // Keeps only the scheme and host of the saved vip URL, dropping any port, path and
                // query, then appends "/dfOrder" with the order code as the query parameter.
                String vip_url = SharedPreferencesUtils.getStringValue(SpCode.H5_vip_url);
                Uri mUri = Uri.parse(vip_url);
                String scheme = mUri.getScheme();
                String host = mUri.getHost();
                String baseUrl = scheme + "://" + host;
                String watchPath = "/dfOrder";
                String webUrl = baseUrl + watchPath + "?orderCode=" + preOrderCode;
                // The share title combines the stored firm name with preOrderMoney, and the image
                // is a bundled mipmap decoded once for each share.
                String title = SharedPreferencesUtils.getStringValue(SpCode.firmName) + "\u5e0c\u671b\u4f60\u5e2e\u4ed6\u4ed8" + preOrderMoney + "\u5143";
                String desc = "\u6211\u5728\u793a\u4f8b\u5546\u57ce\u4e0a\u4e70\u5230\u4e86\u5f88\u8d5e\u7684\u4e1c\u897f\uff0c\u5e0c\u671b\u4f60\u5e2e\u6211\u4ed8\u6b3e\u54e6\uff5e";
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_another_pay_h5);
                PayForAnotherUtils.shareWebPageToWeChat(getActivity(), webUrl, title, desc, bitmap);
            }

            @Override
            public void localSave(LinearLayout linearLayout) {
                PayForAnotherUtils.resBitmap(getActivity(), linearLayout);
            }
        }).show();
    }

    /**
     * Submits a new order when none exists yet. Otherwise it queries the existing order, so that
     * pressing pay again after the permission grant does not create a second order.
     */
    private void startAnother() {
        if (TextUtils.isEmpty(preOrderCode)) {
            CommitOrder();
        } else {
            getPreOrdercode();
        }

    }

    /**
     * Makes the tail of the fee notice clickable. The text must be at least 8 characters long, or
     * setSpan throws because its start would pass its end.
     */
    private void clickPayFree() {
        String str = tv_payFreeContent.getText().toString().trim();
        int index1 = str.length();
        SpannableString sp = new SpannableString(str);

        // The text from index 8 on links to the fee description page
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), SafetyDescActivity.class);
                intent.putExtra("descType", "4");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // 0x21 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE. The span covers the range from index 8 to
        // the end of the text.
        sp.setSpan(clickableSpan, 8, index1, 0x21);

        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 8, index1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is required for the ClickableSpan to receive taps at all.
        tv_payFreeContent.setMovementMethod(LinkMovementMethod.getInstance());

        tv_payFreeContent.setText(sp);
    }

    /**
     * Builds a bottom sheet of all selected goods. It is full screen width, 70 percent of screen
     * height and anchored at the bottom-left corner with zero offsets.
     */
    private void showGoodsDataDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_goods_tally_data, null);
        view.setMinimumWidth(display.getWidth());
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = 0;
        win.setAttributes(lp);
        dialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        // The height is set after show() because the view is inflated without a parent and gets
        // its FrameLayout params only once the dialog hosts it.
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (display.getHeight() * 0.7)));

        ImageView iv_close = view.findViewById(R.id.iv_close);

        TextView tv_allGoodsCount = view.findViewById(R.id.tv_allGoodsCount), tv_allGoodsWeight = view.findViewById(R.id.tv_allGoodsWeight);

        RecyclerView rv_goods = view.findViewById(R.id.rv_goods);

        rv_goods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The count and weight come from userAddress, not from selectGoods, so they reflect the
        // server's last settlement response.
        tv_allGoodsCount.setText(userAddress.getAllCount());
        tv_allGoodsWeight.setText(userAddress.getAllGoodsWeight());

        // A new adapter is created on every open with the current selectGoods reference, which may
        // have been replaced since the last open.
        dataAdapter = new TallyGoodsDataAdapter(getActivity(), selectGoods);
        rv_goods.setAdapter(dataAdapter);
    }

    /**
     * Confirmation dialog that cannot be cancelled by back or outside taps. Only its yes button
     * calls prepayOrderDel, which on success puts the goods back into the cart and leaves this
     * screen.
     */
    private void showPaymentDelDialog(String prepayOrderCode) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment_del, null);
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);

        tv_title.setText("\u786e\u5b9a\u5220\u9664\u9884\u4ed8\u6b3e\u8ba2\u5355\uff1f");
        tv_content.setText("\u5220\u9664\u540e\u5546\u54c1\u5c06\u8fd4\u56de\u5230\u8d2d\u7269\u8f66");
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
                prepayOrderDel(prepayOrderCode);
            }
        });

    }

    /**
     * Shows the non-cancellable payment dialog and starts its countdown from the current
     * prepayCountdown value. It rebinds tv_prepayCountdown every time, so the handler always
     * writes into the newest dialog.
     */
    private void showPaymentDialog(String prepayOrderCode) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment, null);
        prepayCountdownDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        prepayCountdownDialog.setView(view, 0, 0, 0, 0);
        prepayCountdownDialog.setCanceledOnTouchOutside(false);
        prepayCountdownDialog.setCancelable(false);

        prepayCountdownDialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));

        tv_prepayCountdown = view.findViewById(R.id.tv_countdown);

        TextView tv_del = view.findViewById(R.id.tv_del);
        TextView tv_gotoPay = view.findViewById(R.id.tv_gotoPay);

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepayCountdownDialog.dismiss();
                // Stops the ticking before the delete confirmation, so an expiry cannot dismiss
                // anything while the user decides.
                prepayTimeHandler.removeMessages(3);
                showPaymentDelDialog(prepayOrderCode);
            }
        });

        tv_gotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepayCountdownDialog.dismiss();
                prepayTimeHandler.removeMessages(3);

                // Both buttons stop the countdown. Paying then branches the same way as
                // CommitOrder: the share dialog for pay-for-another, otherwise a request on the
                // chosen channel.
                if (isPayOther) {
                    payMethodAnotherDialog();
                } else {
                    if (choosedPayMethodBean != null && !isPayOther) {
                        payMethodRequestCode();
                    }
                }
            }
        });
        // sendEmptyMessage draws the first tick at once instead of after one second.
        prepayTimeHandler.sendEmptyMessage(3);
    }

    /**
     * Agreement dialog shown before payment. Cancel only closes it, while agree relabels the
     * commit button and starts the submission path.
     */
    private void showPayFreeDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_pay_free, null);
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));


        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_agree = view.findViewById(R.id.tv_agree);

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
                btn_commit_order.setText("\u7acb\u5373\u652f\u4ed8");
                // When the permission is missing, the flow continues later in
                // onRequestPermissionsResult under code 103; otherwise startAnother runs
                // immediately.
                if (isPayOther) {
                    // Pay-for-another saves a share picture, so storage permission is needed
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                    } else {
                        startAnother();
                    }
                } else {
                    // A concrete method always goes through CommitOrder, which creates the order
                    // and then calls payMethodRequestCode.
                    CommitOrder();
                }

            }
        });
    }

    /**
     * Creates cartManager and registers its observer, which customDestroy later unregisters. The
     * update listener does nothing, so cart changes made elsewhere do not refresh this screen.
     */
    private void getCartDb() {
        cartManager = new CartManager(getActivity());
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {

            }
        });

        // refreshGoodsData has to run before showMoneyData so the logo list and commits match the
        // cart total being shown.
        refreshGoodsData();
        showMoneyData();
    }

    // Puts the goods of a deleted prepay order back into the cart, respecting purchase limits
    private void insertCart(List<GoodsCancelBean> goodsCancelBeans) {
        // Restores each goods entry of a deleted prepay order into the cart through the content
        // provider, then jumps to the cart tab. All queries and updates run synchronously on the
        // calling thread.
        Dialog loadingDialog = createLoadingDialog(getActivity());
        loadingDialog.show();
        Log.i("cart", "\u6dfb\u52a0\u5230\u8d2d\u7269\u8f66");
        resolver = getActivity().getContentResolver();
        for (int i = 0; i < goodsCancelBeans.size(); i++) {
            ContentValues values = new ContentValues();
            GoodsCancelBean goodsCancelBean = goodsCancelBeans.get(i);
            values.put("goodsId", goodsCancelBean.getId());
            values.put("goodsName", goodsCancelBean.getGoodsName());
            values.put("goodsLogo", goodsCancelBean.getGoodsLogo());
            values.put("goodsPics", goodsCancelBean.getGoodsPics());
            values.put("gssPrice", goodsCancelBean.getGssPrice());
            values.put("priceUnit", goodsCancelBean.getPriceUnit());
            values.put("wholeGssPrice", goodsCancelBean.getWholeGssPrice());
            values.put("wholePriceSize", goodsCancelBean.getWholePriceSize());
            values.put("goodsPriceDesc", goodsCancelBean.getPriceDesc());
            values.put("goodsShow", goodsCancelBean.getGoodsShows());
            values.put("initNum", goodsCancelBean.getInitNum());
            values.put("saleNum", goodsCancelBean.getSaleNum());
            values.put("maxCount", goodsCancelBean.getMaxCount());
            // Empty activity type, vip grade and whole count are stored as "0", so the cart rows
            // never hold blank values for these columns.
            values.put("activityType", TextUtils.isEmpty(goodsCancelBean.getActivityType()) ? "0" : goodsCancelBean.getActivityType());
            values.put("vipGradeLimit", TextUtils.isEmpty(goodsCancelBean.getVipGrade()) ? "0" : goodsCancelBean.getVipGrade());
            values.put("vipFirstPrice", goodsCancelBean.getVipFirstPrice());
            values.put("vipSecondPrice", goodsCancelBean.getVipSecondPrice());
            values.put("vipThirdPrice", goodsCancelBean.getVipThirdPrice());
            values.put("vipFourthPrice", goodsCancelBean.getVipFourthPrice());
            values.put("goodsWholeCount", TextUtils.isEmpty(goodsCancelBean.getGoodsWholeCount()) ? "0" : goodsCancelBean.getGoodsWholeCount());
            values.put("isChoosed", 1);
            values.put("isInvalid", 0);
            // Looks up an existing cart row for the goods id. A match means the counts are merged,
            // otherwise a new row is inserted.
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"), new String[]{"goodsId", "count"}, "goodsId=?", new String[]{goodsCancelBean.getId()}, null);
            if (cursor.moveToNext()) {
                // Activity goods with vip grade "0" are capped by the count allowed for the user's
                // stored grade. The other activity goods and all plain goods follow the maxCount
                // rule.
                if ("1".equals(goodsCancelBean.getActivityType())) {
                    if ("0".equals(goodsCancelBean.getVipGrade())) {
                        double userGrade = 0;
                        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                            userGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                        }
                        // Grades other than 1 to 4, including a missing stored grade (0), leave
                        // the limit at Integer.MAX_VALUE, so the summed count is stored as is.
                        int limitCount = Integer.MAX_VALUE;
                        if (userGrade == 1) {
                            limitCount = (int) Double.parseDouble(goodsCancelBean.getVipFirstCount());
                        } else if (userGrade == 2) {
                            limitCount = (int) Double.parseDouble(goodsCancelBean.getVipSecondCount());
                        } else if (userGrade == 3) {
                            limitCount = (int) Double.parseDouble(goodsCancelBean.getVipThirdCount());
                        } else if (userGrade == 4) {
                            limitCount = (int) Double.parseDouble(goodsCancelBean.getVipFourthCount());
                        }
                        int goodsCount;
                        // For example, 3 in the cart plus 4 bought with a limit of 5 gives 7,
                        // which is not below 5, so 5 is stored. With a limit of 10 the 7 is
                        // stored.
                        goodsCount = cursor.getInt(cursor.getColumnIndex("count")) + goodsCancelBean.getBuyCount();
                        if (goodsCount < limitCount) {
                            values.put("count", goodsCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{goodsCancelBean.getId() + ""});
                            cursor.close();
                        } else {
                            values.put("count", limitCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{goodsCancelBean.getId() + ""});
                            cursor.close();
                        }
                    } else {
                        int goodsCount = cursor.getInt(cursor.getColumnIndex("count"));
                        int buyCount = goodsCancelBean.getBuyCount();
                        int maxCount = goodsCancelBean.getMaxCount();
                        // A maxCount of 0 means no cap, so the cart count and the bought count are
                        // simply added.
                        if (maxCount == 0) {
                            values.put("count", goodsCount + buyCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{goodsCancelBean.getId() + ""});
                            cursor.close();
                        } else {
                            // For example, 3 in the cart plus 4 bought against a maxCount of 5
                            // gives 7 > 5, so the row is set to 5. Against a maxCount of 8 it is
                            // set to 7.
                            int orderCount = goodsCount + buyCount;
                            if (orderCount <= maxCount) {
                                values.put("count", orderCount);
                                resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{goodsCancelBean.getId() + ""});
                                cursor.close();
                            } else {
                                values.put("count", maxCount);
                                resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{goodsCancelBean.getId() + ""});
                                cursor.close();
                            }
                        }
                    }
                } else {
                    int goodsCount = cursor.getInt(cursor.getColumnIndex("count"));
                    int buyCount = goodsCancelBean.getBuyCount();
                    int maxCount = goodsCancelBean.getMaxCount();
                    if (maxCount == 0) {
                        values.put("count", goodsCount + buyCount);
                        resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{goodsCancelBean.getId() + ""});
                        cursor.close();
                    } else {
                        int orderCount = goodsCount + buyCount;
                        if (orderCount <= maxCount) {
                            values.put("count", orderCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{goodsCancelBean.getId() + ""});
                            cursor.close();
                        } else {
                            values.put("count", maxCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{goodsCancelBean.getId() + ""});
                            cursor.close();
                        }
                    }
                }

            } else {
                // No existing row: the goods are inserted with exactly the bought count and no
                // limit check.
                values.put("count", goodsCancelBean.getBuyCount());
                resolver.insert(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values);
                cursor.close();
            }
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Leaving for the cart tab finishes this activity, so the deleted order's checkout screen
        // cannot be returned to.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Rebuilds the submission lists from the chosen cart goods. Every item goes into commits, and
     * live-stream items also go into commitsHasLive.
     */
    private void refreshGoodsData() {
        commits.clear();
        commitsHasLive.clear();
        selectGoods.clear();
        // selectGoods is replaced here, so the clear() above empties only the previous list
        // object.
        selectGoods = cartManager.queryCartGoodsToChoosed();
        // A new logo adapter is built because the old one still points at the previous list
        // object.
        logoAdapter = new TallyGoodsLogoAdapter(getActivity(), selectGoods);
        rv_goods_logo.setAdapter(logoAdapter);
        for (int i = 0; i < selectGoods.size(); i++) {
            CommitCart commitCart = selectGoods.get(i);
            Commits commit = new Commits();
            commit.setGoodsId(commitCart.getGoodsId());
            commit.setCount(commitCart.getCount());
            commit.setWholeGssPrice(commitCart.getWholeGssPrice());
            commits.add(commit);

            // Live-stream goods are submitted separately
            if (commitCart.getLiveGoods() != null && commitCart.getLiveGoods().equals("1")) {
                // Live goods keep their activity id so the server can match them with the live
                // activity.
                CommitsLive commitsLive = new CommitsLive();
                commitsLive.setGoodsInfoId(commitCart.getGoodsId());
                commitsLive.setCount(commitCart.getCount());
                commitsLive.setActivityId(commitCart.getLiveActivityId());
                commitsHasLive.add(commitsLive);
            }
        }
    }

    /**
     * A missing address or an empty address id shows the empty-address prompt and hides the three
     * receiver views. Otherwise the receiver's name, phone and full address are filled in.
     */
    private void showAddressData() {
        AddressBean bean = userAddress.getAddress();
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            text_none_address.setVisibility(View.VISIBLE);
            text_consignee_name.setVisibility(View.GONE);
            text_consignee_phone.setVisibility(View.GONE);
            text_consignee_address.setVisibility(View.GONE);
        } else {
            text_none_address.setVisibility(View.GONE);
            text_consignee_name.setVisibility(View.VISIBLE);
            text_consignee_phone.setVisibility(View.VISIBLE);
            text_consignee_address.setVisibility(View.VISIBLE);
            text_consignee_name.setText(bean.getReceiverName());
            text_consignee_phone.setText(bean.getReceiverMobile());
            text_consignee_address.setText(bean.getAllAddr());
        }
    }

    /**
     * All values come straight from userAddress as strings. Only the delivery fee gets the
     * currency suffix appended.
     */
    private void showPostCostData() {
        text_delivery_fee.setText(userAddress.getPostCost() + "\u5143");
        tv_basicFreight.setText(userAddress.getBasePostCost());
        tv_weightServiceCharge.setText(userAddress.getWeightPostCost());
        tv_allGoodsCount.setText(userAddress.getAllCount());
        tv_allGoodsWeight.setText(userAddress.getAllGoodsWeight());
    }

    /**
     * The goods total comes from the cart, and the final total adds getPostCost() parsed as a
     * double. For example, 88.5 and "10" give 98.5. A postage string that is not numeric throws
     * NumberFormatException.
     */
    private void showMoneyData() {
        tally_Money = cartManager.queryCartMoneyToChoosedAndInvalid();
        tv_goodsMoney.setText(DisplayUtils.doubleBigDecimal(tally_Money));
        final_Money = tally_Money + Double.parseDouble(userAddress.getPostCost());
        tv_all_money.setText("\u00a5" + DisplayUtils.doubleBigDecimal(final_Money));
    }

    /**
     * Lazily creates the progress dialog and makes it ignore outside taps. dismissLoad hides it,
     * and the dialog is kept for reuse.
     */
    private void showLoad() {
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
            dialog.setTitle("\u63d0\u793a");
            dialog.setMessage("\u6b63\u5728\u63d0\u4ea4\uff0c\u8bf7\u7a0d\u540e...");
            dialog.setCanceledOnTouchOutside(false);

        }

        dialog.show();
    }

    private void dismissLoad() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Dispatches to the payment channel of the chosen method
    private void payMethodRequestCode() {
        // The order code and the chosen method, as JSON, are saved to shared preferences before
        // dispatching. choosedPayMethodBean must be non-null here.
        SharedPreferencesUtils.saveValue(SpCode.currentPayCode, preOrderCode);
        Gson gson = new Gson();
        String bean = gson.toJson(choosedPayMethodBean);
        SharedPreferencesUtils.saveValue(SpCode.currentPayMethodBean, bean);
        // Dispatch is by type and then by channel. "ali" and "wx" share channels 2 and 8 but
        // differ for 1 and 4, and a channel not listed for a type does nothing.
        String type = choosedPayMethodBean.getType();
        int channel = choosedPayMethodBean.getChannel();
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
            // The "lakala" type only exists as the merged entry that getPayMethod builds, and it
            // always goes to requestLakala.
            requestLakala();
        }
    }

    /**
     * Re-prices the order for addressId with the current commits. On status 100000 the server's
     * UserAddress replaces the local one and the address, postage and total views are refreshed.
     */
    private void getPostCost() {

        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).SettlementShopCart("settlement_shop_cart_eight", SharedPreferencesUtils.getStringValue(SpCode.tokenId), SharedPreferencesUtils.getStringValue(SpCode.firmId), addressId, ParseUtils.ToJson(commits), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    Gson gson = new Gson();
                    // The response data is round-tripped through JSON so that Gson can map the
                    // generic data into a UserAddress.
                    userAddress = gson.fromJson(ParseUtils.beanToJson(resultsData.getData()), UserAddress.class);
                    showAddressData();
                    showPostCostData();
                    showMoneyData();
                } else if (resultsData.getStatusCode().equals("100625")) {
                    // On status 100625 confirming the dialog calls getCommitGoodsData, which
                    // updates the cart rows, rebuilds commits and calls this method again.
                    new AlertDialog(getActivity()).builder().setCanceledOnTouchOutside(false).setTitle("\u63d0\u793a").setMsg("\u5546\u54c1\u4ef7\u683c\u4fe1\u606f\u6709\u53d8\u52a8").setMsgCenter().setPositiveButton("\u786e\u5b9a", R.color.main_color, new View.OnClickListener() {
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
            public void Fail(Throwable e) {
                Log.e("", String.valueOf(e.getMessage()));
            }

            @Override
            public void Complete() {

            }
        });

    }

    /**
     * Submits the prepay order. The loading dialog is shown first and hidden either by the early
     * returns or by Complete. A missing network or a missing address id stops the call before any
     * request is made.
     */
    private void CommitOrder() {
        showLoad();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            dismissLoad();
            return;
        }

        if (userAddress.getAddress() == null || TextUtils.isEmpty(userAddress.getAddress().getId())) {
            showToast("\u8bf7\u6dfb\u52a0\u8ba2\u5355\u5730\u5740");
            dismissLoad();
            return;
        }

        // The request carries commits and commitsHasLive as JSON, the remark, the address id and
        // the three postage values from userAddress, the app version twice and the device ip.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).OrderSubmit("pre_pay_order_submit_four", SharedPreferencesUtils.getStringValue(SpCode.tokenId), SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.userId), ParseUtils.ToJson(commits), ParseUtils.ToLiveJson(commitsHasLive), edit_user_remark.getText().toString().trim(), userAddress.getAddress().getId(), userAddress.getPostCost(), userAddress.getBasePostCost(), userAddress.getWeightPostCost(), "AndroidV" + DeviceUtils.getVersionName(getActivity()), MyApplication.getSource(), MyApplication.getSign(), SandUtils.ip(getActivity()), "", DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                String statuCode = resultsData.getStatusCode();
                if (statuCode.equals("100000")) {
                    // On status 100000 the submitted goods are deleted from the local cart right
                    // away, before any payment has happened.
                    for (CommitCart cart : selectGoods) {
                        cartManager.deleteGoodsByGoodsId(cart.getGoodsId());
                    }

                    // Starts the banner countdown. The request is asynchronous, so preOrderCode is
                    // already set from this response by the time its callback runs.
                    getPrepayTimePop();

                    String preOrder = ParseUtils.beanToJson(resultsData.getData());
                    Gson gson = new Gson();
                    PreOrderBean preOrderBean = gson.fromJson(preOrder, PreOrderBean.class);
                    preOrderCode = preOrderBean.getPrepayOrderCode();
                    preOrderMoney = preOrderBean.getRealPayMoney();
                    // Pay-for-another opens the share dialog. A concrete method stores the code
                    // and amount in preferences and dispatches through payMethodRequestCode.
                    if (isPayOther) {
                        payMethodAnotherDialog();
                    } else {
                        SharedPreferencesUtils.saveValue("OrderCode", preOrderCode);
                        SharedPreferencesUtils.saveValue("OrderMoney", preOrderMoney);
                        payMethodRequestCode();
                    }
                } else if (statuCode.equals("100400") || resultsData.getStatusCode().equals("100401")) {
                    // Status 100400 or 100401 goes to the login flow, and status 300001 triggers
                    // the version update prompt.
                    TokenInvalidUtils.gotoLogin(getActivity());
                } else if (resultsData.getStatusCode().equals("300001")) {
                    VersionUpdateUtil.getInstance().create(getActivity());
                } else if (resultsData.getStatusCode().equals("100625")) {
                    new AlertDialog(getActivity()).builder().setCanceledOnTouchOutside(false).setTitle("\u63d0\u793a").setMsg("\u5546\u54c1\u4ef7\u683c\u4fe1\u606f\u6709\u53d8\u52a8").setMsgCenter().setPositiveButton("\u786e\u5b9a", R.color.main_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCommitGoodsData();
                        }
                    }).show();
                } else if (resultsData.getStatusCode().equals("100953")) {
                    // Status 100953 takes the pending prepay order from the server through
                    // getPrepayTimePop(false), which shows the banner and then either the share
                    // dialog or the payment dialog.
                    getPrepayTimePop(false);
                } else if (resultsData.getStatusCode().equals("100907")) {
                    // Status 100907 opens TallyResultActivity with the status and the order code
                    // from data.orderCode. A missing data object throws inside the try, and the
                    // screen stays where it is.
                    try {
                        JSONObject object = new JSONObject(ParseUtils.beanToJson(resultsData));
                        Intent intent = new Intent(getActivity(), TallyResultActivity.class);
                        intent.putExtra("statusCode", resultsData.getStatusCode());
                        intent.putExtra("statusStr", resultsData.getStatusStr());
                        intent.putExtra("orderCode", object.optJSONObject("data").getString("orderCode"));
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast(resultsData.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {
                // Complete hides the loading dialog whatever the outcome, since Fail does nothing.
                dismissLoad();
            }
        });
    }

    private void getPeiSongDesc() {
        // The description key is the stored websiteNode with "#PS-DESC" appended.
        // getAnotherPayDesc uses "#DF-DESC" on the same endpoint.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc", SharedPreferencesUtils.getStringValue(SpCode.websiteNode), SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    String protocol = ParseUtils.beanToJson(resultsData.getData());
                    Gson gson = new Gson();
                    ProtocolBean protocolBean = gson.fromJson(protocol, ProtocolBean.class);
                    broadcast_title.setText(protocolBean.getTitle());
                    broadcast_content.setText(protocolBean.getDesc());
                    // The popup is centred on the screen; text_delivery_intrucation only supplies
                    // the window token.
                    pop.showAtLocation(text_delivery_intrucation, Gravity.CENTER, 0, 0);
                } else {
                    showToast(resultsData.getStatusStr());
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    private void getAnotherPayDesc() {
        // Same request and popup as getPeiSongDesc, but with the "#DF-DESC" key and iv_other_desc
        // as the anchor view.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc", SharedPreferencesUtils.getStringValue(SpCode.websiteNode), SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#DF-DESC", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    String protocol = ParseUtils.beanToJson(resultsData.getData());
                    Gson gson = new Gson();
                    ProtocolBean protocolBean = gson.fromJson(protocol, ProtocolBean.class);
                    broadcast_title.setText(protocolBean.getTitle());
                    broadcast_content.setText(protocolBean.getDesc());
                    pop.showAtLocation(iv_other_desc, Gravity.CENTER, 0, 0);
                } else {
                    showToast(resultsData.getStatusStr());
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    // Clears the shown address when the user has no addresses left
    private void getAddressList() {
        // Only the empty-list case is handled. When addresses do exist, the shown address is kept
        // even if it was deleted elsewhere.
        new NetCenter<>().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetAddressList("user_address_show2", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {

            @Override
            public void OK(Object data) {
                ResultsList<AddressBean> resultsList = (ResultsList<AddressBean>) data;
                List<AddressBean> addressBeans = resultsList.getData();
                if (addressBeans.size() == 0) {
                    userAddress.setAddress(null);
                    showAddressData();
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    private void getPreOrdercode() {
        // Queries the prepay order by preOrderCode, passing "01" as a fixed argument.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).getPreOrdercode("prepay_order_query", preOrderCode, "01", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    PreOrderCodeBean preOrderCodeBean = (PreOrderCodeBean) resultsData.getData();
                    // Order status 2 shows orderPaySuccess. Any other status restarts the banner
                    // countdown and reopens the share dialog for the same order.
                    if (preOrderCodeBean.getPrepayOrder().getOrderStatus() == 2) {
                        orderPaySuccess();
                    } else {
                        getPrepayTimePop();
                        payMethodAnotherDialog();
                    }
                }
            }

            @Override
            public void Fail(Throwable e) {
                Log.e("", e.getMessage());
            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Fetches the pending prepay order and, if there is one, sets both countdowns from the
     * server's expire time minus its now time and starts the banner ticking. Unlike the boolean
     * overload it does not change preOrderCode or open any dialog.
     */
    private void getPrepayTimePop() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayTimePop("prepay_time_pop", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    try {
                        JSONObject jsonObject = new JSONObject(ParseUtils.beanToJson(resultsData));
                        // An empty data field means no pending order, so nothing changes. Parse
                        // errors are caught below and also leave the state as it was.
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            String prepayTime = ParseUtils.beanToJson(resultsData.getData());
                            Gson gson = new Gson();
                            PreOrderBean preOrderBean = gson.fromJson(prepayTime, PreOrderBean.class);
                            String createTime = preOrderBean.getCreateTime();
                            String nowTime = preOrderBean.getNowTime();
                            String expireTime = preOrderBean.getExpireTime();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date1 = format.parse(createTime);
                            Date date2 = format.parse(expireTime);
                            Date date3 = format.parse(nowTime);
                            // The time gap in milliseconds is divided by 1000. For example, an
                            // expire time 270000 ms after now gives 270 seconds, which is shown as
                            // 4:30.
                            prepayCountdown = (date2.getTime() - date3.getTime()) / 1000;
                            anotherCountdown = (date2.getTime() - date3.getTime()) / 1000;
                            rl_another_time.setVisibility(View.VISIBLE);
                            // Removing pending ticks first prevents two message chains from
                            // decrementing the same counter at double speed.
                            anotherTimeHandler.removeMessages(4);
                            anotherTimeHandler.sendEmptyMessage(4);
                        }
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * peiSong true comes from the back paths: it shows the payment dialog for a pending order or
     * finishes the activity. peiSong false comes from status 100953 in CommitOrder: it fills the
     * banner and then opens the share dialog or the payment dialog.
     */
    private void getPrepayTimePop(boolean peiSong) {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayTimePop("prepay_time_pop", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    try {
                        // Unlike the no-argument overload, this one also adopts the server's order
                        // code and amount, so later payment calls target the pending order.
                        JSONObject jsonObject = new JSONObject(ParseUtils.beanToJson(resultsData));
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            String prepayTime = ParseUtils.beanToJson(resultsData.getData());
                            Gson gson = new Gson();
                            PreOrderBean preOrderBean = gson.fromJson(prepayTime, PreOrderBean.class);
                            String createTime = preOrderBean.getCreateTime();
                            String nowTime = preOrderBean.getNowTime();
                            String expireTime = preOrderBean.getExpireTime();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date1 = format.parse(createTime);
                            Date date2 = format.parse(expireTime);
                            Date date3 = format.parse(nowTime);
                            prepayCountdown = (date2.getTime() - date3.getTime()) / 1000;
                            anotherCountdown = (date2.getTime() - date3.getTime()) / 1000;
                            preOrderCode = preOrderBean.getPrepayOrderCode();
                            preOrderMoney = preOrderBean.getRealPayMoney();
                            // Showing the payment dialog here also stops the back press from
                            // leaving while an unpaid order is pending.
                            if (peiSong) {
                                showPaymentDialog(preOrderCode);
                            } else {
                                // Total payment window in minutes
                                long minute = (date2.getTime() - date1.getTime()) / 1000 / 60;
                                // For example, creation and expiry 300000 ms apart give 5, which
                                // replaces any timeout text set by getSystemContants.
                                tv_another_value2.setText(minute + "");
                                rl_another_time.setVisibility(View.VISIBLE);
                                anotherTimeHandler.removeMessages(4);
                                anotherTimeHandler.sendEmptyMessage(4);

                                if (isPayOther) {
                                    payMethodAnotherDialog();
                                } else {
                                    showPaymentDialog(preOrderCode);
                                }

                            }
                        } else {
                            // No pending order on a back press lets the user leave normally. The
                            // null check guards against a fragment that is already detached.
                            if (peiSong && getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // Any status other than 100000 finishes the activity, whichever path called
                    // this overload.
                    getActivity().finish();
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Deletes the prepay order on the server. On status 100000 the response lists the goods of
     * that order, and they are restored to the cart.
     */
    private void prepayOrderDel(String prepayOrderCode) {
        new NetCenter<>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayOrderDel("prepay_order_del", prepayOrderCode, SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    showToast("\u8ba2\u5355\u5220\u9664\u6210\u529f");
                    String goodsCancel = ParseUtils.beanToJson(data);
                    Gson gson = new Gson();

                    // A TypeToken keeps the generic element type, so Gson builds GoodsCancelBean
                    // items instead of maps.
                    Type objectType = new TypeToken<ResultsList<GoodsCancelBean>>() {
                    }.getType();
                    ResultsList<GoodsCancelBean> resultsList = gson.fromJson(goodsCancel, objectType);

                    // insertCart also navigates to the cart tab and finishes the activity, so this
                    // is the last step on this screen.
                    insertCart(resultsList.getData());
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Reads the system constants for the stored websiteNode, or "3301" when none is stored, and
     * writes time_out into the pay-for-another timeout label.
     */
    private void getSystemContants() {
        new NetCenter<>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSystemContants("system_config_constant", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    SysInfoBean sysInfoBean = (SysInfoBean) resultsData.getData();
                    tv_another_value2.setText(sysInfoBean.getTime_out());
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Loads the payment methods, selects the first one and clears pay-for-another. When a channel
     * outside 1, 2, 4 and 8 is present, it also requests the default list.
     */
    private void getPayMethod() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).PayMethod("pay_method_new", SharedPreferencesUtils.getStringValue(SpCode.websiteNode), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsList<PayMethodBean> resultsList = (ResultsList<PayMethodBean>) data;
                List<PayMethodBean> payMethodBeans = resultsList.getData();
                // Two Lakala entries are merged into a single Lakala method
                if (payMethodBeans.size() >= 2) {
                    // For example, a list whose first two entries are both channel 2 collapses to
                    // one entry of type "lakala", and any further entries are dropped as well.
                    PayMethodBean bean1 = payMethodBeans.get(0);
                    PayMethodBean bean2 = payMethodBeans.get(1);
                    if (bean1.getChannel() == 2 && bean2.getChannel() == 2) {
                        PayMethodBean bean = new PayMethodBean();
                        bean.setChannel(2);
                        bean.setType("lakala");
                        bean.setDesc("\u62c9\u5361\u62c9\u652f\u4ed8");
                        payMethodBeans.clear();
                        payMethodBeans.add(bean);
                    }
                }

                for (PayMethodBean payMethodBean : payMethodBeans) {
                    int channel = payMethodBean.getChannel();
                    // getPayMethodDefault runs asynchronously, so the current list is still
                    // applied below and is replaced when the default response arrives.
                    if (channel != 1 && channel != 2 && channel != 4 && channel != 8) {
                        getPayMethodDefault();
                        break;
                    }
                }

                payMethodList.clear();
                payMethodList.addAll(payMethodBeans);
                payMethodAdapter.setList(payMethodList);

                // An empty list leaves choosedPayMethodBean unchanged, and the commit button then
                // depends on the earlier selection or on pay-for-another.
                if (payMethodList.size() > 0) {
                    choosedPayMethodBean = payMethodList.get(0);
                    payMethodAdapter.setChoosedMethod(choosedPayMethodBean);
                    isPayOther = false;
                    iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_a);
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Same merge and selection as getPayMethod, using the "pay_method_default" key. It is also the
     * fallback when a payment request returns status 100101.
     */
    private void getPayMethodDefault() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).PayMethod("pay_method_default", SharedPreferencesUtils.getStringValue(SpCode.websiteNode), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsList<PayMethodBean> resultsList = (ResultsList<PayMethodBean>) data;
                List<PayMethodBean> payMethodBeans = resultsList.getData();
                if (payMethodBeans.size() >= 2) {
                    PayMethodBean bean1 = payMethodBeans.get(0);
                    PayMethodBean bean2 = payMethodBeans.get(1);
                    if (bean1.getChannel() == 2 && bean2.getChannel() == 2) {
                        PayMethodBean bean = new PayMethodBean();
                        bean.setChannel(2);
                        bean.setType("lakala");
                        bean.setDesc("\u62c9\u5361\u62c9\u652f\u4ed8");
                        payMethodBeans.clear();
                        payMethodBeans.add(bean);
                    }
                }
                payMethodList.clear();
                payMethodList.addAll(payMethodBeans);
                payMethodAdapter.setList(payMethodList);

                if (payMethodList.size() > 0) {
                    choosedPayMethodBean = payMethodList.get(0);
                    payMethodAdapter.setChoosedMethod(choosedPayMethodBean);
                    isPayOther = false;
                    iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_a);
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Builds and signs an Alipay order string on the client from preOrderCode and preOrderMoney,
     * then pays on a worker thread. The result comes back through mHandler. A blank stored website
     * name stops the payment with a toast.
     */
    public void payAli() {
        String name = SharedPreferencesUtils.getStringValue(SpCode.websiteName);
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), "\u7ad9\u70b9\u6570\u636e\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        }

        String orderInfo;
        // rsa2 is true whenever OrderPayActivity.RSA_PRIVATE is non-empty, and it selects how
        // OrderInfoUtil2_0 builds and signs the parameters.
        boolean rsa2 = (OrderPayActivity.RSA_PRIVATE.length() > 0);
        String out_trade_no = preOrderCode;
        String total_amount = preOrderMoney;

        String subject = name + "\u793a\u4f8b\u5546\u57ce\u5546\u54c1";
        String body = "\u5546\u54c1" + out_trade_no;

        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(subject, body, total_amount, out_trade_no, rsa2);

        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String privateKey = OrderPayActivity.RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        // The final order info is the encoded parameter string joined to the signature with "&".
        orderInfo = orderParam + "&" + sign;

        final String payInfo = orderInfo;

        // The Alipay SDK call blocks, so it runs off the main thread
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs on its
                // own thread rather than on the UI thread.
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result is posted as the message obj under SDK_PAY_FLAG, for the
                // main-thread handler to parse.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends a WeChat PayReq built entirely from the server's prepay data. The app is registered
     * under the returned appid before the request is sent.
     */
    public void payWx(WXBean.DataEntity data) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), data.getAppid(), true);
        api.registerApp(data.getAppid());
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageN();
        request.nonceStr = data.getNoncestr();
        // The SDK expects the timestamp as a string, so the numeric value is concatenated with "".
        request.timeStamp = data.getTimestamp() + "";
        request.sign = data.getSign();
        api.sendReq(request);

        // After sending the request the order code, amount, isAdd 0 and the prepay flag are saved
        // to shared preferences, since the WeChat result does not arrive through this fragment.
        SharedPreferencesUtils.saveValue("OrderCode", preOrderCode);
        SharedPreferencesUtils.saveValue("OrderMoney", preOrderMoney);
        SharedPreferencesUtils.saveValue("isAdd", 0);
        SharedPreferencesUtils.saveValue("prepay", true);
    }

    /**
     * Launches the released WeChat mini program named by the server's org id, using prePayTn as
     * its page path. The app id comes from the stored WX_APP_ID_LKL value.
     */
    public void goToYiBaoWxpay(YiBaoPayBean.ObjectBean yiBaoPayBean) {
        String appid = SharedPreferencesUtils.getStringValue(SpCode.WX_APP_ID_LKL);
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(getActivity(), appid);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = yiBaoPayBean.getMiniProgramOrgId();
        req.path = yiBaoPayBean.getPrePayTn();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxAPI.sendReq(req);
    }

    /**
     * Opens prePayTn as a URI with ACTION_VIEW in a new task. If no installed app handles it, a
     * toast is shown instead of a crash.
     */
    public void goToYiBaopay(YiBaoPayBean.ObjectBean yiBaoPayBean) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(yiBaoPayBean.getPrePayTn()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showSingleToast(getActivity(), "\u652f\u4ed8\u5b9d\u5e94\u7528\u672a\u5b89\u88c5");
        }
    }

    /**
     * Builds the cashier JSON for PayUtil.CashierPay from the server's sand data. Compared with
     * goToSandpay it adds three extra fields and stores the order code and amount in preferences
     * before launching.
     */
    public void goToSanWxpay(SandBean.DataBean sand) {
        final JSONObject cashier_data = new JSONObject();
        try {

            cashier_data.put("version", sand.getVersion());
            cashier_data.put("sign_type", sand.getSign_type());
            cashier_data.put("mer_no", sand.getMer_no());
            cashier_data.put("mer_key", sand.getMer_key());
            cashier_data.put("mer_order_no", sand.getMer_order_no());
            cashier_data.put("create_time", sand.getCreate_time());
            // A blank expire time is derived from the create time by SandUtils.getOrderExpireTime.
            cashier_data.put("expire_time", TextUtils.isEmpty(sand.getExpire_time()) ? SandUtils.getOrderExpireTime(sand.getCreate_time()) : sand.getExpire_time());
            cashier_data.put("order_amt", sand.getOrder_amt());
            cashier_data.put("notify_url", sand.getNotify_url());
            cashier_data.put("return_url", sand.getReturn_url());
            cashier_data.put("create_ip", sand.getCreate_ip());
            // A blank goods name is replaced by the stored website name plus a fixed label and
            // preOrderCode.
            cashier_data.put("goods_name", TextUtils.isEmpty(sand.getGoods_name()) ? SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "-\u793a\u4f8b\u5546\u57ce\u5546\u54c1" + preOrderCode : sand.getGoods_name());
            cashier_data.put("store_id", sand.getStore_id());
            cashier_data.put("product_code", sand.getProduct_code());
            cashier_data.put("clear_cycle", sand.getClear_cycle());
            cashier_data.put("pay_extra", sand.getPay_extra());
            cashier_data.put("accsplit_flag", sand.getAccsplit_flag());
            cashier_data.put("jump_scheme", "sandcash://scpay");
            cashier_data.put("activity_no", "");
            cashier_data.put("benefit_amount", "");
            cashier_data.put("extend", "sand123");
            cashier_data.put("sign", sand.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }

        SharedPreferencesUtils.saveValue("OrderCode", sand.getMer_order_no());
        SharedPreferencesUtils.saveValue("OrderMoney", sand.getOrder_amt());
        PayUtil.CashierPay(getActivity(), cashier_data.toString());
    }

    /**
     * Same cashier JSON as goToSanWxpay without activity_no, benefit_amount and extend, and
     * without saving the order to preferences.
     */
    private void goToSandpay(SandBean.DataBean sand) {
        final JSONObject cashier_data = new JSONObject();
        try {
            cashier_data.put("version", sand.getVersion());
            cashier_data.put("sign_type", sand.getSign_type());
            cashier_data.put("mer_no", sand.getMer_no());
            cashier_data.put("mer_key", sand.getMer_key());
            cashier_data.put("mer_order_no", sand.getMer_order_no());
            cashier_data.put("create_time", sand.getCreate_time());
            cashier_data.put("expire_time", TextUtils.isEmpty(sand.getExpire_time()) ? SandUtils.getOrderExpireTime(sand.getCreate_time()) : sand.getExpire_time());
            cashier_data.put("order_amt", sand.getOrder_amt());
            cashier_data.put("notify_url", sand.getNotify_url());
            cashier_data.put("return_url", sand.getReturn_url());
            cashier_data.put("create_ip", sand.getCreate_ip());
            cashier_data.put("goods_name", TextUtils.isEmpty(sand.getGoods_name()) ? SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "-\u793a\u4f8b\u5546\u57ce\u5546\u54c1" + preOrderCode : sand.getGoods_name());
            cashier_data.put("store_id", sand.getStore_id());
            cashier_data.put("product_code", sand.getProduct_code());
            cashier_data.put("clear_cycle", sand.getClear_cycle());
            cashier_data.put("pay_extra", sand.getPay_extra());
            cashier_data.put("accsplit_flag", sand.getAccsplit_flag());
            cashier_data.put("jump_scheme", "sandcash://scpay");
            cashier_data.put("sign", sand.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }

        PayUtil.CashierPay(getActivity(), cashier_data.toString());
    }

    /**
     * Requests WeChat app payment parameters for preOrderCode and hands them to payWx. It stops
     * early with a toast when there is no network.
     */
    private void requestWx() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001");
            return;
        }

        new NetCenter<>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).payWeixinApp("goto_pay_weixinApp", preOrderCode, SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    String wxData = ParseUtils.beanToJson(data);
                    Gson gson = new Gson();
                    WXBean wxBean = gson.fromJson(wxData, WXBean.class);
                    payWx(wxBean.getData());
                } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                    TokenInvalidUtils.gotoLogin(getActivity());
                } else if (resultsData.getStatusCode().equals("100101")) {
                    // Status 100101 reloads the default payment methods. The same handling appears
                    // in every channel request below, and 100400 or 100401 goes to login.
                    getPayMethodDefault();
                } else {
                    showToast(resultsData.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Requests the sand data for an "ali" method on channel 4 and opens the cashier through
     * goToSandpay. Like requestWx it checks the network first.
     */
    private void requestSand() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001");
            return;
        }

        new NetCenter<>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestSand("create_sand_meta_ali", preOrderCode, SandUtils.ip(getActivity()), "", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    String strData = ParseUtils.beanToJson(data);
                    Gson gson = new Gson();
                    SandBean sandBean = gson.fromJson(strData, SandBean.class);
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
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Wx counterpart of requestSand with the "create_sand_yl_meta_wx" key, finishing in
     * goToSanWxpay.
     */
    private void requestSandWx() {
        new NetCenter<>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestSand("create_sand_yl_meta_wx", preOrderCode, SandUtils.ip(getActivity()), "", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    String strData = ParseUtils.beanToJson(data);
                    Gson gson = new Gson();
                    SandBean sandBean = gson.fromJson(strData, SandBean.class);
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
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Maps "ali" and "wx" to the payWay and appType values the server expects; any other value
     * sends both as empty strings. The response is routed back to the matching launcher.
     */
    private void requestYiBao(String payChannel) {
        String payWay = "";
        String appType = "";
        if (payChannel.equals("ali")) {
            payWay = "ALIPAY";
            appType = "MINI_PROGRAM";
        } else if (payChannel.equals("wx")) {
            payWay = "WECHAT";
            appType = "MINI_PROGRAM";
        }

        new NetCenter<>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestYiBao("yb_pay", "", "", preOrderCode, appType, payWay, SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    String strData = ParseUtils.beanToJson(resultsData.getData());
                    Gson gson = new Gson();
                    YiBaoPayBean yiBaoPay = gson.fromJson(strData, YiBaoPayBean.class);
                    if (payChannel.equals("ali")) {
                        goToYiBaopay(yiBaoPay.getObject());
                    } else if (payChannel.equals("wx")) {
                        goToYiBaoWxpay(yiBaoPay.getObject());
                    }
                } else if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                    TokenInvalidUtils.gotoLogin(getActivity());
                } else if (resultsData.getStatusCode().equals("100101")) {
                    getPayMethodDefault();
                } else if (resultsData.getStatusCode().equals("100955")) {
                    // Status 100955 and status 100956 go to orderPaySuccess and orderPayCancel,
                    // the same handling that requestLakala uses.
                    orderPaySuccess();
                } else if (resultsData.getStatusCode().equals("100956")) {
                    orderPayCancel();
                } else {
                    showToast(resultsData.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {
            }
        });
    }

    /**
     * Requests a payment page URL for preOrderCode and opens it in LklWebViewActivity together
     * with the order code. ali, wx and lakala methods on channel 2 all arrive here.
     */
    private void requestLakala() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001");
            return;
        }

        new NetCenter<>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestLakala("lkl_pay", preOrderCode, SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                if (resultsData.getStatusCode().equals("100000")) {
                    String strData = ParseUtils.beanToJson(data);
                    try {
                        JSONObject jsonObject = new JSONObject(strData);
                        // optJSONObject returns null when data is missing, and the optString call
                        // that follows then throws a NullPointerException, which the JSONException
                        // catch does not handle.
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        String urlData = data1.optString("url");
                        Intent intent = new Intent(getActivity(), LklWebViewActivity.class);
                        intent.putExtra("url", urlData);
                        intent.putExtra("OrderCode", preOrderCode);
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
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    // Refreshes cart goods whose prices changed, then recalculates the postage
    private void getCommitGoodsData() {
        // Collects the goods ids of commits and fetches their current data. Only goods still in
        // the cart are updated through updateGoods100625.
        List<String> goodsIds = new ArrayList<>();
        for (Commits commits1 : commits) {
            goodsIds.add(commits1.getGoodsId());
        }
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).getCommitGoodsData("get_goods_data_two", SharedPreferencesUtils.getStringValue(SpCode.tokenId), SharedPreferencesUtils.getStringValue(SpCode.firmId), DisplayUtils.listToString(goodsIds), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                CommitGoodsBean commitGoodsBean = (CommitGoodsBean) resultsData.getData();
                List<GoodsInfo> goodsInfoList = commitGoodsBean.getGoodsInfoList();
                for (GoodsInfo goodsInfo : goodsInfoList) {
                    if (cartManager.isGoodsById(goodsInfo.getId())) {
                        cartManager.updateGoods100625(goodsInfo);
                    }
                }
                // commits is rebuilt from the updated cart before getPostCost is called, because
                // the request serializes commits at call time.
                commits.clear();
                selectGoods.clear();
                selectGoods = cartManager.queryCartGoodsToChoosed();
                for (int i = 0; i < selectGoods.size(); i++) {
                    CommitCart commitCart = selectGoods.get(i);
                    Commits commit = new Commits();
                    commit.setGoodsId(commitCart.getGoodsId());
                    commit.setCount(selectGoods.get(i).getCount());
                    commit.setWholeGssPrice(commitCart.getWholeGssPrice());
                    commits.add(commit);
                }

                // getPostCost re-prices asynchronously with the rebuilt commits; if it returns
                // status 100625 again the cycle repeats.
                getPostCost();

                // refreshGoodsData rebuilds the same lists once more and also replaces the logo
                // adapter so that it shows the updated goods.
                refreshGoodsData();

            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }
}
