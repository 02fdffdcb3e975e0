/*
 * Shows the details of one product opened from an order. initNetData reads the goods id and order
 * code from the intent and requests the product; a successful reply is stored in goodsInfo, and
 * parseData then fills the name and price texts, the four-column price grid, the picture/video
 * banner and the HTML description. The banner pager, the dot row and the handler timer share index
 * and adcount. A connectivity receiver is registered in onResume and removed in customDestroy, and
 * it passes network changes to onNetChange, which pauses video and may ask the user before playing
 * on mobile data. Scroll gestures show or hide a back-to-top button.
 */
package com.brisarex.gss.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

/**
 * 商品详情页（根据订单号查询）
 */
public class GoodsDetailsToOrderActivity extends BaseActivity implements View.OnClickListener, NetEvent {

    /**
     * Holds one Button per banner entry, used as a dot indicator; initVpAdapter adds the dots and
     * onPageScrolled recolours them.
     */
    private LinearLayout ll_ad_dot;
    private ImageView iv_delete, iv_end, iv_to_top;
    private TextView tv_goods_name, tv_goods_price, tv_goods_show, tv_price_desc, tv_sellingPoint, tv_price_unit, tv1, tv2, tv3, tv4, tv_roughWeight,
            tv_roughWeight2, tv_netWeight, tv_netWeight2;
    private WebView wb;
    private ViewPager vp_broadcast;
    private DetailsAdpagerAdapter detailsAdpagerAdapter;
    /**
     * Number of banner entries from the split picture list; the handler wraps index back to 0 when
     * it reaches this count.
     */
    private int adcount;
    /**
     * Starts true and becomes false once the adapter's video callback hides the dots; after that
     * onPageSelected decides dot visibility by page.
     */
    private boolean isShowDots = true;
    /**
     * Current banner page, shared by the handler, which advances it, and onPageScrolled, which
     * overwrites it with the page being scrolled.
     */
    private int index = 0;
    private NetBroadcastReceiver myReceiver = null;
    /**
     * Stays "" until initNetData reads the intent extra; it is sent together with id in the detail
     * request.
     */
    private String orderCode = "";
    private HorizontalScrollView hsv_money;
    private ScrollView scroll_main;
    private String id;
    /**
     * Set only by a successful response in getGoodsData; parseData reads it and needs it non-null.
     */
    private GoodsInfo goodsInfo;
    /**
     * On message 0 it first re-posts itself five seconds ahead, so the cycle keeps going until
     * customDestroy removes message 0, and then it moves the pager to the next page.
     */
    Handler hander = new Handler() {    // 定时轮询任务（banner轮播广告）
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                hander.sendEmptyMessageDelayed(0, 5 * 1000);
                index++;
                // Wraps around the banner, e.g. with adcount 3, index 2 becomes 3 and is reset to
                // 0, so page 0 is shown next.
                if (index == adcount)
                    index = 0;
                vp_broadcast.setCurrentItem(index);
            }
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_goods_details_to_order;
    }

    @Override
    protected void initView() {
        setShowTitle(false);
        scroll_main = findViewById(R.id.scroll_main);
        iv_to_top = findViewById(R.id.iv_to_top);
        // Looks only at move events and returns false, so the ScrollView still receives the touch
        // and scrolls normally.
        scroll_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 滑动视图高度
                        int scrollY = v.getScrollY();
                        // 显示视图最高高度
                        int height = v.getHeight();
                        // 真实视图最高高度
                        int scrollViewMeasuredHeight = scroll_main.getChildAt(0).getMeasuredHeight();

                        // Within 200 px of the top, the back-to-top button is hidden.
                        if (scrollY <= 200) {
                            System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                            iv_to_top.setVisibility(View.GONE);
                        }

                        // Shown only when the visible bottom edge exactly equals the content
                        // height, e.g. scrollY 1400 + height 1000 = content 2400; between the top
                        // and the bottom the button keeps its last visibility.
                        if ((scrollY + height) == scrollViewMeasuredHeight) {
                            System.out.println("滑动到了底部 scrollY=" + scrollY);
                            System.out.println("滑动到了底部 height=" + height);
                            System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                            iv_to_top.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        vp_broadcast = findViewById(R.id.vp_broadcast);
        ll_ad_dot = findViewById(R.id.ll_ad_dot);
        iv_delete = findViewById(R.id.iv_delete);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_show = findViewById(R.id.tv_goods_show);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_price_unit = findViewById(R.id.tv_price_unit);
        tv_price_desc = findViewById(R.id.tv_price_desc);
        tv_sellingPoint = findViewById(R.id.tv_sellingPoint);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv_roughWeight = findViewById(R.id.tv_roughWeight);
        tv_roughWeight2 = findViewById(R.id.tv_roughWeight2);
        tv_netWeight = findViewById(R.id.tv_netWeight);
        tv_netWeight2 = findViewById(R.id.tv_netWeight2);
        hsv_money = findViewById(R.id.hsv_money);
        iv_end = findViewById(R.id.iv_end);
        iv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the price row 1000 px to the right to reveal the trailing columns;
                // isScrollArrowRight shows iv_end only when the row is wider than the space it
                // has.
                hsv_money.scrollTo(1000, 0);
            }
        });
        wb = findViewById(R.id.wb);
        // JavaScript and DOM storage are on for the HTML description that parseData loads into
        // this view.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setDomStorageEnabled(true);
        wb.getSettings().setDefaultTextEncodingName("UTF-8");
        iv_delete.setOnClickListener(this);
        iv_to_top.setOnClickListener(this);
    }

    @Override
    protected void initNetData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Keeps only the part before the first dot, e.g. "1024.0" becomes "1024", before it is
        // sent as the goods id.
        if (id.contains(".")) {
            id = id.substring(0, id.indexOf("."));
        }

        orderCode = intent.getStringExtra("orderCode");
        // The request sends both id and orderCode, so it runs only after both are read.
        getGoodsData();
    }

    @Override
    protected void customDestroy() {    // 界面销毁时的清理操作(解绑广播，关闭视频，停止banner轮询)
        // Pairs with the registration in onResume.
        unregisterReceiver(myReceiver);
        if (detailsAdpagerAdapter != null)
            detailsAdpagerAdapter.closeVideo();
        MyApplication.isPlayVideo = false;
        // Dropping the pending message stops the banner timer, which would otherwise re-post
        // itself forever after the page closes.
        hander.removeMessages(0);    // 移除定时任务
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {    // 注册网络状态监听广播
        super.onResume();
        // The null check means registration happens once; onPause does not unregister, so the
        // receiver stays active until customDestroy.
        if (myReceiver == null) {
            myReceiver = new NetBroadcastReceiver();    // 网络改变的广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.setPriority(Integer.MAX_VALUE); // 设置最高优先级
            registerReceiver(myReceiver, filter);
            // The listener is attached after registration; each broadcast then reaches onNetChange
            // on this activity.
            myReceiver.setNetEvent(this); // 设置网络状态监听
        }
    }

    @Override
    protected void onPause() {    // 应用退出后台时暂停正在播放的视频
        super.onPause();
        // The flag is global in MyApplication, so pausing happens only when a video is marked as
        // playing.
        if (MyApplication.isPlayVideo) {
            if (detailsAdpagerAdapter != null)
                detailsAdpagerAdapter.pauseVideo();
        }
    }

    @Override
    public void onClick(View v) {

        // iv_delete closes the page; iv_to_top scrolls to the top and hides itself at once,
        // instead of waiting for the next move event.
        switch (v.getId()) {
            case R.id.iv_delete:
                finish();
                break;
            case R.id.iv_to_top:
                scroll_main.scrollTo(0, 0);
                iv_to_top.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onNetChange(int netMobile) {    // 网络状态变化监听（暂停,继续播放视频）

        // Other values of netMobile do nothing here.
        if (netMobile == 1) {    // 切换到移动网络
            if (detailsAdpagerAdapter != null)
                detailsAdpagerAdapter.pauseVideo();  // 暂停视频播放

            // The prompt appears only while the global flag is false. "继续播放" sets it true
            // app-wide, so later switches pause without asking. "下次再看" keeps it false, so the next
            // switch asks again and the video stays paused.
            if (!MyApplication.changeNetworkStatusToMobile) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("播放本视频将消耗您的流量，建议在wifi环境下播放")
                        .setNegativeButton("下次再看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyApplication.changeNetworkStatusToMobile = false;
                            }
                        }).setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyApplication.changeNetworkStatusToMobile = true;  // 之后切换到移动网络时不再提示
                        if (detailsAdpagerAdapter != null)
                            detailsAdpagerAdapter.startVideo();
                    }
                });
                builder.create();
                builder.show();
            }
        }
    }

    /**
     * 初始化顶部轮播适配器及圆点指示器
     */
    private void initVpAdapter(final String[] sourceStrArray) {

        // The adapter and its video callback are created only when there is at least one entry;
        // adcount and the dot loop still run, and with zero entries they add no dots.
        if (sourceStrArray.length != 0) {
            detailsAdpagerAdapter = new DetailsAdpagerAdapter(sourceStrArray, this);
            vp_broadcast.setAdapter(detailsAdpagerAdapter);
            detailsAdpagerAdapter.notifyDataSetChanged();
            // When the adapter calls setDots, the dots are hidden and isShowDots is cleared, which
            // changes how onPageSelected behaves from then on.
            detailsAdpagerAdapter.setVideoPlayImp(new DetailsAdpagerAdapter.VideoPlayImp() { // 回调时隐藏底部圆点指示器
                @Override
                public void setDots() {
                    ll_ad_dot.setVisibility(View.GONE);
                    isShowDots = false;
                }
            });
        }

        // e.g. "a@b@c" gives three pages, adcount 3, and three 10 dp grey dots with 5 dp side
        // margins.
        adcount = sourceStrArray.length;
        for (int i = 0; i < sourceStrArray.length; i++) {
            Button btn = new Button(GoodsDetailsToOrderActivity.this);
            btn.setBackgroundResource(R.drawable.shape_oval_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(GoodsDetailsToOrderActivity.this, 10f), DisplayUtils.dp2px(GoodsDetailsToOrderActivity.this, 10f));
            params.setMargins(DisplayUtils.dp2px(GoodsDetailsToOrderActivity.this, 5f), 0, DisplayUtils.dp2px(GoodsDetailsToOrderActivity.this, 5f), 0);
            btn.setLayoutParams(params);
            ll_ad_dot.addView(btn);
        }
        vp_broadcast.setCurrentItem(0);
        vp_broadcast.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 取消所有点的焦点
                for (int i = 0; i < sourceStrArray.length; i++) {
                    // Fires repeatedly while a page moves: every dot is reset to grey, then the
                    // dot at position % length turns orange, e.g. with length 3, position 2 lights
                    // the third dot. index is synced so the timer continues from the page the user
                    // reached.
                    Button button = (Button) ll_ad_dot.getChildAt(i % sourceStrArray.length);
                    button.setBackgroundResource(R.drawable.shape_oval_gray);
                }

                // 余数对号入座点焦点
                Button button = (Button) ll_ad_dot.getChildAt(position % sourceStrArray.length);
                button.setBackgroundResource(R.drawable.shape_oval_orange);
                index = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Once dots were hidden by the video callback, page 0 keeps them hidden, and any
                // other page shows them and pauses the adapter's video.
                if (isShowDots) {
                    ll_ad_dot.setVisibility(View.VISIBLE);
                } else {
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
     * 解析后台返回的商品数据
     */
    private void parseData() {
        // Called only from the success callback, after goodsInfo has been assigned.
        tv_goods_name.setText(goodsInfo.getGoodsName());
        tv_goods_show.setText(goodsInfo.getGoodsShows().trim());
        tv_price_unit.setText(goodsInfo.getPriceUnit());
        tv_goods_price.setText(goodsInfo.getGssPrice());
        tv_price_desc.setText(goodsInfo.getPriceDesc());

        if (TextUtils.isEmpty(goodsInfo.getSellingPoint())) {
            tv_sellingPoint.setVisibility(View.GONE);
        } else {
            tv_sellingPoint.setVisibility(View.VISIBLE);
            String sellingPoint = goodsInfo.getSellingPoint();
            // Two placeholder characters are put in front of the text so that the ImageSpan over
            // 0..2 replaces them with a 70×18 dp icon; e.g. "新鲜" is shown as the icon followed by
            // "新鲜".
            String source = "图片" + sellingPoint;
            SpannableString spannableString = new SpannableString(source);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_selling_point);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(this, 70f), DisplayUtils.dp2px(this, 18f)); //设置边界
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_sellingPoint.setText(spannableString);
        }

        // Both branches set the same first three labels and values. They differ only in the fourth
        // label and the last cell: for the 斤 unit it shows the rough whole price per
        // WholePriceSize, and for other units the rough price per 斤. Any empty value shows "--".
        if (goodsInfo.getPriceUnit().equals("斤")) {
            tv1.setText("净重");
            tv2.setText("净单价");
            tv3.setText("毛重");
            tv4.setText("毛总价");

            // The tv_roughWeight pair shows net values and the tv_netWeight pair shows rough
            // values, matching the tv1..tv4 labels rather than the view names.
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
            tv1.setText("净重");
            tv2.setText("净单价");
            tv3.setText("毛重");
            tv4.setText("毛单价");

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
        }

        // Runs after all price texts are set, so the layout pass it waits for measures the filled
        // columns.
        isScrollArrowRight();

        // The picture list is split on "@", giving one banner page and one dot per entry.
        initVpAdapter(goodsInfo.getGoodsPics().split("@"));

        wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wb.loadDataWithBaseURL(null, DisplayUtils.getHtmlData(goodsInfo.getGoodsContext()), "text/html", "utf-8", null);
    }

    /**
     * 右滑箭头是否显示
     */
    private void isScrollArrowRight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Space left for the price row: screen width minus 43 dp.
        final int availableWidth = wm.getDefaultDisplay().getWidth() - DisplayUtils.dp2px(this, 43f);
        // The listener removes itself on its first call, so the width check and resizing run once
        // per parseData.
        hsv_money.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = hsv_money.getWidth();
                hsv_money.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // e.g. a 1080 px screen, assuming dp2px multiplies by density 3: available = 1080
                // − 129 = 951, and computeWidth = (951 − 279) / 4 = 168 px. Only columns narrower
                // than 168 px are widened to it; wider ones keep their size.
                if (availableWidth >= width) {
                    iv_end.setVisibility(View.GONE);
                    // 四个价格栏平分剩余宽度
                    final int computeWidth = (availableWidth - DisplayUtils.dp2px(GoodsDetailsToOrderActivity.this, 93f)) / 4;
                    // A single params object is shared by all four columns.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(computeWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout ll_price1 = findViewById(R.id.ll_price1);
                    LinearLayout ll_price2 = findViewById(R.id.ll_price2);
                    LinearLayout ll_price3 = findViewById(R.id.ll_price3);
                    LinearLayout ll_price4 = findViewById(R.id.ll_price4);

                    if (ll_price1.getWidth() < computeWidth)
                        ll_price1.setLayoutParams(params);
                    if (ll_price2.getWidth() < computeWidth)
                        ll_price2.setLayoutParams(params);
                    if (ll_price3.getWidth() < computeWidth)
                        ll_price3.setLayoutParams(params);
                    if (ll_price4.getWidth() < computeWidth)
                        ll_price4.setLayoutParams(params);
                } else {
                    // The row is wider than the available space, so the right arrow is shown and
                    // the scroll view gets weight 1 to take the leftover space in its parent.
                    iv_end.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    l2.weight = 1;
                    hsv_money.setLayoutParams(l2);
                }


            }
        });
    }

    /**
     * Sends the order code, goods id, stored token, source, sign and app version name; the results
     * come back through the Response callbacks below.
     */
    private void getGoodsData() {
        new NetCenter<ResultsData<GoodsInfo>>()
                .GetNetCenter(this,
                        RetrofitBuilder.CreateApi(MyApplication.isHttps)
                                .GetGoodsDetailToOrder("get_goods_detail", orderCode, id,
                                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                        MyApplication.getSource(),
                                        MyApplication.getSign(),
                                        DeviceUtils.getVersionName(GoodsDetailsToOrderActivity.this)),
                        new Response<ResultsData<GoodsInfo>>() {
                            @Override
                            public void OK(ResultsData<GoodsInfo> data) {
                                // Only status "100000" fills the page. Other codes, Complete and
                                // Fail do nothing, so the views keep their layout defaults.
                                if (data.getStatusCode().equals("100000")) {
                                    goodsInfo = data.getData();
                                    parseData();
                                }
                            }

                            @Override
                            public void Complete() {

                            }

                            @Override
                            public void Fail(Throwable err) {

                            }
                        });
    }
}
