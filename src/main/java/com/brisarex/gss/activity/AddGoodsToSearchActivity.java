/*
 * Searches goods by keyword and shows the results page by page in a pull-to-refresh list, where
 * each row can add the item to a local cart held by AddCartManager before the user moves on to an
 * order screen. initNetData reads the order extras and calls getCartDb, which needs the two
 * adapters that initView creates; its observer callback then redraws both adapters and the cart
 * summary bar on each cart change. SendingSearch is started by onResume, the search button and
 * both pull gestures, which share currentPageNo, isRefresh and isLoadMore with its network
 * callbacks. Cart quantities are edited in a bottom dialog whose custom numeric keyboard is
 * handled by onItemClickListener.
 */
package com.brisarex.gss.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.AddGoodsToSearchAdapter;
import com.brisarex.gss.adapter.recyclerview.AddGoodsCartAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.provider.AddCartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.widget.VirtualKeyboardView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddGoodsToSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {


    private TextView btn_search;
    private EditText et_search_content;
    private RelativeLayout rl_cart;


    private PullToRefreshListView list_goods;
    private List<GoodsInfo> searchResult = new ArrayList<>();
    private AddGoodsToSearchAdapter searchAdapter;
    private TextView tv_goods_number33;
    private TextView tv_goods_price;
    private TextView tv_submit;
    private LinearLayout ll_cart;
    private String goodsName;
    /**
     * Page number sent to the server. A new search resets it to 1 and pull-up increments it; a
     * failed or offline load-more steps it back, so the next pull-up asks for the same page again.
     */
    private int currentPageNo = 1;//当前页码号，默认为1
    private int currentPageSize = 10;//默认页大小
    private List<CommitCart> commitCarts = new ArrayList<>();
    private AnimManager animManager;
    private AddCartManager cartManager;
    private TextView tv_end;
    /**
     * Taken from each successful response; while true, pull-up loads nothing and only closes the
     * indicator.
     */
    private boolean isLast = false;
    /**
     * Set by the pull gestures; while either flag is true, each end of a request calls
     * onRefreshComplete on the list.
     */
    private boolean isLoadMore;
    private boolean isRefresh;
    /**
     * Read from the intent with default 1; the value 3 sends submit to OrderPayActivity, and every
     * other value goes to TallyOrderAddActivity.
     */
    private int OrderType;
    private String OrderCode;
    private int OrderStatus;
    private AddGoodsCartAdapter cartAdapter;
    private LinearLayout ll_cart_menu;
    private TextView tv_del_all_cart;
    private RecyclerView rv_cart_goods;
    private VirtualKeyboardView keyboard_idcard;
    private EditText input;
    private TextView input_confirm;
    private GridView gridView;
    /**
     * Key labels from the custom keyboard; the "name" entry of each map is the text a key appends.
     */
    private ArrayList<Map<String, String>> valueList;
    private Dialog bottomDialog;
    /**
     * Handles taps on the keyboard grid of the open quantity dialog. Positions 0 to 8 and 10
     * append their key's text. Position 9 appends only while the input holds no ".", so "12"
     * accepts it once and ignores a second tap. Position 11 removes the last character, and
     * positions above 11 do nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //数字键直接拼接
            if (position < 11 && position != 9) {
                // The current text is trimmed before the key's text is joined to it.
                String number = input.getText().toString().trim() + valueList.get(position).get("name");
                input.setText(number);
                //让光标点在字符最后
                CharSequence text = input.getText();
                // Resetting the text moves the caret, so it is put back after the last character
                // for the next key.
                Spannable spanText = (Spannable) text;
                input.setSelection(spanText.length());
            } else {
                if (position == 9) {
                    String orgin = input.getText().toString().trim();
                    if (!orgin.contains(".")) {
                        //判断是否要强制继续拼接小数点
                        String number = orgin + valueList.get(position).get("name");
                        input.setText(number);
                        //让光标点在字符最后
                        CharSequence text = input.getText();
                        Spannable spanText = (Spannable) text;
                        input.setSelection(spanText.length());
                    }
                }
                if (position == 11) {
                    //删除最后一个字符
                    String orgin = input.getText().toString().trim();
                    if (orgin.length() > 0) {
                        // "12" becomes "1"; an empty input is left as it is.
                        String number = orgin.substring(0, orgin.length() - 1);
                        input.setText(number);
                        //让光标点在字符最后
                        CharSequence text = input.getText();
                        Spannable spanText = (Spannable) text;
                        input.setSelection(spanText.length());
                    }
                }
            }
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_add_goods_search;
    }

    /**
     * Binds the views and wires the click listeners. It builds the cart adapter and the result
     * adapter, which both read cart rows; getCartDb later gives them real data through
     * setCartData.
     */
    @Override
    protected void initView() {
        setTitle("添加商品-关键词搜索");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_search = findViewById(R.id.btn_search);
        et_search_content = findViewById(R.id.et_search_content);

        rl_cart = findViewById(R.id.rl_cart);
        tv_goods_number33 = findViewById(R.id.tv_goods_number33);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_submit = findViewById(R.id.tv_submit);

        btn_search.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        ll_cart = findViewById(R.id.ll_cart);
        ll_cart_menu = findViewById(R.id.ll_cart_menu);
        tv_del_all_cart = findViewById(R.id.tv_del_all_cart);

        rv_cart_goods = findViewById(R.id.rv_cart_goods);
        rv_cart_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with the empty list; getCartDb and the cart observer pass in the queried rows
        // later.
        cartAdapter = new AddGoodsCartAdapter(commitCarts, this);
        rv_cart_goods.setAdapter(cartAdapter);
        cartAdapter.setOnItemClickListener(new AddGoodsCartAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(View v, int pos) {
                // pos indexes commitCarts, which each cart update replaces with the latest query,
                // so it lines up with what cartAdapter shows.
                CartManagerUtils.addGoods(AddGoodsToSearchActivity.this, cartManager, commitCarts.get(pos));
            }

            @Override
            public void onDelClick(View v, int pos) {
                CartManagerUtils.delGoods(AddGoodsToSearchActivity.this, cartManager, commitCarts.get(pos));
            }

            @Override
            public void onNumberClick(View v, CommitCart cartLocal, String goodCount) {
                // Opens the quantity dialog, preset with the row's current count.
                initKeyBoard(cartLocal, goodCount);
            }

            @Override
            public void setChoosed(CommitCart cartLocal, String goodCount, int pos) {

            }
        });

        ll_cart.setOnClickListener(this);
        ll_cart_menu.setOnClickListener(this);
        tv_del_all_cart.setOnClickListener(this);
        tv_end = findViewById(R.id.tv_end);

        list_goods = findViewById(R.id.list_goods);
        list_goods.setOnItemClickListener(this);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        list_goods.setMode(PullToRefreshBase.Mode.BOTH);
        list_goods.setOnRefreshListener(this);

        searchAdapter = new AddGoodsToSearchAdapter(this, searchResult, commitCarts);
        list_goods.setAdapter(searchAdapter);

        // Adding from a result row runs a fly-to-cart animation from the tapped button's window
        // position to a point 50 dp from the left edge at the bottom of the screen, then adds the
        // item through CartManagerUtils.
        searchAdapter.setAddCartClickListener(new AddGoodsToSearchAdapter.AddCartClickListener() {
            @Override
            public void onAddClick(View add_image, int pos) {
                GoodsInfo goodsInfo = searchResult.get(pos);

                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();

                int[] startLoc = new int[2];
                add_image.getLocationInWindow(startLoc);
                int[] endLoc = new int[2];
                endLoc[0] = DisplayUtils.dp2px(AddGoodsToSearchActivity.this, 50);
                // The animation ends at the screen height, which is the bottom edge of the
                // display.
                endLoc[1] = screenHeight;
                CartManagerUtils.addGoods1(AddGoodsToSearchActivity.this, animManager,
                        AnimManager.AnimModule.HOME,
                        startLoc, endLoc, goodsInfo.getGoodsLogo(), AddGoodsToSearchActivity.this, cartManager, goodsInfo, false);
            }
        });
    }

    @Override
    protected void customDestroy() {
        // Undoes the registerOberver call made in getCartDb.
        cartManager.unRegisterObserver();
    }

    @Override
    protected void initNetData() {
        // OrderCode is also sent with each search request, and all three extras are passed on at
        // submit.
        OrderType = getIntent().getIntExtra("OrderType", 1);
        OrderCode = getIntent().getStringExtra("OrderCode");
        OrderStatus = getIntent().getIntExtra("OrderStatus", 0);

        getCartDb();
    }

    /**
     * Runs the search again from page 1 with whatever is in the box, so the list is fresh after
     * returning from another screen. While the box is empty, SendingSearch sends no request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        goodsName = et_search_content.getText().toString().trim();
        currentPageNo = 1;
        SendingSearch();
    }

    @Override
    public void onClick(View v) {
        // Handles the search button, the cart toggle, the overlay, clear-all and submit.
        switch (v.getId()) {
            case R.id.btn_search:
                DisplayUtils.hintKeyBoard(AddGoodsToSearchActivity.this);
                goodsName = et_search_content.getText().toString().trim();
                currentPageNo = 1;
                SendingSearch();
                break;
            case R.id.rl_cart:
                // With an empty cart the cart panel never opens.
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
            case R.id.tv_del_all_cart:
                // Clears the stored cart and closes the panel.
                cartManager.deleteGoods();
                ll_cart.setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
                // The cart is queried again so the check uses what is stored now.
                commitCarts = cartManager.queryGoodsByCart();
                if (commitCarts.size() == 0) {
                    showToast("请先添加商品");
                    return;
                }
                // Order type 3 goes to the payment screen with isAdd = 1 and prepay = true; other
                // types go to TallyOrderAddActivity.
                if (OrderType == 3) {
                    Intent intent = new Intent(this, OrderPayActivity.class);
                    intent.putExtra("isAdd", 1);
                    intent.putExtra("prepay", true);
                    intent.putExtra("OrderType", OrderType);
                    intent.putExtra("OrderCode", OrderCode);
                    intent.putExtra("OrderStatus", OrderStatus);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, TallyOrderAddActivity.class);
                    intent.putExtra("OrderType", OrderType);
                    intent.putExtra("OrderCode", OrderCode);
                    intent.putExtra("OrderStatus", OrderStatus);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Creates the cart manager, registers its observer and listener, then fills the adapters and
     * summary bar once from the stored cart. The listener repeats that fill on every later cart
     * change. The badge shows the item count up to 99 and "99+" above it, so 120 items show "99+".
     * The submit label shows the count, with a gray background when the cart is empty and
     * main_color otherwise.
     */
    private void getCartDb() {
        cartManager = new AddCartManager(this);
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new AddCartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                commitCarts = cartManager.queryGoodsByCart();
                searchAdapter.setCartData(commitCarts);
                cartAdapter.setCartData(commitCarts);
                int goodCount = cartManager.queryCartCount();
                double cartMoney = cartManager.queryCartMoney();
                // An empty cart also hides the open cart panel and the count badge.
                if (goodCount == 0) {
                    ll_cart.setVisibility(View.GONE);
                    tv_goods_number33.setVisibility(View.GONE);
                    tv_goods_number33.setText("" + 0);
                    tv_goods_price.setText("¥" + 0);
                    tv_submit.setText("确认添加(" + 0 + ")");
                    tv_submit.setBackgroundColor(getResources().getColor(R.color.gray));
                } else {
                    if (goodCount <= 99) {
                        tv_goods_number33.setText("" + goodCount);
                    } else {
                        tv_goods_number33.setText("99+");
                    }
                    tv_goods_number33.setVisibility(View.VISIBLE);
                    tv_goods_price.setText("¥" + DisplayUtils.doubleBigDecimal(cartMoney));
                    tv_submit.setText("确认添加(" + goodCount + ")");
                    tv_submit.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
            }
        });
        commitCarts = cartManager.queryGoodsByCart();
        searchAdapter.setCartData(commitCarts);
        cartAdapter.setCartData(commitCarts);
        int goodCount = cartManager.queryCartCount();
        double cartMoney = cartManager.queryCartMoney();
        // First fill with an empty cart: the badge is hidden and the submit button turns gray.
        if (goodCount == 0) {
            tv_goods_number33.setText("" + 0);
            tv_goods_number33.setVisibility(View.GONE);
            tv_goods_price.setText("¥" + cartMoney);
            tv_submit.setText("确认添加(" + 0 + ")");
            tv_submit.setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
            if (goodCount <= 99) {
                tv_goods_number33.setText("" + goodCount);
            } else {
                tv_goods_number33.setText("99+");
            }
            tv_goods_number33.setVisibility(View.VISIBLE);
            tv_goods_price.setText("¥" + DisplayUtils.formatDoule(cartMoney));
            tv_submit.setText("确认添加(" + goodCount + ")");
            tv_submit.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Stops any running cart animation when memory runs low; animManager may be null.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (animManager != null) animManager.stopAnim();
    }

    /**
     * The list position is one ahead of searchResult, so the item is read at position - 1:
     * position 1 opens the first result. Any position past the list size is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > searchResult.size()) return;
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("id", searchResult.get(position - 1).getId());
        intent.putExtra("show", false);
        startActivity(intent);
    }

    /**
     * Clears the shown results at once, then reloads page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        searchResult.clear();
        searchAdapter.notifyDataSetChanged();
        currentPageNo = 1;
        isRefresh = true;
        SendingSearch();
    }

    /**
     * At the last page it shows a toast and closes the pull indicator after 1000 ms; otherwise it
     * asks for the next page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLast) {
            showToast("当前已经没有更多数据了");
            list_goods.postDelayed(new Runnable() {

                @Override
                public void run() {
                    list_goods.onRefreshComplete();
                }
            }, 1000);
        } else {
            currentPageNo++;
            isLoadMore = true;
            SendingSearch();
        }
    }

    /**
     * Builds a new bottom dialog on each call and stores its input, keyboard labels and dialog in
     * fields. onItemClickListener and keyBoardDismiss read those fields, so they always work on
     * the latest dialog. The dialog fills the screen width, closes on an outside touch, and uses
     * the custom keyboard instead of the system one.
     */
    private void initKeyBoard(CommitCart cartLocal, String goodCount) {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_keyboard_dialog, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Sets the content width to the full screen width in pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        input = contentView.findViewById(R.id.input);
        input_confirm = contentView.findViewById(R.id.input_confirm);
        keyboard_idcard = contentView.findViewById(R.id.keyboard_idcard);

        // Shows the current count with the caret after its last digit.
        input.setText(goodCount);
        input.setSelection(goodCount.length());

        input_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = input.getText().toString().trim();
                // Empty text, a lone "." and values below one are refused. Anything else is parsed
                // as a double and cut to an int, e.g. "3.9" becomes 3.
                if (count.equals("") || count.equals(".")) {
                    showToast("请输入数量");
                } else if (Double.parseDouble(count) < 1) {
                    showToast("至少购买一件");
                } else {
                    keyBoardDismiss();
                    // The dialog is closed before the new count is stored through
                    // CartManagerUtils.
                    CartManagerUtils.updataGoodsCount(AddGoodsToSearchActivity.this, cartManager, cartLocal, (int) Double.parseDouble(count));
                }
            }
        });
        // On API level 10 and below the input gets TYPE_NULL. Newer versions hide the soft input
        // for the window and call setShowSoftInputOnFocus(false) through reflection; any exception
        // there is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            input.setInputType(InputType.TYPE_NULL);
        } else {
            //隐藏系统输入法，只使用自定义键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(input, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Wires this dialog's key grid to onItemClickListener, which uses these labels to edit the
        // input.
        valueList = keyboard_idcard.getValueList();
        gridView = keyboard_idcard.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Shows the most recently built dialog again; before initKeyBoard has run there is none, and
     * nothing happens.
     */
    private void keyBoardShow() {
        if (bottomDialog != null) {
            bottomDialog.show();
        }

    }

    /**
     * Expects initKeyBoard to have built bottomDialog.
     */
    private void keyBoardDismiss() {
        if (bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    /**
     * Offline, it shows a toast, steps a page above 1 back and closes the pull indicators. With an
     * empty keyword it only closes the indicators. Otherwise it sends the keyword, page, page size
     * and OrderCode to the search API. The request also carries the token, firm and website node
     * from shared preferences, the app source and sign, and the version name.
     */
    private void SendingSearch() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不给力啊");
            if (currentPageNo > 1) currentPageNo--;
            if (isRefresh) list_goods.onRefreshComplete();
            if (isLoadMore) list_goods.onRefreshComplete();
            return;
        }
        if (TextUtils.isEmpty(goodsName)) {
            if (isRefresh) list_goods.onRefreshComplete();
            if (isLoadMore) list_goods.onRefreshComplete();
            return;
        }
        getNetCenter().GetNetCenter(AddGoodsToSearchActivity.this,
                RetrofitBuilder.CreateApi(MyApplication.isHttps).SearchGoodsThr("goods_info_search_four",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId), SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode), goodsName,
                        currentPageNo + "", currentPageSize + "", OrderCode,
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
                    @Override
                    public void OK(Object responseData) {
                        ResultsData bean = (ResultsData) responseData;
                        // On "100000" the untyped response is turned into JSON and parsed again
                        // with Gson into a typed page of GoodsInfo. Page 1 replaces the shown list
                        // and later pages are appended. An empty page shows the end text, so page
                        // 3 with no objects shows it and leaves the list as it was.
                        if (bean.getStatusCode().equals("100000")) {
                            String beanList = ParseUtils.beanToJson(responseData);
                            Gson gson = new Gson();
                            ResultsListToPagination<GoodsInfo> list = gson.fromJson(beanList,
                                    new TypeToken<ResultsListToPagination<GoodsInfo>>() {
                                    }.getType());
                            isLast = list.getData().isIsLast();
                            List<GoodsInfo> objects = list.getData().getObjects();
                            if (currentPageNo == 1) searchResult.clear();
                            if (objects.size() == 0) {
                                tv_end.setVisibility(View.VISIBLE);
                            } else {
                                tv_end.setVisibility(View.GONE);
                            }
                            searchResult.addAll(objects);
                            searchAdapter.notifyDataSetChanged();


                        } else {
                            showToast(bean.getStatusStr());
                            // After the toast, these two status codes send the user to the login
                            // screen.
                            if (bean.getStatusCode().equals("100400") || bean.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(AddGoodsToSearchActivity.this);
                            }
                        }
                    }

                    // Closes the pull indicator when the request ends.
                    @Override
                    public void Complete() {
                        if (isRefresh) list_goods.onRefreshComplete();
                        if (isLoadMore) list_goods.onRefreshComplete();
                    }

                    @Override
                    public void Fail(Throwable throwable) {
                        // Steps a page above 1 back, so the next pull-up asks for the same page.
                        if (currentPageNo > 1) currentPageNo--;
                    }
                });
    }
}
