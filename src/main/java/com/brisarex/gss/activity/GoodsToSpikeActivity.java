/*
 * Shows timed flash-sale slots as a horizontal strip of time tabs above a vertical list of goods,
 * and runs live countdowns to each slot's start or end. getGoodsData fetches the slot list;
 * parseGoods stores it, fills both adapters and starts the first slot's countdown through
 * initCountdown. Choosing a later tab calls getSystemTime, which re-fetches only to get a fresh
 * server time and then runs a second countdown. Both countdowns are driven by the one timeHandler,
 * using message codes ONE and OTHER, and share the fields below. Cart contents and the badge
 * follow CartManager's update callback.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.recyclerview.GoodsToSpikeAdapter;
import com.brisarex.gss.adapter.recyclerview.GoodsToSpikeTimeAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.SpikeGoodsBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for the flash-sale page. The first slot's countdown and a chosen later slot's countdown
 * keep separate state, so switching tabs never resets the first one.
 */
public class GoodsToSpikeActivity extends BaseActivity {

    /**
     * Message codes for timeHandler. ONE ticks the first slot's countdown and OTHER ticks the
     * chosen later slot's countdown; removeMessages uses the same codes to stop each chain on its
     * own.
     */
    private static final int ONE = 0;
    private static final int OTHER = 2;

    private RelativeLayout rl_start;
    private TextView tv_end;

    private LinearLayout ll_countdown;
    private TextView tv_spike_stutus;
    private TextView tv_countdown_hour;
    private TextView tv_countdown_minute;
    private TextView tv_countdown_second;

    private LinearLayout ll_countdown2;
    private TextView tv_spike_stutus2;
    private TextView tv_countdown_hour2;
    private TextView tv_countdown_minute2;
    private TextView tv_countdown_second2;

    private RecyclerView rv_time;
    private GoodsToSpikeTimeAdapter timeAdapter;
    /**
     * Slots from the last successful load. parseGoods swaps in the server's list, and tab
     * positions index into it.
     */
    private List<SpikeGoodsBean.SaListBean> timeObjects = new ArrayList<>();

    private RecyclerView rv_spike;
    private GoodsToSpikeAdapter spikeAdapter;
    /**
     * Goods shown by spikeAdapter. It is always reassigned together with spikeAdapter.setList, so
     * a click position indexes the same list the user sees.
     */
    private List<GoodsInfo> spikeObjects = new ArrayList<>();

    private CartManager cartManager;
    /**
     * Cart rows passed to spikeAdapter so list items can reflect what is already in the cart;
     * refreshed by the cart update callback.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();
    private AnimManager animManager;
    private SpikeGoodsBean spikeGoodsBean;
    /**
     * Status of the selected slot, parsed from a numeric string such as "1.0" and truncated to an
     * int. While it is 1, the add button only shows a "活动未开始" toast.
     */
    private int isStartToAdd = 1;

    // 第一个时间的计时器
    private String fu_wu_qi_time = "";//服务器时间
    private String start_time = "";
    private String end_time = "";
    private boolean isStart = false;//活动是否开始
    /**
     * Milliseconds left for the first slot, measured from server time rather than device time. It
     * counts down to the start before the sale opens and to the end after.
     */
    private long diff = 0;
    /**
     * Last zero-padded hour, minute and second text shown for the first slot.
     */
    private String hh = "";
    private String mm = "";
    private String ss = "";

    // 后面时间的计时器
    private String fu_wu_qi_time2 = "";//服务器时间
    private String start_time2 = "";
    private String end_time2 = "";
    private boolean isStart2 = false;//活动是否开始
    /**
     * Milliseconds left for the chosen later slot. It is computed the same way as diff but from
     * the time returned by getSystemTime.
     */
    private long diff2 = 0;
    private String hh2 = "";
    private String mm2 = "";
    private String ss2 = "";


