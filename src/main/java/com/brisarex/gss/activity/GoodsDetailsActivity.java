/*
 * Shows the details of one goods item. The goods id and display flags come from the launching
 * Intent, and getGoodsData asks the server for the item. On success, parseData fills the name,
 * price, weight, VIP, seckill and hot-sale views, builds the image/video carousel and loads the
 * HTML description into the WebView. A CartManager observer keeps the cart badge in step with the
 * cart database, while the add-to-cart and collect buttons call the cart helpers and the
 * collection API. For seckill goods, timeHandler ticks a countdown each second, and when a phase
 * runs out it reloads the goods, which runs parseData again.
 */
package com.brisarex.gss.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.DetailsAdpagerAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.broadcast.NetBroadcastReceiver;
import com.brisarex.gss.broadcast.NetEvent;
import com.brisarex.gss.live.custom.LiveAdsorptionView;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsDetailsInfo;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情界面
 */

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener, NetEvent {

    /**
     * iv_to_top becomes visible only when a drag reaches the exact bottom of scroll_main. It is
     * hidden again when the drag comes back within 200 px of the top, or when it is tapped.
     */
    private ImageView iv_cart, iv_to_top, iv_delete, iv_collect;
    private TextView tv_add_cart;
    private TextView tv_goods_number;
    private TextView tv_goods_name;  //商品名称
    private TextView tv_goods_show;  //商品属性
    private TextView tv_goods_price; //商品价格
    private TextView tv_price_unit, tv_price_desc; //商品价格单位
    /**
     * tv1 to tv4 are the captions of the four weight/price cells. parseData sets the caption texts
     * from the price unit, so they line up with the four value views below in this order.
     */
    private TextView tv1, tv2, tv3, tv4;
    /**
     * parseData writes the net weight into tv_roughWeight, the net unit price into
     * tv_roughWeight2, the rough weight into tv_netWeight and a rough price into tv_netWeight2.
     * This matches the captions 净重, 净单价, 毛重 and the fourth caption.
     */
    private TextView tv_roughWeight; // 毛重
    private TextView tv_roughWeight2;// 毛总价
    private TextView tv_netWeight; // 净重
    private TextView tv_netWeight2; // 净单价
    private TextView tv_sellingPoint;  //商品卖点
    private RelativeLayout rl_vip1;
    private TextView tv_vip1_value; //vip v1等级
    private TextView tv_vip2_value; //vip v2等级
    private TextView tv_vip3_value; //vip v3等级
    private TextView tv_vip4_value; //vip v4等级
    private TextView tv_current_buy_count; //当前购买数量

    private LinearLayout ll_spike; //秒杀活动布局
    private TextView tv_spike_stutus; //秒杀活动状态
    private TextView tv_countdown_hour, tv_countdown_minute, tv_countdown_second; //秒杀活动倒计时

    private RelativeLayout ll_hot_sale; //热销排行
    private TextView tv_sale_number;  //热销排行名次

    private ViewPager vp_broadcast;  //轮播图
    private LinearLayout ll_ad_dot;  //广告点布局
    private RelativeLayout ll_bottom;  //底部栏布局
    private ScrollView scroll_main;  //外层ScrollView

    /**
     * Holds the four price cells. isScrollArrowRight measures it after layout to decide between
     * stretching the cells to fit and showing the iv_end arrow.
     */
    private HorizontalScrollView hsv_money;
    private ImageView iv_end;  //向右箭头

    private WebView wb;

    /**
     * The goods id from the "id" extra. It is sent as goodsId when loading and as the target of
     * the collect and uncollect requests.
     */
    private String id;
    /**
     * Stays null until the first successful load. The add-to-cart click checks it before use and
     * shows a retry toast while it is still null.
     */
    private GoodsInfo goodsInfo;

    private List<CommitCart> commitCarts = new ArrayList<>();

    /**
     * Starts true, which keeps the carousel dots visible. It turns false once the adapter calls
     * setDots; from then on, onPageSelected hides the dots on page 0 and shows them on every other
     * page.
     */
    private boolean isShowDots = true;
    /**
     * The carousel page last reported by onPageScrolled, which hander also advances. adcount is
     * the number of carousel entries and is the point where index wraps back to 0.
     */
    private int index = 0;
    private int adcount;

    /**
     * Replaced with a fresh receiver on every onResume and unregistered in customDestroy.
     */
    private NetBroadcastReceiver myReceiver = null;
    /**
     * Read from the "show" extra, which defaults to true. When it is false, the whole bottom bar
     * with the cart and add buttons is hidden.
     */
    private boolean showAddBtn = true; //是否需要显示 加入购物车按钮、购物车图标数字

    /**
     * Read from the "isLiveGoods" extra. When it is true, add-to-cart goes through addGoodsToLive
     * with liveActivityId and skips the stock check and the fly-to-cart animation.
     */
    private boolean isLiveGoods = false; //直播商品

    private String playStreamUrl; //直播播放地址
    private FrameLayout floating_container;
    private LiveAdsorptionView ad_view;
    private String liveActivityId;

    private DetailsAdpagerAdapter detailsAdpagerAdapter;

    /**
     * Decides whether the collect button sends an add or a delete request. parseData only ever
     * sets it to true, when isColl parses to 1; only a successful delete in goToCollect sets it
     * back to false.
     */
    private boolean isColl = false; //是否已经收藏

    /**
     * Created in getCartDb during initNetData. customDestroy unregisters its observer, so the two
     * calls are paired.
     */
    private CartManager cartManager;
    private AnimManager animManager;

    private GoodsDetailsInfo goodsDetailsInfo;
    private GoodsDetailsInfo.GoodsHotSale goodsHotSale;
    private GoodsDetailsInfo.SeckillActivity goodsSpike;
    /**
     * Server time and seckill start and end times, as yyyy-MM-dd HH:mm:ss strings copied from the
     * reply by startSpikeCountdown.
     */
    private String fu_wu_qi_time = "";
    private String start_time = "";
    private String end_time = "";
    /**
     * Set by startSpikeCountdown: false while counting down to the start, true while counting down
     * to the end. It picks the status texts and is also passed to addCart1.
     */
    private boolean isStart = false; //临时标识--秒杀活动是否开始
    /**
     * Milliseconds left in the current seckill phase. startSpikeCountdown sets it, timeHandler
     * lowers it and showSpikeCountdown reads it.
     */
    private long diff = 0;
    /**
     * The zero-padded two-digit hour, minute and second strings last written to the countdown
     * views.
     */
    private String hh = "";
    private String mm = "";
    private String ss = "";
    /**
     * Drives the seckill countdown. Each tick takes 1000 ms off diff, redraws and queues the next
     * tick, so the chain stops by itself once diff is no longer positive. At that point onSpikePhaseEnd
     * reloads the goods, which may start a new chain for the next phase.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // diff is lowered before it is drawn. Example: starting from 3500 ms, the ticks show
            // seconds 02, 01 and 00 (at 2500, 1500 and 500 ms). The next tick takes diff to -500,
            // which integer division still shows as 00. The tick after that finds diff not
            // positive and calls onSpikePhaseEnd, roughly four seconds after the start.
            if (diff > 0) {
                diff = diff - 1000;
                showSpikeCountdown();
                //每过一秒执行
                sendEmptyMessageDelayed(0, 1000);
            } else {
                //当不同状态切换后 重新获取 商品数据 (刷新商品显示数据及角标状态)
                onSpikePhaseEnd();
            }
        }
    };

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_goods_details;
    }

    /**
     * Binds every view, wires the scroll, arrow and click listeners, and sets up the WebView used
     * for the description. The server data itself is applied later in parseData.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        setShowTitle(false);


        scroll_main = findViewById(R.id.scroll_main);
        iv_to_top = findViewById(R.id.iv_to_top);
        // Only ACTION_MOVE is handled, so the to-top button changes only while a finger is
        // dragging, not while a fling keeps scrolling. Returning false leaves the touch to the
        // ScrollView so scrolling still works.
        scroll_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        int scrollViewMeasuredHeight = scroll_main.getChildAt(0).getMeasuredHeight();
                        if (scrollY <= 200) {
                            System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                            iv_to_top.setVisibility(View.GONE);
                        }

                        // The bottom check needs an exact match of scroll offset plus view height
                        // with the child's measured height. For example, a 3000 px child in an
                        // 1800 px view counts as bottom only at scrollY 1200.
                        if ((scrollY + height) == scrollViewMeasuredHeight) {
                            System.out.println("滑动到了底部 scrollY=" + scrollY);
                            System.out.println("滑动到了底部 height=" + height);
                            System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                            iv_to_top.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false;
            }
        });

        vp_broadcast = findViewById(R.id.vp_broadcast);
        ll_ad_dot = findViewById(R.id.ll_ad_dot);
        ll_bottom = findViewById(R.id.ll_bottom);
        iv_delete = findViewById(R.id.iv_delete);
        iv_cart = findViewById(R.id.iv_cart);
        iv_collect = findViewById(R.id.iv_collect);
        tv_add_cart = findViewById(R.id.tv_add_cart);
        tv_goods_number = findViewById(R.id.tv_goods_number33);  //购物车图标数字显示

        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_show = findViewById(R.id.tv_goods_show);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_price_unit = findViewById(R.id.tv_price_unit);
        tv_price_desc = findViewById(R.id.tv_price_desc);
        tv_sellingPoint = findViewById(R.id.tv_sellingPoint);
        rl_vip1 = findViewById(R.id.rl_vip1);

        tv_vip1_value = findViewById(R.id.tv_vip1_value);
        tv_vip2_value = findViewById(R.id.tv_vip2_value);
        tv_vip3_value = findViewById(R.id.tv_vip3_value);
        tv_vip4_value = findViewById(R.id.tv_vip4_value);
        tv_current_buy_count = findViewById(R.id.tv_current_buy_count);

        ll_spike = findViewById(R.id.ll_spike);
        tv_spike_stutus = findViewById(R.id.tv_spike_stutus);
        tv_countdown_hour = findViewById(R.id.tv_countdown_hour);
        tv_countdown_minute = findViewById(R.id.tv_countdown_minute);
        tv_countdown_second = findViewById(R.id.tv_countdown_second);

        ll_hot_sale = findViewById(R.id.ll_hot_sale);
        tv_sale_number = findViewById(R.id.tv_sale_number);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv_roughWeight = findViewById(R.id.tv_roughWeight); // 毛重
        tv_roughWeight2 = findViewById(R.id.tv_roughWeight2);// 毛总价
        tv_netWeight = findViewById(R.id.tv_netWeight); // 净重
        tv_netWeight2 = findViewById(R.id.tv_netWeight2); // 净单价

        hsv_money = findViewById(R.id.hsv_money);
        iv_end = findViewById(R.id.iv_end);
        // HorizontalScrollView clamps scrollTo to its largest offset. Scrolling by 1000 px
        // therefore lands at the right end whenever the overflow is 1000 px or less.
        iv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hsv_money.scrollTo(1000, 0);
            }
        });

        wb = findViewById(R.id.wb);
        // JavaScript and DOM storage are enabled for the HTML description that parseData loads
        // into this WebView.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setDomStorageEnabled(true);
        wb.getSettings().setDefaultTextEncodingName("UTF-8");


        // All five views share the activity's onClick switch.
        iv_delete.setOnClickListener(this);
        iv_cart.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        iv_to_top.setOnClickListener(this);
    }

    /**
     * Reads the Intent extras before anything else, because getGoodsData needs id and the bottom
     * bar must be hidden before the user can tap it. It then starts the async goods request and
     * builds the cart badge observer.
     */
    @Override
    protected void initNetData() {

        Intent intent1 = getIntent();
        id = intent1.getStringExtra("id");

        showAddBtn = intent1.getBooleanExtra("show", true);
        if (!showAddBtn) {
            ll_bottom.setVisibility(View.GONE);
        }

        isLiveGoods = intent1.getBooleanExtra("isLiveGoods", false);
        if (isLiveGoods) {
            playStreamUrl = intent1.getStringExtra("playStreamUrl");
            liveActivityId = intent1.getStringExtra("liveActivityId");

            // The floating live player is added only when a stream address was passed with a live
            // goods item.
            if (!TextUtils.isEmpty(playStreamUrl)) {
                addFloating();
            }
        }

        // getGoodsData only queues the request. getCartDb runs right away, so cartManager exists
        // and the badge is set before the details arrive.
        getGoodsData();
        getCartDb();
    }

    /**
     * Removes pending messages from both handlers so no carousel or countdown tick reaches the
     * views after destruction. It also stops any carousel video, clears the global playing flag
     * and unregisters the cart observer.
     */
    @Override
    protected void customDestroy() {
        unregisterReceiver(myReceiver);
        if (detailsAdpagerAdapter != null) {
            detailsAdpagerAdapter.closeVideo();
        }
        MyApplication.isPlayVideo = false;
        hander.removeMessages(0);
        // 秒杀
        timeHandler.removeMessages(0);
        cartManager.unRegisterObserver();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        // The old receiver is unregistered before a new one is made, so only one receiver per
        // activity listens even after many resumes. Nothing unregisters it in onPause, so it keeps
        // listening while the screen is in the background.
        super.onResume();
        // 避免每次回到界面时重复注册网络监听
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        myReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The maximum priority makes this receiver sit first among ordered receivers for the
        // connectivity action.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, filter);
        myReceiver.setNetEvent(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MyApplication.isPlayVideo is a shared app-wide flag, so video is paused only when some
        // player has marked itself as playing.
        if (MyApplication.isPlayVideo) {
            if (detailsAdpagerAdapter != null) {
                detailsAdpagerAdapter.pauseVideo();
            }
        }
    }

    /**
     * All buttons that need a login send the user to LoginActivity instead when the stored isLogin
     * flag is false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                finish();
                break;
            case R.id.iv_cart://购物车
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(GoodsDetailsActivity.this, MainActivity.class);
                    intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
                    startActivity(intent);
                }
                // The activity finishes whether the user was sent to login or to the main screen's
                // cart tab.
                finish();
                break;
            case R.id.iv_collect:
                goToCollect();
                break;
            case R.id.tv_add_cart:
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
                } else {

                    // Live goods leave the switch here, so the stock check and the animation below
                    // apply only to ordinary goods.
                    if (isLiveGoods) {
                        if (null != goodsInfo) {
                            CartManagerUtils.addGoodsToLive(GoodsDetailsActivity.this, cartManager, goodsInfo, liveActivityId);
                        } else {
                            showToast("哦哦，商品不见了，请重试");
                        }
                        break;
                    }

                    if (null != goodsInfo) {
                        // Stock is initNum minus saleNum, each parsed as a double and truncated;
                        // an empty value counts as 0. For example, "10.0" and "9.5" give 10 - 9 =
                        // 1 and the add goes ahead. Two empty values give 0 and show 库存不足. A
                        // non-numeric value would throw NumberFormatException.
                        int initNum = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
                        int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
                        if (initNum - saleNum <= 0) {
                            showToast("库存不足");
                            return;
                        }
                        Display display = getWindowManager().getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();
                        // Pixel coordinates for the fly-to-cart animation. It starts at the
                        // horizontal centre, 150 dp from the top, and ends at the bottom-right
                        // corner of the display. The goods logo and isStart are passed on to
                        // addCart1.
                        int[] locStart = {width / 2, DisplayUtils.dp2px(this, 150)}; //控制动画起始位置
                        int[] locEnd = {width, height};  //控制动画结束位置

                        //商品封面，在动画过程中会显示，所以请求服务器传来的数据
                        CartManagerUtils.addCart1(GoodsDetailsActivity.this, animManager, AnimManager.AnimModule.DETAIL, locStart, locEnd, goodsInfo.getGoodsLogo(), GoodsDetailsActivity.this, cartManager, goodsInfo, isStart);
                    } else {
                        showToast("哦哦，商品不见了，请重试");
                    }
                }
                break;
            // Jumps straight to the top with no animation and hides the button at once, without
            // waiting for a drag event.
            case R.id.iv_to_top:
                scroll_main.scrollTo(0, 0);
                iv_to_top.setVisibility(View.GONE);
                break;
        }
    }

    /*
        切换到移动网络，播放视频提示
     */
    @Override
    public void onNetChange(int netMobile) {
        // A value of 1 is treated as a switch to mobile data. Video is always paused first, and
        // the warning dialog appears only while the shared changeNetworkStatusToMobile flag is
        // false. Choosing 继续播放 sets the flag and restarts the video, so later switches just pause
        // without asking. Choosing 下次再看 leaves it false, so the next switch asks again.
        if (netMobile == 1) {
            if (detailsAdpagerAdapter != null) {
                detailsAdpagerAdapter.pauseVideo();
            }
            if (!MyApplication.changeNetworkStatusToMobile) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("播放本视频将消耗您的流量，建议在wifi环境下播放").
                        setNegativeButton("下次再看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyApplication.changeNetworkStatusToMobile = false;
                            }
                        }).
                        setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyApplication.changeNetworkStatusToMobile = true;
                                if (detailsAdpagerAdapter!=null){
                                    detailsAdpagerAdapter.startVideo();
                                }
                            }
                        });
                builder.create();
                builder.show();
            }
        }
    }

    /**
     * Decides whether the four price cells fit beside a 60 dp reserve on screen. The check has to
     * wait for the next layout pass, because hsv_money has no width until its new texts are
     * measured. The listener removes itself, so each call, one per parseData, measures exactly
     * once.
     */
    private void isScrollArrowRight() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        final int availableWidth = wm.getDefaultDisplay().getWidth() - DisplayUtils.dp2px(this, 60);
        ViewTreeObserver vto = hsv_money.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int scrollerViewWidth = hsv_money.getWidth();
                hsv_money.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (availableWidth >= scrollerViewWidth) {
                    iv_end.setVisibility(View.GONE);

                    // Each cell narrower than a quarter of the space left after a further 93 dp is
                    // widened to that quarter. Example: a 1080 px screen at density 3 gives 1080 -
                    // 180 = 900 px available and (900 - 279) / 4 = 155 px per cell.
                    int viewWidth = (availableWidth - DisplayUtils.dp2px(GoodsDetailsActivity.this, 93)) / 4;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout ll_price1 = findViewById(R.id.ll_price1);
                    LinearLayout ll_price2 = findViewById(R.id.ll_price2);
                    LinearLayout ll_price3 = findViewById(R.id.ll_price3);
                    LinearLayout ll_price4 = findViewById(R.id.ll_price4);
                    if (ll_price1.getWidth() < viewWidth) {
                        ll_price1.setLayoutParams(params);
                    }
                    if (ll_price2.getWidth() < viewWidth) {
                        ll_price2.setLayoutParams(params);
                    }
                    if (ll_price3.getWidth() < viewWidth) {
                        ll_price3.setLayoutParams(params);
                    }
                    if (ll_price4.getWidth() < viewWidth) {
                        ll_price4.setLayoutParams(params);
                    }

                } else {
                    // When the cells overflow, the arrow is shown and the scroll view is given
                    // wrap-content width with weight 1, so it takes the room the arrow leaves.
                    iv_end.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    hsv_money.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Puts a LiveAdsorptionView playing playStreamUrl into floating_container. Closing it only
     * removes the view, while going to live removes it and finishes this activity.
     */
    private void addFloating() {
        floating_container = findViewById(R.id.floating_container);
        ad_view = new LiveAdsorptionView(this);
        ad_view.setPlayStreamUrl(playStreamUrl);
        ad_view.setViewClickListener(new LiveAdsorptionView.ViewClickListener() {
            @Override
            public void onClose() {
                if (floating_container != null && ad_view != null) {
                    floating_container.removeView(ad_view);
                }


            }

            @Override
            public void goToLive() {

                if (floating_container != null && ad_view != null) {
                    floating_container.removeView(ad_view);
                }
                finish();
            }
        });
        floating_container.addView(ad_view);
    }

    /*
    * 当购物车数据库发生改变的时候，会主动通知我们。然后更新购物车图标数字显示
    * */
    private void getCartDb() {

        // The update listener and the initial read share the same badge rule: hidden at 0, the
        // exact count up to 99 and "99+" above that, so 100 shows 99+. The initial count is read
        // only for logged-in users; otherwise the badge keeps its layout state until the cart
        // changes.
        cartManager = new CartManager(this);
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                int count = cartManager.queryCartCount();
                if (count > 0) {
                    tv_goods_number.setVisibility(View.VISIBLE);
                    if (count <= 99) {
                        tv_goods_number.setText(count + "");
                    } else {
                        tv_goods_number.setText("99+");
                    }
                } else {
                    tv_goods_number.setText(0 + "");
                    tv_goods_number.setVisibility(View.GONE);
                }
            }
        });

        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            int count = cartManager.queryCartCount();

            if (count > 0) {
                tv_goods_number.setVisibility(View.VISIBLE);
                if (count <= 99) {
                    tv_goods_number.setText(count + "");
                } else {
                    tv_goods_number.setText("99+");
                }

            } else {
                tv_goods_number.setVisibility(View.GONE);
                tv_goods_number.setText("0");
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (null != animManager) {
            animManager.stopAnim();
        }
    }

    /**
     * Builds the carousel from the "@"-split picture list and one dot per entry. String.split
     * drops trailing empty strings, so "a@b@c" gives 3 pages and 3 dots, "" gives a single empty
     * entry, and only an all-"@" string gives length 0. With length 0 no new adapter is made and
     * no dots are added.
     */
    private void initVpAdapter(final String[] sourceStrArray) {
        //大于0才显示
        if (sourceStrArray.length != 0) {
            detailsAdpagerAdapter = new DetailsAdpagerAdapter(sourceStrArray, this);
            vp_broadcast.setAdapter(detailsAdpagerAdapter);
            detailsAdpagerAdapter.notifyDataSetChanged();
            detailsAdpagerAdapter.setVideoPlayImp(new DetailsAdpagerAdapter.VideoPlayImp() {
                @Override
                public void setDots() {
                    ll_ad_dot.setVisibility(View.GONE);
                    isShowDots = false;
                }
            });

        }
        // adcount must match the number of dots and pages, because hander uses it to wrap index
        // back to 0.
        adcount = sourceStrArray.length;

        // 重新加载数据时清除旧的圆点
        ll_ad_dot.removeAllViews();
        for (int i = 0; i < sourceStrArray.length; i++) {
            // Each dot is a 10 dp square Button with 5 dp margins on both sides. It starts gray,
            // and onPageScrolled turns the current one orange.
            Button button = new Button(this);
            button.setBackgroundResource(R.drawable.shape_oval_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 10));
            params.setMargins(DisplayUtils.dp2px(this, 5), 0, DisplayUtils.dp2px(this, 5), 0);
            button.setLayoutParams(params);

            ll_ad_dot.addView(button);
        }

        vp_broadcast.setCurrentItem(0);

        // setOnPageChangeListener replaces any earlier listener, so reloading the goods does not
        // stack page listeners.
        vp_broadcast.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame. All dots are reset to gray, then the dot for
                // position turns orange. The modulo keeps the child index inside the dot count.
                for (int i = 0; i < sourceStrArray.length; i++) {
                    Button button = (Button) ll_ad_dot.getChildAt(i % sourceStrArray.length);
                    button.setBackgroundResource(R.drawable.shape_oval_gray);
                }

                Button button = (Button) ll_ad_dot.getChildAt(position % sourceStrArray.length);
                button.setBackgroundResource(R.drawable.shape_oval_orange);
                index = position;
            }

            @Override
            public void onPageSelected(int position) {

                // Once the adapter has reported video through setDots, the dots hide on page 0.
                // Leaving page 0 shows them again and pauses the video playing there.
                if (isShowDots) {
                    ll_ad_dot.setVisibility(View.VISIBLE);
                } else {
                    //判断当前位置是否为  0 ,显示  否则将第一个图片视频暂停
                    if (position == 0) {
                        ll_ad_dot.setVisibility(View.GONE);
                    } else {
                        ll_ad_dot.setVisibility(View.VISIBLE);
                        detailsAdpagerAdapter.pauseVideo();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Drives carousel autoplay. Each message 0 queues the next one 5000 ms later and moves to the
     * following page, wrapping at adcount. With 3 pages, index goes 0, 1, 2, 0. customDestroy
     * removes any pending message.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                hander.sendEmptyMessageDelayed(0, 5000);
                index++;
                if (index == adcount) {
                    index = 0;
                }
                vp_broadcast.setCurrentItem(index);
            }
        }
    };

    //数据处理
    private void startSpikeCountdown() {
        // Works against the server's own time from the reply rather than the device clock, so the
        // countdown follows the server even when the phone's clock is wrong.
        fu_wu_qi_time = goodsDetailsInfo.getDateTime(); //服务器时间
        start_time = goodsSpike.getStartTime();
        end_time = goodsSpike.getEndTime();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        Date d3 = null;
        try {
            // If any of the three strings fails to parse, the exception is swallowed and diff and
            // isStart keep their earlier values. Example: server 10:00:00 and start 10:30:00 give
            // diff 1,800,000 ms and isStart false.
            d1 = sdf.parse(end_time);//结束时间
            d2 = sdf.parse(start_time);//开始时间
            d3 = sdf.parse(fu_wu_qi_time);//服务器时间
            // Before the start, diff counts to the start and isStart is false. From the start on,
            // diff counts to the end and isStart is true. If the server time is already past the
            // end, diff is zero or negative and no countdown is started.
            if (d3.getTime() < d2.getTime()) {
                //在秒杀没有开始的时间范围内
                diff = d2.getTime() - d3.getTime();//这样得到的差值是毫秒级别
                isStart = false;
            } else {
                //在秒杀正在进行的时间范围内
                diff = d1.getTime() - d3.getTime();//这样得到的差值是毫秒级别
                isStart = true;
            }

        } catch (Exception e) {

        }
        // The first tick is sent with no delay, and it already takes one second off before
        // drawing.
        if (diff > 0) {
            timeHandler.sendEmptyMessage(0);
        }
    }

    //刷新前端界面
    private void showSpikeCountdown() {
        // Whole days are computed and taken out of the hours but are not displayed. For example,
        // 90,061,000 ms (1 day, 1 h, 1 min, 1 s) shows 01:01:01.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        Long seconds = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;

        // Values below 10 get a leading 0, so each field always shows at least two digits.
        if (hours >= 10) {
            hh = hours + "";
        } else {
            hh = "0" + hours;
        }
        tv_countdown_hour.setText(hh);

        if (minutes >= 10) {
            mm = minutes + "";
        } else {
            mm = "0" + minutes;
        }
        tv_countdown_minute.setText(mm);

        if (seconds >= 10) {
            ss = seconds + "";
        } else {
            ss = "0" + seconds;
        }
        tv_countdown_second.setText(ss);

        // The status text follows isStart, which startSpikeCountdown chose for the current phase.
        if (isStart) {
            tv_spike_stutus.setText("距离秒杀结束还剩");
        } else {
            tv_spike_stutus.setText("距离秒杀开始还剩");
        }
    }

    //活动结束
    private void onSpikePhaseEnd() {
        // The status text names the phase that just ran out. The goods are then reloaded, so
        // parseData can start a countdown for the next phase if the server still reports an active
        // seckill.
        if (isStart) {
            tv_spike_stutus.setText("活动结束");
        } else {
            tv_spike_stutus.setText("活动开始");
        }
        //刷新商品数据
        getGoodsData();
    }

    /**
     * Spreads one server reply over the whole screen. It reads the goods, hot-sale and seckill
     * parts, hides prices when logged out, and then sizes the price row, rebuilds the carousel and
     * loads the description. Finally it sets the collect icon, the add button state and the VIP or
     * seckill sections. It runs again on every reload, including the one after each seckill phase
     * ends.
     */
    private void parseData() {
        goodsInfo = goodsDetailsInfo.getGoodsDetails();
        goodsHotSale = goodsDetailsInfo.getGoodsHotSaleRanking();
        goodsSpike = goodsDetailsInfo.getSeckillActivity();

        //商品名称，
        tv_goods_name.setText(goodsInfo.getGoodsName());
        //商品属性，
        tv_goods_show.setText(goodsInfo.getGoodsShows().trim());
        //规格，
        tv_price_unit.setText(goodsInfo.getPriceUnit());

        // Logged-out users see "--" in place of prices. The unit text after the price still uses
        // the whole-price size from the server.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            //商品价格，
            tv_goods_price.setText(goodsInfo.getGssPrice());
            tv_price_desc.setText(goodsInfo.getPriceDesc());
        } else {
            tv_goods_price.setText("--");
            tv_price_desc.setText("约--元/" + goodsInfo.getWholePriceSize());
        }


        //卖点，
        if (TextUtils.isEmpty(goodsInfo.getSellingPoint())) {
            tv_sellingPoint.setVisibility(View.GONE);
        } else {
            tv_sellingPoint.setVisibility(View.VISIBLE);
            // The two characters "图片" are only a placeholder: the ImageSpan over indices 0 to 2
            // draws the 70 by 18 dp selling-point icon in their place, before the selling point
            // text.
            String content = "图片" + goodsInfo.getSellingPoint();
            SpannableString spannableString = new SpannableString(content);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_selling_point);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(this, 70), DisplayUtils.dp2px(this, 18));
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_sellingPoint.setText(spannableString);
        }

        // The two branches differ only in the fourth cell. Goods priced per 斤 show 毛总价 with the
        // rough whole price per whole-price size, while other goods show 毛单价 with the rough price
        // per 斤.
        if (goodsInfo.getPriceUnit().equals("斤")) {
            tv1.setText("净重");
            tv2.setText("净单价");
            tv3.setText("毛重");
            tv4.setText("毛总价");


            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                if (TextUtils.isEmpty(goodsInfo.getNetWeight())) {
                    tv_roughWeight.setText("--");
                } else {
                    tv_roughWeight.setText("约" + goodsInfo.getNetWeight() + "斤/" + goodsInfo.getWholePriceSize());
                }

                if (TextUtils.isEmpty(goodsInfo.getNetPrice())) {
                    tv_roughWeight2.setText("--");
                } else {
                    tv_roughWeight2.setText("约" + goodsInfo.getNetPrice() + "元/斤");
                }

                if (TextUtils.isEmpty(goodsInfo.getRoughWeight())) {
                    tv_netWeight.setText("--");
                } else {
                    tv_netWeight.setText("约" + goodsInfo.getRoughWeight() + "斤/" + goodsInfo.getWholePriceSize());
                }

                if (TextUtils.isEmpty(goodsInfo.getRoughWholePrice())) {
                    tv_netWeight2.setText("--");
                } else {
                    tv_netWeight2.setText("约" + goodsInfo.getRoughWholePrice() + "元/" + goodsInfo.getWholePriceSize());
                }

            } else {
                tv_roughWeight.setText("--");
                tv_roughWeight2.setText("--");
                tv_netWeight.setText("--");
                tv_netWeight2.setText("--");
            }

        } else {
            //毛净重 和单价
            tv1.setText("净重");
            tv2.setText("净单价");
            tv3.setText("毛重");
            // The first three cells are filled exactly as in the 斤 branch above.
            tv4.setText("毛单价");


            if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                if (TextUtils.isEmpty(goodsInfo.getNetWeight())) {
                    tv_roughWeight.setText("--");
                } else {
                    tv_roughWeight.setText("约" + goodsInfo.getNetWeight() + "斤/" + goodsInfo.getWholePriceSize());
                }

                if (TextUtils.isEmpty(goodsInfo.getNetPrice())) {
                    tv_roughWeight2.setText("--");
                } else {
                    tv_roughWeight2.setText("约" + goodsInfo.getNetPrice() + "元/斤");
                }

                if (TextUtils.isEmpty(goodsInfo.getRoughWeight())) {
                    tv_netWeight.setText("--");
                } else {
                    tv_netWeight.setText("约" + goodsInfo.getRoughWeight() + "斤/" + goodsInfo.getWholePriceSize());
                }

                if (TextUtils.isEmpty(goodsInfo.getRoughPrice())) {
                    tv_netWeight2.setText("--");
                } else {
                    tv_netWeight2.setText("约" + goodsInfo.getRoughPrice() + "元/斤");
                }

            } else {
                tv_roughWeight.setText("--");
                tv_roughWeight2.setText("--");
                tv_netWeight.setText("--");
                tv_netWeight2.setText("--");
            }
        }

        // Runs after all price texts are set, so the next layout measures their final widths.
        isScrollArrowRight();

        //轮播图视频
        String[] gdUrls = goodsInfo.getGoodsPics().split("@");
        // Each "@"-separated entry becomes one carousel page.
        initVpAdapter(gdUrls);

        //商品详情
        WebSettings settings = wb.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The description HTML is wrapped by DisplayUtils.getHtmlData and loaded with a null base
        // URL.
        wb.loadDataWithBaseURL(null, DisplayUtils.getHtmlData(goodsInfo.getGoodsContext()), "text/html", "utf-8", null);

        // Only a numeric isColl equal to 1 marks the goods as collected, so "1.0" counts as 1.
        if (!TextUtils.isEmpty(goodsInfo.getIsColl()) && Double.parseDouble(goodsInfo.getIsColl()) == 1) {
            isColl = true;
        }
        iv_collect.setImageResource(isColl ? R.mipmap.icon_collect_a : R.mipmap.icon_collect_b);


        //加入购物车按钮
        int initNum = TextUtils.isEmpty(goodsInfo.getInitNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getInitNum());
        int saleNum = TextUtils.isEmpty(goodsInfo.getSaleNum()) ? 0 : (int) Double.parseDouble(goodsInfo.getSaleNum());
        // Positive stock shows the normal add button, and zero or negative stock shows 补货中. The
        // click handler repeats the same stock check, so this only changes the look.
        if (initNum - saleNum > 0) {
            tv_add_cart.setText("加入购物车");
            tv_add_cart.setBackgroundResource(R.drawable.shape_arc_orange_10);
        } else {
            tv_add_cart.setText("补货中");
            tv_add_cart.setBackgroundResource(R.drawable.shape_arc_orange_little_10);
        }


        //数量布局
        int activityType = TextUtils.isEmpty(goodsInfo.getActivityType()) ? 0 : (int) Double.parseDouble(goodsInfo.getActivityType());

        // activityType is parsed from a double and defaults to 0 when empty. The collect icon
        // appears only for 0; value 1 fills the VIP section and value 2 fills the seckill section
        // below.
        if (activityType == 0) {
            //商品本身 显示小收藏按钮
            iv_collect.setVisibility(View.VISIBLE);
        } else {
            //商品其它活动 不显示小收藏按钮
            iv_collect.setVisibility(View.GONE);
        }

        // A VIP grade above 0 shows the four VIP prices; otherwise the same four views show
        // purchase limits. In both cases the section is made visible.
        if (activityType == 1) {
            // vip 商品
            if ((int) Double.parseDouble(goodsInfo.getVipGrade()) > 0) {
                // vip 等级商品
                rl_vip1.setVisibility(View.VISIBLE);

                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    //已登录用户
                    tv_vip1_value.setText("¥" + goodsInfo.getVipFirstPrice() + "/" + goodsInfo.getPriceUnit());
                    tv_vip2_value.setText("¥" + goodsInfo.getVipSecondPrice() + "/" + goodsInfo.getPriceUnit());
                    tv_vip3_value.setText("¥" + goodsInfo.getVipThirdPrice() + "/" + goodsInfo.getPriceUnit());
                    tv_vip4_value.setText("¥" + goodsInfo.getVipFourthPrice() + "/" + goodsInfo.getPriceUnit());
                    // Example with price "12.5" and unit "斤": s is "当前价格\n¥12.5/斤". Index 5 is the
                    // "¥" right after the newline, and the last two characters are "/斤". Both get
                    // an 18 px text size.
                    String s = "当前价格" + "\n" + "¥" + goodsInfo.getGssPrice() + "/" + goodsInfo.getPriceUnit();
                    SpannableStringBuilder builder = new SpannableStringBuilder(s);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(18);
                    builder.setSpan(span, 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(18);
                    builder.setSpan(span1, s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_current_buy_count.setText(builder);
                } else {
                    // Logged-out users see "--" for every VIP price.
                    tv_vip1_value.setText("¥--/" + goodsInfo.getPriceUnit());
                    tv_vip2_value.setText("¥--/" + goodsInfo.getPriceUnit());
                    tv_vip3_value.setText("¥--/" + goodsInfo.getPriceUnit());
                    tv_vip4_value.setText("¥--/" + goodsInfo.getPriceUnit());
                    tv_current_buy_count.setText("当前" + "\n" + "价格--");
                }
            } else {
                // Limits are shown to everyone, but the current-limit line is filled only for
                // logged-in users.
                rl_vip1.setVisibility(View.VISIBLE);
                tv_vip1_value.setText("(限购" + goodsInfo.getVipFirstCount() + ")");
                tv_vip2_value.setText("(限购" + goodsInfo.getVipSecondCount() + ")");
                tv_vip3_value.setText("(限购" + goodsInfo.getVipThirdCount() + ")");
                tv_vip4_value.setText("(限购" + goodsInfo.getVipFourthCount() + ")");

                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    //已登录用户
                    double vipGrade = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                    // The user's stored VIP grade picks which of the four limits is current. Any
                    // grade other than 1 to 4 shows a limit of 0.
                    if (vipGrade == 1) {
                        tv_current_buy_count.setText("当前" + "\n" + "限购" + goodsInfo.getVipFirstCount());
                    } else if (vipGrade == 2) {
                        tv_current_buy_count.setText("当前" + "\n" + "限购" + goodsInfo.getVipSecondCount());
                    } else if (vipGrade == 3) {
                        tv_current_buy_count.setText("当前" + "\n" + "限购" + goodsInfo.getVipThirdCount());
                    } else if (vipGrade == 4) {
                        tv_current_buy_count.setText("当前" + "\n" + "限购" + goodsInfo.getVipFourthCount());
                    } else {
                        tv_current_buy_count.setText("当前" + "\n" + "限购" + 0);
                    }
                }
            }
        }

        // Drop any tick still queued from an earlier load before startSpikeCountdown starts a new one,
        // otherwise two chains would run at once and diff would fall by two seconds per second.
        if (activityType == 2) {
            // 秒杀商品
            if (null != timeHandler) {
                timeHandler.removeMessages(0);
            }

            // When the reply has no seckill part, the section stays as it was and no countdown
            // starts.
            if (goodsSpike != null) {
                ll_spike.setVisibility(View.VISIBLE);

                // An empty seckill id means the activity is over. The counters are set to 00 and
                // the button is disabled, and no countdown starts in this case.
                if (goodsSpike.getId().equals("")) {
                    //活动已结束
                    tv_spike_stutus.setText("活动已结束");
                    tv_countdown_hour.setText("00");
                    tv_countdown_minute.setText("00");
                    tv_countdown_second.setText("00");

                    tv_add_cart.setText("秒杀活动已结束");
                    //加入购物车按钮
                    tv_add_cart.setBackgroundResource(R.drawable.shape_arc_orange_little_10);
                    tv_add_cart.setFocusable(false);
                    tv_add_cart.setClickable(false);
                } else {
                    //status:1 未开始 2秒杀中 3结束
                    if (goodsSpike.getStatus().equals("1")) {
                        // Status "1" and status "3" disable the button, and any other status
                        // enables it.
                        tv_add_cart.setText("秒杀活动未开始");
                        //加入购物车按钮
                        tv_add_cart.setBackgroundResource(R.drawable.shape_arc_orange_little_10);
                        tv_add_cart.setFocusable(false);
                        tv_add_cart.setClickable(false);
                    } else if (goodsSpike.getStatus().equals("3")) {
                        tv_add_cart.setText("秒杀活动已结束");
                        //加入购物车按钮
                        tv_add_cart.setBackgroundResource(R.drawable.shape_arc_orange_little_10);
                        tv_add_cart.setFocusable(false);
                        tv_add_cart.setClickable(false);
                    } else {
                        tv_add_cart.setText("加入购物车");
                        //加入购物车按钮
                        tv_add_cart.setBackgroundResource(R.drawable.shape_arc_orange_10);
                        tv_add_cart.setFocusable(true);
                        tv_add_cart.setClickable(true);
                    }


                    // Runs for every seckill with a non-empty id, whatever its status. The phase
                    // itself is then chosen from the parsed times, not from status.
                    startSpikeCountdown();
                }
            }
        }

        // The hot-sale block is only ever shown here, never hidden, so it stays visible across
        // reloads once shown.
        if (goodsHotSale != null) {
            ll_hot_sale.setVisibility(View.VISIBLE);
            tv_sale_number.setText(goodsHotSale.getSubSaleNum());
        }
    }

    //获取该商品数据
    private void getGoodsData() {
        // Logged-out requests send only method, goodsId and version. Logged-in requests also add
        // firm, token, source and sign. Status 100000 feeds parseData, while 100400 and 100401
        // show the message and go to login. Any other failure, and every network error, leaves the
        // screen as it was.
        Map<String, String> map = new HashMap<>();
        map.put("method", "goods_details_message_five");
        map.put("goodsId", id);
        map.put("version", DeviceUtils.getVersionName(this));
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            map.put("source", MyApplication.getSource());
            map.put("sign", MyApplication.getSign());
        }
        new NetCenter<>()
                .GetNetCenter(GoodsDetailsActivity.this, RetrofitBuilder.CreateApi(MyApplication.isHttps).GetGoodsDetail(map), new Response() {
                    @Override
                    public void OK(Object t) {
                        ResultsData resultsData = (ResultsData) t;
                        if (resultsData.getStatusCode().equals("100000")) {
                            goodsDetailsInfo = (GoodsDetailsInfo) resultsData.getData();
                            parseData();
                        } else {
                            showToast(resultsData.getStatusStr());
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(BaseActivity.getActivity());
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

    //收藏
    private void goToCollect() {
        // Logged-out users go to login. Otherwise isColl picks between the add request, which also
        // sends firmId, and the delete request.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            if (!isColl) {
                //收藏
                new NetCenter<>()
                        .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).AddCollection("goods_collection_add", SharedPreferencesUtils.getStringValue(SpCode.tokenId), SharedPreferencesUtils.getStringValue(SpCode.userId), SharedPreferencesUtils.getStringValue(SpCode.firmId), id, MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
                            @Override
                            public void OK(Object t) {
                                ResultsData resultsData = (ResultsData) t;
                                // Only a 100000 reply flips isColl and the icon, so a failed
                                // request leaves both unchanged.
                                if (resultsData.getStatusCode().equals("100000")) {
                                    showToast("收藏成功");
                                    isColl = true;
                                    iv_collect.setImageResource(R.mipmap.icon_collect_a);
                                } else {
                                    showToast(resultsData.getStatusStr());
                                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                        TokenInvalidUtils.gotoLogin(GoodsDetailsActivity.this);
                                    } else if (resultsData.getStatusCode().equals("300001")) {
                                        // Status 300001 opens the version update dialog instead of
                                        // going to login.
                                        VersionUpdateUtil versionUpdateUtil = VersionUpdateUtil.getInstance();
                                        versionUpdateUtil.create(GoodsDetailsActivity.this);
                                    }
                                }
                            }

                            @Override
                            public void Fail(Throwable e) {
                                showToast("收藏失败");
                            }

                            @Override
                            public void Complete() {

                            }
                        });
            } else {
                //取消收藏
                new NetCenter<>()
                        .GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).DelCollection("goods_collection_del", SharedPreferencesUtils.getStringValue(SpCode.tokenId), SharedPreferencesUtils.getStringValue(SpCode.userId), id, MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
                            @Override
                            public void OK(Object t) {
                                ResultsData resultsData = (ResultsData) t;
                                // This mirrors the add branch: on success isColl goes back to
                                // false and the icon returns to uncollected.
                                if (resultsData.getStatusCode().equals("100000")) {
                                    showToast("取消收藏成功");
                                    isColl = false;
                                    iv_collect.setImageResource(R.mipmap.icon_collect_b);
                                } else {
                                    showToast(resultsData.getStatusStr());
                                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                        TokenInvalidUtils.gotoLogin(GoodsDetailsActivity.this);
                                    } else if (resultsData.getStatusCode().equals("300001")) {
                                        VersionUpdateUtil versionUpdateUtil = VersionUpdateUtil.getInstance();
                                        versionUpdateUtil.create(GoodsDetailsActivity.this);
                                    }
                                }
                            }

                            @Override
                            public void Fail(Throwable e) {
                                showToast("取消收藏失败");
                            }

                            @Override
                            public void Complete() {

                            }
                        });
            }
        } else {
            // Logged-out users are sent to LoginActivity without any request being made.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

}
