/*
 * Renders the account tab. Each time it resumes, it reads the stored login flag and shows either
 * the logged-in panel or the logged-out panel. For a logged-in user it starts three independent
 * network requests: firm info, unread messages and live status. Their callbacks fill the views
 * whenever they arrive. showParseUserPersonal turns the firm info into the VIP badge, coupon and
 * score counts, grade icons and a progress bar, and caches VIP and manager details in
 * SharedPreferences; the manager call dialog reads that manager phone number back. All taps go
 * through one onClick, where most routes require login and otherwise open the login screen.
 * EventBus registration in initView and unregistration in customDestroy bracket the
 * PermissionNoticeEvent subscription that shows or hides the permission banner.
 */
package com.brisarex.gss.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsToCollectActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.ManagerAddressActivity;
import com.brisarex.gss.activity.MessageActivity;
import com.brisarex.gss.activity.OrderListActivity;
import com.brisarex.gss.activity.QuanActivity;
import com.brisarex.gss.activity.QuanActivity_For_All;
import com.brisarex.gss.activity.ScoreHomePageActivity;
import com.brisarex.gss.activity.SettingActivity;
import com.brisarex.gss.activity.VipServerActivity;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.event.PermissionNoticeEvent;
import com.brisarex.gss.live.activity.AnchorCameraActivity;
import com.brisarex.gss.live.activity.LiveWiningRecordActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.GlideEngine;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.ActionSheetDialog;
import com.brisarex.gss.widget.CircleImageView;

