/*
 * Shows a goods catalog as a chain of three requests. getFirstMenu feeds parseFirstLevel, which
 * calls getSecondMenu; parseSecondLevel then calls getGoodsData, whose reply parseMoreGoods
 * renders into a paged pull-to-refresh list. The fields typeCodeFirst, typeCodeSecond,
 * activityType, eyeId, keyWord and currentPageNo carry the current selection, and every request is
 * built from them, so each click handler updates them before calling the next request. Tag and
 * keyword rows appear twice, in the list header and in the sticky ll_classify bar, and both copies
 * are kept in sync. A Handler ticks a once-per-second countdown for the seckill activity of the
 * first goods item, and a CartManager observer pushes cart contents into the goods adapter.
 */
package com.brisarex.gss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lm.piccolo.Piccolo;
import com.lm.piccolo.view.ConductorForAdapter;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.SearchActivity;
import com.brisarex.gss.adapter.MoreGoodsAdapter;
import com.brisarex.gss.adapter.recyclerview.MenuClassifyAdapter;
import com.brisarex.gss.adapter.recyclerview.MenuClassifyKeyWordAdapter;
import com.brisarex.gss.adapter.recyclerview.MenuFirstAdapter;
import com.brisarex.gss.adapter.recyclerview.MenuSecondAdapter;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.GoodsMenuBean;
import crm.guss.com.netcenter.Bean.GoodsMoreBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRefreshListener2 so that the list's pull-down gesture calls onPullDownToRefresh and
 * its pull-up gesture calls onPullUpToRefresh.
 */
