package com.brisarex.gss.fragment.pay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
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
import com.brisarex.gss.activity.OrderPayActivity;
import com.brisarex.gss.activity.SafetyDescActivity;
import com.brisarex.gss.activity.TallyResultToPreActivity;
import com.brisarex.gss.adapter.recyclerview.PayMethodButtonAdapter;
import com.brisarex.gss.adapter.recyclerview.TallyGoodsPreDataAdapter;
import com.brisarex.gss.adapter.recyclerview.TallyGoodsPreLogoAdapter;
import com.brisarex.gss.alipay.OrderInfoUtil2_0;
import com.brisarex.gss.alipay.PayResult;
import com.brisarex.gss.base.BaseFragment;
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

import crm.guss.com.netcenter.Bean.GoodsCancelBean;
import crm.guss.com.netcenter.Bean.OrderDetailInfo;
import crm.guss.com.netcenter.Bean.PayMethodBean;
import crm.guss.com.netcenter.Bean.PreOrderBean;
import crm.guss.com.netcenter.Bean.PreOrderCodeBean;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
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
 * Listens for its own clicks through the switch in onClick; the pay-method list, the back button,
 * the commit button and the popup use separate anonymous listeners.
 */
public class TallyOrderToHomePreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message codes for mHandler; SDK_PAY_FLAG carries the raw result string that payAli's worker
     * thread gets back from the Alipay PayTask.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private WindowManager windowManager;
    /**
     * Kept so that the dialogs below can size themselves from the screen, such as 70% of the width
     * for the confirm dialogs and 70% of the height for the goods sheet.
     */
    private Display display;
    private ScrollView scroll_tally_order;

    private TextView text_consignee_name;
    private TextView text_consignee_phone;
    private TextView text_consignee_address;

    private RelativeLayout layout_order;
    private TextView tv_orderStatus;
    private TextView OrderCode;
    private TextView CreateTime;
    private TextView ReceiveTime;

    private RelativeLayout layout_address_tally;

    private LinearLayout ll_show_goods;
    private RecyclerView rv_goods_logo;
    private TallyGoodsPreLogoAdapter logoAdapter;
    private TextView tv_allGoodsCount;
    private TextView tv_allGoodsWeight;
    private TextView edit_user_remark;
    private TextView tv_payFreeContent;

    private LinearLayout ll_post;
    private TextView tv_basicFreight;//基础运费
    private TextView tv_weightServiceCharge;
    private TextView text_delivery_fee;
    private TextView text_delivery_intrucation;
    private LinearLayout ll_post_weight;
    private TextView tv_weightPostCost;
    private TextView tv_goodsMoney;
    private TextView tv_all_money;

    private Button btn_commit_order;
    private RecyclerView rv_pay_method;
    private PayMethodButtonAdapter payMethodAdapter;
    private PopupWindow pop;
    private TextView broadcast_title, broadcast_content;

    /**
     * True when the pay-for-another row is selected; it excludes choosedPayMethodBean, because
     * selecting the row clears the method and picking a method resets this flag, and the commit
     * button needs one of the two.
     */
    private boolean isPayOther = false;
    private LinearLayout ll_other_pay;
    private ImageView iv_other_desc;
    private ImageView iv_pay_other_choose;

    /**
     * Hidden until getPrepayTimePop() finds pending prepay data, which then shows it and starts
     * the ticking of anotherTimeHandler.
     */
    private RelativeLayout rl_another_time;//代付
    private TextView tv_another_delorder;//删除代付订单
    private TextView tv_another_value1, tv_another_value2;

    /**
     * Assigned only inside showPaymentDialog, and prepayTimeHandler writes to it on every tick, so
     * message 3 may be sent only after that dialog has been built.
     */
    private TextView tv_prepayCountdown;

    /**
     * The back-press callback checks this dialog, so a second back press while it is showing does
     * not fire another request or stack a second dialog.
     */
    private androidx.appcompat.app.AlertDialog prepayCountdownDialog;

    private ContentResolver resolver;
    /**
     * Read from the fragment arguments in initData; prepayOrder and details are taken from it
     * there and drive all of the initial display.
     */
    private PreOrderCodeBean preOrderBean;
    private PreOrderCodeBean.PrepayOrderBean prepayOrder;
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> details;

    /**
     * Null until getPayMethod's callback preselects the first entry or the user taps one;
     * payMethodRequestCode reads its type and channel without a null check, so callers must check
     * it first.
     */
    private PayMethodBean choosedPayMethodBean;

    private TallyGoodsPreDataAdapter dataAdapter;

    /**
     * Stores the bean under the same "preOrderBean" key that initData reads back, so the two must
     * stay in step.
     */
    public static TallyOrderToHomePreFragment newInstance(PreOrderCodeBean orderData) {
        TallyOrderToHomePreFragment fragment = new TallyOrderToHomePreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("preOrderBean", orderData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_tally_order_homepre;
    }

    /**
     * Binds every view and wires its listeners; the order data is applied later in initData, so
     * nothing here may read preOrderBean or prepayOrder.
     */
    @Override
    protected void initView(View rootView) {
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText("订单结算");
        rootView.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button does not finish directly: getPrepayTimePop(true) asks
                // the server for a pending prepay order and either shows the countdown dialog or,
                // when there is none, finishes the activity.
                getPrepayTimePop(true);
            }
        });

        // Tied to the view lifecycle owner, so the callback goes away with the view; it is created
        // enabled, so system back never finishes the screen itself and always goes through the
        // same server check as the title-bar button.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Skips the request while the countdown dialog is showing; that dialog is
                        // also non-cancelable, so back presses then have no effect at all.
                        if (prepayCountdownDialog == null || !prepayCountdownDialog.isShowing()) {
                            getPrepayTimePop(true);
                        }
                    }
                }
        );

        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        scroll_tally_order = rootView.findViewById(R.id.scroll_tally_order);
        // Starts the settlement page at the top.
        scroll_tally_order.smoothScrollTo(0, 0);
        text_consignee_name = rootView.findViewById(R.id.text_consignee_name);
        text_consignee_phone = rootView.findViewById(R.id.text_consignee_phone);
        text_consignee_address = rootView.findViewById(R.id.text_consignee_address);

        layout_order = rootView.findViewById(R.id.layout_order);
        tv_orderStatus = rootView.findViewById(R.id.tv_orderStatus);
        OrderCode = rootView.findViewById(R.id.OrderCode);
        CreateTime = rootView.findViewById(R.id.CreateTime);
        ReceiveTime = rootView.findViewById(R.id.ReceiveTime);

        layout_address_tally = rootView.findViewById(R.id.layout_address_tally);

        ll_show_goods = rootView.findViewById(R.id.ll_show_goods);
        ll_show_goods.setOnClickListener(this);
        rv_goods_logo = rootView.findViewById(R.id.rv_goods_logo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_goods_logo.setLayoutManager(layoutManager);
        tv_allGoodsCount = rootView.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = rootView.findViewById(R.id.tv_allGoodsWeight);
        edit_user_remark = rootView.findViewById(R.id.edit_user_remark);
        tv_payFreeContent = rootView.findViewById(R.id.tv_payFreeContent);

        ll_post = rootView.findViewById(R.id.ll_post);
        tv_basicFreight = rootView.findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge = rootView.findViewById(R.id.tv_weightServiceCharge);
        text_delivery_fee = rootView.findViewById(R.id.text_delivery_fee);
        text_delivery_intrucation = rootView.findViewById(R.id.text_delivery_intrucation);

        ll_post_weight = rootView.findViewById(R.id.ll_post_weight);
        tv_weightPostCost = rootView.findViewById(R.id.tv_weightPostCost);
        tv_goodsMoney = rootView.findViewById(R.id.tv_goodsMoney);
        tv_all_money = rootView.findViewById(R.id.tv_all_money);

        btn_commit_order = rootView.findViewById(R.id.btn_commit_order);

        rv_pay_method = rootView.findViewById(R.id.rv_pay_method);
        LinearLayoutManager payManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_pay_method.setLayoutManager(payManager);
        // The adapter is given the same payMethodList instance that getPayMethod and
        // getPayMethodDefault later clear and refill before calling setList.
        payMethodAdapter = new PayMethodButtonAdapter(payMethodList, getActivity());
        rv_pay_method.setAdapter(payMethodAdapter);
        payMethodAdapter.setOnItemClickListener(new PayMethodButtonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a method turns pay-for-another off and puts its icon back to
                // icon_chose_a, the image used whenever that option is not selected.
                choosedPayMethodBean = payMethodList.get(position);
                payMethodAdapter.setChoosedMethod(choosedPayMethodBean);
                isPayOther = false;
                iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_a);
            }
        });

        ll_other_pay = rootView.findViewById(R.id.ll_other_pay);
        iv_other_desc = rootView.findViewById(R.id.iv_other_desc);
        iv_pay_other_choose = rootView.findViewById(R.id.iv_pay_other_choose);
        ll_other_pay.setOnClickListener(this);
        iv_other_desc.setOnClickListener(this);

        rl_another_time = rootView.findViewById(R.id.rl_another_time);
        tv_another_value1 = rootView.findViewById(R.id.tv_another_value1);
        tv_another_value2 = rootView.findViewById(R.id.tv_another_value2);
        tv_another_delorder = rootView.findViewById(R.id.tv_another_delorder);
        tv_another_delorder.setOnClickListener(this);

        layout_address_tally.setOnClickListener(this);
        text_delivery_intrucation.setOnClickListener(this);

        // Commit needs either a method or pay-for-another; getSystemContants only fills
        // tv_another_value2 when it answers, and the disclaimer dialog opens at once without
        // waiting for it.
        btn_commit_order.setOnClickListener(new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                if (choosedPayMethodBean == null && !isPayOther) {
                    showToast("请先选择付款方式");
                    return;
                }
                getSystemContants();
                showPayFreeDialog();
            }
        });

        // Must run after tv_payFreeContent is bound, because it rebuilds that view's layout text
        // into a clickable span.
        clickPayFree();//免责说明

        // One full-screen popup is shared by the delivery and pay-for-another description
        // requests, which set its title and content before showing it; a tap on the backdrop or on
        // diss dismisses it.
        View aView = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);
        pop = new PopupWindow(aView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        broadcast_title = aView.findViewById(R.id.broadcast_title);
        broadcast_content = aView.findViewById(R.id.broadcast_content);
        aView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        View diss = aView.findViewById(R.id.diss);
        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // With no arguments nothing is loaded and the screen keeps its layout defaults.
        if (getArguments() != null) {
            preOrderBean = (PreOrderCodeBean) getArguments().getSerializable("preOrderBean");

            // Both requests are started before the order fields below are set; neither callback
            // reads orderCode, preOrderCode or preOrderMoney, so the order of these lines does not
            // matter to them.
            getPayMethod();
            getPrepayTimePop();

            prepayOrder = preOrderBean.getPrepayOrder();
            details = preOrderBean.getDetails();

            orderCode = prepayOrder.getOrderCode();
            preOrderCode = prepayOrder.getPrepayOrderCode();
            preOrderMoney = prepayOrder.getRealPayMoney();

            // An empty orderCode means a standalone prepay order (isAdd 0), shown with the
            // consignee block and the full freight breakdown; a non-empty one means an add-on to
            // an existing order (isAdd 1), shown with the order header and only the weight charge.
            if (TextUtils.isEmpty(orderCode)) {
                isAdd = 0;
                layout_address_tally.setVisibility(View.VISIBLE);
                layout_order.setVisibility(View.GONE);
                text_consignee_name.setText(prepayOrder.getCustomName());
                text_consignee_phone.setText(prepayOrder.getCustomMobile());
                text_consignee_address.setText(prepayOrder.getReceiveAddress());

                ll_post.setVisibility(View.VISIBLE);
                ll_post_weight.setVisibility(View.GONE);
            } else {
                // isAdd travels on to TallyResultToPreActivity from mHandler and orderPaySuccess
                // and is saved to preferences by payWx, so it must be set here before any payment
                // starts.
                isAdd = 1;
                layout_address_tally.setVisibility(View.GONE);
                layout_order.setVisibility(View.VISIBLE);
                tv_orderStatus.setText("预付款-待发货");
                OrderCode.setText(prepayOrder.getOrderCode());
                CreateTime.setText(prepayOrder.getCreateTime());
                ReceiveTime.setText("--");

                ll_post.setVisibility(View.GONE);
                ll_post_weight.setVisibility(View.VISIBLE);
            }

            logoAdapter = new TallyGoodsPreLogoAdapter(getActivity(), details);
            rv_goods_logo.setAdapter(logoAdapter);
            edit_user_remark.setText(prepayOrder.getCustomRequest());
            tv_allGoodsCount.setText(prepayOrder.getAllCount());
            tv_allGoodsWeight.setText(prepayOrder.getAllGoodsWeight());

            // Freight amounts go through DisplayUtils.formatDoule, while goods money and the real
            // pay total below are shown exactly as the server sent them, behind a ¥ sign.
            text_delivery_fee.setText(DisplayUtils.formatDoule(prepayOrder.getPostCost()) + "元");
            tv_basicFreight.setText(DisplayUtils.formatDoule(prepayOrder.getBasePostCost()));
            tv_weightServiceCharge.setText(DisplayUtils.formatDoule(prepayOrder.getWeightPostCost()));
            tv_weightPostCost.setText(DisplayUtils.formatDoule(prepayOrder.getWeightPostCost()));
            tv_goodsMoney.setText("¥" + prepayOrder.getGoodsMoney());
            tv_all_money.setText("¥" + prepayOrder.getRealPayMoney());

        }
    }

    //退出时清除handler
    @Override
    protected void customDestroy() {
        // Drops the pending ticks of both countdowns so neither Handler updates views or opens
        // dialogs after the fragment is destroyed; the what codes 3 and 4 must match the ones the
        // Handlers send themselves.
        if (prepayTimeHandler != null) {
            prepayTimeHandler.removeMessages(3);
        }
        if (anotherTimeHandler != null) {
            anotherTimeHandler.removeMessages(4);
        }
    }

    /**
     * Handles the views registered with this fragment as listener; ids not listed fall through to
     * default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_show_goods: {
                //展示商品列表
                showGoodsDataDialog();
                break;
            }
            case R.id.text_delivery_intrucation: {
                //配送说明
                getPeiSongDesc();
                break;
            }
            case R.id.ll_other_pay: {
                // Selecting pay-for-another clears both the stored method and the adapter's
                // highlight, so payMethodRequestCode cannot be reached with a stale method through
                // the commit path.
                choosedPayMethodBean = null;
                payMethodAdapter.setChoosedMethod(null);
                isPayOther = true;
                iv_pay_other_choose.setImageResource(R.mipmap.icon_chose_b);
                break;
            }
            case R.id.iv_other_desc: {
                //代付说明
                getAnotherPayDesc();
                break;
            }
            case R.id.tv_another_delorder: {
                //删除代付订单
                showPaymentDelDialog(orderCode, preOrderCode);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Code 103 is the one used by showPaymentFree's agree button; only the first entry, the write
     * permission, is checked, and on a grant the flow continues exactly as if permission had
     * already been held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
     * Opens the share sheet for pay-for-another built around preOrderCode; both the Alipay share
     * and local save render the given layout through PayForAnotherUtils.resBitmap, while the two
     * WeChat options send the code and money.
     */
    private void payMethodAnotherDialog() {
        //代付分享图片
        new PayForAnotherDialog(getActivity()).builder()
                .setSharePicture(preOrderCode)
                .setClickCallBack(new PayForAnotherDialog.ClickCallBack() {
                    @Override
                    public void shareToAli(LinearLayout relativeLayout) {
                        PayForAnotherUtils.resBitmap(getActivity(), relativeLayout);
                    }

                    @Override
                    public void shareToWx() {
                        PayForAnotherUtils.shareToWxApplet(getActivity(), preOrderCode, preOrderMoney, true);
                    }

                    @Override
                    public void shareToWxLink() {
                        // The link keeps only the scheme and host of the stored H5 address, so any
                        // port, path or query in it is dropped before /dfOrder?orderCode= and
                        // preOrderCode are appended.
                        String h5_vip_url = SharedPreferencesUtils.getStringValue(SpCode.H5_vip_url);
                        String scheme = Uri.parse(h5_vip_url).getScheme();
                        String authority = Uri.parse(h5_vip_url).getHost();
                        String url = scheme + "://" + authority;
                        String picUrl = url + "/dfOrder?orderCode=" + preOrderCode;
                        // The share title puts the stored firm name and preOrderMoney, as
                        // received, into fixed text.
                        String title = SharedPreferencesUtils.getStringValue(SpCode.firmName) + "希望你帮他付" + preOrderMoney + "元";
                        String desc = "我在果速送上买到了很赞的东西，希望你帮我付款哦～";
                        PayForAnotherUtils.shareWebPageToWeChat(getActivity(), picUrl, title, desc,
                                BitmapFactory.decodeResource(getResources(), R.mipmap.icon_another_pay_h5));
                    }

                    @Override
                    public void localSave(LinearLayout relativeLayout) {
                        PayForAnotherUtils.resBitmap(getActivity(), relativeLayout);
                    }
                }).show();
    }

    /**
     * The single continuation point after the disclaimer and any permission grant; it re-checks
     * the prepay order on the server before any payment is attempted.
     */
    private void startNewLogic() {
        getPreOrdercode();
    }

    /**
     * Colours the text of tv_payFreeContent from offset 8 to its end blue, makes it clickable and
     * removes the underline; the text must be at least 8 characters long, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void clickPayFree() {
        String str = tv_payFreeContent.getText().toString().trim();
        int start = 8;
        int end = str.length();

        SpannableString spannableString = new SpannableString(str);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SafetyDescActivity.class);
                // descType "4" selects which description SafetyDescActivity shows.
                intent.putExtra("descType", "4");
                startActivity(intent);
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span would
        // look like a link but not respond.
        tv_payFreeContent.setMovementMethod(LinkMovementMethod.getInstance());
        tv_payFreeContent.setText(spannableString);
    }

    /**
     * Shows the full goods list in a sheet anchored to the bottom-left, as wide as the screen
     * through setMinimumWidth and 70% of the screen tall, e.g. 1400 px on a 2000 px display.
     */
    private void showGoodsDataDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_goods_tally_data, null);
        view.setMinimumWidth(display.getWidth());
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        alertDialog.setView(view, 0, 0, 0, 0);
        // The sheet closes only through iv_close, not by touching outside it.
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        //将window窗口固定在底部
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        alertDialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        // Layout params are set after show() has attached the view; the height is computed from
        // the deprecated Display.getHeight, so it is the display height as that call reports it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (display.getHeight() * 0.7));
        ll_layout.setLayoutParams(params);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        TextView tv_allGoodsCount = view.findViewById(R.id.tv_allGoodsCount);
        TextView tv_allGoodsWeight = view.findViewById(R.id.tv_allGoodsWeight);
        RecyclerView rv_goods = view.findViewById(R.id.rv_goods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_goods.setLayoutManager(linearLayoutManager);
        tv_allGoodsCount.setText(prepayOrder.getAllCount());
        tv_allGoodsWeight.setText(prepayOrder.getAllGoodsWeight());
        // A new adapter is built on every open and kept in dataAdapter, replacing the one from the
        // previous open.
        dataAdapter = new TallyGoodsPreDataAdapter(getActivity(), details);
        rv_goods.setAdapter(dataAdapter);
    }

    /**
     * Ticks once per second for the countdown dialog: each message 3 renders prepayCountdown as
     * minutes and zero-padded seconds, e.g. 125 gives minute 2, second 5 and "2:05", then
     * decrements it and reschedules itself 1000 ms later.
     */
    private Handler prepayTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {
                    long minute = prepayCountdown / 60;
                    long second = prepayCountdown - minute * 60;
                    if (second < 10) {
                        tv_prepayCountdown.setText("剩余支付时间" + minute + ":" + 0 + second);
                    } else {
                        tv_prepayCountdown.setText("剩余支付时间" + minute + ":" + second);
                    }
                    // At zero the chain stops without rescheduling, a toast reports the automatic
                    // deletion and the dialog is closed; the text stays at the 0:00 just drawn.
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
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 300 seconds is only a default; getPrepayTimePop(boolean) overwrites it with the server's
     * expire time minus its now time before the dialog starts ticking.
     */
    private long prepayCountdown = 300;//5分钟
    /**
     * Same per-second scheme as prepayTimeHandler, but for tv_another_value1 on the main page with
     * what code 4; getPrepayTimePop() removes pending 4s before sending one, so each reload keeps
     * a single chain.
     */
    private Handler anotherTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4: {
                    long minute = anotherCountdown / 60;
                    long second = anotherCountdown - minute * 60;
                    if (second < 10) {
                        tv_another_value1.setText("待支付，剩余" + minute + ":" + 0 + second);
                    } else {
                        tv_another_value1.setText("待支付，剩余" + minute + ":" + second);
                    }
                    // On timeout the label switches to a timeout notice and a non-dismissable
                    // alert sends the user to MainActivity with GO_TO_MAIN set to "cart", then
                    // finishes this activity.
                    if (anotherCountdown <= 0) {
                        tv_another_value1.setText("超时未付款");
                        anotherTimeHandler.removeMessages(4);
                        new AlertDialog(getActivity()).builder()
                                .setCanceledOnTouchOutside(false)
                                .setMsg("订单超时未付款，请重新下单").setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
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
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Like prepayCountdown, a 300 second default that both getPrepayTimePop variants replace with
     * (expireTime − nowTime) / 1000.
     */
    private long anotherCountdown = 300;//5分钟

    /**
     * Confirms deletion of the prepay order; the wording depends on whether orderCode is empty,
     * but the request sent is the same prepayOrderDel with prepayOrderCode in both cases.
     */
    private void showPaymentDelDialog(String orderCode, String prepayOrderCode) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment_del, null);
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.setCanceledOnTouchOutside(false);//外部可点击区域
        // Neither an outside touch nor back closes it, so the user must answer with tv_no or
        // tv_yes.
        alertDialog.setCancelable(false);//返回键是否可关闭
        alertDialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        // The content is 70% of the display width, e.g. 756 px on a 1080 px display.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(layoutParams);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        if (TextUtils.isEmpty(orderCode)) {
            tv_title.setText("确定删除预付款订单？");
            tv_content.setText("删除后商品将返回到购物车");
        } else {
            tv_title.setText("确定删除加购订单？");
            tv_content.setText("删除后商品将无法返回到购物车");
        }

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is sent, and the cart merge and
                // navigation happen only if the server returns 100000.
                alertDialog.dismiss();
                prepayOrderDel(prepayOrderCode);
            }
        });
    }

    /**
     * Builds the countdown dialog shown when leaving the screen and keeps it in
     * prepayCountdownDialog for the back-press check; tv_prepayCountdown must be bound before
     * message 3 is sent at the end.
     */
    private void showPaymentDialog(String orderCode, String prepayOrderCode) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment, null);
        prepayCountdownDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        prepayCountdownDialog.setView(view, 0, 0, 0, 0);
        prepayCountdownDialog.setCanceledOnTouchOutside(false);//外部可点击区域
        prepayCountdownDialog.setCancelable(false);//返回键是否可关闭
        prepayCountdownDialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(layoutParams);
        tv_prepayCountdown = view.findViewById(R.id.tv_countdown);
        TextView tv_del = view.findViewById(R.id.tv_del);
        TextView tv_gotoPay = view.findViewById(R.id.tv_gotoPay);

        // Stops the ticking before opening the delete confirmation, so the countdown cannot reach
        // zero and toast while the user is choosing.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除订单
                prepayCountdownDialog.dismiss();
                prepayTimeHandler.removeMessages(3);
                showPaymentDelDialog(orderCode, prepayOrderCode);
            }
        });
        tv_gotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues to payment directly from the dialog; unlike the commit button this
                // path shows no disclaimer and does not re-query the order status through
                // getPreOrdercode.
                prepayCountdownDialog.dismiss();
                prepayTimeHandler.removeMessages(3);
                if (isPayOther) {
                    payMethodAnotherDialog();
                } else {
                    // With pay-for-another off and no method chosen, the tap only closes the
                    // dialog and stops the timer.
                    if (choosedPayMethodBean != null && !isPayOther) {
                        payMethodRequestCode();
                    }
                }
            }
        });
        // sendEmptyMessage has no delay, so the first remaining time is drawn at once instead of
        // after one second.
        prepayTimeHandler.sendEmptyMessage(3);
    }

    /**
     * Shows the disclaimer that must be accepted before payment; cancelling just closes it, and
     * accepting leads to startNewLogic either directly or after the storage permission request
     * with code 103.
     */
    private void showPayFreeDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_pay_free, null);
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.setCanceledOnTouchOutside(false);//外部可点击区域
        alertDialog.setCancelable(false);//返回键是否可关闭
        alertDialog.show();

        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(layoutParams);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_agree = view.findViewById(R.id.tv_agree);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Only pay-for-another needs both storage permissions; if either is missing both
                // are requested and the flow resumes in onRequestPermissionsResult.
                if (isPayOther) {
                    // 检查存储读写权限
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // 权限未被授予，请求权限
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                    } else {
                        startNewLogic();
                    }
                } else {
                    startNewLogic();
                }
            }
        });
    }

    /**
     * Merges the goods returned by a deleted prepay order back into the cart content provider one
     * item at a time, then opens the cart tab and finishes the host activity; all of this runs on
     * the thread that delivers the deletion callback.
     */
    private void insertCart(List<GoodsCancelBean> goodsList) {
        Dialog dialog = createLoadingDialog(getActivity());
        dialog.show();
        Log.i("cart", "添加到购物车");
        resolver = getActivity().getContentResolver();
        for (int i = 0; i < goodsList.size(); i++) {
            ContentValues values = new ContentValues();
            GoodsCancelBean goodsCancelBean = goodsList.get(i);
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
            // Empty activityType, VIP grade and whole count are stored as "0", so the cart rows
            // never hold empty strings for these columns.
            String activityType = TextUtils.isEmpty(goodsCancelBean.getActivityType()) ? "0" : goodsCancelBean.getActivityType();
            values.put("activityType", activityType);
            String vipGradeLimit = TextUtils.isEmpty(goodsCancelBean.getVipGrade()) ? "0" : goodsCancelBean.getVipGrade();
            values.put("vipGradeLimit", vipGradeLimit);
            values.put("vipFirstPrice", goodsCancelBean.getVipFirstPrice());
            values.put("vipSecondPrice", goodsCancelBean.getVipSecondPrice());
            values.put("vipThirdPrice", goodsCancelBean.getVipThirdPrice());
            values.put("vipFourthPrice", goodsCancelBean.getVipFourthPrice());
            String goodsWholeCount = TextUtils.isEmpty(goodsCancelBean.getGoodsWholeCount()) ? "0" : goodsCancelBean.getGoodsWholeCount();
            values.put("goodsWholeCount", goodsWholeCount);
            // Goods put back into the cart are marked chosen and valid again, including rows that
            // already existed.
            values.put("isChoosed", 1);
            values.put("isInvalid", 0);

            // Looks up an existing row by goodsId; every branch below closes the cursor once its
            // update or insert has been issued.
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                    new String[]{"goodsId", "count"}, "goodsId=?", new String[]{goodsCancelBean.getId()}, null);
            if (cursor.moveToNext()) {
                // Activity goods whose raw VIP grade is "0" are limited by the user's own VIP
                // grade; the check reads getVipGrade itself, so an empty grade takes the maxCount
                // branch below even though vipGradeLimit was stored as "0".
                if (activityType.equals("1")) {
                    if ("0".equals(goodsCancelBean.getVipGrade())) {//按个人等级限制数量
                        double vipGrade = 0;
                        // A missing user grade stays 0 and falls to the last else below, which
                        // treats the goods as unlimited.
                        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                            vipGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));//vip等级
                        }
                        int vipCount;
                        if (vipGrade == 1) {
                            double vipFirstCount = Double.parseDouble(goodsCancelBean.getVipFirstCount());
                            vipCount = (int) vipFirstCount;
                        } else if (vipGrade == 2) {
                            double vipSecondCount = Double.parseDouble(goodsCancelBean.getVipSecondCount());
                            vipCount = (int) vipSecondCount;
                        } else if (vipGrade == 3) {
                            double vipThirdCount = Double.parseDouble(goodsCancelBean.getVipThirdCount());
                            vipCount = (int) vipThirdCount;
                        } else if (vipGrade == 4) {
                            double vipFourthCount = Double.parseDouble(goodsCancelBean.getVipFourthCount());
                            vipCount = (int) vipFourthCount;
                        } else {
                            vipCount = Integer.MAX_VALUE;
                        }
                        // Adds the returned quantity to the count already in the cart and caps it
                        // at the grade limit, e.g. 3 in the cart, 4 returned, limit 5 gives 7,
                        // which is not below 5, so 5 is stored.
                        int count = cursor.getInt(cursor.getColumnIndex("count")) + goodsCancelBean.getBuyCount();
                        if (count < vipCount) {//累加后数量小于限制数量
                            values.put("count", count);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                                    "goodsId=?", new String[]{"" + goodsCancelBean.getId()});
                            cursor.close();
                        } else {//累加后只到限制数量
                            values.put("count", vipCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                                    "goodsId=?", new String[]{"" + goodsCancelBean.getId()});
                            cursor.close();
                        }
                    } else {
                        int goodsCount = cursor.getInt(cursor.getColumnIndex("count"));
                        int buyCount = goodsCancelBean.getBuyCount();
                        int goodsMaxCount = goodsCancelBean.getMaxCount();
                        // A maxCount of 0 means unlimited, so the counts are simply added;
                        // otherwise the sum is capped, e.g. 2 in the cart, 3 returned, max 4
                        // stores 4.
                        if (goodsMaxCount == 0) {
                            //不限购商品直接累加
                            values.put("count", goodsCount + buyCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                                    "goodsId=?", new String[]{"" + goodsCancelBean.getId()});
                            cursor.close();
                        } else if (goodsCount + buyCount <= goodsMaxCount) {//有限购商品且累加后小于等于最大限购数量
                            values.put("count", goodsCount + buyCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                                    "goodsId=?", new String[]{"" + goodsCancelBean.getId()});
                            cursor.close();
                        } else { //有限购商品且累加后大于最大限购数量
                            values.put("count", goodsMaxCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                                    "goodsId=?", new String[]{"" + goodsCancelBean.getId()});
                            cursor.close();
                        }
                    }
                } else {
                    // Non-activity goods use the same maxCount rule: 0 adds freely, otherwise the
                    // sum is capped at maxCount.
                    int goodsCount = cursor.getInt(cursor.getColumnIndex("count"));
                    int buyCount = goodsCancelBean.getBuyCount();
                    int goodsMaxCount = goodsCancelBean.getMaxCount();
                    if (goodsMaxCount == 0) {
                        //不限购商品直接累加
                        values.put("count", goodsCount + buyCount);
                        resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                                "goodsId=?", new String[]{"" + goodsCancelBean.getId()});
                        cursor.close();
                    } else if (goodsCount + buyCount <= goodsMaxCount) {//有限购商品且累加后小于等于最大限购数量
                        values.put("count", goodsCount + buyCount);
                        resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                                "goodsId=?", new String[]{"" + goodsCancelBean.getId()});
                        cursor.close();
                    } else { //有限购商品且累加后大于最大限购数量
                        values.put("count", goodsMaxCount);
                        resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values,
                                "goodsId=?", new String[]{"" + goodsCancelBean.getId()});
                        cursor.close();
                    }
                }
            } else {
                //购物车中没有该商品，插入商品数据
                values.put("count", goodsCancelBean.getBuyCount());
                // A new row gets exactly the returned buy count, with no limit applied.
                resolver.insert(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values);
                cursor.close();
            }
        }
        // The loading dialog covers only this loop; it is dismissed before navigating away.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 0 for a standalone prepay order and 1 for an add-on to an existing order, set in initData
     * from whether orderCode is empty.
     */
    private int isAdd;

    /**
     * All three stay empty strings until initData copies them from prepayOrder; the payment
     * requests send preOrderCode as the order identifier and payAli and the share texts use
     * preOrderMoney as the amount.
     */
    private String orderCode = "";
    private String preOrderCode = "";
    private String preOrderMoney = "";

    /**
     * Receives the Alipay result that payAli posts from its worker thread, so the toasts and
     * navigation run on this Handler's thread rather than on the worker.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        showToast("支付成功");
                        Intent intent = new Intent(getActivity(), TallyResultToPreActivity.class);
                        intent.putExtra("isAdd", isAdd);
                        intent.putExtra("OrderCode", preOrderCode);
                        intent.putExtra("OrderMoney", preOrderMoney);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        showToast("支付失败");
                        Log.e("订单支付", "返回状态" + resultInfo);
                    }
                    break;
                case SDK_CHECK_FLAG:
                    showToast("检查结果为：" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Used when the server reports the order already paid, through getPreOrdercode status 2 or
     * code 100955; confirming opens the same result screen with the same three extras as a
     * successful Alipay payment.
     */
    private void orderPaySuccess() {
        new com.brisarex.gss.widget.AlertDialog(getActivity()).builder()
                .setCanceledOnTouchOutside(false)
                .setMsg("当前订单已提交").setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TallyResultToPreActivity.class);
                        intent.putExtra("isAdd", isAdd);
                        intent.putExtra("OrderCode", preOrderCode);
                        intent.putExtra("OrderMoney", preOrderMoney);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }).show();
    }

    /**
     * Used for server status -1 or code 100956; confirming finishes the host activity without
     * opening any other screen.
     */
    private void orderPayCancel() {
        new com.brisarex.gss.widget.AlertDialog(getActivity()).builder()
                .setCanceledOnTouchOutside(false)
                .setMsg("当前订单已取消").setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }).show();
    }

    /**
     * Shared with payMethodAdapter; both pay-method loaders clear and refill it in place instead
     * of replacing the reference.
     */
    private List<PayMethodBean> payMethodList = new ArrayList<>();

    /**
     * Saves the current pay code and the chosen method as JSON to preferences, then dispatches:
     * type "ali" and "wx" pick a request by channel (1, 4, 2, 8), type "lakala" always goes to
     * requestLakala, and any other pairing does nothing; choosedPayMethodBean and its type must be
     * non-null.
     */
    private void payMethodRequestCode() {
        SharedPreferencesUtils.saveValue(SpCode.currentPayCode, preOrderCode);
        SharedPreferencesUtils.saveValue(SpCode.currentPayMethodBean, new Gson().toJson(choosedPayMethodBean));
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
            requestLakala();
        }
    }

    /**
     * Fetches system constants with websiteNode defaulting to "3301"; on 100000 it writes time_out
     * to tv_another_value2, and any other status or a failure changes nothing.
     */
    private void getSystemContants() {
        NetCenter<ResultsData<SysInfoBean>> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSystemContants("system_config_constant", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<SysInfoBean>>() {
                    @Override
                    public void OK(ResultsData<SysInfoBean> result) {
                        if (result.getStatusCode().equals("100000")) {
                            SysInfoBean data = result.getData();
                            tv_another_value2.setText(data.getTime_out());
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Loads the delivery description keyed as the website node plus "#PS-DESC" and shows it in the
     * shared popup centred on screen; an error status is toasted, and 100400 or 100401 also sends
     * the user to login.
     */
    private void getPeiSongDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc",
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<ProtocolBean>>() {
                    @Override
                    public void OK(ResultsData<ProtocolBean> result) {
                        if (result.getStatusCode().equals("100000")) {
                            // Serializing the data and reading it back with Gson turns whatever
                            // type the network layer produced into a ProtocolBean.
                            String json = ParseUtils.beanToJson(result.getData());
                            Gson gson = new Gson();
                            ProtocolBean data = gson.fromJson(json, ProtocolBean.class);
                            broadcast_title.setText(data.getTitle());
                            broadcast_content.setText(data.getDesc());
                            pop.showAtLocation(text_delivery_intrucation, Gravity.CENTER, 0, 0);
                        } else {
                            showToast(result.getStatusStr());
                            if (result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(getActivity());
                            }
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Same flow as getPeiSongDesc but with the "#DF-DESC" key, so the shared popup shows the
     * pay-for-another description instead.
     */
    private void getAnotherPayDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc",
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#DF-DESC",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<ProtocolBean>>() {
                    @Override
                    public void OK(ResultsData<ProtocolBean> result) {
                        if (result.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(result.getData());
                            Gson gson = new Gson();
                            ProtocolBean data = gson.fromJson(json, ProtocolBean.class);
                            broadcast_title.setText(data.getTitle());
                            broadcast_content.setText(data.getDesc());
                            pop.showAtLocation(iv_other_desc, Gravity.CENTER, 0, 0);
                        } else {
                            showToast(result.getStatusStr());
                            if (result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(getActivity());
                            }
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Re-reads the prepay order before paying: status 2 means already paid and -1 cancelled, each
     * ending the flow in its dialog; any other status proceeds to the share sheet or, after saving
     * OrderCode and OrderMoney to preferences, to payMethodRequestCode.
     */
    private void getPreOrdercode() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).getPreOrdercode("prepay_order_query",
                        preOrderCode, "01",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<PreOrderCodeBean>>() {
                    @Override
                    public void OK(ResultsData<PreOrderCodeBean> result) {
                        // A status code other than 100000 stops the flow here without any message;
                        // a failed request is only logged.
                        if (result.getStatusCode().equals("100000")) {
                            PreOrderCodeBean data = result.getData();
                            PreOrderCodeBean.PrepayOrderBean prepayOrder = data.getPrepayOrder();
                            if (prepayOrder.getOrderStatus() == 2) {
                                orderPaySuccess();
                            } else if (prepayOrder.getOrderStatus() == -1) {
                                orderPayCancel();
                            } else {
                                if (isPayOther) {
                                    payMethodAnotherDialog();
                                } else {
                                    SharedPreferencesUtils.saveValue("OrderCode", preOrderCode);
                                    SharedPreferencesUtils.saveValue("OrderMoney", preOrderMoney);
                                    payMethodRequestCode();
                                }
                            }
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {
                        Log.e("", String.valueOf(error.getMessage()));
                    }
                });
    }

    /**
     * Called once from initData to show the pay-for-another countdown; only anotherCountdown is
     * set, and empty data or any exception, including a date that does not parse, is ignored so
     * the screen simply stays without the timer.
     */
    private void getPrepayTimePop() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayTimePop("prepay_time_pop",
                        SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<String>>() {
                    @Override
                    public void OK(ResultsData<String> result) {
                        if (result.getStatusCode().equals("100000")) {
                            try {
                                // Checking the raw "data" field of the whole response tells an
                                // empty payload from a real one; getString throws if the field is
                                // missing, which lands in the catch below.
                                JSONObject jsonObject = new JSONObject(ParseUtils.beanToJson(result));
                                String optString = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(optString)) {
                                    String json = ParseUtils.beanToJson(result.getData());
                                    Gson gson = new Gson();
                                    PreOrderBean data = gson.fromJson(json, PreOrderBean.class);
                                    String createTime = data.getCreateTime();
                                    String nowTime = data.getNowTime();
                                    String expireTime = data.getExpireTime();
                                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // The parsed createTime is discarded, but a malformed value
                                    // still throws and abandons the update.
                                    sf.parse(createTime);
                                    Date d2 = sf.parse(expireTime);
                                    Date d3 = sf.parse(nowTime);
                                    // The remaining time comes from the server's own expire and
                                    // now times, so the device clock plays no part, e.g. now
                                    // 10:00:00 and expire 10:05:00 give 300 seconds.
                                    anotherCountdown = (d2.getTime() - d3.getTime()) / 1000;
                                    rl_another_time.setVisibility(View.VISIBLE);
                                    anotherTimeHandler.removeMessages(4);
                                    anotherTimeHandler.sendEmptyMessage(4);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * The exit path behind both back actions: with pending prepay data it sets both countdowns and
     * shows the countdown dialog, or with ifBack false the share sheet when pay-for-another is on;
     * with empty data or any parse error it finishes the activity.
     */
    private void getPrepayTimePop(final boolean ifBack) {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayTimePop("prepay_time_pop",
                        SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<String>>() {
                    @Override
                    public void OK(ResultsData<String> result) {
                        if (result.getStatusCode().equals("100000")) {
                            try {
                                JSONObject jsonObject = new JSONObject(ParseUtils.beanToJson(result));
                                String optString = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(optString)) {
                                    String json = ParseUtils.beanToJson(result.getData());
                                    Gson gson = new Gson();
                                    PreOrderBean data = gson.fromJson(json, PreOrderBean.class);
                                    String createTime = data.getCreateTime();
                                    String nowTime = data.getNowTime();
                                    String expireTime = data.getExpireTime();
                                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    sf.parse(createTime);
                                    Date d2 = sf.parse(expireTime);
                                    Date d3 = sf.parse(nowTime);
                                    prepayCountdown = (d2.getTime() - d3.getTime()) / 1000;
                                    anotherCountdown = (d2.getTime() - d3.getTime()) / 1000;
                                    // With ifBack true the countdown dialog is shown whatever
                                    // payment option is selected.
                                    if (ifBack) {
                                        showPaymentDialog(data.getOrderCode(), data.getPrepayOrderCode());
                                    } else {
                                        if (isPayOther) {
                                            payMethodAnotherDialog();
                                        } else {
                                            showPaymentDialog(data.getOrderCode(), data.getPrepayOrderCode());
                                        }
                                    }
                                } else {
                                    // No pending prepay order means nothing can expire, so leaving
                                    // the screen proceeds directly.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            } catch (Exception e) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Deletes the prepay order on the server; on 100000 the whole response is re-read as a list of
     * GoodsCancelBean, which insertCart then puts back into the cart, and any other status or a
     * failure leaves the screen unchanged.
     */
    private void prepayOrderDel(String prepayOrderCode) {
        NetCenter<ResultsData<String>> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayOrderDel("prepay_order_del", prepayOrderCode,
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<String>>() {
                    @Override
                    public void OK(ResultsData<String> result) {
                        if (result.getStatusCode().equals("100000")) {
                            showToast("订单删除成功");
                            String json = ParseUtils.beanToJson(result);
                            Gson gson = new Gson();
                            // A TypeToken is needed so that Gson keeps the generic GoodsCancelBean
                            // element type of the list instead of producing untyped maps.
                            ResultsList<GoodsCancelBean> goodsResultsList = gson.fromJson(json, new TypeToken<ResultsList<GoodsCancelBean>>() {
                            }.getType());
                            List<GoodsCancelBean> cancelGoods = goodsResultsList.getData();
                            insertCart(cancelGoods);
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Loads the pay methods for the site and preselects the first one; if the first two entries
     * are both channel 2 the whole list is replaced by a single "lakala" entry on channel 2, which
     * payMethodRequestCode then routes by type alone.
     */
    private void getPayMethod() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).PayMethod("pay_method_new",
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                        DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsList<PayMethodBean>>() {
                    @Override
                    public void OK(ResultsList<PayMethodBean> result) {
                        List<PayMethodBean> data = result.getData();
                        if (data.size() >= 2) {
                            PayMethodBean payMethodBean_1 = data.get(0);
                            PayMethodBean payMethodBean_2 = data.get(1);
                            if (payMethodBean_1.getChannel() == 2 && payMethodBean_2.getChannel() == 2) {
                                PayMethodBean payMethodBean = new PayMethodBean();
                                payMethodBean.setChannel(2);
                                payMethodBean.setType("lakala");
                                payMethodBean.setDesc("拉卡拉支付");
                                data.clear();
                                data.add(payMethodBean);
                            }
                        }
                        // One entry with a channel outside 1, 2, 4 and 8 is enough to request the
                        // default list; the loop stops at the first such entry, and the list below
                        // is still applied until the default list replaces it.
                        for (PayMethodBean payMethodBean : data) {
                            int channel = payMethodBean.getChannel();
                            if (!(channel == 1 || channel == 2 || channel == 4 || channel == 8)) {
                                getPayMethodDefault();
                                break;
                            }
                        }
                        payMethodList.clear();
                        payMethodList.addAll(data);
                        payMethodAdapter.setList(payMethodList);
                        // An empty list leaves the previous selection and the pay-for-another
                        // state unchanged.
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
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Loads the fallback method list with the same channel-2 merge and preselection as
     * getPayMethod but without the channel check, so it never chains into itself; the payment
     * requests also call it when the server returns 100101.
     */
    private void getPayMethodDefault() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).PayMethod("pay_method_default",
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                        DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsList<PayMethodBean>>() {
                    @Override
                    public void OK(ResultsList<PayMethodBean> result) {
                        List<PayMethodBean> data = result.getData();
                        if (data.size() >= 2) {
                            PayMethodBean payMethodBean_1 = data.get(0);
                            PayMethodBean payMethodBean_2 = data.get(1);
                            if (payMethodBean_1.getChannel() == 2 && payMethodBean_2.getChannel() == 2) {
                                PayMethodBean payMethodBean = new PayMethodBean();
                                payMethodBean.setChannel(2);
                                payMethodBean.setType("lakala");
                                payMethodBean.setDesc("拉卡拉支付");
                                data.clear();
                                data.add(payMethodBean);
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
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Needs a stored website name; it builds and signs the order string through OrderInfoUtil2_0
     * with preOrderCode and preOrderMoney, and RSA2 is chosen whenever
     * OrderPayActivity.RSA_PRIVATE is non-empty.
     */
    public void payAli() {
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.websiteName))) {
            Toast.makeText(getActivity(), "站点数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean rsa2 = (OrderPayActivity.RSA_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "果速送商品", "商品" + preOrderCode, preOrderMoney, preOrderCode, rsa2);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String privateKey = OrderPayActivity.RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        // The signed string is the order parameters joined to the signature with "&", the form
        // PayTask.pay takes.
        final String orderInfo = orderParam + "&" + sign;

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands the
        // result to mHandler instead of touching views itself.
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
     * Starts an app payment through the WeChat SDK with the fields returned by the server; unlike
     * payAli it opens no result screen and only records order code, money, isAdd and a prepay flag
     * in preferences after sending the request.
     */
    public void payWx(WXBean.DataEntity data) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), data.getAppid(), true);
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageN();
        req.nonceStr = data.getNoncestr();
        // PayReq expects the timestamp as a string, so the numeric value is concatenated to text.
        req.timeStamp = data.getTimestamp() + "";
        req.sign = data.getSign();
        api.sendReq(req);

        SharedPreferencesUtils.saveValue("OrderCode", preOrderCode);
        SharedPreferencesUtils.saveValue("OrderMoney", preOrderMoney);
        SharedPreferencesUtils.saveValue("isAdd", isAdd);
        SharedPreferencesUtils.saveValue("prepay", true);
    }

    /**
     * Opens the release version of a WeChat mini program whose user name and page path come from
     * the server payload, using the app id stored under WX_APP_ID_LKL.
     */
    public void goToYiBaoWxpay(YiBaoPayBean.ObjectBean data) {
        String appId = SharedPreferencesUtils.getStringValue(SpCode.WX_APP_ID_LKL);
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = data.getMiniProgramOrgId();  // 填小程序原始id
        req.path = data.getPrePayTn();  // 拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        api.sendReq(req);
    }

    /**
     * Opens getPrePayTn as a URI with ACTION_VIEW in a new task; when no installed app can handle
     * it, a toast is shown instead of a crash.
     */
    public void goToYiBaopay(YiBaoPayBean.ObjectBean data) {
        Intent mIntent = new Intent("android.intent.action.VIEW");
        mIntent.setData(Uri.parse(data.getPrePayTn()));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(mIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showSingleToast(getActivity(),"支付宝应用未安装");
        }
    }

    /**
     * Builds the cashier JSON for PayUtil.CashierPay: an empty expire time is derived from the
     * create time through SandUtils, and an empty goods name falls back to the site name, fixed
     * text and preOrderCode; it also saves the merchant order number and amount as OrderCode and
     * OrderMoney.
     */
    public void goToSanWxpay(SandBean.DataBean dataBean) {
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
            jsonObject.put("goods_name", TextUtils.isEmpty(dataBean.getGoods_name()) ? SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "-果速送商品" + preOrderCode : dataBean.getGoods_name());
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

        SharedPreferencesUtils.saveValue("OrderCode", dataBean.getMer_order_no());
        SharedPreferencesUtils.saveValue("OrderMoney", dataBean.getOrder_amt());
        PayUtil.CashierPay(getActivity(), jsonObject.toString());
    }

    /**
     * Same JSON as goToSanWxpay without the activity, benefit and extend fields, and without
     * saving OrderCode and OrderMoney to preferences.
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
            jsonObject.put("goods_name", TextUtils.isEmpty(dataBean.getGoods_name()) ? SharedPreferencesUtils.getStringValue(SpCode.websiteName) + "-果速送商品" + preOrderCode : dataBean.getGoods_name());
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
     * Checks the network first, then asks the server for the app payment parameters; 100000 hands
     * them to payWx, 100400 or 100401 goes to login, 100101 reloads the default method list, and
     * other codes are toasted.
     */
    private void requestWx() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络状态");
            return;
        }
        NetCenter<ResultsData<WXBean.DataEntity>> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).payWeixinApp("goto_pay_weixinApp", preOrderCode,
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(),
                        MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<WXBean.DataEntity>>() {
                    @Override
                    public void OK(ResultsData<WXBean.DataEntity> result) {
                        if (result.getStatusCode().equals("100000")) {
                            // Serializing the whole response and reading it as WXBean gives the
                            // typed DataEntity that payWx needs.
                            String json = ParseUtils.beanToJson(result);
                            Gson gson = new Gson();
                            WXBean wxBean = gson.fromJson(json, WXBean.class);
                            payWx(wxBean.getData());
                        } else if (result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                            TokenInvalidUtils.gotoLogin(getActivity());
                        } else if (result.getStatusCode().equals("100101")) {
                            getPayMethodDefault();
                        } else {
                            showToast(result.getStatusStr());
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Requests cashier parameters for the Alipay route of channel 4, sending the device IP from
     * SandUtils.ip; the status handling matches requestWx, and success goes to goToSandpay.
     */
    private void requestSand() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络状态");
            return;
        }
        NetCenter<ResultsData<SandBean.DataBean>> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestSand("create_sand_meta_ali", preOrderCode, SandUtils.ip(getActivity()), "",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(),
                        MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<SandBean.DataBean>>() {
                    @Override
                    public void OK(ResultsData<SandBean.DataBean> result) {
                        if (result.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(result);
                            Gson gson = new Gson();
                            SandBean sandBean = gson.fromJson(json, SandBean.class);
                            goToSandpay(sandBean.getData());
                        } else if (result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                            TokenInvalidUtils.gotoLogin(getActivity());
                        } else if (result.getStatusCode().equals("100101")) {
                            getPayMethodDefault();
                        } else {
                            showToast(result.getStatusStr());
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Same request as requestSand with the WeChat route key and success going to goToSanWxpay;
     * this one does not check the network before sending.
     */
    private void requestSandWx() {
        NetCenter<ResultsData<SandBean.DataBean>> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestSand("create_sand_yl_meta_wx", preOrderCode, SandUtils.ip(getActivity()), "",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(),
                        MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<SandBean.DataBean>>() {
                    @Override
                    public void OK(ResultsData<SandBean.DataBean> result) {
                        if (result.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(result);
                            Gson gson = new Gson();
                            SandBean sandBean = gson.fromJson(json, SandBean.class);
                            goToSanWxpay(sandBean.getData());
                        } else if (result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                            TokenInvalidUtils.gotoLogin(getActivity());
                        } else if (result.getStatusCode().equals("100101")) {
                            getPayMethodDefault();
                        } else {
                            showToast(result.getStatusStr());
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Maps "ali" to ALIPAY and "wx" to WECHAT, both with trade type MINI_PROGRAM; any other type
     * sends both fields empty and a success then launches nothing.
     */
    private void requestYiBao(String type) {
        String tradeType = "";
        String payChanel = "";
        if (type.equals("ali")) {
            payChanel = "ALIPAY";
            tradeType = "MINI_PROGRAM";
        } else if (type.equals("wx")) {
            payChanel = "WECHAT";
            tradeType = "MINI_PROGRAM";
        }
        NetCenter<ResultsData<YiBaoPayBean.ObjectBean>> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestYiBao("yb_pay", "", "", preOrderCode,
                        tradeType, payChanel, SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<YiBaoPayBean.ObjectBean>>() {
                    @Override
                    public void OK(ResultsData<YiBaoPayBean.ObjectBean> result) {
                        if (result.getStatusCode().equals("100000")) {
                            // The data payload is re-read as a YiBaoPayBean, and its object field
                            // holds the parameters passed to the launch methods.
                            String json = ParseUtils.beanToJson(result.getData());
                            Gson gson = new Gson();
                            YiBaoPayBean yiBaoPayBean = gson.fromJson(json, YiBaoPayBean.class);
                            if (type.equals("ali")) {
                                goToYiBaopay(yiBaoPayBean.getObject());
                            } else if (type.equals("wx")) {
                                goToYiBaoWxpay(yiBaoPayBean.getObject());
                            }
                        } else if (result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                            TokenInvalidUtils.gotoLogin(getActivity());
                        } else if (result.getStatusCode().equals("100101")) {
                            getPayMethodDefault();
                        } else if (result.getStatusCode().equals("100955")) {
                            orderPaySuccess();
                        } else if (result.getStatusCode().equals("100956")) {
                            orderPayCancel();
                        } else {
                            showToast(result.getStatusStr());
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }

    /**
     * Checks the network, asks for the payment page and opens LklWebViewActivity with the "url"
     * from the response's data object plus preOrderCode; a JSONException is only printed, and the
     * other status codes are handled as in requestYiBao.
     */
    private void requestLakala() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络状态");
            return;
        }
        NetCenter<ResultsData<String>> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).requestLakala("lkl_pay", preOrderCode, SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<String>>() {
                    @Override
                    public void OK(ResultsData<String> result) {
                        if (result.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(result);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String data = jsonObject.optJSONObject("data").optString("url");
                                Intent intent = new Intent(getActivity(), LklWebViewActivity.class);
                                intent.putExtra("url", data);
                                intent.putExtra("OrderCode", preOrderCode);
                                getActivity().startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                            TokenInvalidUtils.gotoLogin(getActivity());
                        } else if (result.getStatusCode().equals("100101")) {
                            getPayMethodDefault();
                        } else if (result.getStatusCode().equals("100955")) {
                            orderPaySuccess();
                        } else if (result.getStatusCode().equals("100956")) {
                            orderPayCancel();
                        } else {
                            showToast(result.getStatusStr());
                        }
                    }

                    @Override
                    public void Complete() {

                    }

                    @Override
                    public void Fail(Throwable error) {

                    }
                });
    }
}
