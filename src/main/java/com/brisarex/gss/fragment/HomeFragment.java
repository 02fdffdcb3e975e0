package com.brisarex.gss.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lm.piccolo.Piccolo;
import com.lm.piccolo.view.ConductorForAdapter;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.AdWebViewActivity;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.activity.GoodsToCombinationActivity;
import com.brisarex.gss.activity.GoodsToHotSaleActivity;
import com.brisarex.gss.activity.GoodsToPlaceSaleActivity;
import com.brisarex.gss.activity.GoodsToSpikeActivity;
import com.brisarex.gss.activity.GoodsToVipActivity;
import com.brisarex.gss.activity.LocationActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.NewCustomerActivity;
import com.brisarex.gss.activity.OrderPayActivity;
import com.brisarex.gss.activity.QuanActivity;
import com.brisarex.gss.activity.QuanActivity3;
import com.brisarex.gss.activity.QuanActivity_For_All;
import com.brisarex.gss.activity.QuanActivity_For_VIP;
import com.brisarex.gss.activity.RedEnvelopeActivity;
import com.brisarex.gss.activity.SearchActivity;
import com.brisarex.gss.activity.VipServerActivity;
import com.brisarex.gss.adapter.AdpagerAdapterForTopList;
import com.brisarex.gss.adapter.HomeMainAdapter;
import com.brisarex.gss.adapter.recyclerview.HomeFixedAdapter;
import com.brisarex.gss.adapter.recyclerview.HomeHotSaleAdapter;
import com.brisarex.gss.adapter.recyclerview.HomeSpikeAdapter;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.event.SlidingBottomEvent;
import com.brisarex.gss.event.SlidingTopEvent;
import com.brisarex.gss.interfaces.MultiItemTypeSupport;
import com.brisarex.gss.live.activity.AudiencePlayActivity;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TimeUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.MyScrollView;
import com.brisarex.gss.widget.RoundedImageView;
import com.brisarex.gss.widget.StrokeTextView;
import com.brisarex.gss.widget.VpSwipeRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import crm.guss.com.netcenter.Bean.BgPicBean;
import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsCancelBean;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.HomeBean;
import crm.guss.com.netcenter.Bean.LiveActivityBean;
import crm.guss.com.netcenter.Bean.LiveActivityBean2;
import crm.guss.com.netcenter.Bean.NewCustomerBean;
import crm.guss.com.netcenter.Bean.PreOrderBean;
import crm.guss.com.netcenter.Bean.RedEnvelopeBean;
import crm.guss.com.netcenter.Bean.RedVipcouponBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Bean.SearchKeywordBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Serves as the click listener for the location, search, seckill card and VIP card views that
 * initView registers; every other click target in this class uses its own anonymous listener.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private static final int ONE = 0;

    /**
     * Pull-to-refresh container; its listener rebuilds the whole fragment instead of re-requesting
     * data, and requestHomeData's Complete callback stops its spinner.
     */
    private VpSwipeRefreshLayout fresh;
    private MyScrollView sv_content;
    /**
     * Header bar whose background alpha changeAphla moves between 0 and 255 as the page scrolls;
     * initView starts it fully transparent.
     */
    private LinearLayout title;
    /**
     * Top block whose position in the window drives the header alpha, and which receives the
     * two-colour gradient from bgPic.
     */
    private LinearLayout top;
    /**
     * Kept to read the screen width when sizing the prepay and popup dialogs as fractions of it.
     */
    private WindowManager windowManager;
    private Display display;

    //本地
    private LinearLayout ll_local;
    /**
     * Shows the stored websiteName, or the default given in initView when none is stored.
     */
    private TextView tv_local;

    private LinearLayout ll_search;
    /**
     * Filled with the keyword returned by getSearchKeyword, which also saves it to preferences.
     */
    private TextView tv_search_content;

    //顶部轮播
    private ViewPager vp_broadcast;
    /**
     * Pager adapter for the top carousel; parseAdData hands it each new ad list through setList.
     */
    private AdpagerAdapterForTopList adAdapter;
    /**
     * Number of ads in the last parsed list; the carousel handler wraps index back to 0 when it
     * reaches this value.
     */
    private int adcount;
    /**
     * Holds one Button per ad as the page indicator; onPageSelected recolours its children by
     * position.
     */
    private LinearLayout ll_ad_dot;
    /**
     * Set by the join buttons of the popups; onResume reads it to pick the next popup to
     * request, then clears it.
     */
    private int dialogValue = 0;//1:点击了红包雨弹窗,2:点击了线上券弹窗,3:点击了升级vip券弹窗,4:点击了直播弹窗
    /**
     * Piccolo conductor for the carousel; initView plays it visible with a placeholder layout, and
     * it is turned off when the home response arrives, fails, or when there is no network.
     */
    private ConductorForAdapter vpForAdapter;
    /**
     * Same placeholder handling as vpForAdapter, applied to the icon row.
     */
    private ConductorForAdapter fixedForAdapter;
    //轮播
    private List<HomeBean.TopListBean> adInfos = new ArrayList<>();
    /**
     * Only the first entry of this list is ever displayed, as the centre banner image.
     */
    private List<HomeBean.CenterListBean> centerListBeans = new ArrayList<>();

    //中部1
    private LinearLayout center_box;
    private ImageView center_logo;

    //中部2
    private LinearLayout ll_fixed;
    private RecyclerView rv_fixed;
    private HomeFixedAdapter fixedAdapter;
    /**
     * Replaced by the list from each home response; the icon click listener reads this field, so
     * positions always index the latest list.
     */
    private List<HomeBean.IconListBean> fixedObjects = new ArrayList<>();
    /**
     * Shown only when the icon row has more than four icons.
     */
    private RelativeLayout rl_fixed_bar;
    /**
     * iv_bg2 slides by 10 dp as the icon row scrolls; iv_bg1 is only bound here.
     */
    private ImageView iv_bg1, iv_bg2;

    //中部3
    private CardView cv_spike;
    private LinearLayout ll_spike_more;
    private TextView tv_spike_time, tv_spike_stutus;
    private RecyclerView rv_spike;
    private HomeSpikeAdapter spikeAdapter;
    /**
     * Goods of the seckill activity; the card is shown only when this list is non-empty.
     */
    private List<GoodsInfo> spikeObjects = new ArrayList<>();
    /**
     * Source of the seckill start and end times that startSpikeCountdown compares with the server
     * time.
     */
    private HomeBean.SeckillActivityBean spikeBean;

    //高端会员
    private CardView cv_vip;
    private RoundedImageView iv_vip_img;
    private ImageView iv_vip_play_video;
    private TextView tv_vip_name;
    private LinearLayout ll_vip_price;
    private TextView tv_vip_price;
    private TextView tv_vip_price_unit;
    private LinearLayout ll_vip1, ll_vip2, ll_vip3, ll_vip4;
    private TextView tv_vip1_value, tv_vip2_value, tv_vip3_value, tv_vip4_value;
    private TextView tv_vip1_money, tv_vip2_money, tv_vip3_money, tv_vip4_money;
    private TextView tv_vip1_unit, tv_vip2_unit, tv_vip3_unit, tv_vip4_unit;
    /**
     * VIP goods from the home response; a null bean or an empty id hides the VIP card.
     */
    private HomeBean.VipGoodsInfoBean vipGoodsInfoBean;
    /**
     * Outer adapter over the activity sections; each bind creates a fresh HomeMainAdapter for that
     * section's goods, so notifyDataSetChanged also refreshes the cart state they show.
     */
    private CommonAdapter<HomeBean.MainActivityBean> tempAdapter;
    private RecyclerView rv_friuts;
    private ConductorForAdapter friutsForAdapter;
    /**
     * Backing list of tempAdapter; pareHomeData clears and refills it in place, so the adapter
     * keeps pointing at the same list object.
     */
    private List<HomeBean.MainActivityBean> temp = new ArrayList<>();
    private RecyclerView rv_hot_sale;//热销产品
    private HomeHotSaleAdapter hotSaleAdapter;
    /**
     * When non-empty, the hot-sale adapter puts a hot-sale entry at position 0 and shifts
     * recommended goods down by one, which the click handlers undo with position - 1.
     */
    private List<HomeBean.GhListBean.GhList> hotSaleObjects = new ArrayList<>();//联谊热销数据
    /**
     * Accumulates recommended goods across pages; page 1 clears it, later pages append.
     */
    private List<GoodsInfo> recommendObjects = new ArrayList<>();//推荐商品数据

    /**
     * Created in getCartDb; its update listener refreshes the cart views, pareHomeData queries it
     * for logged-in users, and customDestroy unregisters its observer.
     */
    private CartManager cartManager;
    /**
     * Current cart rows; reassigned on every query, so hotSaleAdapter gets the new list via
     * setCartData and each newly bound HomeMainAdapter takes whatever list is here at bind time.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();
    /**
     * Passed to CartManagerUtils.addCart1 with the start and end points of an add, and stopped in
     * onLowMemory when not null.
     */
    private AnimManager animManager;
    /**
     * Page number of the recommended goods request; it is raised before each further page is asked
     * for and lowered again when that request fails, so the next bottom hit retries the same page.
     */
    private int currentPageNo = 1;
    private int currentPageSize = 10;
    /**
     * Set from each recommended goods response; once true, reaching the bottom shows a toast
     * instead of requesting more.
     */
    private boolean isLast = false;
    /**
     * True while a recommended goods request is out, so repeated bottom hits during loading do not
     * stack requests.
     */
    private boolean isLoadingPage = false;
    /**
     * Background settings from the home response; only its colour string is read here.
     */
    private BgPicBean bgPic;
    /**
     * Latest home response; startSpikeCountdown reads its server time through this field.
     */
    private HomeBean homeBean;

    //////////////////////////////////////////////////////////////////////////////////////////
    // 红包雨
    private FrameLayout mFl_rad_envelope;//红包雨浮层
    /**
     * Shows the remind text from the red envelope rain response on the floating entry.
     */
    private StrokeTextView mTv_start_time;

    // 新人礼金
    private ImageView mIv_new_customer_bg;

    /**
     * Floating VIP coupon entry; getRedToVip2 shows it when the coupon list is non-empty and hides
     * it otherwise.
     */
    private ImageView mIv_vip_bg2;
    /**
     * Adapter for the coupon list inside the VIP upgrade dialog, rebuilt each time that dialog
     * opens.
     */
    private CommonAdapter<RedVipcouponBean> mVipCouponAdapter;

    // 计时起
    private String fu_wu_qi_time = "";
    /**
     * Start and end of the seckill, copied from spikeBean as yyyy-MM-dd HH:mm:ss strings and
     * parsed against the server time in the field above.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * True once the server time has reached the start, so the countdown runs towards the end; it
     * also picks the status text in showSpikeCountdown and onSpikePhaseEnd.
     */
    private boolean isStart = false;
    /**
     * Milliseconds left in the current seckill phase. startSpikeCountdown sets it and timeHandler reduces it.
     */
    private long diff = 0;
    /**
     * Zero-padded hour, minute and second text built by showSpikeCountdown; hours are not capped
     * at 24.
     */
    private String hh = "";
    private String mm = "";
    private String ss = "";
    /**
     * Drives the seckill countdown, one tick per second. Each tick takes 1000 ms off diff before
     * showSpikeCountdown formats it, so the first label shown is already one second below the computed gap.
     * Once diff is no longer positive the chain stops and onSpikePhaseEnd reloads the home page. That
     * reload removes any pending message 0 and starts a fresh countdown.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (diff > 0) {
                diff = diff - 1000;
                showSpikeCountdown();
                sendEmptyMessageDelayed(0, 1000);
            } else {
                onSpikePhaseEnd();
            }
        }
    };

    /**
     * Current carousel page; the handler advances it and onPageSelected overwrites it when the
     * user swipes, so auto-advance continues from the page the user left.
     */
    private int index = 0;
    /**
     * Advances the carousel every five seconds using message 0; initView posts the first message
     * and onDestroyView removes the pending one. With three ads, index goes 1, 2, then reaches 3,
     * which equals adcount, and wraps to 0.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The next tick is queued before the page changes, so each handled message
                // schedules exactly one more and the loop continues until onDestroyView removes
                // it.
                hander.sendEmptyMessageDelayed(0, 5000);//每5秒切换图片
                index++;
                if (index == adcount) {//如果访问到最后一张
                    index = 0;//重新访问第一张
                }
                vp_broadcast.setCurrentItem(index);//显示
            }
        }
    };

    /////////////////////////////////////////////////////////////////////////////////////////////
    private AlertDialog prepayCountdownDialog;
    /**
     * Label inside the prepay dialog; showPaymentDialog binds it before the first message 3 is
     * sent.
     */
    private TextView tv_prepayCountdown;
    /**
     * Seconds left to pay; getPrepayTimePop overwrites it from expireTime minus nowTime before the
     * dialog opens.
     */
    private long prepayCountdown = 300;//预支付剩余时间（秒）
    /**
     * Runs the prepay countdown with message 3 once per second. The label shows the current value
     * before it is decreased, so 300 first appears as 5:00, and at 0 the label reads 0:00, the
     * ticks stop, a deletion toast appears and the dialog closes.
     */
    private Handler prepayTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 3) {
                // Splits the seconds into minutes and a zero-padded remainder: 125 gives minute 2
                // and second 5, shown as 2:05; minutes are never padded.
                long minute = prepayCountdown / 60;// 分钟
                long second = prepayCountdown - minute * 60;// 秒
                if (second < 10) {
                    String stringSecond = "0" + second;
                    tv_prepayCountdown.setText("剩余支付时间" + minute + ":" + stringSecond);
                } else {
                    tv_prepayCountdown.setText("剩余支付时间" + minute + ":" + second);
                }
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
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 初始化视图
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        // Registers for SlidingTopEvent; customDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The default display is kept so the dialogs can size themselves from its width, for
        // example 70% of a 1080 px screen is 756 px.
        windowManager = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        //下拉
        fresh = (VpSwipeRefreshLayout) view.findViewById(R.id.fresh);
        fresh.setColorSchemeResources(R.color.main_color);
        // A pull does not re-request data: with a network it replaces this fragment in the
        // R.id.layout container with a new instance, so every field, handler and request starts
        // over; either way the spinner is stopped at once.
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    //核心代码 刷新数据
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.layout, new HomeFragment()).commit();
                    fresh.setRefreshing(false);
                } else {
                    showToast("网络不给力啊");
                    fresh.setRefreshing(false);
                }
            }
        });
        title = view.findViewById(R.id.ll_title);
        // mutate gives this view its own drawable state, so setting the alpha here and in
        // changeAphla does not change other users of the same background drawable.
        title.getBackground().mutate().setAlpha(0);
        top = view.findViewById(R.id.ll_title_top);
        sv_content = view.findViewById(R.id.sv_content);
        // Every scroll callback updates the header alpha, posts the bottom-button event, slides
        // the floating entries and checks for the end of the page, in that order.
        sv_content.setOnScrollistener(new MyScrollView.OnScrollistener() {
            @Override
            public void onScroll(MyScrollView sCroolView, int startY, int endY) {
                changeAphla(startY, endY);
                changeBtn(startY, endY);
                changeDisplacement(startY, endY);
                Log.e("11", "startY=" + startY + ",endY=" + endY);
                Log.e("122", sCroolView.getChildAt(0).getMeasuredHeight() + "-" + sCroolView.getMeasuredHeight());
                // The bottom is reached exactly when the scroll offset equals content height minus
                // viewport height. Example: 5000 px of content in a 1600 px viewport triggers at
                // 3400. Each hit asks for the next page, unless one is still loading, until the
                // server marks the last one.
                if (endY == sCroolView.getChildAt(0).getMeasuredHeight() - sCroolView.getMeasuredHeight()) {
                    //判断是否到底
                    if (isLast) {
                        showToast("当前已经没有更多数据了");
                    } else if (!isLoadingPage) {
                        currentPageNo++;
                        getRecommendGoodsData();
                    }
                }
            }
        });
        //本地
        ll_local = view.findViewById(R.id.ll_local);
        tv_local = view.findViewById(R.id.tv_local);
        //搜索
        ll_search = view.findViewById(R.id.ll_search);
        tv_search_content = view.findViewById(R.id.tv_search_content);
        //广播
        vp_broadcast = view.findViewById(R.id.vp_broadcast);
        ll_ad_dot = view.findViewById(R.id.ll_ad_dot);
        //1
        center_box = view.findViewById(R.id.center_box);
        center_logo = view.findViewById(R.id.center_logo);
        //2
        ll_fixed = view.findViewById(R.id.ll_fixed);
        rv_fixed = view.findViewById(R.id.rv_fixed);
        rl_fixed_bar = view.findViewById(R.id.rl_fixed_bar);
        iv_bg1 = view.findViewById(R.id.iv_bg1);
        iv_bg2 = view.findViewById(R.id.iv_bg2);
        //3
        cv_spike = view.findViewById(R.id.cv_spike);
        ll_spike_more = view.findViewById(R.id.ll_spike_more);
        tv_spike_time = view.findViewById(R.id.tv_spike_time);
        tv_spike_stutus = view.findViewById(R.id.tv_spike_stutus);
        rv_spike = view.findViewById(R.id.rv_spike);
        //4
        cv_vip = view.findViewById(R.id.cv_vip);
        iv_vip_img = view.findViewById(R.id.iv_vip_img);
        iv_vip_play_video = view.findViewById(R.id.iv_vip_play_video);
        tv_vip_name = view.findViewById(R.id.tv_vip_name);
        ll_vip_price = view.findViewById(R.id.ll_vip_price);
        tv_vip_price = view.findViewById(R.id.tv_vip_price);
        tv_vip_price_unit = view.findViewById(R.id.tv_vip_price_unit);
        tv_vip1_value = view.findViewById(R.id.tv_vip1_value);
        tv_vip2_value = view.findViewById(R.id.tv_vip2_value);
        tv_vip3_value = view.findViewById(R.id.tv_vip3_value);
        tv_vip4_value = view.findViewById(R.id.tv_vip4_value);
        ll_vip1 = view.findViewById(R.id.ll_vip1);
        ll_vip2 = view.findViewById(R.id.ll_vip2);
        ll_vip3 = view.findViewById(R.id.ll_vip3);
        ll_vip4 = view.findViewById(R.id.ll_vip4);
        tv_vip1_money = view.findViewById(R.id.tv_vip1_money);
        tv_vip2_money = view.findViewById(R.id.tv_vip2_money);
        tv_vip3_money = view.findViewById(R.id.tv_vip3_money);
        tv_vip4_money = view.findViewById(R.id.tv_vip4_money);
        tv_vip1_unit = view.findViewById(R.id.tv_vip1_unit);
        tv_vip2_unit = view.findViewById(R.id.tv_vip2_unit);
        tv_vip3_unit = view.findViewById(R.id.tv_vip3_unit);
        tv_vip4_unit = view.findViewById(R.id.tv_vip4_unit);
        //5
        rv_friuts = view.findViewById(R.id.rv_friuts);
        rv_hot_sale = view.findViewById(R.id.rv_hot_sale);
        //点击事件
        ll_local.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        cv_spike.setOnClickListener(this);
        cv_vip.setOnClickListener(this);
        //初始化
        tv_local.setText(SharedPreferencesUtils.getStringValue(SpCode.websiteName, "杭州站"));
        // The adapters are built before initData sends requests, because the response callbacks
        // fill these adapters and turn their placeholders off.
        initTopAdapter();//轮播
        initFixedAdapter();//位置图标
        initSpikeAdapter();//限时秒杀
        initGoodsAdapter();//优惠商品
        initHotSaleAdapter();//热销商品
        // These three only bind the floating entry views and their clicks; their visibility is set
        // later by the network methods of the same or similar names.
        getRedEnvelope(view);//红包
        getNewCustomer(view);//新人礼金
        getVipQuan(view);//vip券
        //广播
        hander.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_home;
    }

    /**
     * 获取数据
     */
    @Override
    protected void initData() {
        // Only logged-in users get the prepay request, and the popup chain reaches the red
        // envelope step only from there, so logged-out users never see the red envelope, coupon or
        // VIP upgrade popups from this screen.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            getPrepayTimePop();//预支付弹窗
        }
        //请求主页
        requestHomeData();
        //请求商品
        getRecommendGoodsData();
        //请求搜索关键字
        getSearchKeyword();
        //初始化数据库
        getCartDb();
    }

    @Override
    protected void customDestroy() {
        // Undoes the registrations made in initView and getCartDb.
        EventBus.getDefault().unregister(this);
        cartManager.unRegisterObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code 1 rebuilds the fragment, whatever the request code; LocationActivity is
        // started for result from the location click, so a changed site reloads every section.
        if (resultCode == 1) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout, new HomeFragment()).commit();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On each resume, logged-in users refresh the VIP coupon entry and the new-customer entry, and
     * the sections are rebound with the current cart. Then the popup chain continues from the
     * popup whose join button was tapped: 1 goes on to the online coupon, 2 to the VIP upgrade
     * coupon, 3 to the live status check with its dialog; 4 and 0 trigger nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        vp_broadcast.setFocusable(true);
        vp_broadcast.setFocusableInTouchMode(true);
        vp_broadcast.requestFocus();
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            if (tempAdapter != null) {
                tempAdapter.notifyDataSetChanged();
            }
            getRedToVip2();
            getNewCustomer();
        }
        if (dialogValue == 1) {
            getOnlineCoupon();
        } else if (dialogValue == 2) {
            getRedToVip();
        } else if (dialogValue == 3) {
            getLiveStatus(false, true);
        }
        // Cleared after use so returning to the screen again does not repeat the same popup step.
        dialogValue = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes the pending tick of each of the three handlers so none of them keeps updating views
     * after this fragment's view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timeHandler != null)
            timeHandler.removeMessages(0);
        if (hander != null)
            hander.removeMessages(0);

        if (prepayTimeHandler != null) {
            prepayTimeHandler.removeMessages(3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_local:
                // Logged-in users are tied to their store's site and only get a toast; logged-out
                // users pick a site, and onActivityResult reloads when LocationActivity returns
                // result code 1.
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    showToast("您的店铺位置就在" + SharedPreferencesUtils.getStringValue(SpCode.websiteName) + ",请勿切换！");
                } else {
                    Intent intent3 = new Intent(getActivity(), LocationActivity.class);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));

                break;
            case R.id.cv_spike:
                startActivity(new Intent(getActivity(), GoodsToSpikeActivity.class));
                break;
            case R.id.cv_vip:
                startActivity(new Intent(getActivity(), GoodsToVipActivity.class));
                break;
        }
    }

    //获取db
    private void getCartDb() {
        // The manager observes cart changes; each change re-queries the cart, hands the new list
        // to the hot-sale adapter and rebinds the activity sections so their items show the new
        // counts.
        cartManager = new CartManager(getActivity());
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                commitCarts = cartManager.queryGoodsByCart();
                hotSaleAdapter.setCartData(commitCarts);
                tempAdapter.notifyDataSetChanged();
            }
        });
    }

    //修改购物车内容
    private void insertCart(List<GoodsCancelBean> goods) {
        // Puts the goods of a deleted prepay order back into the cart provider, one goods item at
        // a time. Each item gets a full row of values; if a row with the same goodsId exists, its
        // count is increased up to a cap, otherwise a row is inserted with the item's buy count.
        // The loading dialog covers the whole loop and is dismissed at the end, or before a count
        // parse error is rethrown.
        Dialog loadingDialog = createLoadingDialog(getActivity());
        loadingDialog.show();
        Log.i("cart", "添加到购物车");
        ContentResolver resolver = getActivity().getContentResolver();
        for (int i = 0; i < goods.size(); i++) {
            ContentValues values = new ContentValues();
            GoodsCancelBean temp = goods.get(i);
            // goodsId identifies the row; the query and every update below select on it.
            values.put("goodsId", temp.getId());//唯一表示
            values.put("goodsName", temp.getGoodsName());
            values.put("goodsLogo", temp.getGoodsLogo());
            values.put("goodsPics", temp.getGoodsPics());
            values.put("gssPrice", temp.getGssPrice());
            values.put("priceUnit", temp.getPriceUnit());
            values.put("wholeGssPrice", temp.getWholeGssPrice());
            values.put("wholePriceSize", temp.getWholePriceSize());
            values.put("goodsPriceDesc", temp.getPriceDesc());
            values.put("goodsShow", temp.getGoodsShows());
            values.put("initNum", temp.getInitNum());//起购数量
            values.put("saleNum", temp.getSaleNum());//限购数量
            values.put("maxCount", temp.getMaxCount());//活动商品最大限购数量
            String activityType = "";//是否属于活动
            // An empty activity type or VIP grade is stored as "0".
            if (TextUtils.isEmpty(temp.getActivityType())) {
                activityType = "0";
            } else {
                activityType = temp.getActivityType();
            }
            values.put("activityType", activityType);
            String vipGrade = "";//商品vip等级
            if (TextUtils.isEmpty(temp.getVipGrade())) {
                vipGrade = "0";
            } else {
                vipGrade = temp.getVipGrade();
            }
            values.put("vipGradeLimit", vipGrade);
            values.put("vipFirstPrice", temp.getVipFirstPrice());//vip1等级价格（vip商品）
            values.put("vipSecondPrice", temp.getVipSecondPrice());//vip2等级价格
            values.put("vipThirdPrice", temp.getVipThirdPrice());//vip3等级价格
            values.put("vipFourthPrice", temp.getVipFourthPrice());//vip4等级价格
            values.put("goodsWholeCount", TextUtils.isEmpty(temp.getGoodsWholeCount()) ? "0" : temp.getGoodsWholeCount());//vip限购数量
            // Merged rows are stored as selected and valid, whether they are new or updated.
            values.put("isChoosed", 1);
            values.put("isInvalid", 0);
            //判断数据库中是否已存在，存在则数量累加
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"), new String[]{"goodsId", "count"}, "goodsId=?", new String[]{temp.getId()}, null);
            if (cursor.moveToNext()) {//已存在
                //根据活动来判断，是否是vip商品
                if (temp.getActivityType().equals("1")) {
                    //按用户vip等级取最大购买数量
                    if (temp.getVipGrade().equals("0")) {
                        // Activity goods without their own VIP grade take their cap from the
                        // user's VIP grade: grades 1 to 4 use the first to fourth count on the
                        // goods, and any other grade has no cap. The counts arrive as decimal
                        // strings and are truncated, so "5.0" gives 5.
                        double vip = 0;
                        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                            vip = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                        }
                        // Integer.MAX_VALUE stands for no cap, which is what a user grade outside
                        // 1 to 4 ends with.
                        int max = Integer.MAX_VALUE;
                        try {
                            if (vip == 1) {
                                double m = Double.parseDouble(temp.getVipFirstCount());
                                max = (int) m;
                            } else if (vip == 2) {
                                double m = Double.parseDouble(temp.getVipSecondCount());
                                max = (int) m;
                            } else if (vip == 3) {
                                double m = Double.parseDouble(temp.getVipThirdCount());
                                max = (int) m;
                            } else if (vip == 4) {
                                double m = Double.parseDouble(temp.getVipFourthCount());
                                max = (int) m;
                            }
                        } catch (NumberFormatException e) {
                            // Closes the cursor and the loading dialog before rethrowing, so a bad
                            // count string does not leave either open.
                            cursor.close();
                            loadingDialog.dismiss();
                            throw e;
                        }
                        int sum = cursor.getInt(cursor.getColumnIndex("count")) + temp.getBuyCount();
                        // The sum is kept while below the cap and replaced by the cap otherwise:
                        // existing 3 plus 4 with a cap of 5 stores 5; a sum equal to the cap also
                        // stores the cap, which is the same number.
                        if (sum < max) {
                            values.put("count", sum);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{temp.getId() + ""});
                            cursor.close();
                        } else {
                            values.put("count", max);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{temp.getId() + ""});
                            cursor.close();
                        }
                    } else {
                        //如果是vip商品
                        int number = cursor.getInt(cursor.getColumnIndex("count"));
                        int buy = temp.getBuyCount();
                        int max = temp.getMaxCount();
                        if (max == 0) {//不限购
                            values.put("count", number + buy);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{temp.getId() + ""});
                            cursor.close();
                        } else {//有限购时不超过最大数量
                            if (number + buy <= max) {
                                values.put("count", number + buy);
                                resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{temp.getId() + ""});
                                cursor.close();
                            } else {
                                values.put("count", max);
                                resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{temp.getId() + ""});
                                cursor.close();
                            }
                        }
                    }
                } else {
                    //普通
                    int number = cursor.getInt(cursor.getColumnIndex("count"));
                    int buy = temp.getBuyCount();
                    int max = temp.getMaxCount();
                    if (max == 0) {//不限购
                        values.put("count", number + buy);
                        resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{temp.getId() + ""});
                        cursor.close();
                    } else {//有限购时不超过最大数量
                        if (number + buy <= max) {
                            values.put("count", number + buy);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{temp.getId() + ""});
                            cursor.close();
                        } else {
                            values.put("count", max);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{temp.getId() + ""});
                            cursor.close();
                        }
                    }
                }
            } else {//不存在
                // A goods item not yet in the cart is inserted with its buy count, without
                // applying any cap.
                values.put("count", temp.getBuyCount());//购买数量
                resolver.insert(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values);
                cursor.close();
            }
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //轮播适配器
    private void initTopAdapter() {
        //轮播
        adAdapter = new AdpagerAdapterForTopList(adInfos, getActivity());
        // The adapter starts over the empty adInfos list; pareHomeData later replaces the adInfos
        // field and parseAdData passes the new list to the adapter, so the click listener and page
        // listener read the list that is shown.
        vp_broadcast.setAdapter(adAdapter);
        adAdapter.notifyDataSetChanged();
        adAdapter.setOnItemClickListener(new AdpagerAdapterForTopList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each carousel ad is routed through jump, with its ad time passed as the page
                // title.
                jump(adInfos.get(position).getJumpType(), adInfos.get(position).getLinkUrl(), adInfos.get(position).getAdTime());
            }
        });
        vp_broadcast.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is greyed first, then the selected one is coloured. position modulo
                // the ad count keeps the index within the dot row, and index is synced so
                // auto-advance continues from here: with four ads, selecting page 2 colours dot 2
                // and the next tick shows page 3.
                for (int i = 0; i < adInfos.size(); i++) {//所有圆点置灰
                    Button bt = (Button) ll_ad_dot.getChildAt(i % adInfos.size());
                    bt.setBackgroundResource(R.drawable.shape_oval_gray);
                }
                Button bt = (Button) ll_ad_dot.getChildAt(position % adInfos.size());//当前角标小圆点控件
                bt.setBackgroundResource(R.drawable.shape_oval_orange);
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The conductor shows one placeholder layout while visible; pareHomeData and the failure
        // paths of requestHomeData switch it off.
        vpForAdapter = Piccolo.createForList(vp_broadcast);//创建container
        vpForAdapter
                .items(R.layout.skeleton_item_home_ad)
                .adapter(adAdapter)
                .visible(true)
                .play();
        // Offline, requestHomeData returns without any callback, so nothing else would switch the
        // placeholder off; it is hidden after 500 ms instead.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            vp_broadcast.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vpForAdapter.visible(false).play();
                }
            }, 500);
        }
    }

    //初始化图标适配器
    private void initFixedAdapter() {
        // Horizontal icon row; a click is dispatched by the icon's type string, and a type not
        // listed here does nothing.
        LinearLayoutManager manger = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_fixed.setLayoutManager(manger);
        fixedAdapter = new HomeFixedAdapter(fixedObjects, getActivity());
        rv_fixed.setAdapter(fixedAdapter);
        fixedAdapter.setOnItemClickListener(new HomeFixedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The type is read from the current fixedObjects list, which pareHomeData replaces
                // on each home response.
                String type = fixedObjects.get(position).getType();
                if (type.equals("SECKILL")) {
                    startActivity(new Intent(getActivity(), GoodsToSpikeActivity.class));
                } else if (type.equals("VIP_GOODS")) {
                    startActivity(new Intent(getActivity(), GoodsToVipActivity.class));
                } else if (type.equals("SECOND_TYPE")) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra(MyApplication.GO_TO_MAIN, "goods");
                    intent.putExtra(MyApplication.GO_TO_MAIN_DATA, "");
                    startActivity(intent);
                } else if (type.equals("GOODS_DETAIL")) {
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent.putExtra("id", fixedObjects.get(position).getGoTo());
                    startActivity(intent);
                } else if (type.equals("COUPON_CENTRE")) {//领券中心链接
                    if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                        goToLogin();
                    } else {
                        startActivity(new Intent(getActivity(), QuanActivity_For_All.class));
                    }
                } else if (type.equals("COMBINATION_GOODS")) { // 组合商品
                    startActivity(new Intent(getActivity(), GoodsToCombinationActivity.class));
                } else if (type.equals("DIRECTSELL_GOODS")) { // 直销商品
                    startActivity(new Intent(getActivity(), GoodsToPlaceSaleActivity.class));
                } else if (type.equals("LiveBroadcast")) {//开启直播
                    // Asks for the live status with a toast, so the user hears why nothing opens,
                    // and the player opens when a broadcast is running.
                    getLiveStatus(true, false);
                }
            }
        });
        rv_fixed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("onScrolled", dx + "");
                // A leftward or zero scroll animates iv_bg2 from 10 dp back to 0; a rightward
                // scroll animates it from 0 to 10 dp. Each callback starts a new 500 ms animator
                // from a fixed start value.
                if (dx <= 0) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_bg2, "translationX", new float[]{
                            DisplayUtils.dp2px(getActivity(), 10), 0
                    });
                    animator.setDuration(500);
                    animator.start();
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_bg2, "translationX", new float[]{
                            0, DisplayUtils.dp2px(getActivity(), 10)
                    });
                    animator.setDuration(500);
                    animator.start();
                }
            }
        });

        // Four placeholder icons are shown while loading, switched off in the same way as the
        // carousel's.
        fixedForAdapter = Piccolo.createForList(rv_fixed);//创建container
        fixedForAdapter
                .items(R.layout.skeleton_item_fixed, R.layout.skeleton_item_fixed
                        , R.layout.skeleton_item_fixed, R.layout.skeleton_item_fixed)
                .adapter(fixedAdapter)
                .visible(true)
                .play();
        // Same offline handling as the carousel: no response will come to hide the placeholders,
        // so they are hidden after 500 ms.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            rv_fixed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fixedForAdapter.visible(false).play();
                }
            }, 500);
        }
    }

    //初始化秒杀使用适配
    private void initSpikeAdapter() {
        // The seckill row is a preview: a touch that ends less than 6 px above or below where it
        // started opens the seckill list and returns false, so the row does not take the gesture.
        // A movement of more than 60 px returns true, and anything between is left alone. For
        // example, down at 100 and up at 103 opens the list; down at 100 and up at 200 is
        // intercepted.
        LinearLayoutManager manger = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_spike.setLayoutManager(manger);
        spikeAdapter = new HomeSpikeAdapter(spikeObjects, getActivity());
        rv_spike.setAdapter(spikeAdapter);
        rv_spike.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float upY;
            private float downY;

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upY = e.getY();
                        if (Math.abs(downY - upY) < 6) {
                            startActivity(new Intent(getActivity(), GoodsToSpikeActivity.class));
                            return false;
                        } else if (Math.abs(downY - upY) > 60) {
                            return true;
                        }
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

        });

    }

    //商品适配
    private void initGoodsAdapter() {
        // Each section row sets its title, then builds a goods adapter over that section's goods
        // and the cart list current at bind time. The section's goodsNum picks both the item
        // layout and how many items share a row.
        tempAdapter = new CommonAdapter<HomeBean.MainActivityBean>(getActivity(), R.layout.item_goods_style, temp) {
            @Override
            protected void convert(ViewHolder holder, final HomeBean.MainActivityBean mainActivityListBean, int position) {
                RecyclerView rv_one = holder.getView(R.id.item_new_like_list);
                holder.setText(R.id.lab_1, mainActivityListBean.getActivityTitle());
                //产品适配
                HomeMainAdapter oneAdapter = new HomeMainAdapter(getActivity(), mainActivityListBean.getGoodsInfoVOS(), commitCarts, new MultiItemTypeSupport<GoodsInfo>() {
                    @Override
                    public int getItemViewType(int position, GoodsInfo goodsInfo) {
                        // All items in a section share one view type, the section's goodsNum
                        // parsed as an integer, so the whole section uses one layout.
                        return Integer.valueOf(mainActivityListBean.getGoodsNum());
                    }

                    @Override
                    public int getLayoutId(int itemType) {
                        // 1 and 2 pick their own layouts; any other value, including 3 and larger,
                        // uses the third style.
                        if (itemType == 1) {
                            return R.layout.item_goods_style1;
                        } else if (itemType == 2) {
                            return R.layout.item_goods_style2;
                        } else {
                            return R.layout.item_goods_style3;
                        }
                    }
                });
                rv_one.setAdapter(oneAdapter);
                //重写接口
                oneAdapter.setAddCartClickListener(new HomeMainAdapter.AddCartClickListener() {
                    @Override
                    public void onAddClick(View view, int position) {
                        if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                            goToLogin();
                            return;
                        }
                        GoodsInfo temp = mainActivityListBean.getGoodsInfoVOS().get(position);
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        int windowWidth = display.getWidth();
                        int windowHeight = display.getHeight();
                        int[] start_location = new int[2];
                        view.getLocationInWindow(start_location);
                        int[] endLocation = new int[]{windowWidth, windowHeight};
                        CartManagerUtils.addCart1(getActivity(), animManager, AnimManager.AnimModule.HOME,
                                start_location, endLocation, temp.getGoodsLogo(), getActivity(),
                                cartManager, temp, false);
                    }
                });
                // A six-span grid that refuses vertical scrolling, so the section lays out in full
                // inside the outer scroll view.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // goodsNum 1 spans 6 (one item per row), 2 spans 3 (two per row), 3 spans 2 (three
                // per row), and any other value spans 1 (six per row). With goodsNum "3" and six
                // goods, the section shows two rows of three.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (Integer.valueOf(mainActivityListBean.getGoodsNum()) == 1) {
                            return 6;
                        } else if (Integer.valueOf(mainActivityListBean.getGoodsNum()) == 2) {
                            return 3;
                        } else if (Integer.valueOf(mainActivityListBean.getGoodsNum()) == 3) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                });
                rv_one.setLayoutManager(layoutManager);
                // Tapping the section header uses the section's jump type and link with an empty
                // title.
                holder.setOnClickListener(R.id.ll_lab_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(mainActivityListBean.getJumpType(), mainActivityListBean.getLinkUrl(), "");
                    }
                });

            }
        };
        rv_friuts.setAdapter(tempAdapter);
        rv_friuts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL
                , false));
        rv_friuts.setVisibility(View.VISIBLE);
        // Three placeholder rows are shown for the sections until data arrives, fails or the
        // device is offline.
        friutsForAdapter = Piccolo.createForList(rv_friuts);//创建container
        friutsForAdapter
                .items(R.layout.skeleton_item_home_goods, R.layout.skeleton_item_home_goods
                        , R.layout.skeleton_item_home_goods)
                .adapter(tempAdapter)
                .visible(true)
                .play();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            rv_friuts.postDelayed(new Runnable() {
                @Override
                public void run() {
                    friutsForAdapter.visible(false).play();
                }
            }, 500);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // animManager may be null, so the check guards the stop call.
        if (animManager != null) {
            animManager.stopAnim();
        }
    }

    //跳回顶部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SlidingTopEvent event) {
        // Delivered on the main thread; only an event whose isTop is true scrolls the page back to
        // the top, smoothly.
        if (event.isTop()) {
            sv_content.smoothScrollTo(0, 0);
        }
    }

    //初始化热销
    private void initHotSaleAdapter() {
        // Two-column staggered grid over both the hot-sale list and the recommended goods. When
        // hotSaleObjects is non-empty, position 0 opens the hot-sale screen and goods start at
        // position 1: position 3 then maps to recommendObjects index 2. With no hot-sale data,
        // positions map directly.
        StaggeredGridLayoutManager manger = new StaggeredGridLayoutManager(2
                , StaggeredGridLayoutManager.VERTICAL);
        rv_hot_sale.setLayoutManager(manger);
        hotSaleAdapter = new HomeHotSaleAdapter(hotSaleObjects, recommendObjects, commitCarts, getActivity());
        rv_hot_sale.setAdapter(hotSaleAdapter);
        hotSaleAdapter.setOnItemClickListener(new HomeHotSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (hotSaleObjects.size() == 0) {
                    goToGoodsDetails(recommendObjects.get(position).getId());
                } else {
                    if (position == 0) {
                        startActivity(new Intent(getActivity(), GoodsToHotSaleActivity.class));
                    } else {
                        goToGoodsDetails(recommendObjects.get(position - 1).getId());
                    }
                }
            }

            @Override
            public void onAddClick(View view, int position) {
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    goToLogin();
                } else {
                    // Applies the same one-position offset as the item click, chosen by whether
                    // hot-sale data is present.
                    GoodsInfo goodsBean = null;
                    if (hotSaleObjects.size() > 0) {
                        goodsBean = recommendObjects.get(position - 1);
                    } else {
                        goodsBean = recommendObjects.get(position);
                    }
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int windowWidth = display.getWidth();
                    int windowHeight = display.getHeight();
                    int[] start_location = new int[2];
                    view.getLocationInWindow(start_location);// 获取在当前窗口内的绝对坐标
                    int[] endLocation = new int[]{windowWidth, windowHeight};// 动画结束时的坐标
                    CartManagerUtils.addCart1(getActivity(), animManager, AnimManager.AnimModule.HOME,
                            start_location, endLocation, goodsBean.getGoodsLogo(), getActivity(),
                            cartManager, goodsBean, false);
                }
            }
        });
    }

    //滑动效果
    private void changeDisplacement(int lastY, int currentY) {
        // The floating entries (new customer, red envelope, VIP coupon) slide 60 dp to the right
        // while the page moves more than 50 px between two scroll callbacks. They slide back when
        // movement slows. Only visible entries are animated, and each call starts a new 2-second
        // animator from the entry's current offset.
        if (mIv_new_customer_bg.getVisibility() == View.VISIBLE) {
            // Example: a callback from 1200 to 1260 moves 60 px and sends the entry out to 60 dp;
            // one from 1200 to 1230 brings it back to 0.
            if (Math.abs(currentY - lastY) > 50) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIv_new_customer_bg, "translationX", new float[]{
                        DisplayUtils.dp2px(getActivity(), 60)
                });
                animator.setDuration(2000);
                animator.start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIv_new_customer_bg, "translationX", new float[]{
                        0
                });
                animator.setDuration(2000);
                animator.start();
            }
        }

        if (mFl_rad_envelope.getVisibility() == View.VISIBLE) {
            if (Math.abs(currentY - lastY) > 50) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mFl_rad_envelope, "translationX", new float[]{
                        DisplayUtils.dp2px(getActivity(), 60)
                });
                animator.setDuration(2000);
                animator.start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mFl_rad_envelope, "translationX", new float[]{
                        0
                });
                animator.setDuration(2000);
                animator.start();
            }
        }

        if (mIv_vip_bg2.getVisibility() == View.VISIBLE) {
            if (Math.abs(currentY - lastY) > 50) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIv_vip_bg2, "translationX", new float[]{
                        DisplayUtils.dp2px(getActivity(), 60)
                });
                animator.setDuration(2000);
                animator.start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIv_vip_bg2, "translationX", new float[]{
                        0
                });
                animator.setDuration(2000);
                animator.start();
            }
        }
    }

    private void changeBtn(int lastY, int currentY) {
        // Posts SlidingBottomEvent(false) within 50 dp of the top and SlidingBottomEvent(true)
        // once the scroll reaches twice the screen height; between the two nothing is posted, so
        // the last state holds. On a 1920 px tall screen the true event starts at 3840.
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        if (currentY <= DisplayUtils.dp2px(getActivity(), 50)) {//在顶部
            EventBus.getDefault().post(new SlidingBottomEvent(false));
        } else if (currentY >= height * 2) {
            EventBus.getDefault().post(new SlidingBottomEvent(true));
        }
    }

    //顶部渐变
    private void changeAphla(int lastY, int currentY) {
        // The alpha follows the top block's window Y against the distance it can move before the
        // header covers it, backHeight minus titleHeight. With back 600 and title 150 the range is
        // 450, so a Y of -225 gives 225 / 450 × 255, which is 127. A Y of 0 or more first sets 0,
        // and the alpha is written only when the scroll position actually changed.
        int titleHeight = title.getMeasuredHeight();
        int backHeight = top.getMeasuredHeight();
        int[] location = new int[2];
        top.getLocationInWindow(location);
        int currentY2 = location[1];
        if (currentY2 >= 0) {
            title.getBackground().mutate().setAlpha(0);
        }
        Log.e("zpan", "=titleHeight=" + titleHeight + "=backHeight=" + backHeight + "=currentY=" + currentY2);
        if (currentY2 < titleHeight) {
            int AllHeight = backHeight - titleHeight;
            if (currentY2 >= -AllHeight) {
                int changeValue = (int) ((Math.abs(currentY2) * 1.0 / (AllHeight * 1.0)) * 255);
                Log.e("zpan", "changeValue=" + changeValue);
                if (currentY > lastY) {
                    title.getBackground().mutate().setAlpha(changeValue);
                } else if (currentY < lastY) {
                    title.getBackground().mutate().setAlpha(changeValue);
                }
            }
        }
        //头部缩回去
        if (currentY2 < -(backHeight - titleHeight)) {
            title.getBackground().mutate().setAlpha(255);
        }
    }

    //处理轮播跳转
    private void jump(int type, String linkUrl, String title) {
        // Routes an ad or section by its jump type: 1 opens the goods tab of MainActivity with
        // linkUrl as data, 2 opens goods details with linkUrl as the id, 3 opens a web page with
        // the url and title, and 8 checks the live status. Types 4 to 7 need login: 4 coupon
        // centre, 5 VIP coupons and 7 general coupons both take linkUrl as their type, and 6 opens
        // VIP service with the title. Types 2 and 3 ignore an empty link, and other values do
        // nothing.
        if (type == 1) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra(MyApplication.GO_TO_MAIN, "goods");
            intent.putExtra(MyApplication.GO_TO_MAIN_DATA, linkUrl);
            startActivity(intent);
        } else if (type == 2) {
            if (!TextUtils.isEmpty(linkUrl)) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("id", linkUrl);
                startActivity(intent);
            }
        } else if (type == 3) {
            if (!TextUtils.isEmpty(linkUrl)) {
                Intent intent = new Intent(getActivity(), AdWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", linkUrl);
                bundle.putString("title", title);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (type == 6) {
            if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                goToLogin();
            } else {
                Intent intent = new Intent(getActivity(), VipServerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (type == 4) {//领券中心
            if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                goToLogin();
            } else {
                startActivity(new Intent(getActivity(), QuanActivity3.class));
            }
        } else if (type == 5) {//会员领券中心
            if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                goToLogin();
            } else {
                Intent intent = new Intent(getActivity(), QuanActivity_For_VIP.class);
                intent.putExtra("type", linkUrl);
                startActivity(intent);
            }
        } else if (type == 7) {//普通券领取
            if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                goToLogin();
            } else {
                Intent intent = new Intent(getActivity(), QuanActivity_For_All.class);
                intent.putExtra("type", linkUrl);
                startActivity(intent);
            }
        } else if (type == 8) {//开启直播
            getLiveStatus(true, false);
        }
    }

    private void goToLogin() {
        Intent intent1 = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent1);
    }

    private void goToGoodsDetails(String id) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //获取红包雨数据
    private void getRedEnvelope(View view) {
        // Binds the floating red envelope entry and its click; the no-argument getRedEnvelope
        // decides whether it is shown.
        mFl_rad_envelope = (FrameLayout) view.findViewById(R.id.fl_rad_envelope);
        mTv_start_time = (StrokeTextView) view.findViewById(R.id.tv_start_time);
        mFl_rad_envelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(getActivity(), RedEnvelopeActivity.class));
                } else {
                    goToLogin();
                }
            }
        });
    }

    //新人红包入口
    private void getNewCustomer(View view) {
        // Binds the new-customer entry; the no-argument getNewCustomer shows it only for new
        // customers who have not yet received the gift.
        mIv_new_customer_bg = (ImageView) view.findViewById(R.id.iv_new_customer_bg
        );
        mIv_new_customer_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewCustomerActivity.class));
            }
        });
    }

    //会员券点击跳转
    private void getVipQuan(View view) {
        // Binds the VIP coupon entry; getRedToVip2 sets its visibility on each logged-in resume.
        mIv_vip_bg2 = (ImageView) view.findViewById(R.id.iv_vip_bg2
        );
        mIv_vip_bg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QuanActivity.class));
            }
        });
    }

    //显示预支付提示
    private void showPaymentDialog(final String orderCode, final String prepayOrderCode) {
        // Shows the prepay reminder, which the user can close only with its two buttons, and
        // starts the countdown at once from prepayCountdown. Both buttons close the dialog and
        // stop the countdown before moving on: delete asks for confirmation, pay fetches the
        // prepay order to open the payment screen.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment, null);
        prepayCountdownDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        prepayCountdownDialog.setView(view, 0, 0, 0, 0);
        prepayCountdownDialog.setCanceledOnTouchOutside(false);
        prepayCountdownDialog.setCancelable(false);
        prepayCountdownDialog.show();
        LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        // The content is sized to 70% of the screen width, for example 756 px on a 1080 px screen,
        // with its height wrapping the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(layoutParams);
        tv_prepayCountdown = (TextView) view.findViewById(R.id.tv_countdown);
        TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
        TextView tv_gotoPay = (TextView) view.findViewById(R.id.tv_gotoPay);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepayCountdownDialog.dismiss();
                prepayTimeHandler.removeMessages(3);
                showPaymentDelDialog(orderCode, prepayOrderCode);
            }
        });
        tv_gotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepayCountdownDialog.dismiss();
                prepayTimeHandler.removeMessages(3);
                getPreOrdercode(prepayOrderCode);
            }
        });
        // Starts the countdown at once; each message then schedules the next one a second later.
        prepayTimeHandler.sendEmptyMessage(3);
    }

    private void showPaymentDelDialog(final String orderCode, final String prepayOrderCode) {
        // Confirms deletion of the prepay order; the title depends on whether an order code is
        // present, the body text is the same either way, and only outside taps are blocked from
        // closing it. Yes deletes by prepayOrderCode, no just closes.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_payment_del, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(layoutParams);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        if (TextUtils.isEmpty(orderCode)) {
            tv_title.setText("确定删除预付款订单？");
            tv_content.setText("删除后商品将返回到购物车");
        } else {
            tv_title.setText("确定删除加购订单？");
            tv_content.setText("删除后商品将返回到购物车");
        }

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

    //红包雨弹窗
    private void showRedEnvelopeDialog(RedEnvelopeBean data) {
        // Red envelope rain popup, 80% of the screen width wide and 60% of the width tall. Join
        // sends a logged-in user to the red envelope screen and sets dialogValue to 1, so onResume
        // continues with the online coupon; a logged-out user goes to login and the chain stops.
        // Close continues with the online coupon right away.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_red_envelope, null);
        FrameLayout fl_diadog_bg = (FrameLayout) view.findViewById(R.id.fl_diadog_bg);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        fl_diadog_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.8), (int) (display.getWidth() * 0.6)));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        TextView tv_join = (TextView) view.findViewById(R.id.tv_join);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(getActivity(), RedEnvelopeActivity.class));
                    dialogValue = 1;
                } else {
                    goToLogin();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getOnlineCoupon();
            }
        });

        // The popup shows the first remind text, while the floating entry shows the remind text.
        tv_start_time.setText(data.getFirstRemind());
    }

    //线上券
    private void showOnlineCouponDialog() {
        // Online coupon popup, square at 80% of the screen width. Join opens the coupon screen and
        // sets dialogValue to 2, so onResume moves on to the VIP upgrade coupon; close moves there
        // immediately, but only for logged-in users.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_online_coupon, null);
        FrameLayout fl_diadog_bg = (FrameLayout) view.findViewById(R.id.fl_diadog_bg);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        fl_diadog_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.8), (int) (display.getWidth() * 0.8)));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_join = (TextView) view.findViewById(R.id.tv_join);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(getActivity(), QuanActivity3.class));
                    dialogValue = 2;
                } else {
                    goToLogin();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    getRedToVip();
                }
            }
        });
    }

    //显示升级vip券
    private void showRedToVipDialog(List<RedVipcouponBean> data) {
        // VIP upgrade coupon popup, 70% of the screen width wide and 1.3 times that tall, for
        // example 756 by 982 px on a 1080 px screen. The texts come from the first coupon; the
        // list shows every coupon.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_red_to_vip, null);
        FrameLayout fl_diadog_bg = (FrameLayout) view.findViewById(R.id.fl_diadog_bg);
        final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        final TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        final RecyclerView rv_vip = (RecyclerView) view.findViewById(R.id.rv_vip);
        final ImageView iv_to_join = (ImageView) view.findViewById(R.id.iv_to_join);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view);
        fl_diadog_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.7), (int) (display.getWidth() * 0.7 * 1.3)));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (data != null && data.size() > 0) {
            tv3.setText("现为您奉上VIP" + data.get(0).getVipGrade() + "专属优惠券");
            String title = data.get(0).getTitle();
            // The title is split at its first "@": "A@B" puts A in tv1 and B in tv2, and a title
            // without "@" goes whole to tv2, leaving tv1 unchanged.
            if (title.contains("@")) {
                int index = title.indexOf("@");
                String top = title.substring(0, index);
                String bottom = title.substring(index + 1, title.length());
                tv1.setText(top);
                tv2.setText(bottom);
            } else {
                tv2.setText(title);
            }
        }
        // Each coupon row shows its amount, the minimum order it needs and its validity start and
        // end.
        mVipCouponAdapter = new CommonAdapter<RedVipcouponBean>(getActivity(), R.layout.item_red_to_vip, data) {
            @Override
            protected void convert(ViewHolder holder, RedVipcouponBean redVipcouponBean, int position) {
                holder.setText(R.id.tv_money, redVipcouponBean.getTemplateMoney());
                holder.setText(R.id.tv_money_used, "单笔实付满" + redVipcouponBean.getLeastOrderMoney() + "可用");
                holder.setText(R.id.tv_money_start_time, "有效期" + redVipcouponBean.getActivateStartTime());
                holder.setText(R.id.tv_money_end_time, "至" + redVipcouponBean.getActivateEndTime());
            }
        };
        rv_vip.setAdapter(mVipCouponAdapter);
        rv_vip.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Join opens VIP service and sets dialogValue to 3, so onResume runs the live status check
        // with its dialog; close runs that check immediately.
        iv_to_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(getActivity(), VipServerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "VIP服务");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dialogValue = 3;
                } else {
                    goToLogin();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getLiveStatus(false, true);
            }
        });
    }

    //直播弹出页面
    private void showLiveBroadcastDialog() {
        // Last popup of the chain. Join opens the live player via getLiveInfo and sets dialogValue
        // to 4, which onResume only clears; close just dismisses.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_live_broadcast, null);
        ImageView iv_to_join = (ImageView) view.findViewById(R.id.iv_to_join);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        iv_to_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getLiveInfo();
                dialogValue = 4;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //解析主页
    private void pareHomeData(HomeBean data) {
        // Fills every section from the home response in turn. Each block checks its own part for
        // null, so a missing part hides its section or leaves the section as it was, and the three
        // placeholders are switched off at the end.
        homeBean = data;
        /////////对背景进行渐变色的设置//////////
        bgPic = homeBean.getBgPic();
        if (bgPic != null) {
            String color = bgPic.getColor();
            // The colour string must hold exactly two comma-separated colours, for example
            // "#FF0000,#00FF00", giving a top-to-bottom gradient; any other count leaves the
            // current background.
            String[] values = color.split(",");
            if (values.length == 2) {
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(values[0]), Color.parseColor(values[1])});
                top.setBackgroundDrawable(drawable);
            }
        }
        //加载广播
        adInfos = homeBean.getTopList();
        if (adInfos != null && adInfos.size() != 0) {
            parseAdData(adInfos);
        }

        //获取中部图标1
        centerListBeans = homeBean.getCenterList();
        if (centerListBeans != null && centerListBeans.size() > 0) {
            // Only the first centre entry is used; an empty logo hides the centre box.
            if (((HomeBean.CenterListBean) homeBean.getCenterList().get(0)).getAdLogo().isEmpty()) {
                center_box.setVisibility(View.GONE);
            } else {
                center_box.setVisibility(View.VISIBLE);
                final HomeBean.CenterListBean temp = centerListBeans.get(0);
                Glide.with(getActivity()).load(temp.getAdLogo()).into(center_logo);
                center_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(temp.getJumpType(), temp.getLinkUrl(), temp.getAdTime());
                    }
                });
            }
        } else {
            center_box.setVisibility(View.GONE);
        }

        //获取中部图标2
        fixedObjects = homeBean.getIconList();
        if (fixedObjects != null && fixedObjects.size() > 0) {
            ll_fixed.setVisibility(View.VISIBLE);
            // The live check marks the live icon; logged-out users also get the live dialog here,
            // while logged-in users reach it through the popup chain that ends in
            // getLiveStatus(false, true).
            fixedAdapter.setList(fixedObjects);
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                getLiveStatus(false, false);
            } else {
                getLiveStatus(false, true);
            }
            if (fixedObjects.size() > 4) {
                rl_fixed_bar.setVisibility(View.VISIBLE);
            } else {
                rl_fixed_bar.setVisibility(View.GONE);
            }
        } else {
            ll_fixed.setVisibility(View.GONE);
        }

        //获取中部秒杀 在获取的时候就判断时间
        if (timeHandler != null) {
            timeHandler.removeMessages(0);
        }
        // When the response has no seckill activity, the card's visibility is left as it was.
        spikeBean = homeBean.getSeckillActivity();
        if (spikeBean != null) {
            spikeObjects = spikeBean.getGoodsInfoList();
            if (spikeObjects != null && spikeObjects.size() > 0) {
                cv_spike.setVisibility(View.VISIBLE);
                spikeAdapter.setList(spikeObjects);
                startSpikeCountdown();
            } else {
                cv_spike.setVisibility(View.GONE);
            }
        }
        //vip
        vipGoodsInfoBean = homeBean.getVipGoodsInfo();
        if (vipGoodsInfoBean != null) {
            parseVipData(vipGoodsInfoBean);
        } else {
            cv_vip.setVisibility(View.GONE);
        }
        //优惠
        if (homeBean.getMainActivity() != null) {
            // Refilled in place rather than reassigned, since tempAdapter holds this list object.
            temp.clear();
            temp.addAll(homeBean.getMainActivity());
            tempAdapter.notifyDataSetChanged();
        }
        //热销
        if (homeBean.getGhList() != null) {
            // The hot-sale list is replaced, and the adapter gets it together with its background
            // picture.
            hotSaleObjects = homeBean.getGhList().getGhList();
            hotSaleAdapter.setList(homeBean.getGhList().getCombgPic(), hotSaleObjects);
        }
        //添加购物车
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            commitCarts = cartManager.queryGoodsByCart();
            hotSaleAdapter.setCartData(commitCarts);
            tempAdapter.notifyDataSetChanged();
        }

        // All three placeholders are switched off once the data is in place.
        vpForAdapter.visible(false).play();
        fixedForAdapter.visible(false).play();
        friutsForAdapter.visible(false).play();
    }

    //处理推荐商品
    private void parseRecommendGoods(ResultsListToPagination<GoodsInfo> rlp) {
        // isLast is taken from every page. Page 1 clears the list before appending, and later
        // pages append, so pages 1 and 2 of size 10 leave 20 goods.
        isLast = rlp.getData().isIsLast();
        List<GoodsInfo> temp = rlp.getData().getObjects();
        if (currentPageNo == 1) {
            recommendObjects.clear();
        }
        recommendObjects.addAll(temp);
        hotSaleAdapter.setList(recommendObjects);//开始设置
    }

    //处理广播
    private void parseAdData(List<HomeBean.TopListBean> data) {
        // Rebuilds the indicator with one 10 dp round Button per ad and 5 dp margins on each side,
        // moves to the first page and colours its dot before the new list reaches the adapter.
        adcount = data.size();
        //动态加载广播图点
        ll_ad_dot.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            Button dot = new Button(getActivity());
            dot.setBackgroundResource(R.drawable.shape_oval_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getActivity(), 10), DisplayUtils.dp2px(getActivity(), 10));
            params.setMargins(DisplayUtils.dp2px(getActivity(), 5), 0, DisplayUtils.dp2px(getActivity(), 5), 0);
            dot.setLayoutParams(params);
            ll_ad_dot.addView(dot);
        }
        vp_broadcast.setCurrentItem(0);
        Button firstbu = (Button) ll_ad_dot.getChildAt(0);
        firstbu.setBackgroundResource(R.drawable.shape_oval_orange);
        adAdapter.setList(data);
    }

    //处理vip
    private void parseVipData(HomeBean.VipGoodsInfoBean vipGoodsInfoBean) {
        // An empty id hides the card. A goods item with a VIP grade above 0 shows four tier rows
        // with prices and hides the single price while keeping its space; any other grade shows
        // the single price and four purchase-limit labels instead. Logged-out users see "--"
        // instead of prices, but units and limits are still shown.
        if (vipGoodsInfoBean.getId().equals("")) {
            cv_vip.setVisibility(View.GONE);
        } else {
            cv_vip.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(vipGoodsInfoBean.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(iv_vip_img);
            if (DisplayUtils.isShowVoideoBg(vipGoodsInfoBean.getGoodsPics())) {
                iv_vip_play_video.setVisibility(View.VISIBLE);
            } else {
                iv_vip_play_video.setVisibility(View.GONE);
            }
            tv_vip_name.setText(vipGoodsInfoBean.getGoodsName());
            if (vipGoodsInfoBean.getVipGrade() > 0) {//isVip
                ll_vip_price.setVisibility(View.INVISIBLE);
                tv_vip1_value.setVisibility(View.GONE);
                tv_vip2_value.setVisibility(View.GONE);
                tv_vip3_value.setVisibility(View.GONE);
                tv_vip4_value.setVisibility(View.GONE);
                ll_vip1.setVisibility(View.VISIBLE);
                ll_vip2.setVisibility(View.VISIBLE);
                ll_vip3.setVisibility(View.VISIBLE);
                ll_vip4.setVisibility(View.VISIBLE);
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    tv_vip1_money.setText(vipGoodsInfoBean.getVipFirstPrice());
                    tv_vip2_money.setText(vipGoodsInfoBean.getVipSecondPrice());
                    tv_vip3_money.setText(vipGoodsInfoBean.getVipThirdPrice());
                    tv_vip4_money.setText(vipGoodsInfoBean.getVipFourthPrice());
                } else {
                    tv_vip1_money.setText("--");
                    tv_vip2_money.setText("--");
                    tv_vip3_money.setText("--");
                    tv_vip4_money.setText("--");
                }
                tv_vip1_unit.setText("/" + vipGoodsInfoBean.getPriceUnit());
                tv_vip2_unit.setText("/" + vipGoodsInfoBean.getPriceUnit());
                tv_vip3_unit.setText("/" + vipGoodsInfoBean.getPriceUnit());
                tv_vip4_unit.setText("/" + vipGoodsInfoBean.getPriceUnit());
            } else {
                ll_vip_price.setVisibility(View.VISIBLE);
                tv_vip1_value.setVisibility(View.VISIBLE);
                tv_vip2_value.setVisibility(View.VISIBLE);
                tv_vip3_value.setVisibility(View.VISIBLE);
                tv_vip4_value.setVisibility(View.VISIBLE);
                ll_vip1.setVisibility(View.GONE);
                ll_vip2.setVisibility(View.GONE);
                ll_vip3.setVisibility(View.GONE);
                ll_vip4.setVisibility(View.GONE);
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    tv_vip_price.setText(vipGoodsInfoBean.getGssPrice());
                    tv_vip_price_unit.setText(vipGoodsInfoBean.getPriceUnit());
                } else {
                    tv_vip_price.setText("--");
                    tv_vip_price_unit.setText(vipGoodsInfoBean.getPriceUnit());
                }
                tv_vip1_value.setText("限购" + vipGoodsInfoBean.getVipFirstCount() + "件");
                tv_vip2_value.setText("限购" + vipGoodsInfoBean.getVipSecondCount() + "件");
                tv_vip3_value.setText("限购" + vipGoodsInfoBean.getVipThirdCount() + "件");
                tv_vip4_value.setText("限购" + vipGoodsInfoBean.getVipFourthCount() + "件");
            }
        }
    }

    //秒杀时间
    private void startSpikeCountdown() {
        fu_wu_qi_time = homeBean.getDateTime();
        start_time = spikeBean.getStartTime();//得到秒杀测试的起始时间
        end_time = spikeBean.getEndTime();//得到秒杀测试得终止时间
        // The server time in the response is compared with the activity times, not the device
        // clock. Before the start, diff is start minus server time: server 10:00:00 and start
        // 10:30:00 give 1,800,000 ms with isStart false. Otherwise it is end minus server time
        // with isStart true, and a parse failure leaves both as they were.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d2;
            Date d3;
            Date d1 = df.parse(fu_wu_qi_time);
            d2 = df.parse(end_time);
            d3 = df.parse(start_time);
            if (d1.getTime() < d3.getTime()) {
                diff = d3.getTime() - d1.getTime();
                isStart = false;
                //秒杀未开始 倒计时计算时间差就像d1和d3之间的时间差，Start为false，提示永为距秒杀开始还剩余()时()分()秒
            } else {
                diff = d2.getTime() - d1.getTime();
                isStart = true;
                //秒杀已经开始 倒计时计算时间差就像d1和d2之间的时间差，Start为true，提示永为距秒杀结束还剩余()时()分()秒
            }
        } catch (Exception e) {
        }
        // Starts the tick at once. The handler chooses between formatting and finishing by looking
        // at diff, so a phase that is already over goes straight to onSpikePhaseEnd.
        timeHandler.sendEmptyMessage(0);
    }

    //秒杀进行中倒计时
    private void showSpikeCountdown() {
        // Splits diff into days, hours, minutes and seconds and folds the days into the hours.
        // 90,061,000 ms is 1 day, 1 h, 1 min and 1 s, shown as 25:01:01. Hours are padded only
        // when there are no whole days, so 1 day and 0 h shows 24.
        long day = diff / (24 * 60 * 60 * 1000);
        //天
        long hour = (diff - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        //时
        long min = ((diff - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
        //分
        Long sec = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;


        if (day > 0) {
            long temp = day * 24;
            hh = (hour + temp) + "";
        } else {
            if (hour >= 10) {
                hh = hour + "";
            } else {
                hh = "0" + hour;
            }
        }
        if (min >= 10) {
            mm = min + "";
        } else {
            mm = "0" + min;
        }
        if (sec >= 10) {
            ss = sec + "";
        } else {
            ss = "0" + sec;
        }
        // The time text is the same in both phases; only the status text after it changes, with
        // isStart choosing the end or start wording.
        if (isStart) {
            tv_spike_time.setText(hh + ":" + mm + ":" + ss);
            tv_spike_stutus.setText("后结束");
        } else {
            tv_spike_time.setText(hh + ":" + mm + ":" + ss);
            tv_spike_stutus.setText("后开始");
        }
    }

    //秒杀进行终点倒计时
    private void onSpikePhaseEnd() {
        // Shows the finished status for the phase that just ran out, then reloads the home page.
        // That reload recomputes the phase from the server time, so a countdown to the start is
        // followed by one to the end.
        if (isStart) {
            //已开始
            tv_spike_stutus.setText("活动结束");
        } else {
            //未开始
            tv_spike_stutus.setText("活动开始");
        }
        requestHomeData();//自调刷新
    }

    //请求主页
    private void requestHomeData() {
        // Offline it returns without any callback, so the placeholders rely on the delayed hide
        // set up in the init adapter methods.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }

        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetHomePage(
                "main_page_seven",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsData<Object> rd = (ResultsData) result;
                        if (rd.getStatusCode().equals("100000")) {
                            if (sv_content != null) {
                                // Each successful load, including one triggered by the seckill
                                // countdown, scrolls the page back to the top.
                                sv_content.scrollTo(0, 0);
                            }

                            // The untyped data is written back to JSON and read with Gson into a
                            // HomeBean before parsing.
                            String json = ParseUtils.beanToJson(rd.getData());
                            Gson gson = new Gson();
                            HomeBean data = gson.fromJson(json, HomeBean.class);
                            pareHomeData(data);
                        } else {
                            showToast(rd.getStatusStr());
                            // Besides the toast, status 300001 starts the version update flow; on
                            // any failure status the placeholders are switched off.
                            if (rd.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(getActivity());
                            }
                            vpForAdapter.visible(false).play();
                            fixedForAdapter.visible(false).play();
                            friutsForAdapter.visible(false).play();
                        }
                    }

                    @Override
                    public void Fail(Throwable e) {
                        Log.e("", String.valueOf(e.getMessage()));
                        vpForAdapter.visible(false).play();
                        fixedForAdapter.visible(false).play();
                        friutsForAdapter.visible(false).play();
                    }

                    @Override
                    public void Complete() {
                        // Complete stops the refresh spinner after either outcome.
                        fresh.setRefreshing(false);
                    }
                });
    }

    //请求推荐商品
    private void getRecommendGoodsData() {
        // Set before the request and cleared in both the OK and Fail callbacks, so the scroll
        // listener asks for one page at a time.
        isLoadingPage = true;
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetRecommendGoodsData(
                "recommend_goods_list_two",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                currentPageNo + "",
                currentPageSize + "",
                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsListToPagination<GoodsInfo> rd = (ResultsListToPagination) result;
                        isLoadingPage = false;
                        if (rd.getStatusCode().equals("100000")) {
                            parseRecommendGoods(rd);
                        } else {
                            // Undoes the increment made before the request: if page 3 fails,
                            // currentPageNo returns to 2 and the next bottom hit asks for 3 again.
                            currentPageNo--;
                            showToast(rd.getStatusStr());
                            if (rd.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(getActivity());
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable e) {
                        isLoadingPage = false;
                        currentPageNo--;
                        Log.e("", e.getMessage());
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }

    //请求vip券入口显示
    private void getRedToVip2() {
        // Controls only the floating VIP coupon entry; unlike getRedToVip it never opens a popup
        // or continues the chain.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).RedVipCoupon(
                "vip_coupon",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsList<RedVipcouponBean> rd = (ResultsList) result;
                        if (rd.getStatusCode().equals("100000")) {
                            if (rd.getData().size() > 0) {
                                mIv_vip_bg2.setVisibility(View.VISIBLE);
                            } else {
                                mIv_vip_bg2.setVisibility(View.GONE);
                            }
                        } else if (rd.getStatusCode().equals("300001")) {
                            VersionUpdateUtil.getInstance().create(getActivity());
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
     * VIP upgrade coupon step of the popup chain: coupons open the dialog, while an empty list or
     * a failure moves on to the live status check with its dialog. Any other status code stops the
     * chain, with 300001 starting the version update.
     */
    private void getRedToVip() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).RedVipCoupon(
                "vip_upgrade_coupon_grant",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsList<RedVipcouponBean> rd = (ResultsList) result;
                        if (rd.getStatusCode().equals("100000")) {
                            if (rd.getData().size() > 0) {
                                showRedToVipDialog(rd.getData());
                            } else {
                                getLiveStatus(false, true);
                            }
                        } else if (rd.getStatusCode().equals("300001")) {
                            VersionUpdateUtil.getInstance().create(getActivity());
                        }
                    }

                    @Override
                    public void Fail(Throwable e) {
                        getLiveStatus(false, true);
                    }

                    @Override
                    public void Complete() {
                    }
                });

    }

    //请求红包雨
    private void getRedEnvelope() {
        // Red envelope step of the popup chain: success shows the floating entry with its remind
        // text and opens the popup. Any other status hides the entry and moves on to the online
        // coupon, as does a failure.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).RedEnvelopeRain(
                "red_envelope_rain_status",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsData<RedEnvelopeBean> rd = (ResultsData) result;
                        if (rd.getStatusCode().equals("100000")) {
                            mFl_rad_envelope.setVisibility(View.VISIBLE);
                            mTv_start_time.setText(rd.getData().getRemind());
                            showRedEnvelopeDialog(rd.getData());
                        } else {
                            mFl_rad_envelope.setVisibility(View.GONE);
                            getOnlineCoupon();
                        }
                    }

                    @Override
                    public void Fail(Throwable e) {
                        getOnlineCoupon();
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }

    //线上券
    private void getOnlineCoupon() {
        // Online coupon step: a non-empty list opens the popup; an empty list or a failure moves
        // on to the VIP upgrade coupon for logged-in users. Other status codes stop the chain.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOnlineCoupon_Popup(
                "online_coupon_popup",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsList<RedVipcouponBean> rd = (ResultsList) result;
                        if (rd.getStatusCode().equals("100000")) {
                            if (rd.getData().size() > 0) {
                                showOnlineCouponDialog();
                            } else {
                                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                                    getRedToVip();
                                }
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable e) {
                        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                            getRedToVip();
                        }
                    }

                    @Override
                    public void Complete() {
                    }
                });

    }


    //领取新人礼金
    private void getNewCustomer() {
        // Shows the new-customer entry only when the user is a new customer and has not already
        // received the gift, loading its picture from the response with a local fallback.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).isNewCustomer(
                "is_new_customer",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsData<Object> rd = (ResultsData) result;
                        if (rd.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(rd.getData());
                            Gson gson = new Gson();
                            NewCustomerBean data = gson.fromJson(json, NewCustomerBean.class);
                            // The entry is hidden in every other case, including a new customer
                            // who already received the gift.
                            if (data.getIsNewCustomer() == 1 && data.getAlreadyGet() != 1) {
                                mIv_new_customer_bg.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(data.getBgPic()).error(R.mipmap.bg_new_customer).into(mIv_new_customer_bg);
                            } else {
                                mIv_new_customer_bg.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(rd.getStatusStr());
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

    //获取搜索关键字
    private void getSearchKeyword() {
        // The keyword is saved to preferences as well as shown in the search box.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).getSearchKeyword(
                "get_search_keyword",
                "1",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsData<SearchKeywordBean> rd = (ResultsData) result;
                        if (rd.getStatusCode().equals("100000")) {
                            String word = rd.getData().getWord();
                            SharedPreferencesUtils.saveValue(SpCode.searchKeyword, word);
                            tv_search_content.setText(word);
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

    //预支付订单删除
    private void prepayOrderDel(String prepayOrderCode) {
        // Deletes the prepay order by its code; on success the goods it contained are put back
        // into the cart.
        new NetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayOrderDel(
                "prepay_order_del",
                prepayOrderCode,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsData rd = (ResultsData) result;
                        if (rd.getStatusCode().equals("100000")) {
                            //加入购物车
                            showToast("订单删除成功");
                            // The whole result is written to JSON and read back through a
                            // TypeToken, so the data becomes a typed list of GoodsCancelBean for
                            // insertCart.
                            String jsonA = ParseUtils.beanToJson(result);
                            Gson gson = new Gson();
                            ResultsList<GoodsCancelBean> resultsList = gson.fromJson(jsonA, new TypeToken<ResultsList<GoodsCancelBean>>() {
                            }.getType());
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

    //获取预支付弹窗
    private void getPrepayTimePop() {
        // First step of the popup chain. The data field is read as a string from the result's
        // JSON; an empty one moves on to the red envelope step, otherwise the remaining seconds
        // are computed and the prepay dialog opens. A failure also moves on, while other status
        // codes or parse errors stop the chain.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayTimePop(
                "prepay_time_pop",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsData rd = (ResultsData) result;
                        if (rd.getStatusCode().equals("100000")) {
                            try {
                                String jsonB = ParseUtils.beanToJson(rd);
                                JSONObject request = new JSONObject(jsonB);
                                String dataStr = request.getString("data");
                                if (TextUtils.isEmpty(dataStr)) {
                                    getRedEnvelope();//红包雨
                                } else {
                                    String jsonA = ParseUtils.beanToJson(rd.getData());
                                    Gson gson = new Gson();
                                    PreOrderBean bean = gson.fromJson(jsonA, PreOrderBean.class);
                                    String nowTime = bean.getNowTime();
                                    String expireTime = bean.getExpireTime();
                                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date endTime = format.parse(expireTime);
                                    Date startTime = format.parse(nowTime);
                                    // Remaining seconds are expire time minus server now: now
                                    // 12:00:00 and expire 12:05:00 give 300, first shown as 5:00.
                                    prepayCountdown = (endTime.getTime() - startTime.getTime()) / 1000;
                                    showPaymentDialog(bean.getOrderCode(), bean.getPrepayOrderCode());
                                }
                            } catch (Exception e) {

                            }
                        }
                    }


                    @Override
                    public void Fail(Throwable e) {
                        getRedEnvelope();//红包雨
                    }

                    @Override
                    public void Complete() {
                    }
                });

    }

    //预支付跳转
    private void getPreOrdercode(String prepayOrderCode) {
        // Fetches the prepay order by code with the fixed type "02", then opens the payment screen
        // with isAdd -1, the prepay flag and the order data as JSON.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).getPreOrdercode(
                "prepay_order_query",
                prepayOrderCode,
                "02",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object result) {
                ResultsData rd = (ResultsData) result;
                if (rd.getStatusCode().equals("100000")) {
                    Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                    intent.putExtra("isAdd", -1);
                    intent.putExtra("prepay", true);
                    intent.putExtra("result", ParseUtils.beanToJson(rd.getData()));
                    startActivity(intent);
                } else {
                    showToast(rd.getStatusStr());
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

    //直播状态
    private void getLiveStatus(boolean isShowToast, boolean isShowDialog) {
        // Logged-out users are identified by device_id as cuserInfoId; logged-in users send firm,
        // user and token ids. Both add the site node and app version, and the map goes out as a
        // JSON body.
        Map<String, String> info = new HashMap();
        if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            info.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.device_id));
        } else {
            info.put("firmInfoId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            info.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.userId));
            info.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        }
        info.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        info.put("version", DeviceUtils.getVersionName(getActivity()));
        RequestBody info_new = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(info).toString());

        new NetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).viewAudience2(info_new),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsData rd = (ResultsData) result;
                        LiveActivityBean2 data = (LiveActivityBean2) rd.getData();
                        // No playing broadcast, or room status 1, 3 or 4, turns the live icon off
                        // and toasts only when isShowToast is set; status 2 turns it on. Any other
                        // room status leaves the icon as it was.
                        if (data.isPlayStatus()) {
                            if (data.getBroadcastRoomStatus().equals("1")) { // 直播未开始
                                if (isShowToast) showCenterToast("直播未开始");
                                fixedAdapter.setPlay(false);
                            } else if (data.getBroadcastRoomStatus().equals("2")) {  // 直播开始
                                /**
                                 * 根据日期来判断，某天是否已经显示过了，如果是，不用显示
                                 */
                                if (isShowToast) {//主动开启直播，最新的
                                    // A user who asked for the live stream opens the player
                                    // directly.
                                    getLiveInfo();
                                }
                                if (isShowDialog) {//如果这天没有显示过弹窗，正常显示
                                    // The dialog shows at most once per day per activity: the key
                                    // is the day string from TimeUtils.getTimeToDay joined to the
                                    // activity id by an underscore, and it is stored after
                                    // showing.
                                    String start = TimeUtils.getTimeToDay() + "_" + data.getActivityId();
                                    String saveDay = SharedPreferencesUtils.getStringValue(SpCode.liveTimeToDay);
                                    if (!saveDay.equals(start)) {
                                        showLiveBroadcastDialog();
                                        SharedPreferencesUtils.saveValue(SpCode.liveTimeToDay, start);
                                    }
                                }
                                fixedAdapter.setPlay(true);
                            } else if (data.getBroadcastRoomStatus().equals("3")) { // 直播暂停
                                if (isShowToast) showCenterToast("直播暂停了，请稍后再来吧");
                                fixedAdapter.setPlay(false);
                            } else if (data.getBroadcastRoomStatus().equals("4")) { // 直播已结束
                                if (isShowToast) showCenterToast("直播已结束");
                                fixedAdapter.setPlay(false);
                            }
                        } else {
                            if (isShowToast) {
                                showCenterToast("当前暂无直播");
                            }
                            fixedAdapter.setPlay(false);
                        }
                    }

                    @Override
                    public void Fail(Throwable e) {
                        Log.e("Fail", e.toString());
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }

    /**
     * Sends the same identity body as getLiveStatus to the viewAudience endpoint and opens the
     * player with the returned activity bean; failures are only logged.
     */
    private void getLiveInfo() {
        Map<String, String> info = new HashMap();
        if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            info.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.device_id));
        } else {
            info.put("firmInfoId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            info.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.userId));
            info.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        }
        info.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        info.put("version", DeviceUtils.getVersionName(getActivity()));
        RequestBody info_new = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(info).toString());

        new NetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).viewAudience(info_new),
                new Response() {
                    @Override
                    public void OK(Object result) {
                        ResultsData rd = (ResultsData) result;
                        LiveActivityBean data = (LiveActivityBean) rd.getData();

                        Intent intent = new Intent(getActivity(), AudiencePlayActivity.class);
                        intent.putExtra("activityBean", data);
                        startActivity(intent);
                    }

                    @Override
                    public void Fail(Throwable e) {
                        Log.e("Fail", e.toString());
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }
}
