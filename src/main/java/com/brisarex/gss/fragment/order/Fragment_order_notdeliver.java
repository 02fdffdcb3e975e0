/*
 * Shows one order that has not yet shipped and lets the user edit its address and note, add goods,
 * or cancel it. On start, getOrderInfo fetches the order; its callback stores orderDetailInfo,
 * orderInfo and goodsList, then showDetailData fills the views. showDetailData also sets
 * orderType, which onClick later reads to choose between the prepaid flows (type 3) and the
 * ordinary ones. A successful cancel returns the order's goods, which insertCart merges into the
 * cart content provider before opening the main screen on the cart. For prepaid orders, cancelling
 * passes through an instruction dialog, then an account picker or a plain confirmation, before
 * cancelOrderPre runs.
 */
package com.brisarex.gss.fragment.order;

import android.app.Activity;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.AccountAddActivity;
import com.brisarex.gss.activity.AddGoodsActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.ManagerAddressActivity;
import com.brisarex.gss.adapter.OrderDetialAdapter;
import com.brisarex.gss.adapter.OrderDetialToLuckyBagAdapter;
import com.brisarex.gss.adapter.PreOrderPaymentRecordAdapter;
import com.brisarex.gss.adapter.recyclerview.AccountAdapter;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.databaseUtils.DbHelper;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.MyListView;
import com.brisarex.gss.widget.ViolentClickListener;

import crm.guss.com.netcenter.Bean.AddressBean;
import crm.guss.com.netcenter.Bean.FirmAccountBean;
import crm.guss.com.netcenter.Bean.GoodsCancelBean;
import crm.guss.com.netcenter.Bean.OrderDetailInfo;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.ResultsListToPage;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Views, dialog handles and order state all live in fields, because the network callbacks and
 * click handlers fill and read them at different times.
 */
public class Fragment_order_notdeliver extends BaseFragment implements View.OnClickListener {
    /**
     * Passed through unchanged to every OrderDetialAdapter this fragment builds.
     */
    private int type;
    /**
     * Taken from the constructor and used to start activities, build dialogs and reach the content
     * resolver.
     */
    private Context context;
    /**
     * Identifies the order in every request and is handed to AddGoodsActivity.
     */
    private String orderCode;
    private TextView tv_back;
    private TextView tv_save;
    private TextView tv_orderStatus;
    private TextView OrderCode;
    private TextView CreateTime;
    private TextView ReceiveTime;
    private LinearLayout chose;
    private TextView CustomName;
    private TextView CustomMobile;
    private TextView ReceiveAddress;
    private MyListView orderDetailsList;
    private TextView tv_allGoodsCount;
    private TextView tv_allGoodsWeight;
    private LinearLayout ll_goods_shrink;
    private TextView tv_goods_shrink;
    private ImageView iv_goods_shrink;
    private EditText Note;
    private TextView Cost;
    private TextView tv_basicFreight;
    private TextView tv_weightServiceCharge;
    private TextView peisong;
    private LinearLayout ll_luckybag;
    private MyListView luckyBagList;
    private LinearLayout ll1_belong_to_normal;
    private TextView tv1_totalMoney;
    private ImageView iv1_show_normal;
    private LinearLayout ll2_belong_to_normal;
    private TextView tv2_goodsMoney;
    private TextView tv2_deliveryCost;
    private LinearLayout ll1_belong_to_pre;
    private TextView tv1_totalPreMoney;
    private ImageView iv1_show_pre;
    private LinearLayout ll2_belong_to_pre;
    private MyListView lv2_preMoney;
    private TextView tv_statement;
    private Button btn_extra;
    private Button btn_cancle;
    private WindowManager windowManager;
    private Display display;
    /**
     * Full-screen popup that shows the delivery description fetched by getPeiSongDesc.
     */
    PopupWindow pop;
    TextView broadcast_title, broadcast_content;
    /**
     * False means the goods list shows only its first three items.
     */
    private boolean isShrinkOpen = false;
    /**
     * Null until getOrderInfo gets a successful response.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> goodsList;
    /**
     * Tracks whether the ordinary money breakdown row is expanded.
     */
    private boolean isShowNormal = false;
    /**
     * Tracks whether the prepaid payment record row is expanded.
     */
    private boolean isShowPre = false;
    /**
     * Copied from orderInfo in showDetailData; it stays 0 until then, so before the order loads,
     * the add-goods click takes the non-prepaid path.
     */
    private int orderType;
    private Dialog networkDialog;
    private ContentResolver resolver;
    /**
     * Both order objects are set together in the getOrderInfo callback; the cancel button does
     * nothing while orderInfo is null.
     */
    private OrderDetailInfo orderDetailInfo;
    private OrderDetailInfo.OrderInfoBean orderInfo;
    /**
     * Replaced wholesale by getFirmAccountList; the account dialog's item click reads it by
     * position.
     */
    private List<FirmAccountBean> accountList = new ArrayList<>();
    /**
     * Created in collectionAccountDialog; getFirmAccountList writes into it, so that dialog must
     * be built before an account list response arrives.
     */
    private AccountAdapter accountAdapter;
    private AlertDialog accountDialog;
    /**
     * Stays empty until an address is picked through request 100; saveOrder sends it as is, and
     * the address screen gets it as the current choice.
     */
    private String addressId = "";

