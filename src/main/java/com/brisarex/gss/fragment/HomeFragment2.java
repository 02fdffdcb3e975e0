/*
 * Builds a shop home screen as a Fragment. initView binds the views, attaches each list's adapter
 * behind a skeleton placeholder and starts banner autoplay; initData sends the requests whose
 * callbacks fill the shared lists and hide the skeletons. Popups run as a chain, each request
 * result or dialog close calling the next step: for a logged-in user a prepay order, then red
 * envelope rain, online coupon, VIP upgrade coupon and live broadcast; others get a daily goods
 * picture. dialogValue records which screen a popup opened, so onResume picks the chain back up.
 * Three Handlers drive the banner and two countdowns, and onDestroyView clears them.
 */
package com.brisarex.gss.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
import com.brisarex.gss.adapter.recyclerview.CartRecommendAdapter;
import com.brisarex.gss.adapter.recyclerview.HomeClassifyAdapter;
import com.brisarex.gss.adapter.recyclerview.HomeHotSaleAdapter2;
import com.brisarex.gss.adapter.recyclerview.HomeSeckillAdapter;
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
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.AutoLoadRecyclerView;
import com.brisarex.gss.widget.MyScrollView;
import com.brisarex.gss.widget.RoundedImageView;
import com.brisarex.gss.widget.StrokeTextView;
import com.brisarex.gss.widget.VpSwipeRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import crm.guss.com.netcenter.Bean.BgPicBean;
import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GetDayActiveBean;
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
 * Serves as the one click listener for the location, search, flash-sale, hot-sale and VIP views
 * registered in initView; onClick routes by view id.
 */
public class HomeFragment2 extends BaseFragment implements View.OnClickListener {

    private static final int ONE = 0;

    private ImageView center_logo;
    private LinearLayout top;
    private LinearLayout ll_local;
    private TextView tv_local;
    private LinearLayout ll_search;
    private TextView tv_search_content;
    private ViewPager vp_broadcast;
    private LinearLayout ll_ad_dot;
    private LinearLayout center_box;
    private CardView card_classify;
    private RecyclerView rv_classify;
    private CardView cv_seckill;
    private LinearLayout ll_seckill_more;
    private TextView tv_seckill_time;
    private TextView tv_seckill_stutus;
    private RecyclerView rv_seckill;
    private CardView cv_hot_sale;
    private LinearLayout ll_hot_sale_more;
    private RecyclerView rv_hot_sale;
    private CardView cv_vip;
    private RoundedImageView iv_vip_img;
    private TextView tv_vip_name;
    private LinearLayout ll_vip_price;
    private TextView tv_vip_price;
    private TextView tv_vip_price_unit;
    private TextView tv_vip1_value;
    private TextView tv_vip2_value;
    private TextView tv_vip3_value;
    private TextView tv_vip4_value;
    private LinearLayout ll_vip1;
    private LinearLayout ll_vip2;
    private LinearLayout ll_vip3;
    private LinearLayout ll_vip4;
    private TextView tv_vip1_money;
    private TextView tv_vip2_money;
    private TextView tv_vip3_money;
    private TextView tv_vip4_money;
    private RecyclerView rv_recommend;
    private AutoLoadRecyclerView rv_friuts;
    private TextView tv_vip1_unit;
    private TextView tv_vip2_unit;
    private TextView tv_vip3_unit;
    private TextView tv_vip4_unit;
    private LinearLayout ll_closeRecommend;
    private StrokeTextView mTv_start_time;
    private FrameLayout mFl_rad_envelope;
    private ImageView mIv_new_customer_bg;
    /**
     * Kept in a field so prepayTimeHandler can dismiss it when the countdown reaches zero.
     */
    private AlertDialog prepayCountdownDialog;
    private ImageView iv_vip_play_video;
    private ImageView mIv_vip_bg2;
    private LinearLayout title;
    private MyScrollView sv_content;
    /**
     * Bound by showPaymentDialog and written by prepayTimeHandler, so message 3 must not be sent
     * before that dialog has been built.
     */
    private TextView tv_prepayCountdown;

    // 获取屏幕尺寸
    private WindowManager windowManager;
    /**
     * Read by the dialog builders to size popups as fractions of the screen width.
     */
    private Display display;

    // 首页分类adapter
    private HomeClassifyAdapter classifyAdapter;
    // 秒杀adapter
    private HomeSeckillAdapter seckillAdapter;
    // 特价爆款adapter
    private HomeHotSaleAdapter2 hotSaleAdapter;
    // 大牌精选adapter
    private CommonAdapter<HomeBean.MainActivityBean> tempAdapter;
    // VIP优惠券adapter
    private CommonAdapter<RedVipcouponBean> mVipCouponAdapter;
    // 猜你喜欢adapter
    private CartRecommendAdapter recommendAdapter;
    private AdpagerAdapterForTopList adAdapter;
    private VpSwipeRefreshLayout fresh;
    /**
     * Set when a popup sends the user to another screen: 1 red envelope, 2 coupon list, 3 VIP
     * service, 4 live player, 5 goods details. onResume acts only on 1 to 3, and only for a
     * logged-in user, continuing the popup chain at the step after that popup. It then resets the
     * value to 0; getPrepayTimePop's Complete also resets it.
     */
    private int dialogValue = 0;

    // 设置banner数据集合
    private List<HomeBean.TopListBean> adInfos = new ArrayList<>();
    private List<HomeBean.CenterListBean> centerListBeans = new ArrayList<>();
    /**
     * Backs classifyAdapter and is cleared and refilled in place by pareHomeData, so the click
     * listener's positions always index the list the grid shows.
     */
    private List<HomeBean.IconListBean> classityObjects = new ArrayList<>();
    private List<GoodsInfo> seckillObjects = new ArrayList<>();
    private List<HomeBean.GhListBean.GhList> hotSaleObjects = new ArrayList<>();
    /**
     * Backs tempAdapter by reference; requestHomeMainActivityData clears it only for page 1,
     * appends otherwise, and rebinds the list after every change.
     */
    private List<HomeBean.MainActivityBean> temp = new ArrayList<>();
    private List<GoodsInfo> recommendObjects = new ArrayList<>();
    /**
     * Snapshot of the local cart rows. It is reassigned, never filled in place, by the cart
     * listener and pareHomeData, so recommendAdapter gets each new list through setCartData, and
     * each tempAdapter rebind hands the current one to a new inner adapter.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();

    private HomeBean.SeckillActivityBean seckillBean;
    private HomeBean.GhListBean hotSaleBean;
    /**
     * Page of the main-activity list last asked for. It starts at 1 for the initData request, and
     * the scroll handler increments it before each later request.
     */
    private int currentMainActivityPageNo = 1;
    /**
     * Copied from the server's last-page flag; once true, bottom-of-scroll loads move on to the
     * recommendation list.
     */
    private boolean isLastMainActivity = false;
    /**
     * Starts at 0 because the scroll handler increments before requesting, so the first
     * recommendation request asks for page 1, the page on which parseRecommendGoods clears old
     * items.
     */
    private int currentRecommendPageNo = 0;
    private int currentRecommendPageSize = 10;
    /**
     * Holds the server's last-page flag for recommendations; when true the scroll handler sends no
     * further recommendation request.
     */
    private boolean hasRecommenMoreData = false;
    /**
     * Blocks further bottom-of-scroll loads while one is in flight; the Complete callbacks and the
     * offline branch of requestHomeMainActivityData clear it.
     */
    private boolean isLoading = false;
    /**
     * Latest parsed home response; startSeckillCountdown reads the server time from it.
     */
    private HomeBean homeBean;
    private HomeBean.VipGoodsInfoBean vipGoodsInfoBean;
    private CartManager cartManager;
    private BgPicBean bgPic;
    /**
     * Skeleton controllers for the banner, classify grid and main-activity list. Each is played
     * with visible(true) in its init method and later with visible(false), once data arrives or
     * after the offline timeout.
     */
    private ConductorForAdapter calssifyForAdapter;
    private ConductorForAdapter vpForAdapter;
    private ConductorForAdapter friutsForAdapter;
    private AnimManager animManager;

    // 服务器时间、开始时间、结束时间
    private String fu_wu_qi_time = "";
    private String start_time = "";
    private String end_time = "";
    /**
     * True while counting down to the flash sale's end, false while counting to its start;
     * startSeckillCountdown chooses it, and the display and phase-end code read it.
     */
    private boolean isStart = false;

    // 秒杀
    private long diff = 0;
    /**
     * Zero-padded hour, minute and second texts, rebuilt on every tick by showSeckillCountdown.
     */
    private String hh = "";
    private String mm = "";
    private String ss = "";

    /**
     * Number of banner pages, set by parseAdData; hander wraps its autoplay index back to 0 when
     * it reaches this count.
     */
    private int adcount;