    /**
     * Self-rescheduling one-second ticker. Each tick removes 1000 ms, redraws, and posts itself
     * again. Because it decrements before drawing, a diff of 5000 shows 04, 03, 02, 01 and 00, and
     * the following tick sees 0 and stops. The first chain reloads data when it reaches zero. The
     * second chain simply stops.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ONE://第一个时间
                    // At zero, the first slot's phase has changed (it has started or ended), so
                    // onCountdownFinished reloads the slots instead of posting another tick.
                    if (diff <= 0) {
                        onCountdownFinished();
                        return;
                    }
                    diff -= 1000;
                    updateCountdown();
                    sendEmptyMessageDelayed(ONE, 1000);
                    break;
                case OTHER://后面的时间
                    // The later-slot countdown stops quietly at zero with no reload; only the
                    // first slot triggers a refresh.
                    if (diff2 <= 0) {
                        return;
                    }
                    diff2 -= 1000;
                    updateOtherCountdown();
                    sendEmptyMessageDelayed(OTHER, 1000);
                    break;
            }
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_goods_spike;
    }

    @Override
    protected void initView() {
        setTitle("准点秒杀");
        setBackAndLeftTitle("").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getCartIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_login = SharedPreferencesUtils.getBooleanValue(SpCode.isLogin);
                if (!is_login) {
                    Intent intent = new Intent(GoodsToSpikeActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GoodsToSpikeActivity.this, MainActivity.class);
                    intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
                    startActivity(intent);
                    finish();
                }
            }
        });

        rl_start = findViewById(R.id.rl_start);
        tv_end = findViewById(R.id.tv_end);

        ll_countdown = findViewById(R.id.ll_countdown);
        tv_spike_stutus = findViewById(R.id.tv_spike_stutus);
        tv_countdown_hour = findViewById(R.id.tv_countdown_hour);
        tv_countdown_minute = findViewById(R.id.tv_countdown_minute);
        tv_countdown_second = findViewById(R.id.tv_countdown_second);

        ll_countdown2 = findViewById(R.id.ll_countdown2);
        tv_spike_stutus2 = findViewById(R.id.tv_spike_stutus2);
        tv_countdown_hour2 = findViewById(R.id.tv_countdown_hour2);
        tv_countdown_minute2 = findViewById(R.id.tv_countdown_minute2);
        tv_countdown_second2 = findViewById(R.id.tv_countdown_second2);

        rv_time = findViewById(R.id.rv_time);
        rv_time.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        timeAdapter = new GoodsToSpikeTimeAdapter(timeObjects, this);
        rv_time.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener(new GoodsToSpikeTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The selected tab's status gates adding to the cart, and its goods replace the
                // list below.
                isStartToAdd = (int) Double.parseDouble(timeObjects.get(position).getStatus());
                timeAdapter.setChooseTime(isStart, timeObjects.get(position).getName());
                spikeObjects = timeObjects.get(position).getGoodsInfoList();
                spikeAdapter.setList(spikeObjects);
                // Tab 0 reuses the first countdown, which keeps running in the background, so it
                // only toggles visibility.
                if (position == 0) {
                    ll_countdown.setVisibility(View.VISIBLE);
                    ll_countdown2.setVisibility(View.GONE);
                } else {
                    // Pending OTHER ticks are removed first. Otherwise the countdown of the
                    // previously chosen tab would keep posting and run alongside the new one,
                    // making the displayed time drop two seconds per second.
                    timeHandler.removeMessages(OTHER);
                    ll_countdown.setVisibility(View.GONE);
                    ll_countdown2.setVisibility(View.VISIBLE);
                    getSystemTime(position);
                }
            }
        });

        rv_spike = findViewById(R.id.rv_spike);
        rv_spike.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        spikeAdapter = new GoodsToSpikeAdapter(spikeObjects, commitCarts, this);
        rv_spike.setAdapter(spikeAdapter);
        spikeAdapter.setOnItemClickListener(new GoodsToSpikeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                goToGoodsDetails(spikeObjects.get(position).getId());
            }

            @Override
            public void onAddClick(View itemView, int position) {
                boolean is_login = SharedPreferencesUtils.getBooleanValue(SpCode.isLogin);
                if (!is_login) {
                    Intent intent = new Intent(GoodsToSpikeActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Only the stored slot status blocks adding here. Login is checked before it,
                    // so a logged-out user is sent to login even when the slot has not started.
                    if (isStartToAdd == 1) {
                        showToast("活动未开始");
                        return;
                    }
                    GoodsInfo indexHome = spikeObjects.get(position);
                    Display d = getWindowManager().getDefaultDisplay();
                    int width = d.getWidth();
                    int height = d.getHeight();
                    int[] location = new int[2];
                    itemView.getLocationInWindow(location);
                    // The fly-to-cart animation starts at the tapped item's window position and
                    // ends at x = screen width, y = 50 dp.
                    int[] goal = new int[]{width, DisplayUtils.dp2px(GoodsToSpikeActivity.this, 50)};
                    CartManagerUtils.addCart1(GoodsToSpikeActivity.this, animManager, AnimManager.AnimModule.TOP, location,
                            goal, indexHome.getGoodsLogo(), GoodsToSpikeActivity.this, cartManager, indexHome,isStart);
                }
            }
        });
    }


    @Override
    protected void initNetData() {
        getGoodsData();
        getCartDb();
    }

    @Override
    protected void customDestroy() {
        // Both tick chains are stopped so no posted message redraws views after the activity is
        // gone. cartManager is created in getCartDb from initNetData, which this depends on.
        timeHandler.removeMessages(ONE);
        timeHandler.removeMessages(OTHER);
        cartManager.unRegisterObserver();
    }

    /**
     * Creates the cart manager and listens for cart changes. Each change requeries the cart rows
     * and the count, pushes the rows to the goods adapter, and updates the badge.
     */
    private void getCartDb() {
        cartManager = new CartManager(this);
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                List<CommitCart> list = cartManager.queryGoodsByCart();
                commitCarts = list;
                spikeAdapter.setCartData(commitCarts);
                int amountCount = cartManager.queryCartCount();
                // The badge is hidden when the count is zero, and any count above 99
                // shows as "99+".
                if (amountCount > 0) {
                    if (amountCount <= 99) {
                        getCartNumber().setText(amountCount + "");
                    } else {
                        getCartNumber().setText("99+");
                    }
                } else {
                    getCartNumber().setVisibility(View.GONE);
                }

            }
        });
        // The initial fill runs only for logged-in users. Unlike the callback, it leaves the badge
        // untouched when the count is zero.
        boolean is_login = SharedPreferencesUtils.getBooleanValue(SpCode.isLogin);
        if (is_login) {
            commitCarts = cartManager.queryGoodsByCart();
            spikeAdapter.setCartData(commitCarts);
            int amountCount = cartManager.queryCartCount();
            if (amountCount > 0) {
                if (amountCount <= 99) {
                    getCartNumber().setText(amountCount + "");
                } else {
                    getCartNumber().setText("99+");
                }
            }
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Stops any running fly-to-cart animation to free resources; animManager may still be null
        // here.
        if (animManager != null) {
            animManager.stopAnim();
        }
    }

    private void goToGoodsDetails(String id) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Sets up the first slot's countdown. The server time from the response picks the phase:
     * before the start, it counts to the start; otherwise it counts to the end. For example, with
     * start 10:00:00 and server time 09:59:30, diff becomes 30000 and isStart is false. If any
     * timestamp fails to parse, diff and isStart keep their previous values and the ticker still
     * starts.
     */
    private void initCountdown() {
        SpikeGoodsBean.SaListBean bean = timeObjects.get(0);
        fu_wu_qi_time = spikeGoodsBean.getDateTime();
        start_time = bean.getStartTime();
        end_time = bean.getEndTime();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endTime = mSimpleDateFormat.parse(end_time);
            Date startTime = mSimpleDateFormat.parse(start_time);
            Date serverTime = mSimpleDateFormat.parse(fu_wu_qi_time);

            if (serverTime.getTime() < startTime.getTime()) {
                diff = startTime.getTime() - serverTime.getTime();
                isStart = false;
            } else {
                diff = endTime.getTime() - serverTime.getTime();
                isStart = true;
            }
        } catch (Exception e) {

        }

        // Starts the tick chain immediately; parseGoods has already removed any earlier chain, so
        // only one runs.
        timeHandler.sendEmptyMessage(ONE);
    }

    /**
     * Splits diff into hours, minutes and seconds, zero-padded to two digits. Whole days are
     * subtracted and never shown: diff 90061000 gives 1 day, 1 h, 1 min and 1 s, displayed as
     * 01:01:01.
     */
    private void updateCountdown() {
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        Long second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
        if (hours >= 10) {
            hh = hours + "";
        }else {
            hh = "0" + hours;
        }
        tv_countdown_hour.setText(hh);
        if (minutes >= 10) {
            mm = minutes + "";
        } else {
            mm = "0" + minutes;
        }
        tv_countdown_minute.setText(mm);

        if (second >= 10) {
            ss = second + "";
        } else {
            ss = "0" + second;
        }
        tv_countdown_second.setText(ss);

        if (isStart) {
            tv_spike_stutus.setText("距离结束还剩");
        } else {
            tv_spike_stutus.setText("距离开始还剩");
        }
    }

    /**
     * Called when the first countdown hits zero. It shows the phase that has just been reached,
     * then stops both chains and reloads the slots, so the new phase and countdown come from fresh
     * server data.
     */
    private void onCountdownFinished() {//第一个时间
        if (isStart) {
            tv_spike_stutus.setText("活动结束");
        } else {
            tv_spike_stutus.setText("活动开始");
        }
        timeHandler.removeMessages(ONE);
        timeHandler.removeMessages(OTHER);
        getGoodsData();
    }


    /**
     * Same phase and remaining-time logic as initCountdown, applied to the tab at position. Start
     * and end times come from the slot list already held in timeObjects. Only the server time
     * comes from the spikeGoodsBean that getSystemTime has just stored.
     */
    private void initOtherCountdown(int position) {//后面的时间
        SpikeGoodsBean.SaListBean bean = timeObjects.get(position);
        fu_wu_qi_time2 = spikeGoodsBean.getDateTime();
        start_time2 = bean.getStartTime();
        end_time2 = bean.getEndTime();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endTime = mSimpleDateFormat.parse(end_time2);
            Date startTime = mSimpleDateFormat.parse(start_time2);
            Date serverTime = mSimpleDateFormat.parse(fu_wu_qi_time2);

            if (serverTime.getTime() < startTime.getTime()) {
                diff2 = startTime.getTime() - serverTime.getTime();
                isStart2 = false;
            } else {
                diff2 = endTime.getTime() - serverTime.getTime();
                isStart2 = true;
            }
        } catch (Exception e) {

        }

        timeHandler.sendEmptyMessage(OTHER);
    }

    /**
     * Same hour, minute and second split and padding as updateCountdown, written to the second
     * countdown's views.
     */
    private void updateOtherCountdown() {
        long days = diff2 / (1000 * 60 * 60 * 24);
        long hours = (diff2 - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff2 - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        Long second = diff2 / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
        if (hours >= 10) {
            hh2 = hours + "";
        } else {
            hh2 = "0" + hours;
        }
        tv_countdown_hour2.setText(hh2);
        if (minutes >= 10) {
            mm2 = minutes + "";
        } else {
            mm2 = "0" + minutes;
        }
        tv_countdown_minute2.setText(mm2);

        if (second >= 10) {
            ss2 = second + "";
        } else {
            ss2 = "0" + second;
        }
        tv_countdown_second2.setText(ss2);

        if (isStart2) {
            tv_spike_stutus2.setText("距离结束还剩");
        } else {
            tv_spike_stutus2.setText("距离开始还剩");
        }
    }

    /**
     * Applies a successful slot-list response. Both tick chains are cleared before anything
     * restarts, so a reload never leaves two chains of the same code running. Slot 0 is
     * preselected: its status, goods and countdown become current. Null data changes nothing. An
     * empty slot list hides the sale area and shows the ended view.
     */
    private void parseGoods(ResultsData<SpikeGoodsBean> responseData) {
        if (timeHandler != null) {
            timeHandler.removeMessages(ONE);
            timeHandler.removeMessages(OTHER);
        }
        spikeGoodsBean = responseData.getData();
        if (spikeGoodsBean != null) {
            timeObjects = spikeGoodsBean.getSaList();
            if (timeObjects.size() > 0) {
                initCountdown();
                isStartToAdd = (int) Double.parseDouble(timeObjects.get(0).getStatus());
                timeAdapter.setList(timeObjects);
                timeAdapter.setChooseTime(isStart, timeObjects.get(0).getName());
                spikeObjects = timeObjects.get(0).getGoodsInfoList();
                spikeAdapter.setList(spikeObjects);
                ll_countdown.setVisibility(View.VISIBLE);
            } else {
                rl_start.setVisibility(View.GONE);
                tv_end.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the slot list. Session fields (firmId, tokenId, source, sign) are added only when
     * logged in, and websiteNode defaults to "3301" when not stored. Only status code "100000"
     * leads to parseGoods. Any other code shows the server's message, and "300001" also starts the
     * VersionUpdateUtil flow.
     */
    private void getGoodsData() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "seckill_activity_list3");
        params.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        params.put("version", DeviceUtils.getVersionName(this));
        boolean is_login = SharedPreferencesUtils.getBooleanValue(SpCode.isLogin);
        if (is_login) {
            params.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            params.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            params.put("source", MyApplication.getSource());
            params.put("sign", MyApplication.getSign());
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSpikeGoodsData(params), new Response() {
            @Override
            public void OK(Object On) {
                ResultsData<SpikeGoodsBean> responseData = (ResultsData<SpikeGoodsBean>) On;
                if (responseData.getStatusCode().equals("100000")) {
                    parseGoods(responseData);
                } else {
                    showToast(responseData.getStatusStr());
                    if (responseData.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(GoodsToSpikeActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable t) {
                // Network failures are only logged, so the page keeps whatever it was last
                // showing.
                Log.e("", String.valueOf(t.getMessage()));
            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Sends the same request as getGoodsData but uses the response only to restart the countdown
     * for the tab at position. It does not refresh the tabs or the goods list.
     */
    private void getSystemTime(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "seckill_activity_list3");
        params.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        params.put("version", DeviceUtils.getVersionName(this));
        boolean is_login = SharedPreferencesUtils.getBooleanValue(SpCode.isLogin);
        if (is_login) {
            params.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            params.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            params.put("source", MyApplication.getSource());
            params.put("sign", MyApplication.getSign());
        }
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSpikeGoodsData(params), new Response() {
            @Override
            public void OK(Object On) {
                ResultsData<SpikeGoodsBean> responseData = (ResultsData<SpikeGoodsBean>) On;
                if (responseData.getStatusCode().equals("100000")) {
                    // Replacing spikeGoodsBean also changes the server time that any later
                    // initCountdown call would read, until parseGoods stores new data.
                    spikeGoodsBean = responseData.getData();
                    initOtherCountdown(position);
                } else {
                    showToast(responseData.getStatusStr());
                    if (responseData.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(GoodsToSpikeActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable t) {
                Log.e("", String.valueOf(t.getMessage()));
            }

            @Override
            public void Complete() {

            }
        });
    }

}