    /**
     * Takes the adapter type, the order code and a context; the fragment needs all three to load
     * and act on the order.
     */
    public Fragment_order_notdeliver(int type, String s, Context context) {
        orderCode = s;
        this.context = context;
        this.type = type;
    }

    /**
     * Leaves type at 0 and orderCode and context null.
     */
    public Fragment_order_notdeliver() {
    }

    @Override
    protected int getContentLayoutRes() {
        // Layout inflated by the base fragment before initView runs.
        return R.layout.fragment_order_notdeliver;
    }

    @Override
    protected void initView(View view) {
        // The display is kept because every custom dialog below sizes itself from its width.
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        tv_back = view.findViewById(R.id.tv_back);
        tv_save = view.findViewById(R.id.tv_save);
        tv_orderStatus = view.findViewById(R.id.tv_orderStatus);
        OrderCode = view.findViewById(R.id.OrderCode);
        CreateTime = view.findViewById(R.id.CreateTime);
        ReceiveTime = view.findViewById(R.id.ReceiveTime);
        chose = view.findViewById(R.id.chose);
        CustomName = view.findViewById(R.id.CustomName);
        CustomMobile = view.findViewById(R.id.CustomMobile);
        ReceiveAddress = view.findViewById(R.id.ReceiveAddress);
        orderDetailsList = view.findViewById(R.id.orderDetailsList);
        tv_allGoodsCount = view.findViewById(R.id.tv_allGoodsCount);
        tv_allGoodsWeight = view.findViewById(R.id.tv_allGoodsWeight);
        ll_goods_shrink = view.findViewById(R.id.ll_goods_shrink);
        ll_goods_shrink.setOnClickListener(this);
        tv_goods_shrink = view.findViewById(R.id.tv_goods_shrink);
        iv_goods_shrink = view.findViewById(R.id.iv_goods_shrink);
        Note = view.findViewById(R.id.Note);
        Cost = view.findViewById(R.id.Cost);
        tv_basicFreight = view.findViewById(R.id.tv_basicFreight);
        tv_weightServiceCharge = view.findViewById(R.id.tv_weightServiceCharge);
        peisong = view.findViewById(R.id.peisong);
        ll_luckybag = view.findViewById(R.id.ll_luckybag);
        luckyBagList = view.findViewById(R.id.luckyBagList);
        ll1_belong_to_normal = view.findViewById(R.id.ll1_belong_to_normal);
        ll1_belong_to_normal.setOnClickListener(this);
        tv1_totalMoney = view.findViewById(R.id.tv1_totalMoney);
        iv1_show_normal = view.findViewById(R.id.iv1_show_normal);
        ll2_belong_to_normal = view.findViewById(R.id.ll2_belong_to_normal);
        tv2_goodsMoney = view.findViewById(R.id.tv2_goodsMoney);
        tv2_deliveryCost = view.findViewById(R.id.tv2_deliveryCost);
        ll1_belong_to_pre = view.findViewById(R.id.ll1_belong_to_pre);
        ll1_belong_to_pre.setOnClickListener(this);
        tv1_totalPreMoney = view.findViewById(R.id.tv1_totalPreMoney);
        iv1_show_pre = view.findViewById(R.id.iv1_show_pre);
        ll2_belong_to_pre = view.findViewById(R.id.ll2_belong_to_pre);
        lv2_preMoney = view.findViewById(R.id.lv2_preMoney);
        tv_statement = view.findViewById(R.id.tv_statement);
        btn_extra = view.findViewById(R.id.btn_extra);
        btn_cancle = view.findViewById(R.id.btn_cancle);
        // The popup content is inflated once here and reused on each tap of peisong; only its two
        // text views change.
        View broadcast = LayoutInflater.from(getActivity()).inflate(R.layout.broadcast_view_refer, null);
        pop = new PopupWindow(broadcast, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes touches while it is shown.
        pop.setFocusable(true);
        broadcast_title = broadcast.findViewById(R.id.broadcast_title);
        broadcast_content = broadcast.findViewById(R.id.broadcast_content);
        // A tap anywhere on the popup's background closes it; the diss button below closes it too.
        broadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        broadcast.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        // All of these clicks go to onClick, which switches on the view id.
        tv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        chose.setOnClickListener(this);
        peisong.setOnClickListener(this);
        btn_extra.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The base fragment calls this after initView, so every view exists when the response
        // fills them.
        getOrderInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the address picker started from the chose row.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the chosen AddressBean from the "address" extra; its id replaces addressId
                // so the next save sends the new address.
                Bundle results = data.getExtras();
                AddressBean addressBean = (AddressBean) results.getSerializable("address");
                addressId = addressBean.getId();
                CustomName.setText(addressBean.getReceiverName());
                CustomMobile.setText(addressBean.getReceiverMobile());
                ReceiveAddress.setText(addressBean.getAllAddr());
            }
        } else if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {
                getFirmAccountList();
            }
        }
    }

    /**
     * No extra cleanup; the popup and dialogs are not released here.
     */
    @Override
    protected void customDestroy() {

    }

    @Override
    public void onClick(View view) {
        // Each case matches a view registered in initView.
        switch (view.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.tv_save:
                // The note is trimmed before saving, so leading and trailing spaces never reach
                // the server.
                saveOrder(Note.getText().toString().trim());
                break;
            case R.id.chose://选择收货地址
                Intent intent = new Intent(getContext(), ManagerAddressActivity.class);
                // The extras tell the address screen where it was opened from and which address to
                // show as chosen; the result comes back to onActivityResult as request 100.
                intent.putExtra("from", "TallyOrder");
                intent.putExtra("chooseAddressId", addressId);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_goods_shrink://展开收缩
                // The assignment inside the condition flips the flag and tests its new value in
                // one step.
                if ((isShrinkOpen = !isShrinkOpen)) {
                    tv_goods_shrink.setText("收起");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_up_gray);
                    // Expanded: the adapter is rebuilt over the full goods list.
                    orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
                } else {
                    tv_goods_shrink.setText("展开");
                    iv_goods_shrink.setImageResource(R.mipmap.arrow_down_gray);
                    List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> tempList = new ArrayList<>();
                    // Collapsed: only the first three goods are shown; this toggle is visible only
                    // when showDetailData found more than three items.
                    for (int i = 0; i < 3; i++) {
                        tempList.add(goodsList.get(i));
                    }
                    orderDetailsList.setAdapter(new OrderDetialAdapter(tempList, getActivity(), type));
                }
                break;
            case R.id.ll1_belong_to_normal:
                // Flips the flag and tests the new value, showing or hiding the goods and delivery
                // amounts.
                if ((isShowNormal = !isShowNormal)) {
                    ll2_belong_to_normal.setVisibility(View.VISIBLE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_normal.setVisibility(View.GONE);
                    iv1_show_normal.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ll1_belong_to_pre:
                // Same toggle for the prepaid payment records.
                if ((isShowPre = !isShowPre)) {
                    ll2_belong_to_pre.setVisibility(View.VISIBLE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_up_gray);
                } else {
                    ll2_belong_to_pre.setVisibility(View.GONE);
                    iv1_show_pre.setImageResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.peisong:
                // Fetches the description from the server and shows the popup only when the
                // request succeeds.
                getPeiSongDesc();
                break;
            case R.id.btn_extra://加单
                // For prepaid orders, the remaining add count is parsed from a string, and an
                // empty value counts as 0. For example, "0" or "" blocks the add and shows the
                // total allowed; "2" opens the confirmation dialog.
                if (orderType == 3) {
                    double count = 0;
                    if (!TextUtils.isEmpty(orderDetailInfo.getSurplusNum())) {
                        count = Double.parseDouble(orderDetailInfo.getSurplusNum());
                    }
                    if (count <= 0) {
                        showToast("预支付订单最多加单" + orderDetailInfo.getTotalNum() + "次");
                        return;
                    }
                    showAddGoodsDialog();
                } else {
                    // Other order types open AddGoodsActivity directly, with the same extras the
                    // prepaid confirmation sends.
                    Intent intent1 = new Intent(context, AddGoodsActivity.class);
                    intent1.putExtra("OrderType", orderType);
                    intent1.putExtra("OrderCode", orderCode);
                    intent1.putExtra("OrderStatus", 1);
                    context.startActivity(intent1);
                }
                break;
            case R.id.btn_cancle:
                // Ignored until the order has loaded; the prepaid type gets the refund instruction
                // flow first.
                if (orderInfo != null) {
                    if (orderType == 3) {
                        cancelPreInstructionsDialog();
                    } else {
                        cancelDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills every view from orderInfo and orderDetailInfo, so getOrderInfo must set both, along
     * with goodsList, before it calls this.
     */
    private void showDetailData() {
        // orderType is set here, and onClick depends on it afterwards.
        orderType = orderInfo.getOrderType();
        if (orderType == 3) {
            tv_orderStatus.setText("预付单-待发货");
            // Same remaining-count parse as in onClick; a count of 0 or less only swaps the
            // button's background, and onClick repeats the check before acting.
            double count = 0;
            if (!TextUtils.isEmpty(orderDetailInfo.getSurplusNum())) {
                count = Double.parseDouble(orderDetailInfo.getSurplusNum());
            }
            if (count <= 0) {
                btn_extra.setBackgroundResource(R.drawable.shape_arc_orange_little_50);
            } else {
                btn_extra.setBackgroundResource(R.drawable.shape_arc_orange_50);
            }
            ll1_belong_to_pre.setVisibility(View.VISIBLE);
            // The prepaid total and payment records appear only for type 3; the records row stays
            // collapsed until tapped.
            tv1_totalPreMoney.setText(DisplayUtils.formatDoule(orderDetailInfo.getPrepayMoney()));
            // getPrepayOrder is serialised with Gson and parsed back as a List of PrepayOrderBean,
            // so the adapter gets a typed list.
            Gson gson = new Gson();
            String s = gson.toJson(orderDetailInfo.getPrepayOrder());
            if (!TextUtils.isEmpty(s)) {
                List<OrderDetailInfo.PrepayOrderBean> prepayOrderBeans = gson.fromJson(s, new TypeToken<List<OrderDetailInfo.PrepayOrderBean>>() {
                }.getType());
                lv2_preMoney.setAdapter(new PreOrderPaymentRecordAdapter(prepayOrderBeans, getActivity()));
            }
        } else {
            tv_orderStatus.setText("待发货");
        }
        OrderCode.setText(orderInfo.getOrderCode());
        CreateTime.setText(orderInfo.getCreateTime());
        ReceiveTime.setText(orderInfo.getPreSendTime());
        CustomName.setText(orderInfo.getCustomName());
        CustomMobile.setText(orderInfo.getCustomMobile());
        ReceiveAddress.setText(orderInfo.getReceiveAddress());
        Note.setText(orderInfo.getCustomRequest());
        tv_statement.setText(orderInfo.getStatement());
        // Money values go through DisplayUtils.formatDoule; Cost reuses the post cost with a unit
        // suffix.
        tv1_totalMoney.setText(DisplayUtils.formatDoule(orderInfo.getOrderMoney()));
        tv2_goodsMoney.setText(DisplayUtils.formatDoule(orderInfo.getGoodsMoney()));
        tv2_deliveryCost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()));
        Cost.setText(DisplayUtils.formatDoule(orderInfo.getPostCost()) + "元");
        tv_basicFreight.setText(DisplayUtils.formatDoule(orderInfo.getBasePostCost()));
        tv_weightServiceCharge.setText(DisplayUtils.formatDoule(orderInfo.getWeightPostCost()));
        // Totals are set from orderDetailInfo as given, without any local sum.
        tv_allGoodsCount.setText(orderDetailInfo.getAllCount());
        tv_allGoodsWeight.setText(orderDetailInfo.getAllGoodsWeight());
        // Starts collapsed to match isShrinkOpen being false. For example, 5 goods show 3 rows and
        // the toggle; 3 or fewer show every row and hide the toggle.
        if (goodsList.size() > 3) {
            ll_goods_shrink.setVisibility(View.VISIBLE);
            List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> tempList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                tempList.add(goodsList.get(i));
            }
            orderDetailsList.setAdapter(new OrderDetialAdapter(tempList, getActivity(), type));
        } else {
            ll_goods_shrink.setVisibility(View.GONE);
            orderDetailsList.setAdapter(new OrderDetialAdapter(goodsList, getActivity(), type));
        }
        // The lucky bag section is shown only when the list has entries; the adapter gets false
        // for its second argument.
        List<OrderDetailInfo.LuckyBagBean> luckyBagList = orderDetailInfo.getLuckyBag();
        if (luckyBagList.size() > 0) {
            ll_luckybag.setVisibility(View.VISIBLE);
            this.luckyBagList.setAdapter(new OrderDetialToLuckyBagAdapter(luckyBagList, false, getActivity()));
        } else {
            ll_luckybag.setVisibility(View.GONE);
        }
    }

    /**
     * Confirms an add to a prepaid order by showing the remaining count; yes dismisses the dialog
     * and opens AddGoodsActivity with the order's type, code and status 1.
     */
    private void showAddGoodsDialog() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_notice_addgoods, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(inflate);
        dialog.setView(inflate, 0, 0, 0, 0);
        // Touches outside do not close it, so the user must use the dialog's own views.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout llLayout = inflate.findViewById(R.id.ll_layout);
        // The panel is 70% of the display width; for example, 1080 px gives 756 px. The other
        // dialogs repeat this rule.
        llLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        tvContent.setText("当前订单为预付款订单，还剩" + orderDetailInfo.getSurplusNum() + "次加购商品的机会，确定加购吗");
        TextView tv_yes = inflate.findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(context, AddGoodsActivity.class);
                intent.putExtra("OrderType", orderType);
                intent.putExtra("OrderCode", orderCode);
                intent.putExtra("OrderStatus", 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Cancel confirmation for orders that are not prepaid, built with the platform AlertDialog
     * rather than the AndroidX one.
     */
    private void cancelDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.cancle_order, null);
        final android.app.AlertDialog dialog = builder.setView(rootView).create();
        // Confirming dismisses the dialog first, then sends the cancel request.
        rootView.findViewById(R.id.yes).setOnClickListener(new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                dialog.dismiss();
                cancelOrder();
            }
        });
        rootView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * First step of a prepaid cancel: after the instructions, a stored refund way of 2 leads to
     * the account picker, and any other value leads to the plain confirmation.
     */
    private void cancelPreInstructionsDialog() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_cancle_order_instructions, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout llLayout = inflate.findViewById(R.id.ll_layout);
        llLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_yes = inflate.findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The refund way is read from shared preferences at click time, not when the
                // dialog opens.
                if (SharedPreferencesUtils.getIntValue(SpCode.refundWay_method) == 2) {
                    collectionAccountDialog();
                } else {
                    cancelPreDialog();
                }
            }
        });
    }

    /**
     * Plain prepaid cancel confirmation; confirming cancels with an empty account id.
     */
    private void cancelPreDialog() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_cancle_order, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout llLayout = inflate.findViewById(R.id.ll_layout);
        llLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_no = inflate.findViewById(R.id.tv_no);
        TextView tv_yes = inflate.findViewById(R.id.tv_yes);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // An empty account id tells cancelOrderPre that no collection account was chosen.
                cancelOrderPre("");
            }
        });
    }

    /**
     * Bottom-sheet account picker for prepaid refunds. It opens at once with the current
     * accountList and fills in when getFirmAccountList answers; choosing an account leads to
     * verifyAccountDialog.
     */
    private void collectionAccountDialog() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_collection_account, null);
        // The minimum width of the display width, along with the window pinned at left bottom with
        // zero offsets, makes the sheet span the screen's bottom edge.
        rootView.setMinimumWidth(display.getWidth());
        accountDialog = new AlertDialog.Builder(getActivity(), R.style.ActionSheetDialogStyle).create();
        accountDialog.setView(rootView);
        Window mWindow = accountDialog.getWindow();
        mWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.x = 0;
        params.y = 0;
        mWindow.setAttributes(params);
        accountDialog.setCanceledOnTouchOutside(false);
        accountDialog.show();
        ImageView iv_close = rootView.findViewById(R.id.iv_close);
        LinearLayout ll_add = rootView.findViewById(R.id.ll_add);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountDialog.dismiss();
            }
        });
        // Adding an account starts request 300, and onActivityResult reloads the list when it
        // returns OK.
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AccountAddActivity.class);
                startActivityForResult(intent, 300);
            }
        });
        RecyclerView rv_account = rootView.findViewById(R.id.rv_account);
        rv_account.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Built over the current list; the response later hands the adapter a new list object.
        accountAdapter = new AccountAdapter(accountList, context);
        rv_account.setAdapter(accountAdapter);
        accountAdapter.setOnItemClickListener(new AccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                accountDialog.dismiss();
                FirmAccountBean accountBean = accountList.get(position);
                verifyAccountDialog(accountBean, "cancel");
            }
        });
        // Started after the adapter exists, because the response writes into accountAdapter.
        getFirmAccountList();
    }

    /**
     * The type parameter hides the field of the same name; only "cancel" sets the text and acts on
     * confirm, so any other value shows the layout's default text and only dismisses.
     */
    private void verifyAccountDialog(FirmAccountBean accountBean, String type) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_refund_apply, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(inflate, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout llLayout = inflate.findViewById(R.id.ll_layout);
        llLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_no = inflate.findViewById(R.id.tv_no);
        TextView tv_yes = inflate.findViewById(R.id.tv_yes);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        if (type.equals("cancel")) {
            tv_title.setText("确定取消订单？");
            // The message joins the account's real name and number so the user can check where the
            // refund goes.
            String content = "取消后商品将返回到购物车，货款将于1个工作日内退还至["
                    + accountBean.getRealName() + accountBean.getAccount() + "]这个账户，请核实仔细";
            tv_content.setText(content);
        }
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Confirming cancels the prepaid order with the chosen account's id.
                if (type.equals("cancel")) {
                    cancelOrderPre(accountBean.getId());
                }
            }
        });
    }

    /**
     * Merges the goods from a cancelled order back into the cart provider, one row per goodsId,
     * then opens the main screen on the cart and finishes this activity. The whole loop runs on
     * the calling thread between showing and dismissing the loading dialog.
     */
    private void insertCart(List<GoodsCancelBean> cancelBeanList) {
        networkDialog = createLoadingDialog(getActivity());
        networkDialog.show();
        Uri uri;
        Uri mUri;
        Log.i("cart", "添加到购物车");
        resolver = context.getContentResolver();
        for (int i = 0; i < cancelBeanList.size(); i++) {
            // A full set of values is built for every item, so an update rewrites every column of
            // the existing row, not only count.
            ContentValues cv = new ContentValues();
            GoodsCancelBean cancelBean = cancelBeanList.get(i);
            cv.put("goodsId", cancelBean.getId());
            cv.put("goodsName", cancelBean.getGoodsName());
            cv.put("goodsLogo", cancelBean.getGoodsLogo());
            cv.put("goodsPics", cancelBean.getGoodsPics());
            cv.put("gssPrice", cancelBean.getGssPrice());
            cv.put("priceUnit", cancelBean.getPriceUnit());
            cv.put("wholeGssPrice", cancelBean.getWholeGssPrice());
            cv.put("wholePriceSize", cancelBean.getWholePriceSize());
            cv.put("goodsPriceDesc", cancelBean.getPriceDesc());
            cv.put("goodsShow", cancelBean.getGoodsShows());
            // initNum and saleNum arrive as strings and are parsed here; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            cv.put("initNum", Integer.valueOf(cancelBean.getInitNum()));
            cv.put("saleNum", Integer.valueOf(cancelBean.getSaleNum()));
            cv.put("maxCount", cancelBean.getMaxCount());
            // Empty activity type, VIP grade and whole count are stored as "0".
            cv.put("activityType", TextUtils.isEmpty(cancelBean.getActivityType()) ? "0" : cancelBean.getActivityType());
            cv.put("vipGradeLimit", TextUtils.isEmpty(cancelBean.getVipGrade()) ? "0" : cancelBean.getVipGrade());
            cv.put("vipFirstPrice", cancelBean.getVipFirstPrice());
            cv.put("vipSecondPrice", cancelBean.getVipSecondPrice());
            cv.put("vipThirdPrice", cancelBean.getVipThirdPrice());
            cv.put("vipFourthPrice", cancelBean.getVipFourthPrice());
            cv.put("goodsWholeCount", TextUtils.isEmpty(cancelBean.getGoodsWholeCount()) ? "0" : cancelBean.getGoodsWholeCount());
            cv.put(DbHelper.isFloatGood, cancelBean.getIsFloatGood());
            // Goods put back into the cart start out selected and valid.
            cv.put("isChoosed", 1);
            cv.put("isInvalid", 0);
            uri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
            String[] columns = {"goodsId", "count"};
            String where = "goodsId=?";
            String[] whereArgs = {cancelBean.getId()};
            // Looks up any existing cart row for this goodsId so its count can be merged; each
            // branch below closes the cursor itself.
            Cursor cursor = resolver.query(uri, columns, where, whereArgs, null);
            // A hit means the item is already in the cart and the counts must be merged under a
            // cap.
            if (cursor.moveToNext()) {
                if ("1".equals(cancelBean.getActivityType())) {
                    // Used when the item's activityType is "1" and it has no VIP grade limit. The
                    // cap comes from the user's stored grade: grade 1 to 4 selects the matching
                    // per-grade count, and the count is truncated to an int. Any other grade, or
                    // no grade, has no cap, so the row is written with the sum.
                    if (TextUtils.isEmpty(cancelBean.getVipGrade()) || cancelBean.getVipGrade().equals("0")) {//普通会员
                        // The user's grade is kept as a string preference; an empty value means
                        // grade 0, which applies no cap.
                        double vipGrade = 0;
                        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                            vipGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                        }
                        // Integer.MAX_VALUE acts as no limit when the grade matches none of the
                        // four cases.
                        int vipCount = Integer.MAX_VALUE;
                        double specialCount;
                        if (vipGrade == 1) {
                            specialCount = Double.parseDouble(cancelBean.getVipFirstCount());
                            vipCount = (int) specialCount;
                        } else if (vipGrade == 2) {
                            specialCount = Double.parseDouble(cancelBean.getVipSecondCount());
                            vipCount = (int) specialCount;
                        } else if (vipGrade == 3) {
                            specialCount = Double.parseDouble(cancelBean.getVipThirdCount());
                            vipCount = (int) specialCount;
                        } else if (vipGrade == 4) {
                            specialCount = Double.parseDouble(cancelBean.getVipFourthCount());
                            vipCount = (int) specialCount;
                        }
                        // Example: cart count 2 plus buy count 3 gives 5; with a grade-1 count of
                        // 4, 5 is not below 4, so the row is written as 4. Because the test is
                        // strict, a sum equal to the cap also writes the cap, which is the same
                        // number.
                        int count = cursor.getInt(cursor.getColumnIndex("count"));
                        int addNum = cancelBean.getBuyCount();
                        addNum += count;
                        if (addNum < vipCount) {
                            cv.put("count", addNum);
                            mUri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
                            resolver.update(mUri, cv, "goodsId=?", new String[]{"" + cancelBean.getId()});
                            cursor.close();
                        } else {
                            cv.put("count", vipCount);
                            mUri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
                            resolver.update(mUri, cv, "goodsId=?", new String[]{"" + cancelBean.getId()});
                            cursor.close();
                        }
                    } else {//vip会员
                        // With a VIP grade limit, maxCount caps the merged count. Example: cart
                        // count 4, buy count 3, maxCount 5 gives 7, so the row is written as 5; a
                        // sum of exactly 5 stays 5.
                        int count = cursor.getInt(cursor.getColumnIndex("count"));
                        int addNum = cancelBean.getBuyCount();
                        int limitCount = cancelBean.getMaxCount();
                        // A maxCount of 0 lifts the cap, so the sum is written as is.
                        if (limitCount == 0) {// 0 数量无限制
                            addNum += count;
                            cv.put("count", addNum);
                            mUri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
                            resolver.update(mUri, cv, "goodsId=?", new String[]{"" + cancelBean.getId()});
                            cursor.close();
                        } else {
                            if (count + addNum <= limitCount) {
                                cv.put("count", count + addNum);
                                mUri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
                                resolver.update(mUri, cv, "goodsId=?", new String[]{"" + cancelBean.getId()});
                                cursor.close();
                            } else {
                                cv.put("count", limitCount);
                                mUri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
                                resolver.update(mUri, cv, "goodsId=?", new String[]{"" + cancelBean.getId()});
                                cursor.close();
                            }
                        }
                    }
                } else {
                    // Every other activity type uses the same maxCount rule, where 0 means no cap.
                    int count = cursor.getInt(cursor.getColumnIndex("count"));
                    int addNum = cancelBean.getBuyCount();
                    int limitCount = cancelBean.getMaxCount();
                    if (limitCount == 0) {// 0 数量无限制
                        addNum += count;
                        cv.put("count", addNum);
                        mUri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
                        resolver.update(mUri, cv, "goodsId=?", new String[]{"" + cancelBean.getId()});
                        cursor.close();
                    } else {
                        if (count + addNum <= limitCount) {
                            cv.put("count", count + addNum);
                            mUri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
                            resolver.update(mUri, cv, "goodsId=?", new String[]{"" + cancelBean.getId()});
                            cursor.close();
                        } else {
                            cv.put("count", limitCount);
                            mUri = Uri.parse("content://com.guoss.CartProvider/gss_cart");
                            resolver.update(mUri, cv, "goodsId=?", new String[]{"" + cancelBean.getId()});
                            cursor.close();
                        }
                    }
                }
            } else {
                // A new row takes the bought count as is, with no cap applied.
                cv.put("count", cancelBean.getBuyCount());
                resolver.insert(Uri.parse("content://com.guoss.CartProvider/gss_cart"), cv);
                cursor.close();
            }
        }
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        // Opens MainActivity with the cart extra and finishes this screen, so going back does not
        // return to the cancelled order.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Fetches the order by orderCode. A status of "100000" parses the data and fills the views;
     * other statuses show the server's message, with "100400" or "100401" sending the user to
     * login and "300001" starting the version update. Complete and Fail do nothing, so a failed
     * request leaves the views empty.
     */
    public void getOrderInfo() {
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderDetails("order_details_fou",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                orderCode,
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    // The untyped data is serialised to JSON and parsed back as OrderDetailInfo to
                    // get typed fields.
                    String json = ParseUtils.beanToJson(data.getData());
                    Gson gson = new Gson();
                    orderDetailInfo = gson.fromJson(json, OrderDetailInfo.class);
                    // These three fields must all be set before showDetailData runs, since it
                    // reads every one of them.
                    orderInfo = orderDetailInfo.getOrderInfo();
                    goodsList = orderInfo.getOrderDetailsList();
                    showDetailData();
                } else {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable tr) {

            }
        });
    }

    /**
     * Requests the description text. The website node is sent twice, the second time with
     * "#PS-DESC" appended. On success the title and body go into the popup; any other status only
     * shows the message, and "100400" or "100401" also sends the user to login.
     */
    private void getPeiSongDesc() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#PS-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData deliveryData = (ResultsData) o;
                if (deliveryData.getStatusCode().equals("100000")) {
                    String body = ParseUtils.beanToJson(deliveryData.getData());
                    Gson gson = new Gson();
                    ProtocolBean protocol = gson.fromJson(body, ProtocolBean.class);
                    broadcast_title.setText(protocol.getTitle());
                    broadcast_content.setText(protocol.getDesc());
                    // The popup is anchored to the Note view only to get a window token;
                    // Gravity.CENTER with zero offsets centers it on screen.
                    pop.showAtLocation(Note, Gravity.CENTER, 0, 0);
                } else {
                    showToast(deliveryData.getStatusStr());
                    if (deliveryData.getStatusCode().equals("100400") || deliveryData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable tr) {

            }
        });
    }

    /**
     * Sends the current addressId, which may be empty, and the note; a "100000" status shows a
     * toast and closes the activity, while other statuses are handled as in getOrderInfo.
     */
    private void saveOrder(String note) {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).UpdataOrder("order_update",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                orderCode,
                addressId,
                note,
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    showToast("订单修改成功");
                    getActivity().finish();
                } else {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable tr) {

            }
        });
    }


    /**
     * Cancels an order that is not prepaid through its own NetCenter instance. On success the
     * goods list in the response is merged into the cart by insertCart.
     */
    private void cancelOrder() {
        NetCenter<ResultsData> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).CancelOrder("order_cancel_two",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                orderCode,
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    showToast("订单取消成功");
                    // The whole response object is serialised, not just its data, so Gson can
                    // parse it as a ResultsList of GoodsCancelBean whose getData is the goods
                    // list.
                    String body = ParseUtils.beanToJson(o);
                    Gson gson = new Gson();
                    ResultsList<GoodsCancelBean> cancelBeanList = gson.fromJson(body, new TypeToken<ResultsList<GoodsCancelBean>>() {
                    }.getType());
                    insertCart(cancelBeanList.getData());
                } else {
                    // Errors use ToastUtil with the stored context rather than showToast.
                    ToastUtil.showSingleToast(context, data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable tr) {

            }
        });
    }

    /**
     * Cancels a prepaid order, sending the refund account id, or an empty string when no account
     * was chosen. It uses the lowercase cancelOrder API with the same action name but a different
     * argument order: order code, account id, then token. Success is handled as in cancelOrder.
     */
    private void cancelOrderPre(String accountId) {
        NetCenter<ResultsData> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).cancelOrder("order_cancel_two",
                orderCode,
                accountId,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    // The success toast tells the user when the refund will arrive, then the
                    // returned goods go back into the cart.
                    showToast("订单取消成功，退款将于次日到账");
                    String body = ParseUtils.beanToJson(o);
                    Gson gson = new Gson();
                    ResultsList<GoodsCancelBean> cancelBeanList = gson.fromJson(body, new TypeToken<ResultsList<GoodsCancelBean>>() {
                    }.getType());
                    insertCart(cancelBeanList.getData());
                } else {
                    ToastUtil.showSingleToast(context, data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable tr) {

            }
        });
    }

    /**
     * Loads the firm's collection accounts as page 1 with a page size of 1000. On success the list
     * replaces accountList and goes to accountAdapter; other statuses and failures are ignored
     * without a message.
     */
    private void getFirmAccountList() {
        NetCenter<ResultsListToPage> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).getFirmAccountList("firm_account_list",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                "1",
                "1000",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object o) {
                ResultsListToPage data = (ResultsListToPage) o;
                if (data.getStatusCode().equals("100000")) {
                    // Both the field and the adapter get the new list, so the picker's item
                    // positions line up with accountList.
                    accountList = data.getData().getPage().getList();//账户卡列表
                    accountAdapter.setList(accountList);
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable tr) {

            }
        });
    }
}