public class GoodsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView list_goods;
    private LinearLayout ll_countdown;
    private TextView tv_countdown_hour, tv_countdown_minute, tv_countdown_second;
    private TextView tv_end, tv_spike_stutus;
    private LinearLayout ll_search;
    private TextView tv_search_content;
    private RecyclerView rv_classify_level;
    private View view_classify_line2;
    private RecyclerView rv_classify_1hang;
    private RecyclerView rv_classify_2hang;
    private MenuClassifyAdapter classifyAdapter1, classifyAdapter2;
    private View view_classify_line1;
    private RecyclerView rv_classify_level1;
    private MenuClassifyKeyWordAdapter classifyKeyWordAdapter1, classifyKeyWordAdapter;
    private LinearLayout ll_classify;

    private MoreGoodsAdapter moreGoodsAdapter;


    private MenuFirstAdapter firstAdapter;
    private RecyclerView rv_first, rv_second;
    private MenuSecondAdapter secondAdapter;
    /**
     * Replaced by the server list in parseFirstLevel, so firstAdapter is handed the new list
     * through setList instead of relying on the instance given to its constructor.
     */
    private List<GoodsMenuBean> firstBeans = new ArrayList<>();
    private List<CommitCart> commitCarts = new ArrayList<>();
    /**
     * Like firstBeans, reassigned in parseSecondLevel and passed back into secondAdapter with
     * setList; clicks read items from this field by position.
     */
    private List<GoodsMenuBean> secondBeans = new ArrayList<>();
    /**
     * This one instance is only cleared and refilled, never reassigned, so classifyAdapter1, which
     * holds the same reference, sees new contents after setList.
     */
    private List<GoodsMoreBean.GtesBean> threeLevelBeans;//特殊分类一二行
    private List<String> keyWords;//特殊分类关键字
    private List<GoodsInfo> moreGoodsBeans;


    /**
     * Page numbers start at 1. Every filter change resets this to 1 so that parseMoreGoods
     * replaces the list; higher pages are appended instead.
     */
    private int currentPageNo = 1;
    private int currentPageSize = 10;
    /**
     * Copied from the page info of each goods reply; while true, pull-up only shows a toast and
     * requests nothing.
     */
    private boolean isLast = false;
    /**
     * Checked by the Complete callback of every request to decide whether to end the list's
     * refresh indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Selected first-level type code, sent to the second-level menu request.
     */
    private String typeCodeFirst = "";
    /**
     * Selected second-level type code, sent as typeCode in the goods request.
     */
    private String typeCodeSecond = "";
    /**
     * Copied from the selected second-level item; "2" shows the countdown area in parseMoreGoods,
     * and any other value hides it.
     */
    private String activityType = "";
    /**
     * Empty string means no tag filter. Clicking the already selected tag sets it back to empty.
     */
    private String eyeId = "";
    private String keyWord = "";



    /**
     * Server time, start time and end time are all parsed with the pattern yyyy-MM-dd HH:mm:ss in
     * startSpikeCountdown.
     */
    private String fu_wu_qi_time = "";
    private String start_time = "";
    private String end_time = "";
    /**
     * True once the server time has reached the start time, so the countdown shows time left to
     * the end. It is also passed to CartManagerUtils.addCart1 when a goods item is added.
     */
    private boolean isStart = false;
    /**
     * Milliseconds left in the current countdown phase; the handler takes 1000 off it on each
     * tick.
     */
    private long diff = 0;
    private String hh = "";
    private String mm = "";
    private String ss = "";


    private ListView list_piccolo;
    private ConductorForAdapter conductorForAdapter;
    private CartManager cartManager;

    private AnimManager animManager;

    /**
     * Index 0 is matched against first-level type codes and index 1 against second-level ones. The
     * field is never cleared, so later menu reloads apply it again.
     */
    private String[] linkArr;//传递进来的分类链接，按&拆分



    /**
     * Message code for countdown ticks; its value 0 is also what removeMessages(0) in
     * customDestroy and onSpikePhaseEnd cancels.
     */
    private static final int ONE = 0;
    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that creates the
     * fragment. That lets handleMessage update the countdown TextViews directly.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick takes one second off diff, redraws, and posts the next tick with the same
            // code ONE. Once diff is 0 or less, onSpikePhaseEnd stops the chain and reloads the goods.
            if (diff > 0) {
                diff = diff - 1000;
                showSpikeCountdown();
                sendEmptyMessageDelayed(ONE, 1000);
            } else {
                onSpikePhaseEnd();
            }
        }
    };//计时器

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void initView(View view) {
        // Both lists are created before the adapters below so that the adapters receive these
        // exact instances.
        threeLevelBeans = new ArrayList<>();
        moreGoodsBeans = new ArrayList<>();
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        //商品页面搜索框
        tv_search_content = (TextView) view.findViewById(R.id.tv_search_content);
        // Prefills the search box from the keyword stored in SharedPreferences; tapping ll_search
        // opens SearchActivity.
        tv_search_content.setText(SharedPreferencesUtils.getStringValue(SpCode.searchKeyword));
        //一级二级目录
        rv_first = view.findViewById(R.id.rv_first);
        rv_first.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        //一级目录
        firstAdapter = new MenuFirstAdapter(firstBeans, getActivity());
        rv_first.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(new MenuFirstAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                rv_first.scrollToPosition(position);
                //将点击的条目滚动到最前面
                ((LinearLayoutManager) rv_first.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                // Choosing a first-level item empties the second-level list and the goods list,
                // then getSecondMenu fetches new subcategories. parseSecondLevel selects one and
                // loads its goods.
                typeCodeFirst = firstBeans.get(position).getTypeCode();
                firstAdapter.setTypeCode(typeCodeFirst);
                if (secondBeans != null) {
                    secondBeans.clear();
                    secondAdapter.notifyDataSetChanged();
                }
                if (moreGoodsBeans != null) {
                    moreGoodsBeans.clear();
                    moreGoodsAdapter.notifyDataSetChanged();
                }
                getSecondMenu();
            }
        });
        //二级目录
        rv_second = view.findViewById(R.id.rv_second);
        rv_second.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        secondAdapter = new MenuSecondAdapter(secondBeans, getActivity());
        rv_second.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(new MenuSecondAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position outside secondBeans shows a toast instead of indexing the list.
                if (position < secondBeans.size()) {
                    rv_second.scrollToPosition(position);
                    //将点击的条目滚动到最前面
                    ((LinearLayoutManager) rv_second.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    typeCodeSecond = secondBeans.get(position).getTypeCode();
                    activityType = secondBeans.get(position).getActivityType();

                    secondAdapter.setTypeCode(typeCodeSecond);
                    secondAdapter.setActivityType(activityType);
                    if (moreGoodsBeans != null) {
                        moreGoodsBeans.clear();
                        moreGoodsAdapter.notifyDataSetChanged();
                    }
                    // A new subcategory drops any tag or keyword filter and restarts at page 1
                    // before the goods request.
                    eyeId = "";
                    keyWord = "";
                    currentPageNo = 1;
                    getGoodsData();
                } else {
                    showToast("哦哦，请先检查一下网络，刷新一下界面在试");
                }
            }
        });

        //商品列表
        list_goods = (PullToRefreshListView) view.findViewById(R.id.list_goods);
        // BOTH enables pull-down (refresh) and pull-up (next page) on the goods list.
        list_goods.setMode(PullToRefreshBase.Mode.BOTH);
        list_goods.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        list_goods.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新中...");
        list_goods.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");
        list_goods.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        list_goods.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");
        list_goods.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");
        list_goods.setOnRefreshListener(this);

        // Inflated with no parent and added as a ListView header. The four-column tag grid and
        // keyword row below are looked up inside this header, not inside the fragment view.
        View head = getLayoutInflater().inflate(R.layout.view_goods_classify, null);
        list_goods.getRefreshableView().addHeaderView(head);

        //监听自带ListView的滚动状态，当滚动到header时，显示ll_classify，当滚回header后，隐藏ll_classify
        list_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("onScroll", firstVisibleItem + "," + visibleItemCount + "," + totalItemCount);
                // When the first visible position reaches 2, the sticky ll_classify bar is shown
                // so the filters stay reachable; above that it is hidden.
                if (firstVisibleItem >= 2) {
                    ll_classify.setVisibility(View.VISIBLE);
                } else {
                    ll_classify.setVisibility(View.GONE);
                }
            }
        });
        ll_classify = (LinearLayout) view.findViewById(R.id.ll_classify);
        //出现在ll_classify中的一二行商品类别
        view_classify_line1 = view.findViewById(R.id.view_classify_line1);
        rv_classify_1hang = view.findViewById(R.id.rv_classify_1hang);
        rv_classify_1hang.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        classifyAdapter1 = new MenuClassifyAdapter(threeLevelBeans, getActivity());
        rv_classify_1hang.setAdapter(classifyAdapter1);
        //特殊分类一二行点击事件
        classifyAdapter1.setOnItemClickListener(new MenuClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tag click from the sticky row. Both tag adapters receive the new eyeId so the
                // header and sticky copies highlight the same item, and keyWord is cleared because
                // tag and keyword filters are not combined here.
                GoodsMoreBean.GtesBean bean = threeLevelBeans.get(position);
                keyWord = "";//一二行列表点击时，将关键字设置为空
                if (eyeId.equals(bean.getId())) {
                    eyeId = "";//判断是否是点击之前的列表item，如果是点击之前的，将eyeId设为空，表示这次是去选中
                } else {
                    eyeId = bean.getId();
                }
                classifyAdapter1.setList(eyeId);
                classifyAdapter2.setList(eyeId);

                // The code and type are re-read from secondAdapter so the goods request uses the
                // subcategory currently highlighted there.
                typeCodeSecond = secondAdapter.getTypeCode();
                activityType = secondAdapter.getActivityType();


                currentPageNo = 1;
                getGoodsData();
            }
        });
        //出现在ll_classify中的关键字列表
        rv_classify_level1 = view.findViewById(R.id.rv_classify_level1);
        rv_classify_level1.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        classifyKeyWordAdapter1 = new MenuClassifyKeyWordAdapter(keyWords, getActivity());
        rv_classify_level1.setAdapter(classifyKeyWordAdapter1);
        //特殊分类关键字点击事件
        classifyKeyWordAdapter1.setOnItemClickListener(new MenuClassifyKeyWordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both keyword adapters are marked with the clicked word. The comparison below
                // then decides whether keyWord toggles off to empty or becomes that word.
                classifyKeyWordAdapter1.setList(keyWords.get(position));
                classifyKeyWordAdapter.setList(keyWords.get(position));

                if (keyWord.equals(keyWords.get(position))) {
                    //判断是否是点击之前的关键字列表item，如果是点击之前的，将关键字设为空，表示这次是去选中
                    keyWord = "";
                } else {
                    keyWord = keyWords.get(position);
                }

                typeCodeSecond = secondAdapter.getTypeCode();
                activityType = secondAdapter.getActivityType();

                currentPageNo = 1;
                getGoodsData();
            }
        });


        view_classify_line2 = head.findViewById(R.id.view_classify_line2);
        rv_classify_2hang = head.findViewById(R.id.rv_classify_2hang);
        // Four columns. parseMoreGoods gives this header grid at most 8 tags, so it fills at most
        // two rows of four.
        StaggeredGridLayoutManager manager1 = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rv_classify_2hang.setLayoutManager(manager1);
        classifyAdapter2 = new MenuClassifyAdapter(threeLevelBeans, getActivity());
        rv_classify_2hang.setAdapter(classifyAdapter2);
        //特殊分类一二行点击事件
        classifyAdapter2.setOnItemClickListener(new MenuClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same toggle logic as the sticky-row tag click, fired from the header grid.
                GoodsMoreBean.GtesBean bean = threeLevelBeans.get(position);
                keyWord = "";
                if (eyeId.equals(bean.getId())) {
                    eyeId = "";
                } else {
                    eyeId = bean.getId();
                }
                classifyAdapter1.setList(eyeId);
                classifyAdapter2.setList(eyeId);

                typeCodeSecond = secondAdapter.getTypeCode();
                activityType = secondAdapter.getActivityType();
                currentPageNo = 1;
                getGoodsData();
            }
        });



        rv_classify_level = head.findViewById(R.id.rv_classify_level);
        rv_classify_level.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        classifyKeyWordAdapter = new MenuClassifyKeyWordAdapter(keyWords, getActivity());
        rv_classify_level.setAdapter(classifyKeyWordAdapter);
        //特殊分类关键字点击事件
        classifyKeyWordAdapter.setOnItemClickListener(new MenuClassifyKeyWordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same keyword toggle as the sticky keyword row, fired from the header row.
                classifyKeyWordAdapter1.setList(keyWords.get(position));
                classifyKeyWordAdapter.setList(keyWords.get(position));

                if (keyWord.equals(keyWords.get(position))) {
                    //判断是否是点击之前的关键字列表item，如果是点击之前的，将关键字设为空，表示这次是去选中
                    keyWord = "";
                } else {
                    keyWord = keyWords.get(position);
                }

                typeCodeSecond = secondAdapter.getTypeCode();
                activityType = secondAdapter.getActivityType();
                currentPageNo = 1;
                getGoodsData();
            }
        });



        //假数据的控件
        list_piccolo = view.findViewById(R.id.list_piccolo);
        tv_end = (TextView) view.findViewById(R.id.tv_end);
        ll_countdown = (LinearLayout) view.findViewById(R.id.ll_countdown);
        tv_spike_stutus = (TextView) view.findViewById(R.id.tv_spike_stutus);
        tv_countdown_hour = (TextView) view.findViewById(R.id.tv_countdown_hour);
        tv_countdown_minute = (TextView) view.findViewById(R.id.tv_countdown_minute);
        tv_countdown_second = (TextView) view.findViewById(R.id.tv_countdown_second);

    }

    @Override
    protected void initData() {
        // Runs first because getCartDb and the parse methods call moreGoodsAdapter, which this
        // creates.
        initAdapter();//商品数据适配器


        Bundle bundle = getArguments();
        if (bundle != null) {
            String link = bundle.getString("data");
            if (!TextUtils.isEmpty(link)) {
                // A link such as "A&B" splits into ["A", "B"]. A link of just "&" splits to an
                // empty array, and initData then returns before fetching menus or opening the
                // cart.
                linkArr = link.split("&");
                if (linkArr != null && linkArr.length <= 0) {
                    return;
                }
            }
        }

        //首次获取一级分类
        getFirstMenu();
        getCartDb();
    }

    @Override
    protected void customDestroy() {
        // Cancels any pending countdown tick so the handler does not touch views after destroy,
        // and stops the cart observer.
        timeHandler.removeMessages(0);
        if (cartManager != null) {
            cartManager.unRegisterObserver();
        }
    }

    /**
     * 创建cartManager，注册监听并查询购物车内的商品
     */
    private void getCartDb() {
        // The listener re-queries the cart and pushes it into the goods adapter each time
        // CartManager reports a change. The initial query runs only when logged in, so a
        // logged-out user starts with the empty list from the field initializer.
        cartManager = new CartManager(getActivity());
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                commitCarts = cartManager.queryGoodsByCart();
                moreGoodsAdapter.setCartData(commitCarts);
            }
        });
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            commitCarts = cartManager.queryGoodsByCart();
            moreGoodsAdapter.setCartData(commitCarts);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (animManager != null) {
            animManager.stopAnim();
        }
    }

    /**
     * 商品列表的适配器
     */
    private void initAdapter() {
        //商品列表
        moreGoodsAdapter = new MoreGoodsAdapter(getActivity(), moreGoodsBeans, commitCarts);
        list_goods.setAdapter(moreGoodsAdapter);
        moreGoodsAdapter.setAddCartClickListener(new MoreGoodsAdapter.AddCartClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                // A logged-out user is sent to LoginActivity and nothing is added.
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    //判断是否登录
                } else {
                    Intent confirm = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(confirm);
                    return;
                }
                if (position < moreGoodsBeans.size()) {
                    GoodsInfo goodsInfo = moreGoodsBeans.get(position);
                    // An item with no seckill activity but activityType "2" forces isStart to
                    // true. Otherwise isStart keeps whatever the last countdown set.
                    if (goodsInfo.getSeckillActivity() == null && goodsInfo.getActivityType().equals("2")) {
                        isStart = true;
                    }


                    // Screen size and the window position of the tapped view go to addCart1
                    // together with the goods image and the CartManager.
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int screenW = display.getWidth();
                    int screenH = display.getHeight();


                    int[] viewAt = new int[2];
                    view.getLocationInWindow(viewAt);

                    int[] srceenSize = new int[]{screenW, screenH};

                    CartManagerUtils.addCart1(getActivity(), animManager, AnimManager.AnimModule.HOME, viewAt, srceenSize, goodsInfo.getGoodsLogo(), getActivity(), cartManager, goodsInfo, isStart);
                } else {
                    showToast("哦哦，请先检查一下网络，刷新一下界面在试");
                }
            }

            @Override
            public void onDetailsClick(View view, int position) {
                // Ignores taps whose position is outside the loaded goods list; otherwise opens
                // GoodsDetailsActivity with the item id.
                if (position >= moreGoodsBeans.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("id", moreGoodsBeans.get(position).getId());
                startActivity(intent);
            }
        });

        // The placeholder list shares the goods adapter, and Piccolo draws seven skeleton rows
        // over it until real data arrives.
        list_piccolo.setAdapter(moreGoodsAdapter);
        conductorForAdapter = Piccolo.createForList(list_piccolo);
        conductorForAdapter.items(new int[]{
                R.layout.skeleton_item_category_goods,
                R.layout.skeleton_item_category_goods,
                R.layout.skeleton_item_category_goods,
                R.layout.skeleton_item_category_goods,
                R.layout.skeleton_item_category_goods,
                R.layout.skeleton_item_category_goods,
                R.layout.skeleton_item_category_goods})
                .adapter(moreGoodsAdapter)
                .visible(true)
                .play();
        /**
         * 如果加载假数据的时候没网，就提示
         */
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // With no network, the skeleton is hidden after 500 ms and a toast is shown, since no
            // goods reply will arrive to hide it.
            list_piccolo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conductorForAdapter.visible(false).play();
                    list_piccolo.setVisibility(View.GONE);
                    showToast("请检查网络");
                }
            }, 500);
        }
    }

    //刷新回调
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Sets the flag so the Complete callbacks end the refresh indicator, then restarts from
        // the first missing level.
        isRefresh = true;
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("网络不给力啊");
            list_goods.onRefreshComplete();
            return;
        }
        // No first-level data means the whole chain reloads. With first-level data but no
        // subcategories, the first category is reselected. Otherwise page 1 of the current
        // selection is fetched again.
        if (firstBeans == null || firstBeans.size() == 0) {
            getFirstMenu();
        } else if (secondBeans == null || secondBeans.size() == 0) {
            typeCodeFirst = firstBeans.get(0).getTypeCode();
            getSecondMenu();
        } else {
            typeCodeSecond = secondAdapter.getTypeCode();
            activityType = secondAdapter.getActivityType();
            currentPageNo = 1;
            getGoodsData();
        }
    }

    //加载回调
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("网络不给力啊");
            list_goods.onRefreshComplete();
            return;
        }
        // The indicator is ended after a 1000 ms delay so the pull-up animation finishes instead
        // of snapping shut.
        if (isLast) {
            showToast("当前已经没有更多数据了");
            list_goods.postDelayed(new Runnable() {
                @Override
                public void run() {
                    list_goods.onRefreshComplete();
                }
            }, 1000);
        } else {
            // Incremented before the request, so parseMoreGoods sees a page above 1 and appends
            // the results.
            currentPageNo++;
            getGoodsData();
            isLoadMore = true;
        }
    }

    /**
     * 抢购倒计时
     *
     * @param data 带有服务器时间和抢购活动的商品
     */
    private void startSpikeCountdown(GoodsInfo data) {
        // Items without a seckill activity start no countdown. Their caller has already cancelled
        // the previous one.
        if (data.getSeckillActivity() == null) {
            return;
        }
        fu_wu_qi_time = data.getServerTime();
        start_time = data.getSeckillActivity().getStartTime();
        end_time = data.getSeckillActivity().getEndTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = simpleDateFormat.parse(end_time);
            Date date2 = simpleDateFormat.parse(start_time);
            Date date3 = simpleDateFormat.parse(fu_wu_qi_time);

            // Before the start time the countdown targets the start; otherwise it targets the end.
            // Example: server 10:00:00, start 10:30:00, end 12:00:00 gives diff 1,800,000 ms and
            // isStart false. At server time 11:00:00 it gives diff 3,600,000 ms and isStart true.
            if (date3.getTime() < date2.getTime()) {
                diff = date2.getTime() - date3.getTime();
                isStart = false;
            } else {
                diff = date1.getTime() - date3.getTime();
                isStart = true;
            }
        } catch (Exception e) {
            // A parse failure leaves diff and isStart unchanged and starts no ticks.
            return;
        }
        // This runs only when parsing succeeded, so the tick uses the diff computed above.
        // If diff is already 0 or less, the first tick goes straight to onSpikePhaseEnd.
        timeHandler.sendEmptyMessage(0);
    }

    /**
     * 抢购时间刷新
     */
    private void showSpikeCountdown() {
        // Splits diff into days, hours, minutes and seconds. Example: 90,061,000 ms gives 1 day
        // (86,400,000), then 3,661,000 left gives 1 hour, 61,000 gives 1 minute and 1 second. That
        // shows 01:01:01, because whole days are not displayed.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        Long second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
        // Values below 10 get a leading zero so each field shows two digits.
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
     * 抢购结束重新获取
     */
    private void onSpikePhaseEnd() {
        // Shows the phase-end text, stops the ticks, then reloads page 1. If the reply still has
        // activityType "2", parseMoreGoods starts a new countdown from the fresh server time.
        if (isStart) {
            tv_spike_stutus.setText("活动结束");
        } else {
            tv_spike_stutus.setText("活动开始");
        }
        timeHandler.removeMessages(0);
        currentPageNo = 1;
        getGoodsData();
    }

    private void parseFirstLevel(ResultsList<GoodsMenuBean> data) {
        // An empty reply shows a toast and stops the chain, so no subcategories or goods are
        // requested.
        firstBeans = data.getData();
        if (firstBeans.size() == 0) {
            showToast("当前所在区域没有可以交易的水果！");
            return;
        }

        // With a link, only a first-level code equal to linkArr[0] is selected and followed; if
        // none matches, nothing is selected and the chain stops here. Without a link, the first
        // entry is used.
        if (linkArr != null) {
            if (linkArr.length >= 1) {
                String itemLink = linkArr[0];
                for (int i = 0; i < firstBeans.size(); i++) {
                    if (itemLink.equals(firstBeans.get(i).getTypeCode())) {
                        typeCodeFirst = firstBeans.get(i).getTypeCode();
                        firstAdapter.setList(firstBeans);
                        firstAdapter.setTypeCode(typeCodeFirst);
                        getSecondMenu();
                        break;
                    }
                }
            }
        } else {
            typeCodeFirst = firstBeans.get(0).getTypeCode();
            firstAdapter.setList(firstBeans);
            firstAdapter.setTypeCode(typeCodeFirst);
            getSecondMenu();
        }
    }

    private void parseSecondLevel(ResultsList<GoodsMenuBean> data) {
        // An empty reply shows a toast and requests no goods.
        secondBeans = data.getData();
        if (secondBeans.size() == 0) {
            showToast("当前目录下没有水果！");
            return;
        }

        // A subcategory whose code equals linkArr[1] is selected; if none matches, isCheck stays
        // false and the first entry is used, as it is when no second link part exists.
        if (linkArr != null && linkArr.length >= 2) {
            if (linkArr.length >= 2) {
                String itemLink = linkArr[1];
                boolean isCheck = false;
                for (int i = 0; i < secondBeans.size(); i++) {
                    if (itemLink.equals(secondBeans.get(i).getTypeCode())) {
                        typeCodeSecond = secondBeans.get(i).getTypeCode();
                        activityType = secondBeans.get(i).getActivityType();

                        secondAdapter.setTypeCode(typeCodeSecond);
                        secondAdapter.setActivityType(activityType);
                        secondAdapter.setList(secondBeans);
                        eyeId = "";
                        keyWord = "";
                        currentPageNo = 1;
                        getGoodsData();
                        isCheck = true;
                        break;
                    }
                }
                if (!isCheck) {
                    typeCodeSecond = secondBeans.get(0).getTypeCode();
                    activityType = secondBeans.get(0).getActivityType();

                    secondAdapter.setTypeCode(typeCodeSecond);
                    secondAdapter.setActivityType(activityType);
                    secondAdapter.setList(secondBeans);
                    eyeId = "";
                    keyWord = "";
                    currentPageNo = 1;
                    getGoodsData();
                }
            }
        } else {
            typeCodeSecond = secondBeans.get(0).getTypeCode();
            activityType = secondBeans.get(0).getActivityType();

            secondAdapter.setTypeCode(typeCodeSecond);
            secondAdapter.setActivityType(activityType);
            secondAdapter.setList(secondBeans);
            eyeId = "";
            keyWord = "";
            currentPageNo = 1;
            getGoodsData();
        }
    }

    private void parseMoreGoods(ResultsData<GoodsMoreBean> data) {
        // The server's last-page flag controls whether pull-up fetches again.
        isLast = data.getData().getPage().isIsLast();
        if (currentPageNo == 1) {
            // Page 1 takes the server list as the new list; later pages append to it.
            moreGoodsBeans = data.getData().getPage().getObjects();
            //避免自动滑到底部，将商品列表滚动到最顶部
            ListView listView = list_goods.getRefreshableView();

            // stackFromBottom is switched on if needed and then off, so the refreshed list lays
            // out with stacking from the bottom disabled.
            if (!listView.isStackFromBottom()) {
                listView.setStackFromBottom(true);
            }
            listView.setStackFromBottom(false);
        } else {
            moreGoodsBeans.addAll(data.getData().getPage().getObjects());
        }

        moreGoodsAdapter.setData(moreGoodsBeans, activityType);
        // Cleared and refilled in place so classifyAdapter1 keeps its reference; it receives the
        // full tag list.
        threeLevelBeans.clear();
        threeLevelBeans.addAll(data.getData().getGtes());
        classifyAdapter1.setList(threeLevelBeans, eyeId);//设置一二行或者一行
        List<GoodsMoreBean.GtesBean> threeLevelBeans1 = new ArrayList<>();
        for (int i = 0; i < threeLevelBeans.size(); i++) {
            // The header grid gets only the first 8 tags; for example, 11 tags from the server
            // give 8 in the grid and 11 in the sticky row.
            if (i >= 8) {
                break;
            }
            threeLevelBeans1.add(threeLevelBeans.get(i));
        }
        classifyAdapter2.setList(threeLevelBeans1, eyeId);//设置一二行或者一行
        keyWords = data.getData().getKeyWords();
        // Divider lines appear only when there are keywords to show.
        if (keyWords.size() > 0) {
            view_classify_line1.setVisibility(View.VISIBLE);
            view_classify_line2.setVisibility(View.VISIBLE);
        } else {
            view_classify_line1.setVisibility(View.GONE);
            view_classify_line2.setVisibility(View.GONE);
        }
        classifyKeyWordAdapter1.setList(keyWords, keyWord);
        classifyKeyWordAdapter.setList(keyWords, keyWord);


        // Any successful goods reply hides the skeleton placeholder.
        conductorForAdapter.visible(false).play();
        list_piccolo.setVisibility(View.GONE);

        if (moreGoodsBeans.size() == 0) {
            showToast("当前目录下没有水果");
        }
        // Cancels the pending tick before a countdown may be restarted below, so only one tick
        // chain runs.
        if (timeHandler != null) {
            timeHandler.removeMessages(ONE);
        }

        if (activityType.equals("1")) {
            tv_end.setVisibility(View.GONE);
            ll_countdown.setVisibility(View.GONE);
        } else if (activityType.equals("2")) {
            // With activityType "2", an empty list shows tv_end; otherwise the countdown uses the
            // first goods item's server time and activity times.
            if (moreGoodsBeans.size() == 0) {
                tv_end.setVisibility(View.VISIBLE);
                ll_countdown.setVisibility(View.GONE);
            } else {
                tv_end.setVisibility(View.GONE);
                ll_countdown.setVisibility(View.VISIBLE);
                startSpikeCountdown(moreGoodsBeans.get(0));
            }
        } else {
            tv_end.setVisibility(View.GONE);
            ll_countdown.setVisibility(View.GONE);
        }
    }


    /**
     * 一级二级三级页面网络请求
     **/
    private void getFirstMenu() {

        // Sends the method name, the stored website node (default "3301") and the app version.
        // Only status code 100000 passes data to parseFirstLevel; any other code shows the status
        // text.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetFirst("goods_type_first", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsList<GoodsMenuBean> data = (ResultsList<GoodsMenuBean>) o;
                if (data.getStatusCode().equals("100000")) {
                    parseFirstLevel(data);
                } else {
                    showToast(data.getStatusStr());
                }
            }

            @Override
            public void Complete() {
                // Ends the pull-to-refresh indicator when a refresh or load-more flag has been
                // set.
                if (isRefresh) {
                    list_goods.onRefreshComplete();
                }
                if (isLoadMore) {
                    list_goods.onRefreshComplete();
                }
            }

            @Override
            public void Fail(Throwable msg) {
            }
        });
    }

    private void getSecondMenu() {
        // Without network it shows a toast and returns, leaving the second-level and goods lists
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("请检查网络");
            return;
        }

        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSecond("goods_type_second", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), typeCodeFirst, DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsList<GoodsMenuBean> data = (ResultsList<GoodsMenuBean>) o;
                if (data.getStatusCode().equals("100000")) {
                    parseSecondLevel(data);
                } else {
                    showToast(data.getStatusStr());
                }
            }

            @Override
            public void Complete() {
                if (isRefresh) {
                    list_goods.onRefreshComplete();
                }
                if (isLoadMore) {
                    list_goods.onRefreshComplete();
                }
            }

            @Override
            public void Fail(Throwable msg) {
            }
        });
    }

    private void getGoodsData() {
        // The goods query is built from the current selection: subcategory code, tag id, keyword
        // and page.
        Map<String, String> map = new HashMap<>();
        map.put("method", "goods_info_list_three");
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        map.put("typeCode", typeCodeSecond);
        map.put("eyeId", eyeId);//三级属性
        map.put("keyWord", keyWord);
        map.put("pageNo", currentPageNo + "");
        map.put("pageSize", currentPageSize + "");
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        // Logged-in requests also carry the firm id, token, source and sign.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            map.put("source", MyApplication.getSource());
            map.put("sign", MyApplication.getSign());
        }
        getNetCenter().GetNetCenter(getActivity(), RetrofitBuilder.CreateApi(MyApplication.isHttps).GetGoods(map), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData<GoodsMoreBean> data = (ResultsData<GoodsMoreBean>) o;
                if (data.getStatusCode().equals("100000")) {
                    parseMoreGoods(data);
                } else {
                    showToast(data.getStatusStr());
                    // Status 100400 or 100401 sends the user to login after showing the status
                    // text.
                    if (data.getStatusCode().equals("100400")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    } else if (data.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }
                }
            }

            @Override
            public void Fail(Throwable msg) {
                // Failures are only logged; the Complete callback is left to end the refresh
                // indicator.
                Log.e("", String.valueOf(msg.getMessage()));
            }

            @Override
            public void Complete() {
                if (isRefresh) {
                    list_goods.onRefreshComplete();
                }
                if (isLoadMore) {
                    list_goods.onRefreshComplete();
                }
            }
        });

    }

}