import crm.guss.com.netcenter.Bean.BgPicBean;
import crm.guss.com.netcenter.Bean.FirmInfoBean;
import crm.guss.com.netcenter.Bean.LiveActivityBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * View fields are bound once in initView and then written by onResume and the network callbacks;
 * the VIP numbers and lists below are replaced on every successful firm info response.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    // 没有登录
    private LinearLayout ll_not_login;
    // 已经登录
    private LinearLayout ll_login_success;
    // 权限提醒
    private LinearLayout ll_permission_notice;
    // 消息
    private ImageView iv_message;
    // 头像
    private CircleImageView cv_headimg;
    // 用户姓名
    private TextView tv_name;
    // 最新消息数量
    private TextView tv_message_number;
    // vip等级
    private ImageView iv_vip_grade;
    // vip状态
    private TextView tv_vip_status;
    // 跳转VIP
    private LinearLayout ll_vip;
    // 当前月所需要达到的vip数量
    private TextView tv_vip_need_number;
    // 个人VIP当前的数量
    private TextView tv_vip_current_number;
    // 个人VIP目标的数量
    private TextView tv_vip_max_number;
    // 个人vip当前等级的图片
    private ImageView vip_current_grade;
    // 个人vip下一级的图片
    private ImageView vip_next_grade;
    // 个人vip成长值
    private TextView tv_growth_value;
    // VIP成长进度
    private ProgressBar pb_vip;
    // 距离下一个等级还需要 距离下一个等级的值
    private TextView tv_upgrade_desc;
    /**
     * Holds the start value of the next VIP grade, shown beside tv_upgrade_desc; it is hidden when
     * the user is at grade 4.
     */
    private TextView tv_upgrade_value;
    // 优惠券张数
    private TextView tv_coupon_number;
    // 新优惠券
    private ImageView iv_coupon_status;
    // 水果币数量
    private TextView tv_fruit_currency_number;
    // VIP下一等级描述
    private TextView vip_next_desc;
    // 全部订单
    private LinearLayout ll_orders;
    // 待发货
    private LinearLayout ll_order_notdeliver;
    // 已配货
    private LinearLayout ll_order_distributed;
    // 待支付
    private LinearLayout ll_order_notpay;
    // 优惠券
    private LinearLayout ll_coupon;
    // 水果币
    private LinearLayout ll_fruit_currency;
    // 直播中奖记录
    private LinearLayout ll_live_wining_record;
    // 地址管理
    private LinearLayout ll_address;
    // 收藏
    private LinearLayout ll_collection;
    // 领券中心
    private LinearLayout ll_take_coupon;
    // 设置
    private LinearLayout ll_settings;
    // 微信客服
    private LinearLayout ll_weixin_kf;
    // 客服
    private ImageView iv_kf;
    // 直播
    private LinearLayout ll_live;
    // 直播相关数据
    private LiveActivityBean activityBean;
    // 呼叫客户经理
    private TextView tv_call_manager;
    // 当前月所需要达到的vip数量
    private double monthExp;
    // 达到升级所需的vip数量
    private double upExp;
    // vip进度百分比
    private int mProgressValue;
    // 已完成的总vip
    private double firmExp;
    // 当前月已完成的vip
    private double firmMonthExp;
    // 是否是Vip
    private int isVip = -1;
    // vip等级集合
    private List<FirmInfoBean.VipGradeList> vipGradeList;
    // 用户信息
    private FirmInfoBean.FirmInfo firmInfo;
    // 背景信息
    private BgPicBean mineBgBean;
    // vip信息
    private FirmInfoBean.FirmVip vipInfo;
    // vip等级
    private int vipGrade = 0;
    // vip1
    private String vip1Value;
    // vip2
    private String vip2Value;
    // vip3
    private String vip3Value;
    // vip4
    private String vip4Value;

    /**
     * Layout inflated by BaseFragment; every ID looked up in initView must exist in it.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Registered first so onGetMessage can receive permission banner events; paired with the
        // unregister in customDestroy.
        EventBus.getDefault().register(this);
        // Every view used later must be bound here, because onResume, onClick and the network
        // callbacks dereference these fields without null checks.
        ll_login_success = (LinearLayout) view.findViewById(R.id.ll_login_success);
        ll_not_login = (LinearLayout) view.findViewById(R.id.ll_not_login);
        ll_permission_notice = view.findViewById(R.id.ll_permission_notice);
        cv_headimg = (CircleImageView) view.findViewById(R.id.cv_headimg);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_vip_grade = (ImageView) view.findViewById(R.id.iv_vip_grade);
        tv_vip_status = (TextView) view.findViewById(R.id.tv_vip_status);
        tv_call_manager = (TextView) view.findViewById(R.id.tv_call_manager);
        iv_kf = (ImageView) view.findViewById(R.id.iv_kf);
        iv_message = (ImageView) view.findViewById(R.id.iv_message);
        tv_message_number = (TextView) view.findViewById(R.id.tv_message_number);
        tv_vip_need_number = (TextView) view.findViewById(R.id.tv_vip_need_number);
        tv_vip_current_number = (TextView) view.findViewById(R.id.tv_vip_current_number);
        tv_vip_max_number = (TextView) view.findViewById(R.id.tv_vip_max_number);
        vip_current_grade = (ImageView) view.findViewById(R.id.vip_current_grade);
        vip_next_grade = (ImageView) view.findViewById(R.id.vip_next_grade);
        vip_next_desc = (TextView) view.findViewById(R.id.vip_next_desc);
        tv_growth_value = (TextView) view.findViewById(R.id.tv_growth_value);
        tv_upgrade_value = (TextView) view.findViewById(R.id.tv_upgrade_value);
        tv_upgrade_desc = (TextView) view.findViewById(R.id.tv_upgrade_desc);
        pb_vip = (ProgressBar) view.findViewById(R.id.pb_vip);
        ll_vip = (LinearLayout) view.findViewById(R.id.ll_vip);
        ll_coupon = (LinearLayout) view.findViewById(R.id.ll_coupon);
        tv_coupon_number = (TextView) view.findViewById(R.id.tv_coupon_number);
        iv_coupon_status = (ImageView) view.findViewById(R.id.iv_coupon_status);
        ll_fruit_currency = (LinearLayout) view.findViewById(R.id.ll_fruit_currency);
        tv_fruit_currency_number = (TextView) view.findViewById(R.id.tv_fruit_currency_number);
        ll_orders = (LinearLayout) view.findViewById(R.id.ll_orders);
        ll_order_notdeliver = (LinearLayout) view.findViewById(R.id.ll_order_notdeliver);
        ll_order_distributed = (LinearLayout) view.findViewById(R.id.ll_order_distributed);
        ll_order_notpay = (LinearLayout) view.findViewById(R.id.ll_order_notpay);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        ll_collection = (LinearLayout) view.findViewById(R.id.ll_collection);
        ll_take_coupon = (LinearLayout) view.findViewById(R.id.ll_take_coupon);
        ll_settings = (LinearLayout) view.findViewById(R.id.ll_settings);
        ll_weixin_kf = (LinearLayout) view.findViewById(R.id.ll_weixin_kf);
        ll_live = (LinearLayout) view.findViewById(R.id.ll_live);
        ll_live_wining_record = (LinearLayout) view.findViewById(R.id.ll_live_wining_record);


        // All clickable views route to the single onClick below, which dispatches on view ID, so a
        // new clickable view needs both a listener here and a matching case there.
        ll_not_login.setOnClickListener(this);
        cv_headimg.setOnClickListener(this);
        tv_call_manager.setOnClickListener(this);
        iv_kf.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        ll_fruit_currency.setOnClickListener(this);
        ll_orders.setOnClickListener(this);
        ll_order_notdeliver.setOnClickListener(this);
        ll_order_distributed.setOnClickListener(this);
        ll_order_notpay.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_take_coupon.setOnClickListener(this);
        ll_settings.setOnClickListener(this);
        ll_weixin_kf.setOnClickListener(this);
        ll_live.setOnClickListener(this);
        ll_live_wining_record.setOnClickListener(this);
    }

    /**
     * Left empty because loading happens in onResume, so the data refreshes every time the tab
     * becomes visible again, not just once.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void customDestroy() {
        // Ends EventBus delivery to onGetMessage; without it the bus would keep a reference to
        // this fragment after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login flag stored in SharedPreferences decides which panel is shown and whether any
        // network request is made at all.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            ll_login_success.setVisibility(View.VISIBLE);
            ll_not_login.setVisibility(View.GONE);
            // These three requests are independent and unordered; each callback only touches its
            // own views, so they may finish in any order.
            getFirmInfo();
            getUnreadMessages();
            isShowLive();
        } else {
            ll_login_success.setVisibility(View.GONE);
            ll_not_login.setVisibility(View.VISIBLE);
            // The logged-out branch resets shared widgets to placeholders so values from a
            // previously logged-in account do not stay on screen after logout.
            iv_coupon_status.setVisibility(View.GONE);
            tv_coupon_number.setText("*");
            tv_fruit_currency_number.setText("*");
            tv_vip_current_number.setText("*");
            // Grade visuals and progress fall back to the grade 0 state with the next grade shown
            // as 1 and an empty bar.
            vip_current_grade.setImageResource(R.mipmap.vip0);
            vip_next_grade.setImageResource(R.mipmap.vip1);
            tv_growth_value.setText("*");
            pb_vip.setProgress(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case is keyed by a view ID registered in initView; IDs with no case fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.cv_headimg: //头像
                // 打开照相机或相册
                choosePictureDialog();
                break;
            case R.id.tv_call_manager: // 电话经理
                // staffTel is the value cached by showParseUserPersonal; before any firm info has
                // loaded it holds whatever the preferences already had.
                final String mobile = SharedPreferencesUtils.getStringValue(SpCode.staffTel);
                new com.brisarex.gss.widget.AlertDialog(getActivity()).builder().setGone().
                        setCanceledOnTouchOutside(false).
                        setMsg(mobile).
                        setNegativeButton("取消", R.color.main_color, null)
                        .setPositiveButton("呼叫", R.color.main_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call, so no call permission is needed.
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                                // NEW_TASK lets the dialer open as its own task.
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(dialIntent);
                            }
                        }).show();
                break;
            case R.id.iv_kf: // 电话客服
                // Number and service hours come from preference keys written elsewhere; the dialog
                // shows both before dialing.
                final String phone = SharedPreferencesUtils.getStringValue(SpCode.feedback_method);
                String serviceTime = SharedPreferencesUtils.getStringValue(SpCode.service_tel_time);
                final String desc = "服务时间：" + serviceTime + "\n";
                // The message joins the service hours line and the confirmation with the number;
                // both buttons dismiss the dialog, and only the positive one dials.
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(desc + "确定拨打电话：" + phone + "吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        }).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same dial intent as the manager call, here started through the
                        // fragment's own startActivity.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialIntent);
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.iv_message: // 收件箱
                // Same gate as most cases below: with the login flag set it opens the target
                // screen, otherwise notLogin sends the user to the login screen.
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_not_login: // 登录
                // No login check here, since this row is only visible in the logged-out state set
                // by onResume.
                startActivity(LoginActivity.class);
                break;
            case R.id.ll_vip: // 会员,VIP
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(getContext(), VipServerActivity.class);
                    Bundle bundle = new Bundle();
                    // The VIP screen receives its title through the extras bundle under the key
                    // "title".
                    bundle.putString("title", "VIP服务");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_coupon: // 优惠券
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(getActivity(), QuanActivity.class));
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_fruit_currency: // 积分
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(getActivity(), ScoreHomePageActivity.class));
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_order_notdeliver: // 待发货
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    // OrderListActivity is opened with an orderType code and a matching title: 1
                    // for 待发货, 2 for 已配货, 3 for 待支付 and 4 for all orders.
                    Intent intent = new Intent(getContext(), OrderListActivity.class);
                    intent.putExtra("orderType", 1);
                    intent.putExtra("orderTitle", "待发货");
                    startActivity(intent);
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_orders: // 全部订单
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    // orderType 4 with the title 全部订单 lists every order.
                    Intent intent = new Intent(getContext(), OrderListActivity.class);
                    intent.putExtra("orderType", 4);
                    intent.putExtra("orderTitle", "全部订单");
                    startActivity(intent);
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_order_distributed: // 已配货
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    // orderType 2 pairs with the title 已配货.
                    Intent intent = new Intent(getContext(), OrderListActivity.class);
                    intent.putExtra("orderType", 2);
                    intent.putExtra("orderTitle", "已配货");
                    startActivity(intent);
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_order_notpay: // 待支付
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    // orderType 3 pairs with the title 待支付.
                    Intent intent = new Intent(getContext(), OrderListActivity.class);
                    intent.putExtra("orderType", 3);
                    intent.putExtra("orderTitle", "待支付");
                    startActivity(intent);
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_address: // 收货地址
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(getContext(), ManagerAddressActivity.class));
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_collection: // 收藏
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(getContext(), GoodsToCollectActivity.class));
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_take_coupon: // 领券中心
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(QuanActivity_For_All.class);
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_settings: // 设置
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(SettingActivity.class);
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_weixin_kf: //微信客服
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    // A WeChat API handle is created on each tap with the app ID string given
                    // here.
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                    // The customer service request is sent only when the installed WeChat reports
                    // a supported API level at or above this threshold; below it the tap does
                    // nothing and shows no message.
                    if (api.getWXAppSupportAPI() >= 671090490) { //获取当前微信支持的版本
                        // The request carries the corp ID and the customer service URL, and the
                        // WeChat SDK opens the chat from them.
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = "YOUR_CORP_ID"; // 企业ID
                        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";//微信客服链接
                        api.sendReq(req);
                    }
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_live_wining_record: // 直播中奖记录
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(LiveWiningRecordActivity.class);
                } else {
                    notLogin();
                }
                break;
            case R.id.ll_live:
                // Unlike the other rows, this one has no login check. isShowLive makes it visible
                // only when the last response had a non-null activityBean with pushStatus true.
                Intent intent = new Intent(getActivity(), AnchorCameraActivity.class);
                // Passes the bean from the most recent isShowLive response; a later response may
                // have replaced or cleared it.
                intent.putExtra("activityBean", activityBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shared fallback for every login-gated route in onClick; it only opens the login screen and
     * keeps no record of the intended destination.
     */
    private void notLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * 选择相机或相册
     */
    private void choosePictureDialog() {
        // The sheet can only be closed by choosing an item, because back and outside taps are both
        // disabled.
        new ActionSheetDialog(getActivity()).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("照相机", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The camera starts only if camera, read storage and write storage
                                // are all granted; if any one is missing, all three are requested
                                // again together.
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // Both the camera and album paths use request code 103, so the
                                    // result handler cannot tell by code alone which source
                                    // produced the picture.
                                    EasyPhotos.createCamera(getActivity())
                                            .setFileProviderAuthority("com.brisarex.gss")
                                            .start(103);
                                } else {
                                    // Request code 311 marks the camera permission request, and
                                    // 322 below marks the album request. The banner is shown at
                                    // once, before the user answers, and is later hidden through
                                    // PermissionNoticeEvent.
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 311);
                                    ll_permission_notice.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                .addSheetItem("本地相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // The album path needs only the two storage permissions and loads
                            // thumbnails through the shared GlideEngine instance.
                            EasyPhotos.createAlbum(getActivity(), false, GlideEngine.getInstance()).start(103);
                        } else {
                            // The album path uses request code 322 with only the storage
                            // permissions; the banner appears at the same time as the system
                            // prompt.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 322);
                            ll_permission_notice.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .show();
    }

    /**
     * Delivered on the UI thread because the handler changes view visibility; isClose true hides
     * the banner and false shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onGetMessage(PermissionNoticeEvent event) {
        if (event.isClose()) {
            ll_permission_notice.setVisibility(View.GONE);
        } else {
            ll_permission_notice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called only from a successful firm info response. It refreshes all cached beans first, so
     * later steps read the new response rather than the previous one.
     */
    private void showParseUserPersonal(FirmInfoBean bean) {
        // 背景图
        mineBgBean = bean.getBgPic();
        // 用户信息
        firmInfo = bean.getFirmInfo();
        //vip信息
        vipInfo = bean.getFirmVip();
        // vip等级
        vipGradeList = bean.getVipGradeList();
        // Grade and activation status are cached as the raw strings from the server for other
        // screens to read.
        SharedPreferencesUtils.saveValue(SpCode.userVipGrade, firmInfo.getVipGrade());
        SharedPreferencesUtils.saveValue(SpCode.userVipStatus, firmInfo.getVip());
        //加载用户头像
        Glide.with(getActivity()).load(firmInfo.getFaceImgUrl()).error(R.mipmap.user_default_icon).into(cv_headimg);
        tv_name.setText(firmInfo.getFirmName());
        // 客户经理
        SharedPreferencesUtils.saveValue(SpCode.staffName, firmInfo.getStaffName());
        SharedPreferencesUtils.saveValue(SpCode.staffTel, firmInfo.getStaffTel());
        // 没有客户经理不显示
        if (firmInfo.getStaffName().equals("")) {
            tv_call_manager.setVisibility(View.GONE);
        } else {
            tv_call_manager.setVisibility(View.VISIBLE);
            tv_call_manager.setText("业务经理:" + firmInfo.getStaffName());
        }

        // The grade arrives as a numeric string that is parsed as a double and truncated, so "2.0"
        // gives 2 and "2.7" also gives 2.
        vipGrade = (int) Double.parseDouble(firmInfo.getVipGrade());
        // 根据vip的等级显示不同的图片
        // 判断等级与激活,设置图标
        if (!firmInfo.getVip().equals("-1")) {
            if (vipGrade == 1) {
                iv_vip_grade.setImageResource(R.mipmap.vip1_a);
            } else if (vipGrade == 2) {
                iv_vip_grade.setImageResource(R.mipmap.vip2_a);
            } else if (vipGrade == 3) {
                iv_vip_grade.setImageResource(R.mipmap.vip3_a);
            } else if (vipGrade == 4) {
                iv_vip_grade.setImageResource(R.mipmap.vip4_a);
            } else {
                iv_vip_grade.setImageResource(R.mipmap.vip0_a);
            }
            iv_vip_grade.setBackgroundResource(R.drawable.radius_mine_vip_left_a);
            tv_vip_status.setBackgroundResource(R.drawable.radius_mine_vip_right_a);
            tv_vip_status.setText("已激活");
        } else {
            if (vipGrade == 1) {
                iv_vip_grade.setImageResource(R.mipmap.vip1_b);
            } else if (vipGrade == 2) {
                iv_vip_grade.setImageResource(R.mipmap.vip2_b);
            } else if (vipGrade == 3) {
                iv_vip_grade.setImageResource(R.mipmap.vip3_b);
            } else if (vipGrade == 4) {
                iv_vip_grade.setImageResource(R.mipmap.vip4_b);
            } else {
                iv_vip_grade.setImageResource(R.mipmap.vip0_b);
            }
            iv_vip_grade.setBackgroundResource(R.drawable.radius_mine_vip_left_b);
            tv_vip_status.setBackgroundResource(R.drawable.radius_mine_vip_right_b);
            tv_vip_status.setText("已失效");
        }

        // An empty or null coupon string counts as 0; otherwise it is parsed and truncated, so
        // "3.0" shows 3.
        int total = 0;
        if (TextUtils.isEmpty(vipInfo.getCoupons()))
            total = 0;
        else
            total = (int) Double.parseDouble(vipInfo.getCoupons());
        tv_coupon_number.setText(total + "");
        // 是否显示优惠券新标志
        if (total == 0) {
            iv_coupon_status.setVisibility(View.GONE);
        } else {
            iv_coupon_status.setVisibility(View.VISIBLE);
        }
        // The score follows the same rule as coupons: empty gives 0 and "12.5" shows 12.
        int fruitCurrencyNumber = 0;
        if (TextUtils.isEmpty(vipInfo.getSurplusScore()))
            fruitCurrencyNumber = 0;
        else
            fruitCurrencyNumber = (int) Double.parseDouble(vipInfo.getSurplusScore());
        tv_fruit_currency_number.setText(fruitCurrencyNumber + "");
        // 设置每一个等级的对应的值
        for (int i = 0; i < vipGradeList.size(); i++) {
            FirmInfoBean.VipGradeList vipGrade = vipGradeList.get(i);
            if (i == 0) {
                vip1Value = vipGrade.getStart();
            } else if (i == 1) {
                vip2Value = vipGrade.getStart();
            } else if (i == 2) {
                vip3Value = vipGrade.getStart();
            } else if (i == 3) {
                vip4Value = vipGrade.getStart();
            }
        }
        // Grades 1 to 3 show the current and next grade icons, and tv_upgrade_value shows the next
        // grade's start. For example, grade 2 shows vip2, vip3 and vip3Value.
        if (vipGrade == 1) {
            vip_current_grade.setImageResource(R.mipmap.vip1);
            vip_next_grade.setImageResource(R.mipmap.vip2);
            vip_next_grade.setVisibility(View.VISIBLE);
            vip_next_desc.setText("下一等级");
            tv_upgrade_desc.setVisibility(View.VISIBLE);
            tv_upgrade_value.setText(vip2Value);
        } else if (vipGrade == 2) {
            vip_current_grade.setImageResource(R.mipmap.vip2);
            vip_next_grade.setImageResource(R.mipmap.vip3);
            vip_next_grade.setVisibility(View.VISIBLE);
            vip_next_desc.setText("下一等级");
            tv_upgrade_desc.setVisibility(View.VISIBLE);
            tv_upgrade_value.setText(vip3Value);
        } else if (vipGrade == 3) {
            vip_current_grade.setImageResource(R.mipmap.vip3);
            vip_next_grade.setImageResource(R.mipmap.vip4);
            vip_next_grade.setVisibility(View.VISIBLE);
            vip_next_desc.setText("下一等级");
            tv_upgrade_desc.setVisibility(View.VISIBLE);
            tv_upgrade_value.setText(vip4Value);
        } else if (vipGrade == 4) {
            // At grade 4 there is no next level, so the next icon and both upgrade texts are
            // hidden and the description says the top grade is reached.
            vip_current_grade.setImageResource(R.mipmap.vip4);
            vip_next_grade.setVisibility(View.GONE);
            vip_next_desc.setText("已达最高等级");
            tv_upgrade_desc.setVisibility(View.GONE);
            tv_upgrade_value.setVisibility(View.GONE);
        } else {
            // Grade 0, and any grade outside 1 to 4, shows vip0 as current and vip1 as next with
            // vip1Value as the target.
            vip_current_grade.setImageResource(R.mipmap.vip0);
            vip_next_grade.setImageResource(R.mipmap.vip1);
            vip_next_grade.setVisibility(View.VISIBLE);
            vip_next_desc.setText("下一等级");
            tv_upgrade_desc.setVisibility(View.VISIBLE);
            tv_upgrade_value.setText(vip1Value);
            mProgressValue = (int) (firmExp * 100 / ((int) Double.parseDouble(vip1Value)));
        }


        // These four values come straight from the VIP bean as doubles and drive both the text and
        // the bar below.
        upExp = vipInfo.getUpExp(); // 达到升级所需的总vip
        firmExp = vipInfo.getFirmExp(); // 已完成的总vip
        monthExp = vipInfo.getMonthExp(); // 当前月所需要达到的vip数量
        firmMonthExp = vipInfo.getFirmMonthExp(); // 当前月已完成的vip数量


        // The need and max labels both show monthExp, and the current label shows firmMonthExp.
        tv_vip_need_number.setText(DisplayUtils.checkPoint(monthExp + ""));
        tv_vip_current_number.setText(DisplayUtils.checkPoint(firmMonthExp + ""));
        tv_vip_max_number.setText(DisplayUtils.checkPoint(monthExp + ""));
        // The growth label shows the total firmExp, which is also the numerator of the progress
        // percentage.
        tv_growth_value.setText(DisplayUtils.checkPoint(firmExp + ""));
        // Progress is firmExp as a percent of firmExp plus upExp, truncated. For example, 300 and
        // 700 give 30. If both are 0, the double division yields NaN and the int cast gives 0.
        mProgressValue = (int) (firmExp * 100 / (firmExp + upExp));
        pb_vip.setProgress(mProgressValue);


    }

    /**
     * 个人信息
     */
    private void getFirmInfo() {
        // The request sends the action name with firm ID, token, source, sign and app version;
        // NetCenter invokes the Response callbacks.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetFirmInfo("firm_info_show_two",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData bean = (ResultsData) data;
                // Only status 100000 leads to rendering. Other statuses and network failures leave
                // the view showing whatever was set before.
                if (bean.getStatusCode().equals("100000")) {
                    FirmInfoBean b = (FirmInfoBean) bean.getData();
                    showParseUserPersonal(b);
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
     * 未读消息
     */
    private void getUnreadMessages() {
        // Uses the same parameters as getFirmInfo with a different action name; only the badge
        // visibility depends on the result.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetUnreadMessages("msg_not_read",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())
        ), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData bean = (ResultsData) data;
                if (bean.getStatusCode().equals("100000")) {
                    String s = (String) bean.getData();
                    // 是否显示最新消息数量
                    if ("0".equals(s)) {
                        tv_message_number.setVisibility(View.INVISIBLE);
                    } else if ("1".equals(s)) {
                        tv_message_number.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any non-success status shows the server message first. Codes 100400 and
                    // 100401 then go through TokenInvalidUtils to login, and 300001 starts the
                    // version update dialog.
                    showToast(bean.getStatusStr());
                    if (bean.getStatusCode().equals("100400") || bean.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (bean.getStatusCode().equals("300001")) {
                        VersionUpdateUtil instance = VersionUpdateUtil.getInstance();
                        instance.create(getActivity());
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
     * 判断主播是否有直播活动，且是否在播放中
     */
    private void isShowLive() {
        // Unlike the other two requests, this one posts a JSON body built from token, firm ID,
        // user ID, website node and version.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        map.put("firmInfoId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
        map.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.userId));
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode));
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        JSONObject json = new JSONObject(map);
        // The body is sent as UTF-8 JSON through the okhttp3 create overload that takes a
        // MediaType and a String.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Uses a fresh NetCenter instance rather than getNetCenter().
        NetCenter<ResultsData> center = new NetCenter<>();
        center.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).viewAnchor(requestBody), new Response() {
            @Override
            public void OK(Object data) {
                ResultsData resultsData = (ResultsData) data;
                // Each response overwrites activityBean, including with null. The ll_live row is
                // shown only for a non-null bean with pushStatus true and hidden otherwise.
                activityBean = (LiveActivityBean) resultsData.getData();
                if (activityBean != null && activityBean.isPushStatus()) {
                    ll_live.setVisibility(View.VISIBLE);
                } else {
                    ll_live.setVisibility(View.GONE);
                }
            }

            @Override
            public void Complete() {

            }

            // On failure nothing changes, so ll_live keeps the visibility and activityBean keep
            // the bean from the previous response.
            @Override
            public void Fail(Throwable error) {

            }
        });
    }

}
