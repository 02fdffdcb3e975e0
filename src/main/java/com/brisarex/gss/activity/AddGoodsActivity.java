/*
 * Drives an order's "add goods" screen, which browses goods by category and collects picks into a
 * local cart. On start the chain is fixed: getFirstMenu feeds parseFirstLevel, which calls
 * getSecondMenu, whose parseSecondLevel calls getGoodsData, whose parseMoreGoods fills the list,
 * the third-level and keyword filters, and a flash-sale countdown. Category, filter and page state
 * (typeCodeSecond, activityType, eyeId, keyWord, currentPageNo) live in fields that every request
 * reads, so handlers set them before calling getGoodsData. The cart lives in AddCartManager; its
 * observer callback redraws the badge, total and submit button, and submit hands the order extras
 * on to the next screen.
 */
package com.brisarex.gss.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.MoreGoodsAdapter;
import com.brisarex.gss.adapter.recyclerview.AddGoodsCartAdapter;
import com.brisarex.gss.adapter.recyclerview.MenuClassifyAdapter;
import com.brisarex.gss.adapter.recyclerview.MenuClassifyKeyWordAdapter;
import com.brisarex.gss.adapter.recyclerview.MenuFirstAdapter;
import com.brisarex.gss.adapter.recyclerview.MenuSecondAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.provider.AddCartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.VirtualKeyboardView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.GoodsMenuBean;
import crm.guss.com.netcenter.Bean.GoodsMoreBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the list's pull-to-refresh listener: pulling down reloads whatever menu level is
 * still missing, and pulling up fetches the next page of goods.
 */
