/*
 * Shows one score-exchange goods item and lets the user redeem it. The goods id comes from the
 * launching intent, and initNetData sends the detail request and the notes request one after the
 * other; they fill the screen independently. The detail response builds the image carousel, dot
 * row, HTML description, name, size, score, struck-through price and exchange button. mHandler
 * drives the carousel by reposting a PIC_CYCLE_PALY message every CHANGE_TIMES ms, and
 * onPageScrolled keeps the dots and the shared index in step with manual swipes. After the user
 * confirms, exchange posts the request and feeds the returned status string back into
 * setExchangeButton.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.ScoreDetailVPAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.AlertDialog;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ScoreGoodDetailBean;
import crm.guss.com.netcenter.Bean.ScoreGoodNoteBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScoreGoodsDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager vp;
    private LinearLayout layout_ad;
    //图片轮播
    private List<String> urls = new ArrayList<>();
    private ScoreDetailVPAdapter vpAdapter;
    /**
     * Current carousel page. The timer increments it and onPageScrolled overwrites it, so
     * automatic paging carries on from wherever the user swiped to.
     */
    private int index;
    /**
     * The `what` code that marks a carousel tick in mHandler's queue.
     */
    private static final int PIC_CYCLE_PALY = 200;
    /**
     * Delay in milliseconds between automatic page changes, so 5000 gives one change every 5
     * seconds.
     */
    private static final int CHANGE_TIMES = 5000;
    /**
     * A Handler built with no Looper argument binds to the thread that creates it (here the
     * activity's UI thread), so handleMessage can touch the ViewPager directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PIC_CYCLE_PALY://更新轮播图位置
                    // The next tick is queued before the page changes, which keeps the cycle
                    // running until customDestroy clears the queue.
                    mHandler.sendEmptyMessageDelayed(PIC_CYCLE_PALY, CHANGE_TIMES);
                    index++;
                    // Wraps the index around, so with 3 images it goes 0, 1, 2 and then back to 0
                    // instead of reaching 3.
                    if (index == urls.size()) {
                        index = 0;
                    }
                    vp.setCurrentItem(index);
                    break;
            }
        }
    };
    private TextView tv_goodName,tv_desc,tv_jifen,tv_old_price,tv_limit_type,tv_times,tv_note;
    private LinearLayout ll_can_buy_time;
    private WebView wb;
    private Button btn_exchange_good;
    /**
     * Read from the "goodId" extra in initNetData. Both the detail request and the exchange
     * request use it, so it must be set before the exchange button can do anything.
     */
    private String goodId;

    @Override
    protected void initView() {
        setTitle("果币商品详情");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vp = (ViewPager) findViewById(R.id.broadcast);
        layout_ad = (LinearLayout) findViewById(R.id.layout_ad);
        tv_goodName = (TextView) findViewById(R.id.tv_goodName);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_old_price = (TextView) findViewById(R.id.tv_old_price);
        ll_can_buy_time = (LinearLayout) findViewById(R.id.ll_can_buy_time);
        tv_limit_type = (TextView) findViewById(R.id.tv_limit_type);
        tv_times = (TextView) findViewById(R.id.tv_times);
        wb = (WebView) findViewById(R.id.wb);
        tv_note = (TextView) findViewById(R.id.tv_note);
        btn_exchange_good = (Button) findViewById(R.id.btn_exchange_good);
        // setFlags replaces every paint flag, so strike-through and anti-alias are set together.
        // The original price then shows in gray with a line through it.
        TextPaint paint = tv_old_price.getPaint();
        paint.setColor(Color.parseColor("#6f6f6f"));
        //中间横线
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Page-change callbacks keep the dot row and index in sync with swipes.
        vp.setOnPageChangeListener(this);
        btn_exchange_good.setOnClickListener(this);
    }

    @Override
    protected void initNetData() {
        Intent intent = getIntent();
        goodId = intent.getStringExtra("goodId");
        // The two requests run independently, so the notes text and the goods detail can appear in
        // either order.
        getGoodDetail(goodId);
        getNoteOfScoreGoodDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange_good:
                // The exchange runs only from the positive button's listener. The cancel button
                // passes no listener.
                new AlertDialog(this).builder().setCanceledOnTouchOutside(false)
                        .setTitle("果速送")
                        .setMsg("兑换后不能退换，确定兑换？")
                        .setNegativeButton("取消", R.color.gray, null)
                        .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the goodId field taken from the intent.
                                exchange(goodId);
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_score_goods_detail;
    }

    @Override
    protected void customDestroy() {
        // A null token matches every pending message and callback, so this stops the
        // self-reposting carousel loop once the activity is torn down.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //可以设置让小圆点滚动起来
        for (int i = 0; i < urls.size(); i++) {
            // Every dot is reset to gray before the current one is highlighted. The modulo maps a
            // page position onto a dot index; with one page per image it leaves the position
            // unchanged, e.g. page 2 of 4 lights dot 2.
            Button button = (Button) layout_ad.getChildAt(i % urls.size());
            button.setBackgroundResource(R.drawable.shape_oval_gray);
        }
        Button button = (Button) layout_ad.getChildAt(position % urls.size());
        button.setBackgroundResource(R.drawable.shape_oval_orange);
        // Storing the scrolled position here means the next tick moves on from it, e.g. a swipe to
        // page 1 makes the timer show page 2 next.
        index = position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 根据服务器返回的状态 显示兑换商品按钮状态
     *
     * @param status 商品兑换状态
     */
    private void setExchangeButton(String status) {
        // The button is always made visible first. "0" enables it; "1", "2", "3" and "4" disable
        // it with a gray background, and "2" and "3" show the same text. Any other value,
        // including null, keeps the previous text and enabled state.
        btn_exchange_good.setVisibility(View.VISIBLE);
        if ("0".equals(status)) {
            btn_exchange_good.setText("立即兑换");
            btn_exchange_good.setEnabled(true);
            btn_exchange_good.setBackgroundResource(R.drawable.shape_arc_orange_10);
        } else if ("1".equals(status)) {
            btn_exchange_good.setText("果币不足");
            btn_exchange_good.setEnabled(false);
            btn_exchange_good.setBackgroundResource(R.drawable.shape_arc_alpha_black);
        } else if ("2".equals(status)) {
            btn_exchange_good.setText("您已兑换过啦");
            btn_exchange_good.setEnabled(false);
            btn_exchange_good.setBackgroundResource(R.drawable.shape_arc_alpha_black);
        } else if ("3".equals(status)) {
            btn_exchange_good.setText("您已兑换过啦");
            btn_exchange_good.setEnabled(false);
            btn_exchange_good.setBackgroundResource(R.drawable.shape_arc_alpha_black);
        } else if ("4".equals(status)) {
            btn_exchange_good.setText("已兑完");
            btn_exchange_good.setEnabled(false);
            btn_exchange_good.setBackgroundResource(R.drawable.shape_arc_alpha_black);
        }
    }

    private void showDetailsData(ScoreGoodDetailBean bean) {
        String goodsPics = bean.getScoreGoods().getGoodsPics();
        Log.e("goodsPics===", "" + goodsPics);
        // 图片地址以 @ 分隔
        String[] split = goodsPics.split("@");
        Log.e("goodsPics=Size==", "" + split.length);
        // The list is refilled in place because the adapter created below holds this same list.
        urls.clear();
        urls.addAll(Arrays.asList(split));
        // Adds one 10dp gray dot per image, with 5dp margins on the left and right, to the
        // indicator row.
        for (int i = 0; i < urls.size(); i++) {
            Button button = new Button(this);
            button.setBackgroundResource(R.drawable.shape_oval_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 10));
            params.setMargins(DisplayUtils.dp2px(this, 5), 0, DisplayUtils.dp2px(this, 5), 0);
            button.setLayoutParams(params);
            layout_ad.addView(button);
        }

        // A new adapter is built for each detail response over the current urls.
        vpAdapter = new ScoreDetailVPAdapter(this, urls);
        vp.setAdapter(vpAdapter);
        // Starts the carousel, so the first automatic page change comes 5 seconds after the data
        // arrives.
        mHandler.sendEmptyMessageDelayed(PIC_CYCLE_PALY, CHANGE_TIMES);
        // The goods description is loaded as UTF-8 HTML text with no base URL.
        wb.loadDataWithBaseURL(null, bean.getScoreGoods().getGoodsContext(), "text/html", "utf-8", null);
        tv_goodName.setText(bean.getScoreGoods().getGoodsName());
        tv_desc.setText(bean.getScoreGoods().getSizeDesc());
        tv_jifen.setText(bean.getScoreGoods().getScore());
        // Prefixes the stored price with the yuan sign; the paint set up in initView draws it
        // struck through.
        tv_old_price.setText("￥" + bean.getScoreGoods().getGssPrice());
        // The detail response's status code decides which button state is shown first.
        setExchangeButton(bean.getStatus());
    }

    /**
     * 获取果币商品兑换注意事项
     */
    private void getNoteOfScoreGoodDetail() {
        // Fetches the exchange notes, keyed by the stored website node with "#JFSP-DESC" appended.
        // Failures are ignored, so the notes view simply stays unchanged.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetScoreGoodsNote(
                "gss_desc",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#JFSP-DESC",
                DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void Fail(Throwable e) {

                    }

                    @Override
                    public void OK(Object arg) {
                        ResultsData<ScoreGoodNoteBean> resultsData = (ResultsData<ScoreGoodNoteBean>) arg;
                        // Only status "100000" takes the success path. An empty or null
                        // description shows "无", and any other status just shows its message as a
                        // toast.
                        if (resultsData.getStatusCode().equals("100000")) {
                            ScoreGoodNoteBean bean =  resultsData.getData();
                            String desc = bean.getDesc();
                            tv_note.setText(TextUtils.isEmpty(desc)?"无":desc);
                        } else {
                            showToast(resultsData.getStatusStr());
                        }

                    }

                    @Override
                    public void Complete() {

                    }
                }
        );
    }

    /**
     * 果币商品详情
     */
    public void getGoodDetail(String goodId) {
        // Sends the stored firm id and token with the goods id, source, sign and app version; the
        // activity itself is passed as the first argument.
        getNetCenter().GetNetCenter(
                this,
                RetrofitBuilder.CreateApi(MyApplication.isHttps).
                        GetScoreGoodsDetails("scoregoods_details",
                                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                                goodId,
                                MyApplication.getSource(),
                                MyApplication.getSign(),
                                DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void Fail(Throwable e) {

                    }

                    @Override
                    public void OK(Object arg) {
                        ResultsData<ScoreGoodDetailBean> resultsData = (ResultsData<ScoreGoodDetailBean>) arg;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // The payload is converted to JSON and parsed back into
                            // ScoreGoodDetailBean, which turns whatever object getData holds into
                            // the typed bean.
                            String json = ParseUtils.beanToJson(resultsData.getData());
                            ScoreGoodDetailBean bean = new Gson().fromJson(json, ScoreGoodDetailBean.class);
                            showDetailsData(bean);
                        } else {
                            ScoreGoodsDetailActivity.this.showToast(resultsData.getStatusStr());
                            // After the toast, "100400" or "100401" sends the user to login,
                            // "300001" starts the version update flow, and other codes stop at the
                            // toast.
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(ScoreGoodsDetailActivity.this);
                            } else if (resultsData.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(ScoreGoodsDetailActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Complete() {

                    }
                }
        );
    }

    /**
     * 兑换果币商品
     */
    public void exchange(String id) {
        // Posts the exchange for the goodId field, using the same credentials as the detail
        // request. Unlike the other requests in this class, it reports network failure to the
        // user.
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(
                        MyApplication.isHttps).ExchangeScoreGoods(
                        "exchange_scoregoods",
                        SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        goodId,
                        MyApplication.getSource(),
                        MyApplication.getSign(),
                        DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void Fail(Throwable e) {
                        ScoreGoodsDetailActivity.this.showToast("兑换失败，请检查网络后重试");
                    }

                    @Override
                    public void OK(Object arg) {
                        ResultsData<String> resultsData = (ResultsData<String>) arg;
                        if (resultsData.getStatusCode().equals("100000")) {

                            String s = resultsData.getData();
                            // Spaces are stripped before the status is matched, so " 2 " becomes
                            // "2" and the button switches to the disabled already-exchanged state.
                            String newString = s.replaceAll(" ", "");
                            setExchangeButton(newString);
                            ScoreGoodsDetailActivity.this.showToast("商品兑换成功");
                        } else {
                            ScoreGoodsDetailActivity.this.showToast(resultsData.getStatusStr());
                            // Handles rejections like the detail request: token codes lead to
                            // login and "300001" to the update flow.
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(ScoreGoodsDetailActivity.this);
                            } else if (resultsData.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(ScoreGoodsDetailActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Complete() {

                    }
                }
        );
    }
}
