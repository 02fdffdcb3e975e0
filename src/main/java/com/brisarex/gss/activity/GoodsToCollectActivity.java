/*
 * Shows the user's collected goods as a paged, swipe-to-delete list inside a pull-to-refresh
 * scroll view, and lets each row add its goods to the cart. initView wires the list, adapter, item
 * clicks and both pull handlers; initNetData then adds the swipe menu, requests page 1 and
 * attaches the cart database observer. getCollectList fetches the page named by currentPageNo, and
 * parseCollectDatas either replaces or extends ObjectsEntities, which the adapter, click handlers
 * and delete menu all index by position. Cart rows in commitCarts are re-queried from CartManager
 * on each database change and drive both the adapter and the badge.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.CollectAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.MySwipeListView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsCollectBean;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

public class GoodsToCollectActivity extends BaseActivity {

    private MySwipeListView mListView;
    private CollectAdapter mAdapter;

    private PullToRefreshScrollView re;

    /**
     * Rows currently shown. The adapter is built on this same list object, so it is only cleared,
     * added to or removed from, never reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<GoodsInfo> ObjectsEntities = new ArrayList<>();//列表数据

    //添加购物车相关
    private AnimManager animManager;
    private CartManager cartManager;
    /**
     * Cart rows the adapter uses to show cart state; reassigned from CartManager queries in
     * getCartDb and handed back to the adapter each time.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();

    /**
     * Taken from the last page response; when true, a pull-up only shows a toast instead of
     * requesting another page.
     */
    private boolean isLast = false;
    /**
     * Set by the pull-down and pull-up handlers; the Complete callback of getCollectList checks
     * them to decide whether to close the pull-to-refresh indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * 1-based page index sent with each request; page 1 means parseCollectDatas replaces the list
     * rather than appending to it.
     */
    private int currentPageNo = 1;
    private int currentPageSize = 10;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_collect;
    }


    @Override
    protected void customDestroy() {
        // Needs cartManager, which getCartDb creates during initNetData.
        cartManager.unRegisterObserver();
    }

    @Override
    protected void initView() {
        setTitle("我的收藏");
        setBackAndLeftTitle("").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getCartIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsToCollectActivity.this, MainActivity.class);
                intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
                startActivity(intent);
                finish();
            }
        });
        // The adapter is built on ObjectsEntities, so the positions it reports to the click
        // listeners below index that same list.
        mAdapter = new CollectAdapter(ObjectsEntities, commitCarts, this);
        mListView = findViewById(R.id.list);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(GoodsToCollectActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("id", "" + ObjectsEntities.get(i).getId());
                startActivity(intent);
            }
        });
        mAdapter.setAddCartClickListener(new CollectAdapter.AddCartClickListener() {
            @Override
            public void onAddClick(View v, int position) {
                GoodsInfo info = ObjectsEntities.get(position);
                Display display = getWindowManager().getDefaultDisplay();
                int sw = display.getWidth();
                int sh = display.getHeight();
                // The fly-to-cart animation starts at the button's position in the window and ends
                // at the right screen edge, 50dp below the top; on a 1080px-wide screen the end
                // point's x is 1080 whichever row was tapped.
                int[] start_location = new int[2];
                v.getLocationInWindow(start_location);
                int[] end_location = new int[]{sw, DisplayUtils.dp2px(GoodsToCollectActivity.this, 50)};
                // The cartManager passed here is the same instance whose observer in getCartDb
                // refreshes commitCarts and the badge.
                CartManagerUtils.addCart1(GoodsToCollectActivity.this, animManager, AnimManager.AnimModule.TOP, start_location, end_location,
                        info.getGoodsLogo(), GoodsToCollectActivity.this, cartManager, info, false);
            }
        });

        re = findViewById(R.id.fre);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page; the label calls below set the hint text for each direction separately.
        re.setMode(PullToRefreshBase.Mode.BOTH);//上下拉
        re.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        re.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新中...");// 刷新时
        re.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");// 下拉达到一定距离时，显示的提示
        re.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        re.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");// 加载时
        re.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");// 上拉达到一定距离时，显示的提示

        re.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing before the request empties the screen at once, and resetting
                // currentPageNo makes parseCollectDatas treat the reply as a fresh first page.
                ObjectsEntities.clear();
                mAdapter.notifyDataSetChanged();
                currentPageNo = 1;
                getCollectList();
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no further pages there is no request whose Complete would close the
                // indicator, so it is closed here after a one-second delay.
                if (isLast) {
                    showToast("当前已经没有更多数据了");
                    re.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            re.onRefreshComplete();
                        }
                    }, 1000);
                } else {
                    // The page number is advanced before the request; Fail in getCollectList steps
                    // it back if the request fails.
                    currentPageNo++;
                    getCollectList();
                    isLoadMore = true;
                }
            }
        });
    }

    @Override
    protected void initNetData() {
        // initSwipeMenu uses mListView from initView. getCartDb runs after the first request is
        // sent and creates the cartManager that customDestroy later unregisters.
        initSwipeMenu();
        getCollectList();
        getCartDb();
    }

    /**
     * 数据库相关操作
     */
    private void getCartDb() {
        cartManager = new CartManager(this);
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {//当数据库发生变化的时候回到此方法
                // commitCarts is reassigned from the query rather than updated in place, so the
                // new list has to be handed to the adapter again.
                commitCarts = cartManager.queryGoodsByCart();
                mAdapter.setCartData(commitCarts);

                // The badge shows the count up to 99 and "99+" above that. At 0 the badge is
                // hidden.
                int cartNum = cartManager.queryCartCount();
                if (cartNum > 0) {
                    if (cartNum <= 99) {
                        getCartNumber().setText(cartNum + "");
                    } else {
                        getCartNumber().setText("99+");
                    }
                } else {
                    getCartNumber().setVisibility(View.GONE);
                }

            }
        });


        //第一次加载的时候指定加载数据库中的内容到购物车图标上
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            commitCarts = cartManager.queryGoodsByCart();
            mAdapter.setCartData(commitCarts);

            int cartNum = cartManager.queryCartCount();
            if (cartNum > 0) {
                if (cartNum <= 99) {
                    getCartNumber().setText(cartNum + "");
                } else {
                    getCartNumber().setText("99+");
                }
            }
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // animManager may be null here, so stopping the animation is guarded.
        if (animManager != null) {
            animManager.stopAnim();
        }
    }

    private void initSwipeMenu() {
        // Each row's swipe menu holds a single red delete item, 90dp wide, with a white title at
        // size 18.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DisplayUtils.dp2px(GoodsToCollectActivity.this, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes ObjectsEntities, the list the adapter shows, and the goods id
                // of that row is what the server is asked to delete.
                delCollection(ObjectsEntities.get(position).getId(), position);
            }
        });
    }

    private void parseCollectDatas(GoodsCollectBean bean) {
        // isLast comes from the server reply for this page and decides whether later pull-ups
        // request more.
        isLast = bean.isIsLast();
        List<GoodsInfo> goodsInfos = new ArrayList<>();
        // Each collection entry wraps a GoodsInfo, and only that inner object is kept for display.
        for (int i = 0; i < bean.getObjects().size(); i++) {
            goodsInfos.add(bean.getObjects().get(i).getGoodsInfo());
        }
        // Page 1 replaces the list, which also covers the first load; otherwise rows are appended,
        // e.g. page 3 with size 10 adds rows 21 to 30 after the 20 already loaded.
        if (currentPageNo == 1) {
            ObjectsEntities.clear();
        }
        ObjectsEntities.addAll(goodsInfos);
        mAdapter.notifyDataSetChanged();
    }

    private void getCollectList() {
        // The request carries tokenId, firmId and userId from shared preferences, plus the current
        // page number and the fixed page size of 10, both sent as strings.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).
                GetCollectionList("goods_collection3",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.userId),
                        currentPageNo + "",
                        currentPageSize + "",
                        MyApplication.getSource(),
                        MyApplication.getSign(),
                        DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                // "100000" is the success code; the payload is turned back into JSON and parsed
                // with Gson as a GoodsCollectBean.
                if (data.getStatusCode().equals("100000")) {
                    String json = ParseUtils.beanToJson(data.getData());
                    Gson gson = new Gson();
                    GoodsCollectBean bean = gson.fromJson(json, GoodsCollectBean.class);
                    parseCollectDatas(bean);
                } else {
                    showToast(data.getStatusStr());
                    // Codes "100400" and "100401" send the user to login and "300001" opens the
                    // version update flow; any other code only shows the server's message.
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(GoodsToCollectActivity.this);
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(GoodsToCollectActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable throwable) {
                showToast("加载失败，请稍后重试");
                // Rolling back keeps the next pull-up on the page that failed: if page 3 fails,
                // currentPageNo returns to 2 and the next pull-up asks for 3 again. Page 1 is left
                // as it is.
                if (currentPageNo > 1) {
                    currentPageNo--;
                }
            }

            @Override
            public void Complete() {
                // The indicator is closed only after a pull has set one of these flags; the first
                // load from initNetData sets neither.
                if (isRefresh) {
                    re.onRefreshComplete();
                }
                if (isLoadMore) {
                    re.onRefreshComplete();
                }
            }
        });
    }


    /**
     * item is captured from index when the swipe is handled; on success it is removed from
     * ObjectsEntities and the list redrawn, while a failure only shows a toast and leaves the row
     * in place.
     */
    private void delCollection(String goodId, final int index) {
        final GoodsInfo item = ObjectsEntities.get(index);
        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).
                DelCollection("goods_collection_del",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        SharedPreferencesUtils.getStringValue(SpCode.userId),
                        goodId,
                        MyApplication.getSource(),
                        MyApplication.getSign(),
                        DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    showToast("取消收藏成功");
                    // The row is removed by object, so a list change between the swipe and the
                    // reply leaves other rows untouched.
                    ObjectsEntities.remove(item);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(GoodsToCollectActivity.this);
                    } else if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(GoodsToCollectActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable throwable) {
                showToast("取消收藏失败");
            }

            @Override
            public void Complete() {

            }
        });
    }

}