public class AddGoodsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final int ONE = 0;
    private AnimManager animManager;
    private GridView gridView;
    private EditText input;
    private TextView input_confirm;
    private ArrayList<Map<String, String>> valueList;
    private VirtualKeyboardView keyboard_idcard;
    private Dialog bottomDialog;

    private PullToRefreshListView list_goods;
    private RecyclerView rv_first;
    private RecyclerView rv_second;

    private Dialog dialog;

    private MenuFirstAdapter firstAdapter;
    private MenuSecondAdapter secondAdapter;

    private MoreGoodsAdapter moreGoodsAdapter;

    private LinearLayout ll_cart_menu;
    private LinearLayout ll_cart;
    private TextView tv_del_all_cart;
    private RecyclerView rv_cart_goods;
    private AddGoodsCartAdapter cartAdapter;

    private List<GoodsMenuBean> firstBeans = new ArrayList<>();//一级
    private List<GoodsMenuBean> secondBeans = new ArrayList<>();//二级
    private List<GoodsInfo> moreGoodsBeans;//商品数据
    private List<CommitCart> commitCarts = new ArrayList<>();//已点商品

    /**
     * Page counter for getGoodsData; every new filter or category resets it to 1, and load-more
     * adds one. parseMoreGoods treats page 1 as a replace and any other page as an append. Each
     * request asks for currentPageSize items.
     */
    private int currentPageNo = 1;
    private int currentPageSize = 10;

    /**
     * isLast comes from the server's page info and blocks further pull-up loads. isRefresh and
     * isLoadMore only decide whether a request's Complete callback ends the pull-to-refresh
     * animation.
     */
    private boolean isLast = false;
    private boolean isRefresh = false;// 刷新
    private boolean isLoadMore = false;// 是否加载更多

    /**
     * typeCodeFirst is the selected top category and is sent by getSecondMenu; typeCodeSecond is
     * the selected sub-category and is sent by getGoodsData.
     */
    private String typeCodeFirst = "";
    private String typeCodeSecond = "";
    private String activityType = "";//二级活动类型 1 常规 2 秒杀

    private String eyeId = "";//gtes子项id
    private String keyWord = "";//模糊搜索

    /**
     * Server, start and end times of the flash sale, as strings in yyyy-MM-dd HH:mm:ss format,
     * copied from the first listed item by startSpikeCountdown.
     */
    private String fu_wu_qi_time = "";
    private String start_time = "";
    private String end_time = "";
    /**
     * True while a flash sale is running and false before it starts. It picks the countdown label
     * and is also passed to the add-to-cart helper.
     */
    private boolean isStart = false;
    private TextView tv_end;
    private LinearLayout ll_countdown;
    private TextView tv_spike_stutus;
    private TextView tv_countdown_hour;
    private TextView tv_countdown_minute;
    private TextView tv_countdown_second;

    private LinearLayout ll_search;
    private TextView tv_submit;
    private RelativeLayout rl_cart;
    private TextView tv_goods_number33;
    private TextView tv_goods_price;
    private AddCartManager cartManager;

    private MenuClassifyAdapter classifyAdapter1;//分类扩展
    private RecyclerView rv_classify_1hang;

    private List<GoodsMoreBean.GtesBean> threeLevelBeans;//gtes数据
    private LinearLayout ll_classify;
    private View view_classify_line1;
    private View view_classify_line2;

    private MenuClassifyKeyWordAdapter classifyKeyWordAdapter1;//分类扩展
    private RecyclerView rv_classify_level1;
    private List<String> keyWords;
    private MenuClassifyAdapter classifyAdapter2;//分类扩展
    private RecyclerView rv_classify_2hang;

    private MenuClassifyKeyWordAdapter classifyKeyWordAdapter;//分类扩展
    private RecyclerView rv_classify_level;
    /**
     * Order context read from the launching Intent; it is forwarded unchanged to the search, pay
     * and tally screens and OrderCode is also sent with each goods request.
     */
    private int OrderType;
    private String OrderCode;
    private int OrderStatus;

    /**
     * Wires every view and click handler but makes no network calls; initNetData starts loading
     * later. The adapters are built here over the field lists, so handlers read those fields at
     * click time rather than capturing a fixed list.
     */
    @Override
    protected void initView() {
        setTitle("添加商品-分类搜索");

        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Missing extras fall back to OrderType 1 and OrderStatus 0; OrderCode stays null if
        // absent.
        OrderType = getIntent().getIntExtra("OrderType", 1);
        OrderCode = getIntent().getStringExtra("OrderCode");
        OrderStatus = getIntent().getIntExtra("OrderStatus", 0);

        threeLevelBeans = new ArrayList<>();
        moreGoodsBeans = new ArrayList<>();

        ll_search = findViewById(R.id.ll_search);
        rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
        tv_goods_number33 = (TextView) findViewById(R.id.tv_goods_number33);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        ll_search.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // A single loading dialog is shared by all three requests: it is shown by getFirstMenu or
        // by a first-menu click, and mostly dismissed in getGoodsData's Complete, so it spans the
        // whole menu-to-goods chain.
        dialog = createLoadingDialog(this);

        rv_first = findViewById(R.id.rv_first);
        rv_first.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        firstAdapter = new MenuFirstAdapter(firstBeans, this);
        rv_first.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(new MenuFirstAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // scrollToPositionWithOffset with offset 0 pins the tapped category to the left
                // edge of the horizontal bar.
                rv_first.scrollToPosition(position);
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) rv_first.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(position, 0);
                typeCodeFirst = firstBeans.get(position).getTypeCode();
                firstAdapter.setTypeCode(typeCodeFirst);
                // Old sub-categories and goods are cleared before the new second-menu request, so
                // stale rows from the previous category never show while it loads.
                if (secondBeans != null) {
                    secondBeans.clear();
                    secondAdapter.notifyDataSetChanged();
                }
                if (moreGoodsBeans != null) {
                    moreGoodsBeans.clear();
                    moreGoodsAdapter.notifyDataSetChanged();
                }
                dialog.show();
                getSecondMenu();
            }
        });

        rv_second = findViewById(R.id.rv_second);
        rv_second.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        secondAdapter = new MenuSecondAdapter(secondBeans, this);
        rv_second.setAdapter(secondAdapter);
        // Choosing a sub-category drops any third-level filter or keyword and restarts at page 1,
        // so the new query covers the whole sub-category.
        secondAdapter.setOnItemClickListener(new MenuSecondAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                rv_second.scrollToPosition(position);
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) rv_second.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(position, 0);
                typeCodeSecond = secondBeans.get(position).getTypeCode();
                activityType = secondBeans.get(position).getActivityType();
                secondAdapter.setTypeCode(typeCodeSecond);
                secondAdapter.setActivityType(activityType);

                if (moreGoodsBeans != null) {
                    moreGoodsBeans.clear();
                    moreGoodsAdapter.notifyDataSetChanged();
                }
                eyeId = "";
                keyWord = "";
                currentPageNo = 1;
                getGoodsData();
            }
        });

        list_goods = (PullToRefreshListView) findViewById(R.id.list_goods);
        list_goods.setMode(PullToRefreshBase.Mode.BOTH);
        list_goods.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        list_goods.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新中...");
        list_goods.getLoadingLayoutProxy(true, false).setReleaseLabel("释放即可刷新");
        list_goods.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        list_goods.getLoadingLayoutProxy(false, true).setRefreshingLabel("拼命加载中...");
        list_goods.getLoadingLayoutProxy(false, true).setReleaseLabel("释放即可加载更多");
        list_goods.setOnRefreshListener(this);

        //分类功能布局
        View view = getLayoutInflater().inflate(R.layout.view_goods_classify, null);
        // The category filter layout is a list header, so it scrolls away with the goods; the
        // onScroll handler below shows the separate fixed bar ll_classify once it is gone.
        list_goods.getRefreshableView().addHeaderView(view);

        list_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                Log.e("onScroll", firstVisibleItem + "," + visibleItemCount + "," + totalItemCount);

                // The pull-to-refresh ListView's own header sits before the added filter header,
                // so from index 2 onward that filter header has scrolled off and the fixed copy is
                // shown instead.
                if (firstVisibleItem >= 2) {
                    ll_classify.setVisibility(View.VISIBLE);
                } else {
                    ll_classify.setVisibility(View.GONE);
                }
            }
        });

        ll_classify = findViewById(R.id.ll_classify);
        view_classify_line1 = findViewById(R.id.view_classify_line1);
        rv_classify_1hang = (RecyclerView) findViewById(R.id.rv_classify_1hang);
        rv_classify_1hang.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        classifyAdapter1 = new MenuClassifyAdapter(threeLevelBeans, getActivity());
        rv_classify_1hang.setAdapter(classifyAdapter1);
        // Handler for the fixed horizontal third-level bar. It mirrors the header grid's handler,
        // so both adapters show the same selection.
        classifyAdapter1.setOnItemClickListener(new MenuClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodsMoreBean.GtesBean gtesBean = threeLevelBeans.get(position);
                keyWord = "";
                // Tapping the selected item again clears eyeId and lifts the filter; tapping
                // another item switches to it. Either way keyWord is cleared, so only one kind of
                // filter applies at a time.
                if(eyeId.equals(gtesBean.getId())){
                    eyeId = "";
                }else{
                    eyeId = gtesBean.getId();
                }
                classifyAdapter1.setList(gtesBean.getId());
                classifyAdapter2.setList(gtesBean.getId());

                // Category and activity type are read back from secondAdapter, so the request uses
                // the sub-category that is currently highlighted.
                typeCodeSecond = secondAdapter.getTypeCode();
                activityType = secondAdapter.getActivityType();
                currentPageNo = 1;
                getGoodsData();
            }
        });

        rv_classify_level1 = findViewById(R.id.rv_classify_level1);
        rv_classify_level1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        classifyKeyWordAdapter1 = new MenuClassifyKeyWordAdapter(keyWords, getActivity());
        rv_classify_level1.setAdapter(classifyKeyWordAdapter1);
        // Keyword bar in the fixed strip. keyWords is still null here and is filled by
        // parseMoreGoods, so clicks read the field's latest list.
        classifyKeyWordAdapter1.setOnItemClickListener(new MenuClassifyKeyWordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both keyword adapters get the selection before the toggle below, so the fixed
                // strip and the header show the same chip.
                classifyKeyWordAdapter1.setList(keyWords.get(position));
                classifyKeyWordAdapter.setList(keyWords.get(position));
                // Same toggle as the third-level filter: tapping the active keyword clears it.
                // Unlike that handler, eyeId is not reset, so a keyword and a third-level item can
                // be combined.
                if(keyWord.equals(keyWords.get(position))){
                    keyWord = "";
                }else{
                    keyWord = keyWords.get(position);
                }

                typeCodeSecond = secondAdapter.getTypeCode();
                activityType = secondAdapter.getActivityType();
                currentPageNo = 1;
                getGoodsData();
            }
        });

        view_classify_line2 = view.findViewById(R.id.view_classify_line2);
        rv_classify_2hang = view.findViewById(R.id.rv_classify_2hang);
        // The header grid uses four columns; parseMoreGoods gives it only the first 8 items, which
        // is at most two rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rv_classify_2hang.setLayoutManager(staggeredGridLayoutManager);//确定条目的放置方向
        classifyAdapter2 = new MenuClassifyAdapter(threeLevelBeans, getActivity());
        rv_classify_2hang.setAdapter(classifyAdapter2);
        classifyAdapter2.setOnItemClickListener(new MenuClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodsMoreBean.GtesBean gtesBean = threeLevelBeans.get(position);
                keyWord = "";
                if(eyeId.equals(gtesBean.getId())){
                    eyeId = "";
                }else{
                    eyeId = gtesBean.getId();
                }
                classifyAdapter1.setList(gtesBean.getId());
                classifyAdapter2.setList(gtesBean.getId());

                typeCodeSecond = secondAdapter.getTypeCode();
                activityType = secondAdapter.getActivityType();
                currentPageNo = 1;
                getGoodsData();
            }
        });

        // Header copy of the keyword bar; its handler is the same as the one for the fixed strip.
        rv_classify_level = view.findViewById(R.id.rv_classify_level);
        rv_classify_level.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        classifyKeyWordAdapter = new MenuClassifyKeyWordAdapter(keyWords, getActivity());
        rv_classify_level.setAdapter(classifyKeyWordAdapter);
        classifyKeyWordAdapter.setOnItemClickListener(new MenuClassifyKeyWordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                classifyKeyWordAdapter1.setList(keyWords.get(position));
                classifyKeyWordAdapter.setList(keyWords.get(position));
                if(keyWord.equals(keyWords.get(position))){
                    keyWord = "";
                }else{
                    keyWord = keyWords.get(position);
                }

                typeCodeSecond = secondAdapter.getTypeCode();
                activityType = secondAdapter.getActivityType();
                currentPageNo = 1;
                getGoodsData();
            }
        });

        tv_end = findViewById(R.id.tv_end);
        ll_countdown = findViewById(R.id.ll_countdown);
        tv_spike_stutus = findViewById(R.id.tv_spike_stutus);
        tv_countdown_hour = findViewById(R.id.tv_countdown_hour);
        tv_countdown_minute = findViewById(R.id.tv_countdown_minute);
        tv_countdown_second = findViewById(R.id.tv_countdown_second);

        ll_cart = findViewById(R.id.ll_cart);
        ll_cart_menu = findViewById(R.id.ll_cart_menu);
        tv_del_all_cart = findViewById(R.id.tv_del_all_cart);
        rv_cart_goods = findViewById(R.id.rv_cart_goods);
        rv_cart_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cartAdapter = new AddGoodsCartAdapter(commitCarts, this);
        rv_cart_goods.setAdapter(cartAdapter);
        // Cart rows change counts only through CartManagerUtils on cartManager. The visible list
        // is then refreshed by the cartToUpdate observer registered in getCartDb, not here.
        cartAdapter.setOnItemClickListener(new AddGoodsCartAdapter.OnItemClickListener() {
            @Override
            public void setChoosed(CommitCart item, String s, int type) {

            }

            @Override
            public void onAddClick(View view, int position) {
                CartManagerUtils.addGoods(AddGoodsActivity.this, cartManager, commitCarts.get(position));
            }

            @Override
            public void onDelClick(View view, int position) {
                CartManagerUtils.delGoods(AddGoodsActivity.this, cartManager, commitCarts.get(position));
            }

            @Override
            public void onNumberClick(View view, CommitCart item, String s) {
                initKeyBoard(item, s);
            }
        });
        ll_cart.setOnClickListener(this);
        ll_cart_menu.setOnClickListener(this);
        tv_del_all_cart.setOnClickListener(this);

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_add_goods;
    }

    /**
     * Order matters: initAdapter must create moreGoodsAdapter before any response reaches
     * parseMoreGoods, and getCartDb's observer also writes to that adapter.
     */
    @Override
    protected void initNetData() {

        initAdapter();
        getFirstMenu();

        getCartDb();
    }

    /**
     * timeHandler is stopped so pending countdown ticks don't fire after the screen is gone, and
     * the cart observer registered in getCartDb is removed.
     */
    @Override
    protected void customDestroy() {
        timeHandler.removeMessages(0);
        cartManager.unRegisterObserver();
    }

    /**
     * When the user comes back, only a list that has already been loaded is re-fetched from page
     * 1. The first visit is left to initNetData's chain.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //返回页面时刷新已加载的商品列表
        if (moreGoodsBeans != null && moreGoodsBeans.size() > 0) {
            currentPageNo = 1;
            getGoodsData();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(this, AddGoodsToSearchActivity.class);
                intent.putExtra("OrderType", OrderType);
                intent.putExtra("OrderCode", OrderCode);
                intent.putExtra("OrderStatus", OrderStatus);
                startActivity(intent);
                break;
            // With an empty cart the cart panel never opens; otherwise each tap toggles it.
            case R.id.rl_cart:
                if (commitCarts.size() == 0) return;
                if (ll_cart.getVisibility() == View.VISIBLE) {
                    ll_cart.setVisibility(View.GONE);
                } else {
                    ll_cart.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_cart:
                ll_cart.setVisibility(View.GONE);
                break;
            // After the cart is cleared the panel is hidden; badges and totals are redrawn by the
            // cart observer.
            case R.id.tv_del_all_cart:
                cartManager.deleteGoods();
                ll_cart.setVisibility(View.GONE);
                break;

            // The cart is read again from the store rather than from the field, so submit sees the
            // stored contents even if no observer callback has run yet.
            case R.id.tv_submit:
                commitCarts = cartManager.queryGoodsByCart();
                if (commitCarts.size() == 0) {
                    showToast("请先添加商品");
                    return;
                }

                // OrderType 3 goes to the pay screen with isAdd=1 and prepay=true; every other
                // type goes to the tally screen. Both get the same three order extras.
                if (OrderType == 3) {
                    Intent intent1 = new Intent(this, OrderPayActivity.class);
                    intent1.putExtra("isAdd", 1);
                    intent1.putExtra("prepay", true);
                    intent1.putExtra("OrderType", OrderType);
                    intent1.putExtra("OrderCode", OrderCode);
                    intent1.putExtra("OrderStatus", OrderStatus);
                    startActivity(intent1);
                } else {
                    intent = new Intent(this, TallyOrderAddActivity.class);
                    intent.putExtra("OrderType", OrderType);
                    intent.putExtra("OrderCode", OrderCode);
                    intent.putExtra("OrderStatus", OrderStatus);
                    startActivity(intent);

                }

                break;
        }
    }

    /**
     * Creates the cart manager, registers its observer and then clears the cart, so each visit to
     * this screen starts with an empty list of picks.
     */
    @SuppressLint("SetTextI18n")
    private void getCartDb() {
        cartManager = new AddCartManager(this);
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new AddCartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                // On each store change the cart list is queried again and pushed to both the goods
                // adapter (which shows counts per item) and the cart panel adapter.
                commitCarts = cartManager.queryGoodsByCart();
                moreGoodsAdapter.setCartData(commitCarts);
                cartAdapter.setCartData(commitCarts);
                int count = cartManager.queryCartCount();
                double money = cartManager.queryCartMoney();
                // An empty cart hides the panel and badge, resets price and submit text to zero
                // and greys the submit button; any count above zero uses the main color.
                if (count == 0) {
                    ll_cart.setVisibility(View.GONE);
                    tv_goods_number33.setVisibility(View.GONE);
                    tv_goods_number33.setText("0");
                    tv_goods_price.setText("¥0");

                    tv_submit.setText("确认添加(0)");
                    tv_submit.setBackgroundColor(getResources().getColor(R.color.gray));

                } else {
                    // The badge is capped: a count of 120 shows "99+", while 99 shows "99".
                    if (count <= 99) {
                        tv_goods_number33.setText(count + "");
                    } else {
                        tv_goods_number33.setText("99+");
                    }
                    tv_goods_number33.setVisibility(View.VISIBLE);
                    tv_goods_price.setText("¥" + DisplayUtils.doubleBigDecimal(money));

                    tv_submit.setText("确认添加(" + count + ")");
                    tv_submit.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
            }
        });

        // Runs after the listener is set, so a change notice from this clear can be handled like
        // any other cart update.
        cartManager.deleteGoods();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (animManager != null) {
            animManager.stopAnim();
        }
    }

    /**
     * Builds a new bottom dialog on every call, holding a custom digit keypad for editing the
     * count of one cart row; item_m is the current count shown as starting text.
     */
    private void initKeyBoard(CommitCart item, String item_m) {
        bottomDialog = new Dialog(this, R.style.BottomDialog);// 生成dialog
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_keyboard_dialog, null);
        bottomDialog.setContentView(contentView);
        // The content view is forced to the full screen width so the keypad fills the bottom edge.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width =
                getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        input = contentView.findViewById(R.id.input);
        input_confirm = contentView.findViewById(R.id.input_confirm);
        keyboard_idcard = contentView.findViewById(R.id.keyboard_idcard);
        input.setText(item_m);
        input.setSelection(item_m.length());//将光标移至文字末尾
        input_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and counts below one are rejected. Any other value is parsed as a
                // double and cut to an int, so "2.7" becomes 2.
                String input_number = input.getText().toString().trim();
                int count = 0;
                try {
                    count = (int) Double.parseDouble(input_number);
                } catch (NumberFormatException e) {
                    count = 0;
                }
                if (input_number.equals("")) {
                    showToast("请输入数量");
                } else if (count < 1) {
                    showToast("至少购买一件");
                } else {
                    keyBoardDismiss();
                    CartManagerUtils.updataGoodsCount(AddGoodsActivity.this, cartManager, item, count);
                }
            }
        });


        // Keeps the system keyboard from appearing so only the custom keypad is used. API 10 and
        // below use TYPE_NULL; newer versions hide the soft input and call
        // setShowSoftInputOnFocus(false) by reflection, and any failure there is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            input.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                @SuppressLint("PrivateApi") Class<EditText> cls = EditText.class;
                Method method = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(input, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The keypad's value list and grid are cached in fields so onItemClickListener can map a
        // grid position to its label and edit input.
        valueList = keyboard_idcard.getValueList();
        gridView = keyboard_idcard.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);
    }

    private void keyBoardShow() {
        if (bottomDialog != null) {
            bottomDialog.show();
        }
    }

    /**
     * Only called from the confirm button, which exists only after initKeyBoard has created
     * bottomDialog.
     */
    private void keyBoardDismiss() {
        if (bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }


    /**
     * Keypad layout by position: 9 is the decimal point, 11 is backspace, and every other position
     * below 11 appends its "name" value to the text. The cursor is moved to the end after each
     * edit.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (position < 11 && position != 9) {// 点击0~9按钮
                String input_number = input.getText().toString().trim();
                input_number = input_number + valueList.get(position).get("name");
                input.setText(input_number);
                Editable ea = input.getText();
                input.setSelection(ea.length());

            } else {
                if (position == 9) {// 点击"."
                    // 限制只输入一个"."
                    String input_number = input.getText().toString().trim();
                    // A second point is ignored, so "1.5" can't become "1.5."; the confirm handler
                    // later cuts the value to an int.
                    if (!input_number.contains(".")) {
                        input_number = input_number + valueList.get(position).get("name");
                        input.setText(input_number);
                        Editable ea = input.getText();
                        input.setSelection(ea.length());
                    }
                }
                if (position == 11) {// 点击退格键
                    String input_number = input.getText().toString().trim();
                    // Backspace removes the last character and does nothing on empty text, e.g.
                    // "12" becomes "1".
                    if (input_number.length() > 0) {
                        input_number = input_number.substring(0, input_number.length() - 1);
                        input.setText(input_number);
                        Editable ea = input.getText();
                        input.setSelection(ea.length());
                    }
                }
            }
        }
    };

    /**
     * Creates the goods adapter over the current list and the cart picks, and sets its details and
     * add-to-cart callbacks.
     */
    private void initAdapter() {
        moreGoodsAdapter = new MoreGoodsAdapter(this, moreGoodsBeans, commitCarts);
        list_goods.setAdapter(moreGoodsAdapter);
        moreGoodsAdapter.setAddCartClickListener(new MoreGoodsAdapter.AddCartClickListener() {
            @Override
            public void onDetailsClick(View view, int position) {
                // Guards against a tap on a row that a reload has already removed from
                // moreGoodsBeans.
                if (position >= moreGoodsBeans.size()) return;
                Intent intent = new Intent(AddGoodsActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("id", moreGoodsBeans.get(position).getId());
                intent.putExtra("show", false);
                startActivity(intent);
            }

            @Override
            public void onAddClick(View view, int position) {

                GoodsInfo item = moreGoodsBeans.get(position);

                // A flash-sale sub-category item (activityType "2") with no seckill activity
                // object sets isStart to true before it is passed to the add helper; otherwise
                // isStart keeps the value the countdown gave it.
                if(item.getSeckillActivity() == null && item.getActivityType().equals("2")){

                    isStart =true;
                }

                //动画开始地点
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                int listW = defaultDisplay.getWidth();
                int listH = defaultDisplay.getHeight();

                int[] start_location = new int[2];
                //获得加入购物车按钮的位置
                view.getLocationInWindow(start_location);
                //动画结束地点
                int[] end_location = new int[2];
                // The fly-to-cart animation runs from the tapped button's window position to a
                // point 50 dp from the left at the screen's full height, near the cart icon at the
                // bottom.
                end_location[0] = DisplayUtils.dp2px(AddGoodsActivity.this, 50);
                end_location[1] = listH;

                //加入购物车动画
                CartManagerUtils.addGoods1(AddGoodsActivity.this, animManager,
                        AnimManager.AnimModule.HOME,
                        start_location,
                        end_location,
                        moreGoodsBeans.get(position).getGoodsLogo(),
                        AddGoodsActivity.this,
                        cartManager,
                        item, isStart);

            }
        });

    }


    /**
     * Reloads from the deepest level that is missing: no first menu means the whole chain
     * restarts, no second menu reloads it for the first category, and otherwise only the current
     * sub-category's goods are fetched again from page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = true;
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("网络不给力啊");
            list_goods.onRefreshComplete();
            return;
        }

        // getFirstMenu ends in getSecondMenu and getGoodsData, so returning here still reloads the
        // goods.
        if (firstBeans == null || firstBeans.size() == 0) {
            getFirstMenu();
            return;
        }

        if (secondBeans == null || secondBeans.size() == 0) {
            typeCodeFirst = firstBeans.get(0).getTypeCode();
            getSecondMenu();
            return;
        }

        typeCodeSecond = secondAdapter.getTypeCode();
        activityType = secondAdapter.getActivityType();
        currentPageNo = 1;
        getGoodsData();

    }

    /**
     * Loads the next page unless offline or the server reported the last page. In the last-page
     * case the spinner is closed after one second so the toast and animation don't clash.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("网络不给力啊");
            list_goods.onRefreshComplete();
            return;
        }

        if (isLast) {
            showToast("当前已经没有更多数据了");
            list_goods.postDelayed(new Runnable() {
                @Override
                public void run() {
                    list_goods.onRefreshComplete();
                }
            }, 1000);
            return;
        }

        // The page number is raised before the request goes out; parseMoreGoods sees a page other
        // than 1 and appends.
        currentPageNo = currentPageNo + 1;
        getGoodsData();
        isLoadMore = true;

    }


    /**
     * Sets diff and isStart from the first listed item's sale times and starts the tick loop. No
     * seckill activity hides the countdown and starts no loop.
     */
    private void startSpikeCountdown(GoodsInfo info) {

        if (info.getSeckillActivity() == null) {
            ll_countdown.setVisibility(View.GONE);
            return;
        }
        fu_wu_qi_time = info.getServerTime();
        start_time = info.getSeckillActivity().getStartTime();
        end_time = info.getSeckillActivity().getEndTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = sdf.parse(end_time);
            Date dt2 = sdf.parse(start_time);
            Date dt3 = sdf.parse(fu_wu_qi_time);
            // Before the start, diff counts down to the start and isStart is false; otherwise it
            // counts down to the end. Example: server 10:00:00, start 10:05:00 gives diff 300000
            // ms with isStart false.
            if (dt3.getTime() < dt2.getTime()) {
                //活动未开始
                diff = dt2.getTime() - dt3.getTime();
                isStart = false;
            } else {
                //活动正在进行
                diff = dt1.getTime() - dt3.getTime();
                isStart = true;
                // A sale that has already ended shows 00:00:00 with the ended label and returns
                // without starting the handler, so no reload loop begins.
                if (diff <= 0) {
                    diff = 0;
                    showSpikeCountdown();
                    tv_spike_stutus.setText("活动结束");
                    return;
                }
            }

        } catch (Exception e) {
        }

        // Any parse error falls through with diff unchanged; the first tick then either keeps
        // counting from that value or, at 0, runs onSpikePhaseEnd.
        timeHandler.sendEmptyMessage(0);
    }

    /**
     * Milliseconds left in the current sale phase. It is shared by startSpikeCountdown, the tick
     * handler and showSpikeCountdown; hh, mm and ss hold the zero-padded text last drawn.
     */
    private long diff = 0;
    private String hh = "";
    private String mm = "";
    private String ss = "";

    /**
     * Countdown loop on message 0. Each tick first subtracts 1000 ms, then redraws and schedules
     * the next tick a second later. Once diff is 0 or below it calls onSpikePhaseEnd instead, which ends
     * the loop and reloads the goods.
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
     * Splits diff into days, hours, minutes and seconds but shows only the last three, so whole
     * days are not shown. Example: 90061000 ms is 1 day + 3661000 ms, shown as 01:01:01.
     */
    private void showSpikeCountdown() {

        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        Long second = diff / 1000
                - days * 24 * 60 * 60
                - hours * 60 * 60
                - minutes * 60;
        // Values below 10 get a leading zero, so 5 shows "05" and 12 shows "12".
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
     * Runs when a phase's countdown reaches zero: sets the label from isStart, stops ticks and
     * reloads the goods. parseMoreGoods then starts the next phase's countdown, e.g. from start to
     * end.
     */
    private void onSpikePhaseEnd() {
        if (isStart) {
            tv_spike_stutus.setText("活动结束");
        } else {
            tv_spike_stutus.setText("活动开始");
        }
        timeHandler.removeMessages(0);
        getGoodsData();
    }

    /**
     * Replaces the field list with the server list. An empty list shows a toast, closes the dialog
     * and ends the chain there; otherwise the first category is selected and its sub-categories
     * are requested.
     */
    private void parseFirstLevel(ResultsList<GoodsMenuBean> results) {
        firstBeans = results.getData();
        if (firstBeans.size() == 0) {
            showToast("当前所在区域没有可以交易的水果！");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        typeCodeFirst = firstBeans.get(0).getTypeCode();

        firstAdapter.setList(firstBeans);
        firstAdapter.setTypeCode(typeCodeFirst);

        getSecondMenu();
    }

    /**
     * Selects the first sub-category and its activity type. Filters and paging are reset before
     * goods load, so a previous category's eyeId or keyword is never sent with the new one.
     */
    private void parseSecondLevel(ResultsList<GoodsMenuBean> data) {

        secondBeans = data.getData();
        if (secondBeans.size() == 0) {
            showToast("当前目录下没有水果！");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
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


    /**
     * Handles one goods page plus its filter data. The countdown is stopped every time and started
     * again only for a non-empty flash-sale sub-category, so a single tick loop runs at a time.
     */
    private void parseMoreGoods(ResultsData<GoodsMoreBean> data) {

        isLast = data.getData().getPage().isIsLast();
        // Page 1 replaces the list reference; later pages append to it. The adapter is given the
        // list again below in both cases.
        if (currentPageNo == 1) {
            moreGoodsBeans = data.getData().getPage().getObjects();


            // Turning stackFromBottom on and straight back off leaves it false; the two changes
            // make the ListView lay out the fresh page 1 again.
            ListView lv = list_goods.getRefreshableView();
            if(!lv.isStackFromBottom() ){
                lv.setStackFromBottom(true);
            }
            lv.setStackFromBottom(false);

        } else {
            moreGoodsBeans.addAll(data.getData().getPage().getObjects());
        }
        moreGoodsAdapter.setData(moreGoodsBeans, activityType);

        //设置三级分类数据
        threeLevelBeans.clear();
        // threeLevelBeans is cleared and refilled in place because both classify adapters and
        // their click handlers hold this same list object.
        threeLevelBeans.addAll(data.getData().getGtes());
        classifyAdapter1.setList(threeLevelBeans,eyeId);

        //头部最多展示前8个分类
        List<GoodsMoreBean.GtesBean> list = new ArrayList<>();
        // The header grid keeps at most 8 items, e.g. 12 items give the header the first 8 while
        // the fixed bar gets all 12; eyeId keeps the selection drawn in both.
        for (int i = 0; i < threeLevelBeans.size(); i++) {
            if(i<8){
                list.add(threeLevelBeans.get(i));
            }
        }
        classifyAdapter2.setList(list,eyeId);
        // Replaces keyWords with the server list; the keyword click handlers read this field, so
        // they index into the current list.
        keyWords = data.getData().getKeyWords();
        //没有关键词，不需要展示分割线
        if (keyWords.size() > 0) {
            view_classify_line1.setVisibility(View.VISIBLE);
            view_classify_line2.setVisibility(View.VISIBLE);
        } else {
            view_classify_line1.setVisibility(View.GONE);
            view_classify_line2.setVisibility(View.GONE);
        }
        //设置搜索关键词
        classifyKeyWordAdapter1.setList(keyWords, keyWord);
        classifyKeyWordAdapter.setList(keyWords, keyWord);

        if (moreGoodsBeans.size() == 0) {
            showToast("当前目录下没有水果");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        // Stops any running tick loop before deciding whether this page needs a new one.
        if (timeHandler != null) {
            timeHandler.removeMessages(0);
        }

        // Type "1" and unknown types hide all sale views. Type "2" shows the ended notice when
        // there are no goods, or the countdown for the first item.
        if (activityType.equals("1")) {
            tv_end.setVisibility(View.GONE);
            ll_countdown.setVisibility(View.GONE);
        } else if (activityType.equals("2")) {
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
     * Start of the loading chain. It shows the shared loading dialog, which stays up through the
     * second-menu and goods requests and is closed by getGoodsData, or earlier on an error or an
     * empty level.
     */
    private void getFirstMenu() {

        dialog.show();

        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetFirst(
                "goods_type_first",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                DeviceUtils.getVersionName(this)
        ), new Response() {
            @Override
            public void OK(Object t) {
                ResultsList<GoodsMenuBean> mRlt = (ResultsList<GoodsMenuBean>) t;
                // Status "100000" is success; any other code shows the server message and closes
                // the dialog, which ends the chain.
                if (mRlt.getStatusCode().equals("100000")) {
                    parseFirstLevel(mRlt);
                } else {
                    showToast(mRlt.getStatusStr());
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void Fail(Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void Complete() {
                // Ends the pull-to-refresh animation if a refresh or load-more was ever started;
                // the flags are not cleared here.
                if (isRefresh) {
                    list_goods.onRefreshComplete();
                }
                if (isLoadMore) {
                    list_goods.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Fetches sub-categories of typeCodeFirst. It shows no dialog itself; callers have already
     * shown it, and on success the chain goes on to getGoodsData.
     */
    private void getSecondMenu() {

        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSecond(
                "goods_type_second",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                typeCodeFirst,
                DeviceUtils.getVersionName(this)
        ), new Response() {
            @Override
            public void OK(Object t) {
                ResultsList<GoodsMenuBean> mRlt = (ResultsList<GoodsMenuBean>) t;
                if (mRlt.getStatusCode().equals("100000")) {
                    parseSecondLevel(mRlt);
                } else {
                    showToast(mRlt.getStatusStr());
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void Fail(Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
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
        });
    }


    /**
     * Queries one page of goods using the current sub-category, third-level id, keyword, page,
     * page size and order code, with the stored firm, node and token values. The websiteNode falls
     * back to "3301".
     */
    private void getGoodsData() {

        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetGoodsToOrder(
                "goods_info_search_list_three",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"),
                typeCodeSecond,
                eyeId,
                keyWord,
                "" + currentPageNo,
                "" + currentPageSize,
                OrderCode,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(this)
        ), new Response() {
            @Override
            public void OK(Object t) {
                ResultsData<GoodsMoreBean> mRlt = (ResultsData<GoodsMoreBean>) t;
                if (mRlt.getStatusCode().equals("100000")) {
                    parseMoreGoods(mRlt);
                } else {
                    showToast(mRlt.getStatusStr());
                    // "100400" and "100401" send the user to login; "300001" opens the version
                    // update prompt. Other failure codes only show the message.
                    if (mRlt.getStatusCode().equals("100400")
                            || mRlt.getStatusCode().equals("100401")
                    ) {
                        TokenInvalidUtils.gotoLogin(AddGoodsActivity.this);
                    } else if (mRlt.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(AddGoodsActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable t) {
                Log.e("", String.valueOf(t.getMessage()));
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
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
                // On success the loading dialog is closed only here, after the goods request
                // finishes, ending the wait that getFirstMenu or a menu click began.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

}