    /**
     * Flash-sale countdown. diff holds the milliseconds left. Each message subtracts one second,
     * redraws, and posts the next tick one second later, so exactly one message should be pending
     * at a time. Once diff is no longer positive it stops posting, and onSeckillPhaseEnd reloads the home
     * data, which restarts the countdown for the next phase.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (diff > 0) {
                // The second is taken off before drawing, so the first tick after
                // startSeckillCountdown already shows one second less: diff 65000 becomes 64000
                // and draws 00:01:04.
                diff = diff - 1000;
                showSeckillCountdown();
                sendEmptyMessageDelayed(0, 1000);
            } else {
                onSeckillPhaseEnd();
            }
        }
    };

    // 广告图
    private int index = 0;

    /**
     * Banner autoplay. Each message schedules the next one 5 seconds later before advancing, so
     * the loop runs until onDestroyView removes message 0. index wraps at adcount: with 3 banners
     * it goes 1, 2, then 0. onPageSelected writes the shown page back into index, so after a
     * manual swipe autoplay continues from that page.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {//切换图片
                hander.sendEmptyMessageDelayed(0, 5000);
                if (++index == adcount) {
                    index = 0;
                }
                vp_broadcast.setCurrentItem(index);
            }
        }
    };

    // 预加单剩余支付时间（秒）
    private long prepayCountdown = 300;

    /**
     * Prepay countdown on message 3. Each tick draws prepayCountdown as minutes and zero-padded
     * seconds. At zero it stops, shows a toast and dismisses the dialog; otherwise it takes one
     * second off and posts the next tick. The value is drawn before it is lowered, so 125 shows as
     * 2:05 and the next tick as 2:04. Both dialog buttons remove message 3 to stop it.
     */
    private Handler prepayTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                long minute = prepayCountdown / 60;
                long second = prepayCountdown - 60 * minute;
                if (second < 10) {
                    tv_prepayCountdown.setText("剩余支付时间" + minute + ":0" + second);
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

    @Override
    protected void initView(View view) {
        // Registers for SlidingTopEvent; customDestroy unregisters, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
        // 获取屏幕尺寸
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // 获取控件
        fresh = view.findViewById(R.id.fresh);
        fresh.setColorSchemeResources(R.color.main_color);
        // Pull to refresh does not re-request: it replaces this fragment with a new instance in
        // the same container, so every field and request starts over. Offline it returns after the
        // toast, before setRefreshing(false) is reached.
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("网络不给力啊");
                    return;
                }
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout, new HomeFragment2()).commit();
                fresh.setRefreshing(false);
            }
        });
        title = (LinearLayout) view.findViewById(R.id.ll_title);
        // The title bar starts fully transparent. mutate keeps the alpha changes made here and in
        // changeAphla from reaching other users of the same background drawable.
        title.getBackground().mutate().setAlpha(0);
        top = (LinearLayout) view.findViewById(R.id.ll_title_top);
        sv_content = (MyScrollView) view.findViewById(R.id.sv_content);
        sv_content.setOnScrollistener(new MyScrollView.OnScrollistener() {
            @Override
            public void onScroll(MyScrollView view, int lastScrollX, int currentScrollX) {
                // 更改标题栏的透明度
                changeAphla(lastScrollX, currentScrollX);
                // 判断按钮是否需要显示
                changeBtn(lastScrollX, currentScrollX);
                // 小图标动画效果
                changeDisplacement(lastScrollX, currentScrollX);
                // 上拉加载
                if (lastScrollX < currentScrollX) {
                    // Paging runs only while the position grows. It compares the unseen content
                    // below the view with one view height: a 1000 px view at position 3200 over
                    // 5000 px of content leaves 5000 - 4200 = 800 px, which is within 1000, so the
                    // next page is requested.
                    int myScrollViewHeight = view.getMeasuredHeight() + currentScrollX;
                    int allHeight = view.getChildAt(0).getMeasuredHeight();
                    // 到底了
                    if (!isLoading && (allHeight - myScrollViewHeight <= view.getMeasuredHeight())) {
                        // Set before choosing the request, so further scroll events do nothing
                        // until that request's Complete callback clears the flag.
                        isLoading = true;
                        // Main-activity pages load until the server reports the last one; only
                        // then does paging move on to the recommendation list.
                        if (isLastMainActivity) {
                            // hasRecommenMoreData holds the last-page flag, so true sends no
                            // request, and isLoading stays set, which also blocks later loads.
                            if(hasRecommenMoreData){
                            }else{
                                currentRecommendPageNo++;
                                getRecommendGoodsData();
                            }
                        } else {
                            currentMainActivityPageNo++;
                            requestHomeMainActivityData();
                        }
                    }
                }
            }
        });
        ll_local = view.findViewById(R.id.ll_local);
        tv_local = view.findViewById(R.id.tv_local);
        ll_search = view.findViewById(R.id.ll_search);
        tv_search_content = view.findViewById(R.id.tv_search_content);
        vp_broadcast = view.findViewById(R.id.vp_broadcast);
        ll_ad_dot = view.findViewById(R.id.ll_ad_dot);
        center_box = view.findViewById(R.id.center_box);
        center_logo = view.findViewById(R.id.center_logo);
        card_classify = view.findViewById(R.id.card_classify);
        rv_classify = view.findViewById(R.id.rv_classify);
        cv_seckill = view.findViewById(R.id.cv_seckill);
        ll_seckill_more = view.findViewById(R.id.ll_seckill_more);
        tv_seckill_time = view.findViewById(R.id.tv_seckill_time);
        tv_seckill_stutus = view.findViewById(R.id.tv_seckill_stutus);
        rv_seckill = view.findViewById(R.id.rv_seckill);
        cv_hot_sale = view.findViewById(R.id.cv_hot_sale);
        ll_hot_sale_more = view.findViewById(R.id.ll_hot_sale_more);
        rv_hot_sale = view.findViewById(R.id.rv_hot_sale);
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
        rv_friuts = view.findViewById(R.id.rv_friuts);
        ll_closeRecommend = view.findViewById(R.id.ll_closeRecommend);
        rv_recommend = view.findViewById(R.id.rv_recommend);

        ll_local.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        ll_seckill_more.setOnClickListener(this);
        cv_seckill.setOnClickListener(this);
        ll_hot_sale_more.setOnClickListener(this);
        cv_hot_sale.setOnClickListener(this);
        cv_vip.setOnClickListener(this);

        // 设置城市名字
        String websiteName = SharedPreferencesUtils.getStringValue(SpCode.websiteName, "杭州站");
        // Site name shown in the location bar; the default string applies when none is stored.
        tv_local.setText(websiteName);
        // Each init method sets up an adapter and its skeleton; the request callbacks in this
        // class only hand data to these adapters.
        initTopAdapter();
        initClassifyAdapter();
        initSeckillAdapter();
        initHotSaleAdapter();
        initGoodsAdapter();
        initRecommendAdapter();
        // These overloads only bind the floating icons and their clicks; the same-named methods
        // without a View parameter are the requests that decide what the icons show.
        getRedEnvelope(view);
        getNewCustomer(view);
        getVipQuan(view);
        // Starts banner autoplay; hander keeps re-posting itself from here on.
        hander.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initData() {


        // A logged-in user starts the popup chain with the prepay order check; others get only the
        // daily goods picture.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            // 对接预加单
            getPrepayTimePop();
        } else {
            getGoodsAdvertisement();
        }
        // 首页数据请求
        requestHomeData();
        // 大牌精选数据请求
        requestHomeMainActivityData();
        // 搜索关键词
        getSearchKeyword();
        // 监听购物车数据库
        getCartDb();
    }

    @Override
    protected void customDestroy() {
        // Undoes the registrations made in initView and getCartDb; cartManager is created only in
        // getCartDb, which initData always calls.
        EventBus.getDefault().unregister(this);
        cartManager.unRegisterObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 matters, whatever the request code. It rebuilds the fragment with a
        // new instance, as pull to refresh does, so everything reloads with whatever is now stored
        // in preferences.
        switch (resultCode) {
            case 1:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout, new HomeFragment2()).commit();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        vp_broadcast.setFocusable(true);
        vp_broadcast.setFocusableInTouchMode(true);
        vp_broadcast.requestFocus();
        // Only for a logged-in user: on every resume it refreshes the cart marks in the
        // main-activity rows, the VIP coupon icon and the new-customer icon. It then resumes the
        // popup chain from where the last popup sent the user away.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {

            if (tempAdapter != null) {
                tempAdapter.notifyDataSetChanged();
            }

            // VIP
            getRedToVip2();
            // 获取新客有礼优惠券
            getNewCustomer();

            // Each value picks the step after the popup that set it: 1, from the red envelope
            // popup, continues with the online coupon; 2 with the VIP upgrade coupon; 3 with the
            // live status check. Values 4 and 5 have no step here.
            if (dialogValue == 1) {
                getOnlineCoupon();
            } else if (dialogValue == 2) {
                getRedToVip();
            } else if (dialogValue == 3) {
                getLiveStatus(false, true);
            }
        }
        // Cleared for logged-out users too, so a value never carries over to a later resume.
        dialogValue = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending tick of all three handlers. Each handler re-posts itself, so
        // without this the ticks would keep writing to the views of a destroyed layout.
        if (timeHandler != null) {
            timeHandler.removeMessages(0);
        }
        if (hander != null) {
            hander.removeMessages(0);
        }
        if (prepayTimeHandler != null) {
            prepayTimeHandler.removeMessages(3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_seckill:
            case R.id.ll_seckill_more:// 秒杀更多 | 秒杀空白处
                Intent intent_goto_seckill = new Intent(getActivity(), GoodsToSpikeActivity.class);
                startActivity(intent_goto_seckill);
                break;
            case R.id.cv_hot_sale:
            case R.id.ll_hot_sale_more:// 特价爆款更多 | 特价爆款空白处
                Intent intent_goto_hot_sale_more = new Intent(getActivity(), GoodsToHotSaleActivity.class);
                startActivity(intent_goto_hot_sale_more);
                break;
            case R.id.cv_vip:// vip
                Intent intent_goto_vip = new Intent(getActivity(), GoodsToVipActivity.class);
                startActivity(intent_goto_vip);
                break;
            case R.id.ll_local:// 选择城市
                // A logged-in user's site is fixed, so this branch only shows the stored site
                // name. Otherwise LocationActivity opens with request code 1, and onActivityResult
                // rebuilds the fragment when it returns result code 1.
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    String cs = SharedPreferencesUtils.getStringValue(SpCode.websiteName);
                    showToast("您的店铺位置就在" + cs + ",请勿切换！");
                } else {
                    Intent intent_goto_local = new Intent(getActivity(), LocationActivity.class);
                    startActivityForResult(intent_goto_local, 1);
                }
                break;
            case R.id.ll_search:// 搜索
                Intent intent_goto_search = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent_goto_search);
                break;
            default:
                break;
        }
    }

    // 购物车
    private void getCartDb() {
        // Created only here; customDestroy unregisters its observer.
        cartManager = new CartManager(getActivity());
        cartManager.registerOberver();
        // The listener re-queries the whole cart on every change. Reassigning commitCarts does not
        // reach objects holding the old list, so recommendAdapter gets the new one through
        // setCartData, and tempAdapter rebinds its rows, which hands the new list to fresh inner
        // adapters.
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                commitCarts = cartManager.queryGoodsByCart();
                tempAdapter.notifyDataSetChanged();
                recommendAdapter.setCartData(commitCarts);
            }
        });
    }

    // 把删除的预加单商品加入到缓存
    private void insertCart(List<GoodsCancelBean> info) {
        // 设置dialog
        final Dialog dialog = createLoadingDialog(getActivity());
        dialog.show();
        Log.i("cart", "添加到购物车");
        // Puts each returned goods item back into the local cart provider. A goods id already in
        // the cart gets its count merged under its cap; a new one is inserted with its buy count.
        // The resolver calls run one after another inside this loop, and the loading dialog is
        // dismissed once the loop ends.
        ContentResolver resolver = getActivity().getContentResolver();
        for (int i = 0; i < info.size(); i++) {

            // Every column is written from the returned goods, so an update also replaces the
            // stored name, prices and limits with these values and marks the item as selected and
            // valid.
            ContentValues values = new ContentValues();
            GoodsCancelBean goods = info.get(i);
            values.put("goodsId", goods.getId());
            values.put("goodsName", goods.getGoodsName());
            values.put("goodsLogo", goods.getGoodsLogo());
            values.put("goodsPics", goods.getGoodsPics());
            values.put("gssPrice", goods.getGssPrice());
            values.put("priceUnit", goods.getPriceUnit());
            values.put("wholeGssPrice", goods.getWholeGssPrice());
            values.put("wholePriceSize", goods.getWholePriceSize());
            values.put("goodsPriceDesc", goods.getPriceDesc());
            values.put("goodsShow", goods.getGoodsShows());
            values.put("initNum", goods.getInitNum());
            values.put("saleNum", goods.getSaleNum());
            values.put("maxCount", goods.getMaxCount());
            values.put("activityType", TextUtils.isEmpty(goods.getActivityType()) ? "0" : goods.getActivityType());
            values.put("vipGradeLimit", TextUtils.isEmpty(goods.getVipGrade()) ? "0" : goods.getVipGrade());
            values.put("vipFirstPrice", goods.getVipFirstPrice());
            values.put("vipSecondPrice", goods.getVipSecondPrice());
            values.put("vipThirdPrice", goods.getVipThirdPrice());
            values.put("vipFourthPrice", goods.getVipFourthPrice());
            values.put("goodsWholeCount", TextUtils.isEmpty(goods.getGoodsWholeCount()) ? "0" : goods.getGoodsWholeCount());
            // 初始化的时候都是选中的
            values.put("isChoosed", 1);
            // 初始化的时候都不是失效状态
            values.put("isInvalid", 0);

            // 判断数据库是否有此记录
            Cursor cursor = resolver.query(Uri.parse("content://com.guoss.CartProvider/gss_cart"), new String[]
                            {"goodsId", "count"}, "goodsId=?",
                    new String[]{goods.getId()}, null);
            // Only goodsId and count are read; the cursor is closed in each branch below.
            if (cursor.moveToNext()) {
                // Goods with activity type 1 are split by grade limit; every other type uses the
                // plain max-count rule.
                if ("1".equals(goods.getActivityType())) {// VIP商品
                    // Goods open to all VIP grades: the cap is the limit for the user's stored
                    // grade. A grade outside 1 to 4, or no stored grade, has no cap, so the total
                    // is stored. Example: grade 2 with limit "5.0", 3 in cart plus 4 bought gives
                    // 7, which is capped to 5.
                    if (goods.getVipGrade().equals("0")) {// 全部会员可购 累加count（0-xx）
                        double v = 0;
                        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                            v = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                        }
                        int a = Integer.MAX_VALUE;
                        if (v == 1.0) {
                            a = (int) Double.parseDouble(goods.getVipFirstCount());
                        } else if (v == 2.0) {
                            a = (int) Double.parseDouble(goods.getVipSecondCount());
                        } else if (v == 3.0) {
                            a = (int) Double.parseDouble(goods.getVipThirdCount());
                        } else if (v == 4.0) {
                            a = (int) Double.parseDouble(goods.getVipFourthCount());
                        }
                        int productNum = cursor.getInt(cursor.getColumnIndex("count")) + (goods.getBuyCount());
                        if (productNum < a) {
                            values.put("count", productNum);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{"" + goods.getId()});
                            cursor.close();
                        } else {
                            values.put("count", a);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{"" + goods.getId()});
                            cursor.close();
                        }
                    } else {// 会员商品 累加或替换count
                        // Grade-limited goods follow the same rule as non-VIP goods: maxCount 0
                        // means no cap, otherwise the sum is capped. With 3 in the cart, 4 bought
                        // and maxCount 5 the row gets 5; with maxCount 0 it gets 7.
                        int i1 = cursor.getInt(cursor.getColumnIndex("count"));
                        int buyCount = goods.getBuyCount();
                        int maxCount = goods.getMaxCount();
                        // 限购为0
                        if (maxCount == 0) {
                            values.put("count", i1 + buyCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{"" + goods.getId()});
                            cursor.close();
                        } else {
                            int productNum = i1 + buyCount;
                            if (productNum <= maxCount) {
                                values.put("count", productNum);
                                resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{"" + goods.getId()});
                                cursor.close();
                            } else {
                                values.put("count", maxCount);
                                resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{"" + goods.getId()});
                                cursor.close();
                            }
                        }
                    }
                } else {// 非VIP商品
                    // Same merge as above: a zero maxCount stores the sum, anything else caps the
                    // sum at maxCount.
                    int i1 = cursor.getInt(cursor.getColumnIndex("count"));
                    int buyCount = goods.getBuyCount();
                    int maxCount = goods.getMaxCount();
                    // 限购为0
                    if (maxCount == 0) {
                        values.put("count", i1 + buyCount);
                        resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{"" + goods.getId()});
                        cursor.close();
                    } else {
                        int productNum = i1 + buyCount;
                        if (productNum <= maxCount) {
                            values.put("count", productNum);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{"" + goods.getId()});
                            cursor.close();
                        } else {
                            values.put("count", maxCount);
                            resolver.update(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values, "goodsId=?", new String[]{"" + goods.getId()});
                            cursor.close();
                        }
                    }
                }
            } else {
                // A goods id not yet in the cart is inserted with the returned buy count and no
                // cap check.
                values.put("count", goods.getBuyCount());
                resolver.insert(Uri.parse("content://com.guoss.CartProvider/gss_cart"), values);
                cursor.close();
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initTopAdapter() {
        // 设置适配器
        adAdapter = new AdpagerAdapterForTopList(adInfos, getActivity());
        vp_broadcast.setAdapter(adAdapter);
        adAdapter.notifyDataSetChanged();
        // 添加点击事件
        adAdapter.setOnItemClickListener(new AdpagerAdapterForTopList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                jump(adInfos.get(postion).getJumpType(), adInfos.get(postion).getLinkUrl(), adInfos.get(postion).getAdTime());
            }
        });
        // 监听page改变
        vp_broadcast.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Resets every dot to gray, then marks the selected one; arg0 % size keeps the
                // index inside the dot row.
                int size = adInfos.size();
                for (int i = 0; i < size; i++) {
                    Button button = (Button) ll_ad_dot.getChildAt(i % size);//循环获取点
                    button.setBackgroundResource(R.drawable.shape_oval_gray);//正常情况为灰色点
                }
                Button button = (Button) ll_ad_dot.getChildAt(arg0 % size);
                button.setBackgroundResource(R.drawable.shape_oval_orange);//被选中的为橘色点
                index = arg0;//改变循环控制的变量
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

        /**
         * Piccolo===========start
         */
        vpForAdapter = Piccolo.createForList(vp_broadcast);
        // The banner shows the skeleton layout until requestHomeData's callbacks play it hidden.
        vpForAdapter
                .items(R.layout.skeleton_item_home_ad)
                .adapter(adAdapter)
                .visible(true)
                .play();
        /**
         * Piccolo===========end
         */
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    vpForAdapter.visible(false).play();
                }
            };
            vp_broadcast.postDelayed(r, 500);
        }

    }

    private void initClassifyAdapter() {
        // 创建StaggeredGridLayoutManager实例，5列，纵向排列
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        rv_classify.setLayoutManager(staggeredGridLayoutManager);
        classifyAdapter = new HomeClassifyAdapter(classityObjects, getActivity());
        rv_classify.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(new HomeClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatches on the icon's type string, and an unknown type does nothing. Only the
                // coupon centre needs a login here. The live entry checks the room first in toast
                // mode, which tells the user when nothing is playing.
                String type = classityObjects.get(position).getType();
                // 秒杀
                if (type.equals("SECKILL")) {
                    Intent intent_goto_seckill = new Intent(getActivity(), GoodsToSpikeActivity.class);
                    startActivity(intent_goto_seckill);
                } else if (type.equals("VIP_GOODS")) {// vip
                    Intent intent_goto_vip = new Intent(getActivity(), GoodsToVipActivity.class);
                    startActivity(intent_goto_vip);
                } else if (type.equals("SECOND_TYPE")) {// 分类二级
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra(MyApplication.GO_TO_MAIN, "goods");
                    // SECOND_TYPE passes the icon's goTo value to MainActivity as the target of
                    // its goods page.
                    intent.putExtra(MyApplication.GO_TO_MAIN_DATA, classityObjects.get(position).getGoTo());
                    startActivity(intent);
                } else if (type.equals("GOODS_DETAIL")) {// 商品详情
                    String goTo = classityObjects.get(position).getGoTo();
                    goToGoodsDetails(goTo);
                } else if (type.equals("COUPON_CENTRE")) {// 优惠券中心
                    if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                        goToLogin();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), QuanActivity_For_All.class);
                    startActivity(intent);
                } else if (type.equals("COMBINATION_GOODS")) {// 组合商品
                    Intent intent = new Intent(getActivity(), GoodsToCombinationActivity.class);
                    startActivity(intent);
                } else if (type.equals("DIRECTSELL_GOODS")) {// 直营商品
                    Intent intent = new Intent(getActivity(), GoodsToPlaceSaleActivity.class);
                    startActivity(intent);
                } else if (type.equals("LiveBroadcast")) {// 直播播放页
                    getLiveStatus(true, false);
                }
            }
        });

        /**
         * Piccolo===========start
         */
        calssifyForAdapter = Piccolo.createForList(rv_classify);
        // Four placeholder cells stand in for the icon grid until data arrives or the offline
        // timeout hides them.
        calssifyForAdapter.items(
                R.layout.skeleton_item_fixed,
                R.layout.skeleton_item_fixed,
                R.layout.skeleton_item_fixed,
                R.layout.skeleton_item_fixed
        )
                .adapter(classifyAdapter)
                .visible(true)
                .play();
        /**
         * Piccolo===========end
         */
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    calssifyForAdapter.visible(false).play();
                }
            };
            rv_classify.postDelayed(r, 500);
        }
    }

    private void initSeckillAdapter() {
        LinearLayoutManager ms = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_seckill.setLayoutManager(ms);
        seckillAdapter = new HomeSeckillAdapter(seckillObjects, getActivity());
        rv_seckill.setAdapter(seckillAdapter);
        // Makes the whole row act like its card. Only the vertical travel between press and
        // release is measured. Under 6 px counts as a tap and opens the full flash-sale list. Over
        // 60 px counts as a vertical scroll, and returning true claims the release for the
        // RecyclerView, so the item views do not handle it as a click. From 6 to 60 px the items
        // handle the gesture themselves.
        rv_seckill.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float y1;
            private float y2;
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y1 = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        y2 = e.getY();
                        // A press at y 100 and release at 103 is a tap; a release at 180 has moved
                        // 80 px and is claimed as a scroll.
                        if (Math.abs(y1 - y2) < 6) {
                            Intent intent_goto_seckill = new Intent(getActivity(), GoodsToSpikeActivity.class);
                            startActivity(intent_goto_seckill);
                        } else if (Math.abs(y1 - y2) > 60) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

            }
        });
    }

    private void initHotSaleAdapter() {
        LinearLayoutManager ms = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_hot_sale.setLayoutManager(ms);
        hotSaleAdapter = new HomeHotSaleAdapter2(hotSaleObjects, getActivity());
        rv_hot_sale.setAdapter(hotSaleAdapter);
        // Same tap and scroll thresholds as the flash-sale row, opening the hot-sale list instead.
        rv_hot_sale.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float y1;
            private float y2;

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y1 = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        y2 = e.getY();
                        if (Math.abs(y1 - y2) < 6) {
                            Intent intent_goto_hot_sale_more = new Intent(getActivity(), GoodsToHotSaleActivity.class);
                            startActivity(intent_goto_hot_sale_more);
                        } else if (Math.abs(y1 - y2) > 60) {// 认为是上下划动
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            }
        });
    }

    private void initGoodsAdapter() {
        // Each main-activity row holds a title, an icon and its own inner goods grid.
        tempAdapter = new CommonAdapter<HomeBean.MainActivityBean>(getActivity(), R.layout.item_goods_style, temp) {

            @Override
            protected void convert(ViewHolder holder, final HomeBean.MainActivityBean mainActivityListBean, int position) {
                holder.setText(R.id.lab_1, mainActivityListBean.getActivityTitle());


                Glide.with(getActivity()).load(mainActivityListBean.getIconUrl()).placeholder(R.mipmap.default_goods_pic).error(R.mipmap.default_goods_pic).into((ImageView) holder.getView(R.id.iv_iconUrl));
                AutoLoadRecyclerView like_list = holder.getView(R.id.item_new_like_list);
                // A new inner adapter is built on every bind and takes the current commitCarts,
                // which is how cart changes reach these rows after notifyDataSetChanged.
                HomeMainAdapter adapter = new HomeMainAdapter(getActivity(), mainActivityListBean.getGoodsInfoVOS(), commitCarts, new MultiItemTypeSupport<GoodsInfo>() {
                    @Override
                    public int getItemViewType(int position, GoodsInfo msg) {
                        // Every goods item in a row gets the row's goodsNum as its view type, so
                        // the whole row uses one layout: 1 and 2 have their own, and any other
                        // value uses the third.
                        return Integer.valueOf(mainActivityListBean.getGoodsNum());
                    }

                    @Override
                    public int getLayoutId(int itemType) {
                        if (itemType == 1) {
                            return R.layout.item_goods_style1;
                        } else if (itemType == 2) {
                            return R.layout.item_goods_style2;
                        } else {
                            return R.layout.item_goods_style3;
                        }
                    }
                });
                like_list.setAdapter(adapter);
                adapter.setAddCartClickListener(new HomeMainAdapter.AddCartClickListener() {
                    @Override
                    public void onAddClick(View itemView, int position) {
                        if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                            goToLogin();
                        } else {
                            GoodsInfo goods = mainActivityListBean.getGoodsInfoVOS().get(position);
                            // The add-to-cart animation runs from the button's window position to
                            // the bottom-right corner of the screen; when not logged in, the login
                            // screen opens instead.
                            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                            int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                            int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                            itemView.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
                            int[] endLocation = {width, height};
                            CartManagerUtils.addCart1(getActivity(), animManager, AnimManager.AnimModule.HOME, startLocation, endLocation, goods.getGoodsLogo(), getActivity(), cartManager, goods, false);
                        }
                    }
                });
                // Six spans let one grid serve every goodsNum: 1 takes all 6 spans, one item per
                // line; 2 takes 3; 3 takes 2; any other value takes 1, six per line.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6) {
                    // Vertical scrolling is off in both the inner and the outer list, so only the
                    // surrounding MyScrollView scrolls.
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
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
                like_list.setLayoutManager(layoutManager);
                // 标题点击事件
                holder.setOnClickListener(R.id.ll_lab_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Title taps use the shared jump routing with an empty title extra.
                        jump(mainActivityListBean.getJumpType(), mainActivityListBean.getLinkUrl(), "");
                    }
                });
            }
        };
        rv_friuts.setAdapter(tempAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_friuts.setLayoutManager(layoutManager);
        // Up to 20 off-screen rows stay bound, and with no item animator notifyDataSetChanged
        // redraws the rows without change animations.
        rv_friuts.setItemViewCacheSize(20);
        rv_friuts.setItemAnimator(null);

        /**
         * Piccolo===========start
         */
        friutsForAdapter = Piccolo.createForList(rv_friuts);
        // Three placeholder rows stand in until requestHomeMainActivityData completes or the
        // offline timeout fires.
        friutsForAdapter.items(
                R.layout.skeleton_item_home_goods,
                R.layout.skeleton_item_home_goods,
                R.layout.skeleton_item_home_goods
        )
                .adapter(tempAdapter)
                .visible(true)
                .play();
        /**
         * Piccolo===========end
         */
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    friutsForAdapter.visible(false).play();
                }
            };
            rv_friuts.postDelayed(r, 500);
        }
    }

    private void initRecommendAdapter() {
        // Three columns, with vertical scroll off, so the list grows inside the scroll view and
        // its paging is driven by that view's scroll listener.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rv_recommend.setLayoutManager(layoutManager);
        rv_recommend.setItemViewCacheSize(20);
        rv_recommend.setItemAnimator(null);
        recommendAdapter = new CartRecommendAdapter(recommendObjects, commitCarts, getActivity());
        rv_recommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new CartRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions index recommendObjects, the same list the adapter was given.
                goToGoodsDetails(recommendObjects.get(position).getId());
            }

            @Override
            public void onAddClick(View v, int position) {
                // Same login check and fly-to-corner animation as the main-activity rows.
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    goToLogin();
                } else {
                    GoodsInfo goods = recommendObjects.get(position);
                    int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                    int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                    int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                    v.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
                    int[] endLocation = {width, height};
                    CartManagerUtils.addCart1(getActivity(), animManager, AnimManager.AnimModule.HOME, startLocation, endLocation, goods.getGoodsLogo(), getActivity(), cartManager, goods, false);
                }
            }
        });
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // animManager is checked for null before it is stopped.
        if (animManager != null) {
            animManager.stopAnim();
        }
    }

    /**
     * 置顶
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(final SlidingTopEvent event) {
        // Scrolls back to the top when another component posts a SlidingTopEvent with isTop set;
        // delivered on the main thread because it touches views.
        if (event.isTop()) {
            sv_content.smoothScrollTo(0, 0);
        }
    }

    // 小图标的动画效果
    private void changeDisplacement(int lastScrollX, int currentScrollX) {
        // For each floating icon that is visible, a jump of more than 50 px between two scroll
        // callbacks slides it 60 dp to the side over 2 seconds, and a smaller jump slides it back.
        // From 400 to 480 the step is 80, so the icons slide out; from 480 to 500 they slide back.
        // Each call starts a fresh animator from a fixed start value.
        if (mIv_new_customer_bg.getVisibility() == View.VISIBLE) {
            if (Math.abs(currentScrollX - lastScrollX) > 50) {
                ObjectAnimator mIv_new_customer_animator = ObjectAnimator.ofFloat(mIv_new_customer_bg, "translationX", 0f, DisplayUtils.dp2px(getActivity(), 60));
                mIv_new_customer_animator.setDuration(2000);
                mIv_new_customer_animator.start();
            } else {
                ObjectAnimator mIv_new_customer_animator = ObjectAnimator.ofFloat(mIv_new_customer_bg, "translationX", DisplayUtils.dp2px(getActivity(), 60), 0f);
                mIv_new_customer_animator.setDuration(2000);
                mIv_new_customer_animator.start();
            }
        }
        if (mFl_rad_envelope.getVisibility() == View.VISIBLE) {
            if (Math.abs(currentScrollX - lastScrollX) > 50) {
                ObjectAnimator mIv_new_customer_animator = ObjectAnimator.ofFloat(mFl_rad_envelope, "translationX", 0f, DisplayUtils.dp2px(getActivity(), 60));
                mIv_new_customer_animator.setDuration(2000);
                mIv_new_customer_animator.start();
            } else {
                ObjectAnimator mIv_new_customer_animator = ObjectAnimator.ofFloat(mFl_rad_envelope, "translationX", DisplayUtils.dp2px(getActivity(), 60), 0f);
                mIv_new_customer_animator.setDuration(2000);
                mIv_new_customer_animator.start();
            }
        }
        if (mIv_vip_bg2.getVisibility() == View.VISIBLE) {
            if (Math.abs(currentScrollX - lastScrollX) > 50) {
                ObjectAnimator mIv_new_customer_animator = ObjectAnimator.ofFloat(mIv_vip_bg2, "translationX", 0f, DisplayUtils.dp2px(getActivity(), 60));
                mIv_new_customer_animator.setDuration(2000);
                mIv_new_customer_animator.start();
            } else {
                ObjectAnimator mIv_new_customer_animator = ObjectAnimator.ofFloat(mIv_vip_bg2, "translationX", DisplayUtils.dp2px(getActivity(), 60), 0f);
                mIv_new_customer_animator.setDuration(2000);
                mIv_new_customer_animator.start();
            }
        }
    }

    // 判断按钮是否需要显示
    private void changeBtn(int lastScrollX, int currentScrollX) {
        // Posts SlidingBottomEvent(false) within 50 dp of the top and true from twice the screen
        // height on. Between the two nothing is posted, so the last state stays; on a 2000 px
        // screen it turns true at 4000.
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        if (currentScrollX <= DisplayUtils.dp2px(getActivity(), 50)) {
            EventBus.getDefault().post(new SlidingBottomEvent(false));
        } else if (currentScrollX >= 2 * height) {
            EventBus.getDefault().post(new SlidingBottomEvent(true));
        }
    }

    /**
     * 更改标题栏的透明度
     *
     * @param lastScrollX
     * @param currentScrollX
     */

    private void changeAphla(int lastScrollX, int currentScrollX) {
        int titleContainerHeight = title.getMeasuredHeight();
        int topContainerHeight = top.getMeasuredHeight();
        int mTopLocation[] = new int[2];
        top.getLocationInWindow(mTopLocation);
        // Works from the top block's position in the window rather than the scroll value. At or
        // below the window's top edge the bar is clear, and once the block has moved up by more
        // than range, its height minus the title's height, the bar is opaque.
        int topScrollY = mTopLocation[1];
        int range = 0;
        if (topScrollY >= 0) {
            title.getBackground().mutate().setAlpha(0);
        }
        if (topScrollY < titleContainerHeight) {
            range = topContainerHeight - titleContainerHeight;
            if (topScrollY >= -range) {
                int currentHeight = Math.abs(topScrollY);
                // Between those limits the alpha grows with the distance moved: with a 600 px
                // block and a 150 px title, range is 450, and a block at -225 gives 225 / 450 *
                // 255 = 127.
                int aphla = (int) ((currentHeight * 1.0 / (range * 1.0)) * 255);
                // The alpha is applied only while the position is changing; equal positions leave
                // it as it was.
                if (currentScrollX > lastScrollX) {
                    title.getBackground().mutate().setAlpha(aphla);
                } else if (currentScrollX < lastScrollX) {
                    title.getBackground().mutate().setAlpha(aphla);
                }
            }
        }
        if (topScrollY < -(topContainerHeight - titleContainerHeight)) {
            title.getBackground().mutate().setAlpha(255);
        }
    }

    /**
     * Shared routing for banners, the center image and main-activity titles. linkUrl means a
     * category for type 1, a goods id for 2, a web address for 3, and a type extra for 5 and 7.
     * Types 4 to 7 need a login, 2 and 3 need a non-empty linkUrl, and any other value does
     * nothing.
     */
    private void jump(int jumpType, String linkUrl, String adTime) {
        // jumpType 为1 - 分类一级
        if (jumpType == 1) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra(MyApplication.GO_TO_MAIN, "goods");
            intent.putExtra(MyApplication.GO_TO_MAIN_DATA, linkUrl);
            startActivity(intent);
            // jumpType 为2 - 商品详情
        } else if (jumpType == 2) {
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            goToGoodsDetails(linkUrl);
            // jumpType 为3 - 连接到网页
        } else if (jumpType == 3) {
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            Intent intent = new Intent(getActivity(), AdWebViewActivity.class);
            Bundle extra = new Bundle();
            extra.putString("url", linkUrl);
            // adTime goes out as the page title extra.
            extra.putString("title", adTime);
            intent.putExtras(extra);
            startActivity(intent);
            // jumpType 为6 - 跳转VIP界面
        } else if (jumpType == 6) {
            if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                goToLogin();
                return;
            }
            Intent intent = new Intent(getActivity(), VipServerActivity.class);
            Bundle extra = new Bundle();
            extra.putString("title", adTime);
            intent.putExtras(extra);
            startActivity(intent);
            // jumpType 为4 - 优惠券
        } else if (jumpType == 4) {
            if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                goToLogin();
                return;
            }
            Intent intent = new Intent(getActivity(), QuanActivity3.class);
            startActivity(intent);
            // jumpType 为5 - 会员专享优惠券
        } else if (jumpType == 5) {
            if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                goToLogin();
                return;
            }
            Intent intent = new Intent(getActivity(), QuanActivity_For_VIP.class);
            intent.putExtra("type", linkUrl);
            startActivity(intent);
            // jumpType 为7 - 优惠券活动
        } else if (jumpType == 7) {
            if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                goToLogin();
                return;
            }
            Intent intent = new Intent(getActivity(), QuanActivity_For_All.class);
            intent.putExtra("type", linkUrl);
            startActivity(intent);
            // jumpType 为8 - 直播播放
        } else if (jumpType == 8) {
            getLiveStatus(true, false);
        }
    }

    // 跳转到登录界面
    private void goToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }

    // 跳转到详情界面
    private void goToGoodsDetails(String id) {
        Intent intent = new Intent(getActivity(),
                GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    // 初始化红包雨
    private void getRedEnvelope(View view) {
        mFl_rad_envelope = (FrameLayout) view.findViewById(R.id.fl_rad_envelope);
        mTv_start_time = (StrokeTextView) view.findViewById(R.id.tv_start_time);
        // The red envelope icon needs a login; the new-customer and VIP coupon icons below open
        // their screens without one.
        mFl_rad_envelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(getActivity(), RedEnvelopeActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                }
            }
        });
    }

    // 初始化新客有礼图标
    private void getNewCustomer(View view) {
        // getNewCustomer() decides whether this icon is shown.
        mIv_new_customer_bg = (ImageView) view.findViewById(R.id.iv_new_customer_bg);
        mIv_new_customer_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewCustomerActivity.class);
                startActivity(intent);
            }
        });
    }

    // 初始化VIP优惠券图标
    private void getVipQuan(View view) {
        // getRedToVip2 decides whether this icon is shown.
        mIv_vip_bg2 = (ImageView) view.findViewById(R.id.iv_vip_bg2);
        mIv_vip_bg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuanActivity.class);
                startActivity(intent);
            }
        });
    }

    // 获取预加单dialog
    private void showPaymentDialog(final String orderCode, final String prepayOrderCode) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_payment, null);
        // The prepay dialog cannot be closed by back or by an outside touch, so the user must pick
        // delete or view.
        prepayCountdownDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        prepayCountdownDialog.setView(view, 0, 0, 0, 0);
        prepayCountdownDialog.setCanceledOnTouchOutside(false);
        prepayCountdownDialog.setCancelable(false);
        prepayCountdownDialog.show();
        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        // Popup widths are set as a share of the screen width, here 70%.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(fl);
        // 找到控件
        tv_prepayCountdown = view.findViewById(R.id.tv_countdown);
        TextView tv_del = view.findViewById(R.id.tv_del);
        TextView tv_gotoPay = view.findViewById(R.id.tv_gotoPay);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons stop the countdown along with the dialog, so no tick runs while the
                // next step is shown.
                prepayCountdownDialog.dismiss();
                prepayTimeHandler.removeMessages(3);
                showPaymentDelDialog(orderCode, prepayOrderCode);
            }
        });
        tv_gotoPay.setText("去查看");
        tv_gotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepayCountdownDialog.dismiss();
                prepayTimeHandler.removeMessages(3);
                getPreOrdercode(prepayOrderCode);
            }
        });
        // Draws the first value at once; later ticks follow one second apart.
        prepayTimeHandler.sendEmptyMessage(3);
    }

    // 删除预加单
    private void showPaymentDelDialog(final String orderCode, final String prepayOrderCode) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_payment_del, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_layout.setLayoutParams(fl);
        // 找到控件
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        // An empty orderCode selects the prepay wording for the title; the body text is the same
        // either way.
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
                // Declining only closes the dialog; the popup chain goes on only after
                // prepayOrderDel succeeds.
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

    // 显示红包雨dialog
    private void showRedEnvelopeDialog(final RedEnvelopeBean red_envelope) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_red_envelope, null);
        final FrameLayout fl_diadog_bg = view.findViewById(R.id.fl_diadog_bg);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        // 80% by 60% of the screen width.
        fl_diadog_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.8), (int) (display.getWidth() * 0.6)));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 找到控件
        TextView tv_start_time = view.findViewById(R.id.tv_start_time);

        TextView tv_join = view.findViewById(R.id.tv_join);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // Joining while logged in records dialogValue 1, so the return to this screen continues
        // with the online coupon check; closing runs that check at once.
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(getActivity(), RedEnvelopeActivity.class);
                    startActivity(intent);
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
        // The popup shows the first reminder text, while getRedEnvelope() puts the other reminder
        // on the floating icon.
        tv_start_time.setText(red_envelope.getFirstRemind());

    }

    // 获取线上优惠券领取dialog
    private void showOnlineCouponDialog() {
        // Called from a network callback, which can arrive after the fragment has left its
        // activity.
        if (getActivity() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_online_coupon, null);
        final FrameLayout fl_diadog_bg = view.findViewById(R.id.fl_diadog_bg);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view, 0, 0, 0, 0);
        fl_diadog_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.8), (int) (display.getWidth() * 0.8)));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 找到控件
        TextView tv_join = view.findViewById(R.id.tv_join);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // Joining while logged in records dialogValue 2 for onResume; closing goes straight to the
        // VIP upgrade coupon check, for a logged-in user only.
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(getActivity(), QuanActivity3.class);
                    startActivity(intent);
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

    // 获取红包转VIP
    private void showRedToVipDialog(List<RedVipcouponBean> redVipcoupon) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_red_to_vip, null);
        final FrameLayout fl_diadog_bg = view.findViewById(R.id.fl_diadog_bg);
        TextView tv_1 = view.findViewById(R.id.tv1);
        TextView tv_2 = view.findViewById(R.id.tv2);
        TextView tv_3 = view.findViewById(R.id.tv3);
        RecyclerView rv_vip = view.findViewById(R.id.rv_vip);
        ImageView iv_to_join = view.findViewById(R.id.iv_to_join);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view);
        // 70% of the screen width wide and 1.3 times that tall.
        fl_diadog_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.7), (int) (display.getWidth() * 0.7 * 1.3)));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // VIP 专属优惠券适配器
        if (redVipcoupon != null) {
            // The first coupon sets the header: its grade, and its title split at the first '@'
            // into two lines, so 'A@B' gives 'A' and 'B'. Without '@' the whole title goes on the
            // second line, and the first keeps its layout text.
            if (redVipcoupon != null && redVipcoupon.size() > 0) {
                tv_3.setText("现为您奉上VIP" + redVipcoupon.get(0).getVipGrade() + "专属优惠券");
                String title = redVipcoupon.get(0).getTitle();
                if (title.contains("@")) {
                    int i = title.indexOf("@");
                    String title1 = title.substring(0, i);
                    String title2 = title.substring(i + 1, title.length());
                    tv_1.setText(title1);
                    tv_2.setText(title2);
                } else {
                    tv_2.setText(title);
                }
            }
        }
        // Each row shows one coupon's amount, minimum order and validity range.
        mVipCouponAdapter = new CommonAdapter<RedVipcouponBean>(getActivity(), R.layout.item_red_to_vip, redVipcoupon) {
            @Override
            protected void convert(ViewHolder holder, RedVipcouponBean item, int position) {
                holder.setText(R.id.tv_money, item.getTemplateMoney());
                holder.setText(R.id.tv_money_used, "单笔实付满" + item.getLeastOrderMoney() + "可用");
                holder.setText(R.id.tv_money_start_time, "有效期" + item.getActivateStartTime());
                holder.setText(R.id.tv_money_end_time, "至" + item.getActivateEndTime());
            }
        };
        rv_vip.setAdapter(mVipCouponAdapter);
        rv_vip.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Joining while logged in records dialogValue 3, so onResume continues with the live
        // status check; closing runs that check now.
        iv_to_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(getActivity(), VipServerActivity.class);
                    Bundle extra = new Bundle();
                    extra.putString("title", "VIP服务");
                    intent.putExtras(extra);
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

    // 显示直播提醒dialog
    private void showLiveBroadcastDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_live_broadcast, null);
        ImageView iv_to_join = view.findViewById(R.id.iv_to_join);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Joining fetches the live room details and opens the player; dialogValue 4 has no step in
        // onResume.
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

    // 显示商品广告图
    private void showGoodsPicDialog(String imgUrl, final String goodsId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_home_goods_advertisement, null);
        ImageView iv_to_goods = view.findViewById(R.id.iv_to_goods);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Full screen width, 1.2 times as tall.
        iv_to_goods.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), (int) (display.getWidth() * 1.2)));
        // The dialog is shown only when the image has loaded, so if loading fails it never
        // appears. Returning false lets Glide still set the image on the view.
        Glide.with(getActivity()).load(imgUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dialog.show();
                return false;
            }
        }).into(iv_to_goods);
        iv_to_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogValue 5 has no step in onResume, so on return it is only cleared.
                dialogValue = 5;
                dialog.dismiss();
                goToGoodsDetails(goodsId);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 解析首页数据
    private void pareHomeData(HomeBean homeBean) {
        // 解析前存储到成员变量
        this.homeBean = homeBean;
        // bgPic's color must be two color strings joined by a comma that Color.parseColor accepts;
        // they become a top-to-bottom gradient behind the top block. Any other count of parts
        // leaves the background unchanged.
        bgPic = homeBean.getBgPic();
        if (bgPic != null) {
            String color = bgPic.getColor();
            String[] split = color.split(",");
            if (split.length == 2) {
                GradientDrawable mDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        Color.parseColor(split[0]), Color.parseColor(split[1])
                });
                top.setBackgroundDrawable(mDrawable);
            }
        }

        // 轮播图
        adInfos = homeBean.getTopList();
        // The field is repointed at the server list before the adapter gets it, which keeps banner
        // clicks and pages in step. An empty or missing list leaves the old dots and pages.
        if (adInfos != null && adInfos.size() != 0) {
            parseAdData(adInfos);
        }
        // 中图
        centerListBeans = homeBean.getCenterList();
        if (centerListBeans != null && centerListBeans.size() > 0) {
            // Only the first center entry is used, and an empty logo hides the block.
            if (homeBean.getCenterList().get(0).getAdLogo().isEmpty()) {
                center_box.setVisibility(View.GONE);
            } else {
                center_box.setVisibility(View.VISIBLE);
                final HomeBean.CenterListBean centerListBean = centerListBeans.get(0);
                Glide.with(getActivity()).load(centerListBean.getAdLogo()).into(center_logo);
                center_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(centerListBean.getJumpType(), centerListBean.getLinkUrl(), centerListBean.getAdTime());
                    }
                });
            }
        } else {
            center_box.setVisibility(View.GONE);
        }
        // 分类
        List<HomeBean.IconListBean> iconList = homeBean.getIconList();
        if (iconList != null && iconList.size() > 0) {
            card_classify.setVisibility(View.VISIBLE);
            classityObjects.clear();
            // At most 10 icons are copied, which fills two lines of the five-column grid.
            for (int i = 0; i < iconList.size() && i < 10; i++) {
                classityObjects.add(iconList.get(i));
            }
            classifyAdapter.setList(classityObjects);
        } else {
            card_classify.setVisibility(View.GONE);
        }
        // 秒杀
        if (timeHandler != null) {
            // Pending ticks are removed before a new countdown starts; if a reload left the old
            // chain running, two seconds would be taken off each second.
            timeHandler.removeMessages(0);
        }
        seckillBean = homeBean.getSeckillActivity();
        // With no flash-sale object at all, the card keeps whatever visibility it had.
        if (seckillBean != null) {
            seckillObjects = seckillBean.getGoodsInfoList();
            if (seckillObjects != null && seckillObjects.size() > 0) {
                cv_seckill.setVisibility(View.VISIBLE);
                seckillAdapter.setList(seckillObjects);
                startSeckillCountdown();
            } else {
                cv_seckill.setVisibility(View.GONE);
            }
        }
        // 特价爆款
        hotSaleBean = homeBean.getGhList();
        if (hotSaleBean != null) {
            hotSaleObjects = hotSaleBean.getGhList();
            // Hot sale follows the same rule: an empty list hides the card, and no object leaves
            // it as it is.
            if (hotSaleObjects == null || hotSaleObjects.size() <= 0) {
                cv_hot_sale.setVisibility(View.GONE);
            } else {
                cv_hot_sale.setVisibility(View.VISIBLE);
                hotSaleAdapter.setList(hotSaleObjects);
            }
        }
        // When both rows show, their 'more' links are hidden; the cards and the row tap handling
        // still open the full lists.
        if (cv_seckill.getVisibility() == View.VISIBLE && cv_hot_sale.getVisibility() == View.VISIBLE) {
            ll_seckill_more.setVisibility(View.GONE);
            ll_hot_sale_more.setVisibility(View.GONE);
        }
        // VIP商品
        vipGoodsInfoBean = homeBean.getVipGoodsInfo();
        if (vipGoodsInfoBean != null) {
            parseVipData(vipGoodsInfoBean);
        } else {
            cv_vip.setVisibility(View.GONE);
        }
        // 购物车查询
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            commitCarts = cartManager.queryGoodsByCart();
            recommendAdapter.setCartData(commitCarts);
            tempAdapter.notifyDataSetChanged();
        }
        // Hides the banner and icon skeletons once real data is set; requestHomeData's Complete
        // does the same.
        vpForAdapter.visible(false).play();
        calssifyForAdapter.visible(false).play();
    }

    private void parseRecommendGoods(ResultsListToPagination<GoodsInfo> resultsList) {
        // The server's last-page flag is stored as hasRecommenMoreData, which stops further
        // recommendation paging once true.
        hasRecommenMoreData = resultsList.getData().isIsLast();
        List<GoodsInfo> temp_recommend = resultsList.getData().getObjects();
        // Page 1 replaces the old items and shows the recommendation section only if that page has
        // any; later pages are appended.
        if (currentRecommendPageNo == 1) {
            recommendObjects.clear();
            if (temp_recommend.size() > 0) {
                ll_closeRecommend.setVisibility(View.VISIBLE);
            } else {
                ll_closeRecommend.setVisibility(View.GONE);
            }
        }
        int start = recommendObjects.size();
        recommendObjects.addAll(temp_recommend);
        recommendAdapter.notifyItemChanged(start);
    }

    private void parseAdData(List<HomeBean.TopListBean> newAdInfos) {
        // adcount feeds the autoplay wrap in hander.
        adcount = newAdInfos.size();
        // 清除原有全部button
        ll_ad_dot.removeAllViews();
        // One 10 dp dot per banner with 5 dp margins on each side; the first dot is then marked
        // selected.
        for (int i = 0; i < newAdInfos.size(); i++) {
            Button button = new Button(getActivity());
            button.setBackgroundResource(R.drawable.shape_oval_gray);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getActivity(), 10), DisplayUtils.dp2px(getActivity(), 10));
            lp.setMargins(DisplayUtils.dp2px(getActivity(), 5), 0, DisplayUtils.dp2px(getActivity(), 5), 0);
            button.setLayoutParams(lp);
            ll_ad_dot.addView(button);
        }
        // 默认选择第一个条目
        vp_broadcast.setCurrentItem(0);
        Button button = (Button) ll_ad_dot.getChildAt(0);
        button.setBackgroundResource(R.drawable.shape_oval_orange);
        adAdapter.setList(newAdInfos);
    }

    private void parseVipData(HomeBean.VipGoodsInfoBean vipGoodsInfoBean) {
        // id为空表示没有VIP商品
        if (vipGoodsInfoBean.getId().equals("")) {
            cv_vip.setVisibility(View.GONE);
            return;
        }
        cv_vip.setVisibility(View.VISIBLE);
        // 商品图片
        Glide.with(getActivity()).load(vipGoodsInfoBean.getGoodsLogo()).error(R.mipmap.default_goods_pic).into(iv_vip_img);
        // The play badge shows when DisplayUtils.isShowVoideoBg accepts the goods picture list.
        if (DisplayUtils.isShowVoideoBg(vipGoodsInfoBean.getGoodsPics())) {
            iv_vip_play_video.setVisibility(View.VISIBLE);
        } else {
            iv_vip_play_video.setVisibility(View.GONE);
        }
        // 商品名称
        tv_vip_name.setText(vipGoodsInfoBean.getGoodsName());
        // VIP级别
        if (vipGoodsInfoBean.getVipGrade() > 0) {// 会员专享
            // Members-only goods show four per-grade prices instead of purchase limits. Logged in,
            // the prices appear, but the main price stays '--' when the stored grade is missing or
            // 0. Logged out, every price is '--'.
            tv_vip1_value.setVisibility(View.GONE);
            tv_vip2_value.setVisibility(View.GONE);
            tv_vip3_value.setVisibility(View.GONE);
            tv_vip4_value.setVisibility(View.GONE);
            ll_vip1.setVisibility(View.VISIBLE);
            ll_vip2.setVisibility(View.VISIBLE);
            ll_vip3.setVisibility(View.VISIBLE);
            ll_vip4.setVisibility(View.VISIBLE);
            double userGrade = 0;
            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                tv_vip1_money.setText(vipGoodsInfoBean.getVipFirstPrice());
                tv_vip2_money.setText(vipGoodsInfoBean.getVipSecondPrice());
                tv_vip3_money.setText(vipGoodsInfoBean.getVipThirdPrice());
                tv_vip4_money.setText(vipGoodsInfoBean.getVipFourthPrice());
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))) {
                    userGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                }
                if (userGrade == 0) {
                    tv_vip_price.setText("--");
                } else {
                    tv_vip_price.setText(vipGoodsInfoBean.getGssPrice());
                }
            } else {
                tv_vip1_money.setText("--");
                tv_vip2_money.setText("--");
                tv_vip3_money.setText("--");
                tv_vip4_money.setText("--");
                tv_vip_price.setText("--");
            }
            tv_vip_price_unit.setText(vipGoodsInfoBean.getPriceUnit());
            tv_vip1_unit.setText("/" + vipGoodsInfoBean.getPriceUnit());
            tv_vip2_unit.setText("/" + vipGoodsInfoBean.getPriceUnit());
            tv_vip3_unit.setText("/" + vipGoodsInfoBean.getPriceUnit());
            tv_vip4_unit.setText("/" + vipGoodsInfoBean.getPriceUnit());
        } else {// 非会员专享
            // Goods open to all show the purchase limit per grade instead, and the main price only
            // when logged in.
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
            } else {
                tv_vip_price.setText("--");
            }
            tv_vip_price_unit.setText(vipGoodsInfoBean.getPriceUnit());
            tv_vip1_value.setText("限购" + vipGoodsInfoBean.getVipFirstCount() + "件");
            tv_vip2_value.setText("限购" + vipGoodsInfoBean.getVipSecondCount() + "件");
            tv_vip3_value.setText("限购" + vipGoodsInfoBean.getVipThirdCount() + "件");
            tv_vip4_value.setText("限购" + vipGoodsInfoBean.getVipFourthCount() + "件");
        }
    }


    private void startSeckillCountdown() {
        // Takes the server time from the last home response, so the countdown follows server time,
        // not the device clock.
        fu_wu_qi_time = homeBean.getDateTime();
        start_time = seckillBean.getStartTime();
        end_time = seckillBean.getEndTime();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = df.parse(end_time);
            Date d0 = df.parse(start_time);
            Date d2 = df.parse(fu_wu_qi_time);

            // Before the start the countdown targets the start, otherwise the end. With server
            // time 10:00:00 and start 10:30:00, diff becomes 1,800,000 ms counting to the start;
            // at 10:45:00 with end 11:00:00 it becomes 900,000 ms counting to the end.
            if (d2.getTime() < d0.getTime()) {
                diff = d0.getTime() - d2.getTime();
                isStart = false;
            } else {
                diff = d1.getTime() - d2.getTime();
                isStart = true;
            }
        } catch (Exception e) {
        }

        // A parse failure above is swallowed and leaves diff and isStart as they were; the first
        // tick is queued at once either way.
        timeHandler.sendEmptyMessage(0);
    }

    private void showSeckillCountdown() {
        // Splits diff into days, hours, minutes and seconds. Hours are zero-padded below 10 unless
        // there are whole days; then all hours are shown. 93,784,000 ms is 1 day 2 h 3 min 4 s and
        // shows 26:03:04, while 3,725,000 ms shows 01:02:05.
        long lday = diff / (1000 * 60 * 60 * 24);
        long lhour = (diff - lday * (1000 * 60 * 60 * 24))
                / (1000 * 60 * 60);
        long lminute = (diff - lday * (1000 * 60 * 60 * 24) - lhour
                * (1000 * 60 * 60))
                / (1000 * 60);
        Long second = diff / 1000 - lhour * 60 * 60 - lday * 60 * 60 * 24
                - lminute * 60;
        if (lday > 0) {
            hh = "" + (lhour + (lday * 24));
        } else {
            if (lhour >= 10) {
                hh = "" + lhour;
            } else {
                hh = "0" + lhour;
            }
        }
        if (lminute >= 10) {
            mm = "" + lminute;
        } else {
            mm = "0" + lminute;
        }
        if (second >= 10) {
            ss = "" + second;
        } else {
            ss = "0" + second;
        }

        // isStart picks the label: time until the end while the sale runs, time until the start
        // before it.
        if (isStart) {
            tv_seckill_time.setText(hh + ":" + mm + ":"
                    + ss);
            tv_seckill_stutus.setText("距结束");
        } else {
            tv_seckill_time.setText(hh + ":" + mm + ":"
                    + ss);
            tv_seckill_stutus.setText("距开始");
        }
    }

    /**
     * The current phase has run out. It shows the end or start text, then reloads home data so
     * startSeckillCountdown counts the next phase from fresh server time.
     */
    private void onSeckillPhaseEnd() {
        if (isStart) {
            tv_seckill_stutus.setText("活动结束");
        } else {
            tv_seckill_stutus.setText("活动开始");
        }
        requestHomeData();
    }

    // 首页数据请求
    private void requestHomeData() {
        // Offline it returns without any callback, so Complete does not run; the offline timeouts
        // in the init methods hide the skeletons instead.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("method", "main_page_nine");
        // Each request carries the stored site node, with a default when none is stored, and the
        // app version; a logged-in user adds firm, token, source and sign.
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            map.put("source", MyApplication.getSource());
            map.put("sign", MyApplication.getSign());
        }
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetHomePage(map), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {

                // Only status 100000 leads to parsing. The content scrolls back to the top, and
                // the untyped data is turned into JSON and read back as HomeBean with Gson.
                if (data.getStatusCode().equals("100000")) {
                    if (sv_content != null) {
                        sv_content.scrollTo(0, 0);
                    }
                    String s = ParseUtils.beanToJson(data.getData());
                    Gson gsonHome = new Gson();
                    HomeBean homeBean = gsonHome.fromJson(s, HomeBean.class);
                    pareHomeData(homeBean);
                } else {
                    showToast(data.getStatusStr());
                    // Status 300001 also starts the version update flow through VersionUpdateUtil.
                    if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Fail(Throwable error) {
                Log.e("main_page_eight", "Fail:" + error.getMessage());
            }

            @Override
            public void Complete() {
                // Stops the refresh spinner and hides the banner and icon skeletons.
                fresh.setRefreshing(false);
                vpForAdapter.visible(false).play();
                calssifyForAdapter.visible(false).play();
            }
        });
    }

    // 大牌界面数据请求
    private void requestHomeMainActivityData() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // The page asked for is not loaded, so the next scroll asks for it again.
            currentMainActivityPageNo--;
            isLoading = false;
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("method", "main_page_of_activity_two");
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        // pageNo is whatever the scroll handler or initData left in currentMainActivityPageNo.
        map.put("pageNo", "" + currentMainActivityPageNo);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            map.put("source", MyApplication.getSource());
            map.put("sign", MyApplication.getSign());
        }

        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetHomeMainActivityPage(map), new Response<ResultsListToPagination<HomeBean.MainActivityBean>>() {
            @Override
            public void OK(ResultsListToPagination<HomeBean.MainActivityBean> data) {
                ResultsListToPagination.DataBean data1 = data.getData();
                // This last-page flag decides when paging moves on to recommendations.
                isLastMainActivity = data1.isIsLast();
                List<HomeBean.MainActivityBean> mainActivities = data1.getObjects();
                // Page 1 replaces the list and any later page is appended; the whole list is then
                // rebound.
                if (currentMainActivityPageNo == 1) {
                    temp.clear();
                }
                temp.addAll(mainActivities);
                tempAdapter.notifyDataSetChanged();

            }

            @Override
            public void Fail(Throwable error) {
                Log.e("main_page_of_activity", "Fail：" + error.getMessage());
            }

            @Override
            public void Complete() {
                // Hides the row skeletons and releases isLoading, so the next scroll can load a
                // page.
                friutsForAdapter.visible(false).play();
                isLoading = false;
            }
        });
    }

    // 猜你喜欢数据请求
    private void getRecommendGoodsData() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "recommend_goods_list_three");
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        // pageNo comes from the scroll handler, which increments it first; the page size is fixed
        // at 10.
        map.put("pageNo", "" + currentRecommendPageNo);
        map.put("pageSize", "" + currentRecommendPageSize);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            map.put("source", MyApplication.getSource());
            map.put("sign", MyApplication.getSign());
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetRecommendGoodsData(map), new Response<ResultsListToPagination<GoodsInfo>>() {
            @Override
            public void OK(ResultsListToPagination<GoodsInfo> o) {
                // Only status 100000 is parsed; other statuses show their text.
                if (o.getStatusCode().equals("100000")) {
                    ResultsListToPagination<GoodsInfo> resultsList = o;
                    parseRecommendGoods(resultsList);
                } else {
                    showToast(o.getStatusStr());
                    if (o.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Fail(Throwable error) {
                Log.e("recommend_goods_list", "Fail：" + error.getMessage());

            }

            @Override
            public void Complete() {
                isLoading = false;
            }
        });

    }

    // 获取VIP优惠券，决定是否显示VIP图标
    private void getRedToVip2() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        // Uses the coupon endpoint with the vip_coupon method only to decide whether the VIP icon
        // shows: any coupon makes it visible, and an empty list hides it. A failed call changes
        // nothing.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).RedVipCoupon("vip_coupon",
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsList<RedVipcouponBean>>() {
            @Override
            public void OK(ResultsList<RedVipcouponBean> o) {
                if (o.getStatusCode().equals("100000")) {
                    List<RedVipcouponBean> data = o.getData();
                    if (data.size() > 0) {
                        mIv_vip_bg2.setVisibility(View.VISIBLE);
                    } else {
                        mIv_vip_bg2.setVisibility(View.GONE);
                    }
                } else if (o.getStatusCode().equals("300001")) {
                    VersionUpdateUtil.getInstance().create(getActivity());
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

    // 获取红包转VIP
    private void getRedToVip() {
        // Checked for a missing activity because it is reached from dialog clicks and network
        // callbacks.
        if (getActivity() == null || !NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        // Same endpoint as getRedToVip2 but with the upgrade-grant method. Coupons open the VIP
        // dialog, while an empty list or a failed call moves the chain on to the live status
        // check.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).RedVipCoupon("vip_upgrade_coupon_grant",
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsList<RedVipcouponBean>>() {
            @Override
            public void OK(ResultsList<RedVipcouponBean> o) {
                if (o.getStatusCode().equals("100000")) {
                    List<RedVipcouponBean> data = o.getData();
                    if (data.size() > 0) {
                        showRedToVipDialog(data);
                    } else {
                        // 获取直播间状态
                        getLiveStatus(false, true);
                    }
                } else if (o.getStatusCode().equals("300001")) {
                    VersionUpdateUtil.getInstance().create(getActivity());
                }
            }

            @Override
            public void Fail(Throwable error) {
                // 获取直播间状态
                getLiveStatus(false, true);
            }

            @Override
            public void Complete() {

            }
        });
    }

    // 获取红包雨
    private void getRedEnvelope() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        // Sends the site node, not the firm id. Success shows the floating icon with the reminder
        // text and the popup. Any other status hides the icon and moves on to the online coupon
        // check; a failed call only moves on.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).RedEnvelopeRain("red_envelope_rain_status",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsData<RedEnvelopeBean>>() {
            @Override
            public void OK(ResultsData<RedEnvelopeBean> o) {
                if (o.getStatusCode().equals("100000")) {
                    mFl_rad_envelope.setVisibility(View.VISIBLE);
                    String remind = o.getData().getRemind();
                    mTv_start_time.setText(remind);
                    showRedEnvelopeDialog(o.getData());
                } else {
                    mFl_rad_envelope.setVisibility(View.GONE);
                    getOnlineCoupon();
                }
            }

            @Override
            public void Fail(Throwable error) {
                // 获取线上活动优惠券
                getOnlineCoupon();
            }

            @Override
            public void Complete() {

            }
        });
    }

    // 获取线上活动优惠券
    private void getOnlineCoupon() {
        if (getActivity() == null || !NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        // A non-empty list shows the coupon popup. An empty list or a failed call moves on to
        // getRedToVip for a logged-in user; a status other than 100000 ends the chain here.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOnlineCoupon_Popup("online_coupon_popup",
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsList>() {
            @Override
            public void OK(ResultsList o) {
                if (o.getStatusCode().equals("100000")) {
                    List data = o.getData();
                    if (data.size() > 0) {
                        showOnlineCouponDialog();
                    } else {
                        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                            getRedToVip();
                        }
                    }
                }
            }

            @Override
            public void Fail(Throwable error) {
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    getRedToVip();
                }
            }

            @Override
            public void Complete() {

            }
        });
    }

    // 获取新客有礼优惠券
    private void getNewCustomer() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).isNewCustomer("is_new_customer",
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {
                if (data.getStatusCode().equals("100000")) {
                    String s = ParseUtils.beanToJson(data.getData());
                    Gson gsonHome = new Gson();
                    NewCustomerBean newCustomerBean = gsonHome.fromJson(s, NewCustomerBean.class);
                    // The icon shows only for a new customer who has not yet collected the gift,
                    // with the returned picture or a bundled fallback. Statuses 100400 and 100401
                    // send the user to login through TokenInvalidUtils.
                    if (newCustomerBean.getIsNewCustomer() == 1) {
                        if (newCustomerBean.getAlreadyGet() != 1){
                            // 有弹窗
                            mIv_new_customer_bg.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(newCustomerBean.getBgPic()).error(R.mipmap.bg_new_customer).into(mIv_new_customer_bg);
                        }else {
                            mIv_new_customer_bg.setVisibility(View.GONE);
                        }
                    } else {
                        mIv_new_customer_bg.setVisibility(View.GONE);
                    }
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
            public void Fail(Throwable error) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    // 获取搜索关键词
    private void getSearchKeyword() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        // The returned keyword is saved in preferences and shown in the search bar.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).getSearchKeyword("get_search_keyword",
                "1", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<SearchKeywordBean>>() {
                    @Override
                    public void OK(ResultsData<SearchKeywordBean> data) {
                        if (data.getStatusCode().equals("100000")) {
                            String word = data.getData().getWord();
                            SharedPreferencesUtils.saveValue(SpCode.searchKeyword,word);
                            tv_search_content.setText(word);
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

    // 删除预加单，商品返回购物车
    private void prepayOrderDel(String prepayOrderCode) {
        // Uses its own NetCenter rather than getNetCenter().
        final NetCenter<ResultsData> center = new NetCenter<>();
        center.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayOrderDel("prepay_order_del", prepayOrderCode,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData o) {
                String status = o.getStatusCode();
                if (status.equals("100000")) {
                    showToast("订单删除成功");
                    // The whole response is turned back into JSON and reread as a ResultsList of
                    // GoodsCancelBean to get typed goods. These go back into the local cart before
                    // the chain continues with red envelope rain.
                    String s = ParseUtils.beanToJson(o);
                    Gson g = new Gson();
                    ResultsList<GoodsCancelBean> value = g.fromJson(s, new TypeToken<ResultsList<GoodsCancelBean>>() {
                    }.getType());
                    insertCart(value.getData());
                    getRedEnvelope();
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

    // 获取预加单时间
    private void getPrepayTimePop() {
        // Asks whether the user has an open prepay order; this is the first step of the logged-in
        // popup chain.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).prepayTimePop("prepay_time_pop",
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {
                String status = data.getStatusCode();
                if (status.equals("100000")) {
                    // Any exception in this block, including a time that does not parse, is
                    // swallowed, and neither the dialog nor the next step follows.
                    try {
                        // The raw data value is read through JSONObject first; an empty value
                        // means there is no open prepay order, so the chain moves on to red
                        // envelope rain.
                        String s1 = ParseUtils.beanToJson(data);
                        JSONObject jsonObject = new JSONObject(s1);
                        String data1 = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data1)) {
                            String s = ParseUtils.beanToJson(data.getData());
                            Gson gsonHome = new Gson();
                            PreOrderBean preOrderBean = gsonHome.fromJson(s, PreOrderBean.class);
                            String nowTime = preOrderBean.getNowTime();
                            String expireTime = preOrderBean.getExpireTime();
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d1 = df.parse(expireTime);
                            Date d0 = df.parse(nowTime);
                            // The remaining seconds come from the server's two times: expiring at
                            // 10:05:00 when it is 10:00:00 gives 300.
                            prepayCountdown = (d1.getTime() - d0.getTime()) / 1000;
                            showPaymentDialog(preOrderBean.getOrderCode(), preOrderBean.getPrepayOrderCode());
                        } else {
                            getRedEnvelope();
                        }
                    } catch (Exception e) {

                    }

                } else {
                    // Statuses 100400 and 100401 go to login and 300001 to the version update; any
                    // other status continues the chain.
                    if (status.equals("100400") || status.equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (status.equals("300001")) {
                        VersionUpdateUtil.getInstance().create(getActivity());
                    } else {
                        getRedEnvelope();
                    }
                }
            }

            @Override
            public void Fail(Throwable error) {
                getRedEnvelope();
            }

            @Override
            public void Complete() {
                // Resets dialogValue to 0 here as well.
                dialogValue = 0;
            }
        });

    }


    // 查询预加单
    private void getPreOrdercode(String prepayOrderCode) {
        // Looks up the prepay order. On success it opens OrderPayActivity in prepay mode with the
        // order data as a JSON string; other statuses show their text.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).getPreOrdercode("prepay_order_query", prepayOrderCode, "02",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData o) {
                ResultsData bean = o;
                String status = bean.getStatusCode();
                if (status.equals("100000")) {
                    Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                    intent.putExtra("isAdd", -1);
                    intent.putExtra("prepay", true);
                    intent.putExtra("result", ParseUtils.beanToJson(bean.getData()));
                    startActivity(intent);
                } else {
                    showToast(bean.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable error) {
                Log.e("prepay_order_query", "Fail：" + error.getMessage());
            }

            @Override
            public void Complete() {
            }
        });
    }

    // 获取每日一更商品广告图
    private void getGoodsAdvertisement() {
        // Reached only from initData for a logged-out user, or after a failed live status check in
        // popup-chain mode.
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).get_day_active("get_day_active",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                DeviceUtils.getVersionName(getActivity())), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData o) {
                String status = o.getStatusCode();
                if (status.equals("100000")) {
                    GetDayActiveBean getDayActiveBean = (GetDayActiveBean) o.getData();
                    if (!TextUtils.isEmpty(getDayActiveBean.getImgUrl())) {
                        // The picture is shown at most once per day per image. If the stored day
                        // or path differs from today's values, both are overwritten and the dialog
                        // opens. The same picture yesterday, or a new picture today, both show it;
                        // the same picture again today does not.
                        String timeToDay = TimeUtils.getTimeToDay();
                        String imgUrl = getDayActiveBean.getImgUrl();
                        String goodsId = getDayActiveBean.getGoodsId();
                        String homeGoodsTimeToDay = SharedPreferencesUtils.getStringValue(SpCode.homeGoodsTimeToDay);
                        String homeGoodsPath = SharedPreferencesUtils.getStringValue(SpCode.homeGoodsPath);
                        if (!(homeGoodsTimeToDay.equals(timeToDay)&&homeGoodsPath.equals(imgUrl))) {
                            SharedPreferencesUtils.saveValue(SpCode.homeGoodsTimeToDay, timeToDay);
                            SharedPreferencesUtils.saveValue(SpCode.homeGoodsPath, imgUrl);
                            showGoodsPicDialog(imgUrl, goodsId);
                        }
                    }
                } else {
                    showToast(o.getStatusStr());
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

    // 获取直播间状态
    private void getLiveStatus(final boolean isShowToast, final boolean isShowDialog) {
        if (getActivity() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // A logged-out user is identified by the stored device id, a logged-in one by firm, user
        // id and token. The map is sent as a JSON request body.
        if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.device_id));
        } else {
            map.put("firmInfoId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.userId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        }
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        String json = new JSONObject(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        final NetCenter<ResultsData> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).viewAudience2(body), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {
                LiveActivityBean2 bean = (LiveActivityBean2) data.getData();
                // Every outcome updates the live badge on the icon grid through setPlay, true only
                // while the room is live. isShowToast is the user-tapped mode: it toasts the
                // room's state and opens the player when live.
                if (bean.isPlayStatus()) {// 在直播期间
                    // 1直播未开始；2直播中；3直播暂停中；4直播已结束
                    String broadcastRoomStatus = bean.getBroadcastRoomStatus();
                    if (broadcastRoomStatus.equals("1")) {// 直播未开始
                        if (isShowToast) {
                            showCenterToast("直播未开始");
                        }
                        classifyAdapter.setPlay(false);
                    } else if (broadcastRoomStatus.equals("2")) {// 直播中
                        if (isShowToast) {
                            getLiveInfo();
                        }
                        // isShowDialog is the popup-chain mode: the live reminder shows once per
                        // day per activity, keyed in preferences as the day, '_' and the activity
                        // id. A new activity id on the same day shows it again.
                        if (isShowDialog) {
                            String timeToDay = TimeUtils.getTimeToDay();
                            String activityId = bean.getActivityId();
                            String s = timeToDay + "_" + activityId;
                            String stringValue = SharedPreferencesUtils.getStringValue(SpCode.liveTimeToDay);
                            if (!stringValue.equals(s)) {// 时间不同需要更新，并显示dialog
                                showLiveBroadcastDialog();
                                SharedPreferencesUtils.saveValue(SpCode.liveTimeToDay, s);
                            }
                        }
                        classifyAdapter.setPlay(true);
                    } else if (broadcastRoomStatus.equals("3")) {// 直播暂停中
                        if (isShowToast) {
                            showCenterToast("直播暂停了，请稍后再来吧");
                        }
                        classifyAdapter.setPlay(false);
                    } else if (broadcastRoomStatus.equals("4")) {// 直播已结束
                        if (isShowToast) {
                            showCenterToast("直播已结束");
                        }
                        classifyAdapter.setPlay(false);
                    }
                } else {// 不在直播期间
                    if (isShowToast) {
                        showCenterToast("当前暂无直播");
                    }
                    classifyAdapter.setPlay(false);
                }
            }

            @Override
            public void Fail(Throwable error) {
                Log.e("LiveStatus", "Fail：" + error.toString());
                // Only in popup-chain mode does a failed call move on to the daily goods picture.
                if (!isShowToast && isShowDialog) {
                    getGoodsAdvertisement();
                }
            }

            @Override
            public void Complete() {
            }
        });
    }

    /**
     * Sends the same identity body as getLiveStatus to the other audience endpoint and opens
     * AudiencePlayActivity with the returned live activity; a failure is only logged.
     */
    private void getLiveInfo() {
        Map<String, String> map = new HashMap<>();
        if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.device_id));
        } else {
            map.put("firmInfoId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("cuserInfoId", SharedPreferencesUtils.getStringValue(SpCode.userId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        }
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        String json = new JSONObject(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        final NetCenter<ResultsData> netCenter = new NetCenter<>();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).viewAudience(body), new Response<ResultsData>() {
            @Override
            public void OK(ResultsData data) {
                LiveActivityBean liveActivityBean = (LiveActivityBean) data.getData();
                Intent intent = new Intent(getActivity(), AudiencePlayActivity.class);
                intent.putExtra("activityBean", liveActivityBean);
                startActivity(intent);
            }

            @Override
            public void Fail(Throwable error) {
                Log.e("LiveInfo", "Fail：" + error.toString());
            }

            @Override
            public void Complete() {
            }
        });
    }
}
