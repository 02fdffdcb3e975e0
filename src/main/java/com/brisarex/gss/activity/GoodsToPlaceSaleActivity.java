/*
 * Shows the direct-sale goods screen: a swipeable banner of images or videos above a vertical list
 * of goods that can be opened or added to the cart. initNetData requests the list from the server,
 * and parseGoods passes the response to the banner and the list adapter. A cart observer created
 * in getCartDb keeps item quantities and the cart badge current. Banner pages advance
 * automatically through the handler's message 0, while the page listener keeps the shared index
 * and dots in step. customDestroy relies on onResume and getCartDb having run, because it releases
 * the receiver and cart observer that they create.
 */
package com.brisarex.gss.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.PlaceAdpagerAdapter;
import com.brisarex.gss.adapter.recyclerview.GoodsToPlaceSaleAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.broadcast.NetBroadcastReceiver;
import com.brisarex.gss.broadcast.NetEvent;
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
import crm.guss.com.netcenter.Bean.PlaceSaleBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产地直销
 */
public class GoodsToPlaceSaleActivity extends BaseActivity implements NetEvent {


    private RecyclerView rv_goods;
    /**
     * Shared with the adapter at construction, then replaced by the server list in parseGoods, so
     * click positions index the list last passed to setList.
     */
    private List<GoodsInfo> goodsObjects = new ArrayList<>();
    /**
     * Cart rows the adapter uses to show quantities; reassigned from the database on every cart
     * update.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();
    private GoodsToPlaceSaleAdapter goodsAdapter;
    private TextView tv_end;
    /**
     * Current banner page; written both by the auto-advance handler and by the page listener, so
     * manual swipes reset where rotation continues.
     */
    private int index = 0;
    private ViewPager vp_broadcast;
    private AnimManager animManager;
    private CartManager cartManager;
    private List<PlaceSaleBean.DsaListBean> picList = new ArrayList<>();
    private PlaceAdpagerAdapter detailsAdpagerAdapter;
    private LinearLayout ll_ad_dot;
    /**
     * Number of banner entries, set in initVpAdapter and used by the handler to wrap index back to
     * 0.
     */
    private int adcount;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_goods_place_sale;

    }

    /**
     * Stays null until the first onResume, so the receiver is created and registered only once per
     * activity.
     */
    private NetBroadcastReceiver myReceiver = null;

    @Override
    protected void initView() {
        setTitle("产地直销");
        setBackAndLeftTitle("").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a login this opens the login screen, otherwise the main screen on its cart tab;
        // this screen closes in both cases.
        getCartIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(GoodsToPlaceSaleActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GoodsToPlaceSaleActivity.this, MainActivity.class);
                    intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
                    startActivity(intent);
                }
                finish();
            }
        });
        tv_end = (TextView) findViewById(R.id.tv_end);
        vp_broadcast = (ViewPager) findViewById(R.id.vp_broadcast);
        ll_ad_dot = (LinearLayout) findViewById(R.id.ll_ad_dot);
        rv_goods = (RecyclerView) findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new GoodsToPlaceSaleAdapter(goodsObjects, commitCarts, this);
        rv_goods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new GoodsToPlaceSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Opens details using the id of the goods at the tapped position in the current
                // list.
                goToGoodsDetails(goodsObjects.get(pos).getId());
            }

            @Override
            public void onAddClick(View v, int pos) {
                // Adding requires a login; without one the login screen opens and nothing is
                // added.
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(GoodsToPlaceSaleActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                final GoodsInfo info = goodsObjects.get(pos);
                // The add animation starts at the tapped view's window position and ends at the
                // right edge of the screen, 50 dp below the top; for example, on a 1080-pixel-wide
                // display where dp2px returns 150, the end point is (1080, 150).
                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                int[] start_location = new int[2];
                v.getLocationInWindow(start_location);
                int[] end_location = new int[2];
                end_location[0] = width;
                end_location[1] = DisplayUtils.dp2px(GoodsToPlaceSaleActivity.this, 50);

                CartManagerUtils.addCart1(GoodsToPlaceSaleActivity.this, animManager, AnimManager.AnimModule.TOP, start_location, end_location, info.getGoodsLogo(), GoodsToPlaceSaleActivity.this, cartManager, info,false);
            }
        });

    }

    @Override
    protected void initNetData() {
        // The goods request is asynchronous, while getCartDb runs at once and creates cartManager,
        // which cart-add clicks and customDestroy both use.
        getGoodsData();
        getCartDb();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myReceiver == null) {
            myReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.setPriority(Integer.MAX_VALUE);
            registerReceiver(myReceiver, filter);
        }
        // Rebinds the callback on every resume, including after the single registration.
        myReceiver.setNetEvent(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when the shared flag says a video is playing.
        if (MyApplication.isPlayVideo && detailsAdpagerAdapter != null) {
            detailsAdpagerAdapter.pauseVideo();
        }
    }

    @Override
    protected void customDestroy() {
        unregisterReceiver(myReceiver);
        // Removes pending auto-advance messages so the handler stops posting page changes to a
        // destroyed screen.
        hander.removeMessages(0);
        if (detailsAdpagerAdapter != null) {
            detailsAdpagerAdapter.closeVideo();
        }
        // The flag is shared through MyApplication, so it is cleared here to keep it from carrying
        // over to other screens.
        MyApplication.isPlayVideo = false;
        cartManager.unRegisterObserver();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onNetChange(int netWorkState) {
        // 1: mobile network
        if (netWorkState == 1) {
            // Video is paused before any prompt, so playback on mobile data resumes only by
            // choice.
            if (detailsAdpagerAdapter != null) {
                detailsAdpagerAdapter.pauseVideo();
            }
            // The prompt appears only until the user picks to continue; "continue" sets the shared
            // flag so later switches skip the dialog, while "later" keeps it false so the next
            // switch asks again.
            if (!MyApplication.changeNetworkStatusToMobile) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("播放本视频将消耗您的流量，建议在wifi环境下播放").setNegativeButton("下次再看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MyApplication.changeNetworkStatusToMobile = false;
                    }
                }).setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MyApplication.changeNetworkStatusToMobile = true;
                        if (detailsAdpagerAdapter != null) {
                            detailsAdpagerAdapter.startVideo();
                        }
                    }
                });
                builder.create();
                builder.show();
            }

        }
    }

    private void getCartDb() {
        // The observer reports database changes through cartToUpdate; customDestroy unregisters
        // it.
        cartManager = new CartManager(this);
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                // Each change requeries rows and count. A count of 0 hides the badge, 1 to 99
                // shows the number, and 100 or more shows "99+".
                commitCarts = cartManager.queryGoodsByCart();
                goodsAdapter.setCartData(commitCarts);
                int cartCount = cartManager.queryCartCount();
                if (cartCount > 0) {
                    if (cartCount > 0 && cartCount <= 99) {
                        getCartNumber().setText(cartCount + "");
                    } else {
                        getCartNumber().setText("99+");
                    }
                } else {
                    getCartNumber().setVisibility(View.GONE);
                }
            }
        });
        // The first load runs only when logged in. Unlike the listener, a count of 0 here leaves
        // the badge as it is.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            commitCarts = cartManager.queryGoodsByCart();
            goodsAdapter.setCartData(commitCarts);
            int cartCount = cartManager.queryCartCount();
            if (cartCount > 0) {
                if (cartCount > 0 && cartCount <= 99) {
                    getCartNumber().setText(cartCount + "");
                } else {
                    getCartNumber().setText("99+");
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (animManager != null) {
            animManager.stopAnim();
        }
    }

    private void goToGoodsDetails(String goodId) {
        Intent intent = new Intent(GoodsToPlaceSaleActivity.this, GoodsDetailsActivity.class);
        intent.putExtra("id", goodId);
        startActivity(intent);
    }

    /**
     * Each message 0 posts the next one 5000 ms later, so rotation keeps going until customDestroy
     * removes it. With adcount 3, index steps 0, 1, 2, 0.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                hander.sendEmptyMessageDelayed(0, 5000);
                index++;
                if (index == adcount) index = 0;
                vp_broadcast.setCurrentItem(index);
            }
        }
    };

    /**
     * The adapter is built only for a non-empty list, but one 10 dp dot with 5 dp side margins is
     * always added per entry.
     */
    private void initVpAdapter(final List<PlaceSaleBean.DsaListBean> sourceStrArray) {
        if (sourceStrArray.size() != 0) {
            detailsAdpagerAdapter = new PlaceAdpagerAdapter(sourceStrArray, this);
            vp_broadcast.setAdapter(detailsAdpagerAdapter);
            detailsAdpagerAdapter.notifyDataSetChanged();
            detailsAdpagerAdapter.setVideoPlayImp(new PlaceAdpagerAdapter.VideoPlayImp() {
                @Override
                public void setDots() {
                    ll_ad_dot.setVisibility(View.GONE);
                }
            });
        }
        // Set even for an empty list, so the handler wraps at the real count.
        adcount = sourceStrArray.size();
        for (int i = 0; i < sourceStrArray.size(); i++) {
            Button bt = new Button(this);
            bt.setBackgroundResource(R.drawable.shape_oval_gray);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 10));// 设置长宽
            layoutParams.setMargins(DisplayUtils.dp2px(this, 5), 0, DisplayUtils.dp2px(this, 5), 0);
            bt.setLayoutParams(layoutParams);
            ll_ad_dot.addView(bt);
        }
        vp_broadcast.setCurrentItem(0);
        vp_broadcast.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Every dot is reset to gray, then the dot for the page left of the scroll turns
                // orange. The modulo keeps child indexes within the dot count.
                for (int i = 0; i < sourceStrArray.size(); i++) {
                    Button bt = (Button) ll_ad_dot.getChildAt(i % sourceStrArray.size());
                    bt.setBackgroundResource(R.drawable.shape_oval_gray);
                }

                ((Button) ll_ad_dot.getChildAt(arg0 % sourceStrArray.size())).setBackgroundResource(R.drawable.shape_oval_orange);
                // Syncs the rotation index with the page being scrolled, so auto-advance continues
                // from the one the user reached.
                index = arg0;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int arg0) {

                ll_ad_dot.setVisibility(View.VISIBLE);
                // Selecting any page pauses the current video and brings the dots back.
                detailsAdpagerAdapter.pauseVideo();
            }
        });

    }

    private void parseGoods(ResultsData<PlaceSaleBean> resultsData) {
        // The banner is built before the goods list; an empty goods list swaps the RecyclerView
        // for the tv_end view.
        picList = resultsData.getData().getDsaList();
        initVpAdapter(picList);
        goodsObjects = resultsData.getData().getGiList();
        if (goodsObjects.size() > 0) {
            goodsAdapter.setList(goodsObjects);
            rv_goods.setVisibility(View.VISIBLE);
            tv_end.setVisibility(View.GONE);
        } else {
            rv_goods.setVisibility(View.GONE);
            tv_end.setVisibility(View.VISIBLE);
        }
    }

    private void getGoodsData() {
        Map<String, String> map = new HashMap<>();
        // websiteNode falls back to "3301" when unset; firm id, token, source and sign are sent
        // only when logged in.
        map.put("method", "direct_sell_activity_list2");
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        map.put("version", DeviceUtils.getVersionName(this));
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            map.put("source", MyApplication.getSource());
            map.put("sign", MyApplication.getSign());
        }
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).GetPlaceSaleGoodsData(map), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                // Only status "100000" counts as success. Any other status shows the server
                // message, and "300001" also opens the version update prompt.
                if (data.getStatusCode().equals("100000"))
                    parseGoods(data);
                else {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(GoodsToPlaceSaleActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable e) {
                // Failures are only logged, so the list and banner keep whatever they showed
                // before.
                Log.e("", String.valueOf(e.getMessage()), e);
            }

            @Override
            public void Complete() {

            }
        });
    }
}
