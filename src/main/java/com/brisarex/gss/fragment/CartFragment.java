/*
 * Shows the logged-in user's shopping cart from a local CartManager store, checks it against the
 * server, and lets the user edit quantities, select, delete and settle items, with a paged
 * recommendation grid below. initView builds the three adapters, then initData calls getCartDb,
 * which creates cartManager and registers cartToUpdate; that callback re-reads the store and
 * redraws the lists and bottom bar. The add, remove, select and delete handlers write to
 * cartManager and do not redraw the lists. Five lists are shared: commitCarts holds every row,
 * commitCarts0 the valid ones, commitCarts1 the invalid ones, commits the request payload and
 * checkGoods the last server check. cartManager exists only after initData, so clicks, destroy and
 * the check callbacks all depend on it.
 */
package com.brisarex.gss.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lm.piccolo.Piccolo;
import com.lm.piccolo.view.ConductorForAdapter;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.OrderPayActivity;
import com.brisarex.gss.activity.TallyOrderActivity;
import com.brisarex.gss.activity.TallyResultActivity;
import com.brisarex.gss.adapter.CartAdapter;
import com.brisarex.gss.adapter.recyclerview.CartInvalidAdapter;
import com.brisarex.gss.adapter.recyclerview.CartRecommendAdapter;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.AlertDialog;
import com.brisarex.gss.widget.MySwipeListView;
import com.brisarex.gss.widget.VirtualKeyboardView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.Commits;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Bean.UserAddress;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles clicks for the delete, clean-invalid, go-shopping, choose-all and settle views through
 * the single onClick switch below.
 */
public class CartFragment extends BaseFragment implements View.OnClickListener {


    private TextView tv_del;
    private LinearLayout ll_cart_empty;
    private TextView tv_goto_buy;

    private LinearLayout ll_cart_datas;
    private NestedScrollView sc_cart;

    /**
     * Valid cart rows with swipe-to-delete; each position maps to the same index in commitCarts0.
     */
    private MySwipeListView rv_cart0;
    /**
     * Invalid cart rows, fed from commitCarts1 and shown only when that list is non-empty.
     */
    private RecyclerView rv_cart1;
    private TextView tv_clean_invalid;
    private FrameLayout fl_clean_invalid;

    private TextView tv_lowest_money;
    private ImageView iv_choose_all;
    private TextView tv_goods_money;
    private TextView tv_choose_goods_count;

    /**
     * Goods returned by the last successful cart check. addCart0 and addCart3 look up VIP rules
     * here by goods id, so the VIP checks are skipped until a check has succeeded.
     */
    private List<GoodsInfo> checkGoods=new ArrayList<>();
    /**
     * Valid cart rows as last returned by cartManager.queryCartGoodsToInvalid0. The list object is
     * replaced on each query, so every reassignment is followed by cartAdapter.setCartData to keep
     * the adapter and the click positions in step.
     */
    private List<CommitCart> commitCarts0=new ArrayList<>();
    /**
     * Invalid cart rows from queryCartGoodsToInvalid1; the clean-invalid button deletes every id
     * in this list from the store.
     */
    private List<CommitCart> commitCarts1=new ArrayList<>();
    private RecyclerView rv_recommend;
    private CartAdapter cartAdapter;//购物车列表
    private CartInvalidAdapter cartInvalidAdapter;//购物车失效列表
    private CartRecommendAdapter recommendAdapter;//推荐列表
    /**
     * Recommendation items gathered across pages; parseGoods clears it when page 1 arrives and
     * appends later pages.
     */
    private List<GoodsInfo> recommendObjects=new ArrayList<>();

    private CartManager cartManager;
    /**
     * Mirrors the choose-all icon. The icon click flips it, and refreshBottom recomputes it from
     * the selected and total counts.
     */
    private boolean isChooseAll = false;
    /**
     * Every cart row, valid or invalid. It also drives the empty check of the delete button and is
     * handed to recommendAdapter.
     */
    private List<CommitCart> commitCarts=new ArrayList<>();
    /**
     * Payload of goods id, count and price sent by both the cart check and the settlement request.
     * The settle button refills it with the selected valid rows only, and the price-change dialog
     * refills it with all rows.
     */
    private List<Commits> commits=new ArrayList<>();

    private AnimManager animManager;
    private LinearLayout ll_recommend_head;
    /**
     * Created anew by every initKeyBoard call; keyBoardDismiss closes whichever dialog was created
     * last.
     */
    private Dialog bottomDialog;
    private EditText input;
    private TextView input_confirm;
    private VirtualKeyboardView keyboard_idcard;
    private GridView gridView;
    /**
     * Key labels taken from the custom keyboard. onItemClickListener appends the label at the
     * tapped position.
     */
    private ArrayList<Map<String, String>> valueList;

    private LinearLayout ll_closeRecommend;
    /**
     * Page of recommendations to request. onResume resets it to 1 and the scroll listener raises
     * it by one at the bottom.
     */
    private int currentPageNo=1;
    private int currentPageSize=10;
    /**
     * Set from the server's isLast flag in parseGoods; once true, reaching the bottom only shows a
     * toast.
     */
    private boolean isLast=false;
    //骨骼屏
    private ListView list_piccolo;
    /**
     * Skeleton placeholder over list_piccolo for the cart rows. It is created only when a
     * logged-in cart has rows, which is why later hides check it for null.
     */
    private ConductorForAdapter cartForAdapter;
    /**
     * Skeleton placeholder over the recommendation grid, hidden once a page arrives or a request
     * fails.
     */
    private ConductorForAdapter recommendForAdapter;

    private String nowTime;
    private String endTime;


    /**
     * Maps taps on the custom keyboard grid to edits of the current input field. Positions 0 to 8
     * and 10 append their label, position 9 adds a point, and position 11 deletes the last
     * character. After every edit the cursor moves to the end.
     */
    private ListView.OnItemClickListener onItemClickListener = new ListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // 点击0~9按钮
            if (position < 11 && position != 9) {
                // The text is trimmed before appending, so stray spaces never reach the count
                // parsed on confirm.
                String amount = input.getText().toString().trim();
                amount = amount + valueList.get(position).get("name");
                input.setText(amount);
                Editable ea = input.getText();
                input.setSelection(ea.length());
            } else {
                if (position == 9) { // 点击小数点
                    String amount = input.getText().toString().trim();
                    // This empty branch lets only one point through: "1" becomes "1." and a second
                    // point tap leaves it as "1.".
                    if (amount.contains(".")) {
                    } else {
                        amount = amount + valueList.get(position).get("name");
                        input.setText(amount);
                        Editable ea = input.getText();
                        input.setSelection(ea.length());
                    }
                }
                if (position == 11) { // 点击退格键
                    String amount = input.getText().toString().trim();
                    // 判断是否删除完毕
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        input.setText(amount);
                        Editable ea = input.getText();
                        input.setSelection(ea.length());
                    }
                }
            }
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initView(View v) {

        sc_cart = v.findViewById(R.id.sc_cart);
        tv_del = v.findViewById(R.id.tv_del);
        ll_cart_empty = v.findViewById(R.id.ll_cart_empty);
        tv_goto_buy = v.findViewById(R.id.tv_goto_buy);
        ll_cart_datas = v.findViewById(R.id.ll_cart_datas);
        fl_clean_invalid = v.findViewById(R.id.fl_clean_invalid);
        tv_clean_invalid = v.findViewById(R.id.tv_clean_invalid);
        tv_lowest_money = v.findViewById(R.id.tv_lowest_money);
        iv_choose_all = v.findViewById(R.id.iv_choose_all);
        tv_goods_money = v.findViewById(R.id.tv_goods_money);
        tv_choose_goods_count = v.findViewById(R.id.tv_choose_goods_count);
        //初始化购物车列表
        initCartAdapter(v);
        //初始化失效列表
        initCartInvalidAdapter(v);
        //初始化推荐列表
        initRecommendAdapter(v);

        // Shows the stored minimum order amount. The same preference is parsed as a number in
        // refreshBottom and in the settle check.
        tv_lowest_money.setText(SharedPreferencesUtils.getStringValue(SpCode.how_much_money_dispatch));
        tv_del.setOnClickListener(this);
        tv_clean_invalid.setOnClickListener(this);
        tv_goto_buy.setOnClickListener(this);
        iv_choose_all.setOnClickListener(this);
        tv_choose_goods_count.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        endTime=SharedPreferencesUtils.getStringValue(SpCode.create_order_end_date);

        getCartDb();
    }


    @Override
    public void onResume() {
        super.onResume();
        currentPageNo = 1;
        getRecommendGoodsData();//推荐商品数据

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                // commitCarts holds all rows, invalid ones included, so this toast appears only
                // when the cart has no rows at all.
                if(commitCarts.size()==0) {
                    showToast("购物车暂无商品");
                    return;
                }
                List<String> chooseGoodsIds = cartManager.getChooseGoodsIds();
                if(chooseGoodsIds.size()==0) {
                    showToast("请勾选要删除的商品");
                    return;
                }
                // Deletion happens only after the user confirms in delDialog.
                delDialog(chooseGoodsIds);
                break;
            case R.id.tv_choose_goods_count:
                // Builds the settlement payload from valid rows whose isChoosed is 1; invalid rows
                // are never settled.
                commits.clear();//选中的商品
                if(commitCarts0.size()>0) {
                    for (int i = 0; i < commitCarts0.size(); i++) {
                        CommitCart commitCart = commitCarts0.get(i);
                        if (1 == commitCart.getIsChoosed()) {
                            Commits c=new Commits();
                            c.setGoodsId(commitCart.getGoodsId());
                            c.setCount(commitCart.getCount());
                            c.setWholeGssPrice(commitCart.getWholeGssPrice());
                            commits.add(c);
                        }
                    }
                } else {
                    showToast("请先添加商品");
                    return;
                }
                if(commits.size()==0) {
                    showToast("请先选择需要结算的商品");
                    return;
                }

                //校验库存
                List<CommitCart> invalidGoods=new ArrayList<>();
                // Any rows returned here are listed by name in invalidDialog and settlement stops.
                // The minimum-amount check runs only when none are returned.
                invalidGoods = cartManager.queryCartGoodsToInvalid2();
                if(invalidGoods.size()>0) {
                    invalidDialog(invalidGoods);

                } else {
                    //校验起送金额
                    double allMoney= cartManager.queryCartMoneyToChoosedAndInvalid();
                    double minMoney = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.how_much_money_dispatch));
                    if(allMoney>=minMoney) {
                        commitOrder();
                    } else {
                        showToast("不满足起送金额，当前起送费为"+minMoney);
                    }
                }
                break;
            case R.id.tv_clean_invalid:
                // Removes each invalid row from the store by id; the local lists are not edited
                // here.
                for(int i=0;i<commitCarts1.size();i++) {
                    CommitCart commitCart = commitCarts1.get(i);
                    cartManager.deleteGoodsByGoodsId(commitCart.getGoodsId());
                }
                break;
            case R.id.tv_goto_buy:
                // Returns to MainActivity with the GO_TO_MAIN extra set to "home".
                Intent intent=new Intent(getActivity(), MainActivity.class);
                intent.putExtra(MyApplication.GO_TO_MAIN,"home");
                startActivity(intent);
                break;
            case R.id.iv_choose_all:
                // Flips the choose-all state and writes the matching flag (1 or 0) to every valid
                // row; invalid rows keep their flag.
                int isChoose = 0;
                if(isChooseAll) {
                    isChooseAll = false;
                    isChoose = 0;
                    iv_choose_all.setImageResource(R.mipmap.icon_chose_a);
                } else {
                    isChooseAll = true;
                    isChoose = 1;
                    iv_choose_all.setImageResource(R.mipmap.icon_chose_b);
                }
                for(int i=0;i<commitCarts0.size();i++) {
                    CommitCart c = commitCarts0.get(i);
                    cartManager.updateGoodsChoosed(c.getGoodsId(), isChoose);
                }
                break;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(animManager!=null) {
            animManager.stopAnim();
        }
    }

    @Override
    protected void customDestroy() {
        cartManager.unRegisterObserver();
    }

    /**
     * Creates the cart store, registers its observer and the redraw callback, and for a logged-in
     * user shows the cart at once. When the cart has rows, it also starts the server check.
     */
    private void getCartDb() {
        cartManager = new CartManager(this.getActivity());
        cartManager.registerOberver();

        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                // Re-reads every row, then the valid and invalid subsets, so the lists always come
                // from the store and are never patched in place.
                commitCarts = cartManager.queryGoodsByCart();
                if (commitCarts.size() > 0) {
                    ll_cart_empty.setVisibility(View.GONE);
                    ll_cart_datas.setVisibility(View.VISIBLE);

                    commitCarts0 = cartManager.queryCartGoodsToInvalid0();
                    cartAdapter.setCartData(commitCarts0);
                    // When every row is invalid, both the data block and the empty view are
                    // visible: the empty notice sits above the invalid section.
                    if (commitCarts0.size() == 0) {
                        ll_cart_empty.setVisibility(View.VISIBLE);
                    }

                    commitCarts1 = cartManager.queryCartGoodsToInvalid1();
                    if (commitCarts1.size() > 0) {
                        fl_clean_invalid.setVisibility(View.VISIBLE);
                        cartInvalidAdapter.setList(commitCarts1);
                    } else {
                        fl_clean_invalid.setVisibility(View.GONE);
                    }


                } else {
                    sc_cart.scrollBy(0,0);
                    ll_cart_empty.setVisibility(View.VISIBLE);
                    ll_cart_datas.setVisibility(View.GONE);
                }
                // The recommendation adapter gets the fresh cart rows before the bottom bar is
                // recomputed.
                recommendAdapter.setCartData(commitCarts);
                refreshBottom();
            }
        });

        // Logged-out users skip loading, so the cart and empty views keep their layout defaults.
        if(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            sc_cart.scrollBy(0,0);
            //默认显示商品列表数据
            commitCarts= cartManager.queryGoodsByCart();
            if(commitCarts.size()>0) {
                // Shows a two-row skeleton over the cart until parseCart or the check's Fail hides
                // it. When offline it is hidden after 500 ms.
                list_piccolo.setVisibility(View.VISIBLE);
                cartForAdapter = Piccolo.createForList(list_piccolo);
                cartForAdapter
                        .items(new int[]{R.layout.skeleton_item_cart_goods, R.layout.skeleton_item_cart_goods})
                        .adapter(cartAdapter)
                        .visible(true)
                        .play();

                ll_cart_empty.setVisibility(View.GONE);
                ll_cart_datas.setVisibility(View.VISIBLE);

                //校验购物车-----有网和无网都显示骨骼屏，有网时清除骨骼屏，显示数据，无网时延时0.5S后清除骨骼屏
                for(int i=0;i<commitCarts.size();i++) {
                    CommitCart c= commitCarts.get(i);
                    Commits commit = new Commits();
                    commit.setGoodsId(c.getGoodsId());
                    commit.setCount(c.getCount());
                    commit.setWholeGssPrice(c.getWholeGssPrice());
                    commits.add(commit);
                }
                // The online branch is empty on purpose: the skeleton stays until the check
                // request answers.
                if(NetworkUtils.isNetworkAvailable(getActivity())) {

                } else {
                    list_piccolo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cartForAdapter.visible(false).play();
                            list_piccolo.setVisibility(View.GONE);
                        }
                    },500);
                }

                getCartData();//校验购物车数据

            } else {
                ll_cart_empty.setVisibility(View.VISIBLE);
                ll_cart_datas.setVisibility(View.GONE);
            }
            // Runs for every logged-in user, so the recommendation adapter also learns when the
            // cart is empty.
            recommendAdapter.setCartData(commitCarts);
        }

    }

    //添加购物车商品--通用
    private void addCart3(CommitCart commitCart, int count) {
        String goodsId = commitCart.getGoodsId();
        GoodsInfo goodsInfo=null;
        for(int i=0;i<checkGoods.size();i++) {
            GoodsInfo goods=checkGoods.get(i);
            if(goodsId.equals(goods.getId())) {
                goodsInfo=goods;
            }
        }
        if(goodsInfo!=null) {
            //是活动商品
            int anInt = TextUtils.isEmpty(goodsInfo.getActivityType())?0:(int)Double.parseDouble(goodsInfo.getActivityType());
            if(anInt==1) {
                if(!TextUtils.isEmpty(goodsInfo.getVipGradeLimit())) {
                    double userVipStatus=  TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipStatus))?
                            -1:
                            Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipStatus));
                    if(userVipStatus == -1) {//vip未激活
                        showToast("VIP未激活，不能购买该商品");
                        return;
                    } else {
                        //限定vip
                        double vipGrade=  TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))?
                                0:
                                Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                        int vipGradeLimit = (int)Double.parseDouble(goodsInfo.getVipGradeLimit());
                        if(vipGrade==0) {
                            showToast("您不是VIP，暂无购买资格");
                            return;
                        } else {
                            if(vipGrade<vipGradeLimit) {
                                showToast("VIP等级不足，不能购买该商品");
                                return;
                            }
                        }
                    }
                }

                if(!TextUtils.isEmpty(goodsInfo.getVipNumLimit())) {
                    int vipNumLimit = (int) Double.parseDouble(goodsInfo.getVipNumLimit());
                    // Unlike addCart0, reaching the VIP quantity limit here does not reject the
                    // input; the count is lowered to exactly the limit and still clamped to stock below.
                    if (count >= vipNumLimit) {
                        showToast("您当前VIP等级限购" + vipNumLimit + "件");
                        count = vipNumLimit;
                    }
                }
            }
        }


        // msg holds the toast shown when the typed count exceeds limit; which text it gets depends
        // on whether stock or the purchase cap is the smaller bound.
        String msg="";
        int canAdd = 0;
        int limit = 0;//库存和限购，取最小值
        // Remaining stock is initial stock minus sold; zero or less refuses the update outright.
        int initSaleNum = commitCart.getInitNum() - commitCart.getSaleNum();
        if(initSaleNum>0) {
            msg = "库存不足";
            canAdd = commitCart.getInitNum() - commitCart.getSaleNum();//库存足够= 可购买
            int maxCount = commitCart.getMaxCount();
            // With a positive purchase cap, limit is the smaller of cap and stock. For example,
            // stock 15 with cap 10 gives limit 10 and a cap message, while cap 30 gives limit 15
            // and keeps the stock message.
            if(maxCount>0) {
                if(maxCount>canAdd) {
                    limit=canAdd;
                } else {
                    limit = maxCount;
                }
                if(maxCount<=canAdd) {
                    msg="该商品限购"+maxCount+"件";
                }
            } else {
                // With no positive cap, stock alone is the limit: stock 15 and a typed 20 will
                // store 15.
                limit = canAdd;
                msg="库存不足该商品限购"+ canAdd +"件";
            }
        } else {
            showToast("库存不足");
            return;
        }
        Log.e("GSS---CART",""+limit);
        Log.e("GSS---CART",""+msg);
        Log.e("GSS---CART",""+count);
        // A count above the limit is stored as the limit with a toast; otherwise the typed count
        // is stored as is.
        if(limit<count) {
            showToast(msg);
            cartManager.updateGoodsCount(goodsId, limit, "add");
        } else {
            cartManager.updateGoodsCount(goodsId, count, "add");


        }
    }

    //购物车商品--增加
    private void addCart0(CommitCart commitCart) {
        String goodsId = commitCart.getGoodsId();
        GoodsInfo goodsInfo=null;
        for(int i=0;i<checkGoods.size();i++) {
            GoodsInfo goods=checkGoods.get(i);
            if(goodsId.equals(goods.getId())) {
                goodsInfo=goods;
            }
        }
        int count = commitCart.getCount();
        if(goodsInfo!=null) {
            //是活动商品
            int anInt = TextUtils.isEmpty(goodsInfo.getActivityType())?0:(int)Double.parseDouble(goodsInfo.getActivityType());
            if(anInt==1) {
                if(!TextUtils.isEmpty(goodsInfo.getVipGradeLimit())) {
                    double userVipStatus=  TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipStatus))?
                            -1:
                            Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipStatus));
                    if(userVipStatus == -1) {//vip未激活
                        showToast("VIP未激活，不能购买该商品");
                        return;
                    } else {
                        //限定vip
                        double vipGrade=  TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade))?
                                0:
                                Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.userVipGrade));
                        int vipGradeLimit = (int)Double.parseDouble(goodsInfo.getVipGradeLimit());
                        if(vipGrade==0) {
                            showToast("您不是VIP，暂无购买资格");
                            return;
                        } else {
                            if(vipGrade<vipGradeLimit) {
                                showToast("VIP等级不足，不能购买该商品");
                                return;
                            }
                        }
                    }
                }

                if(!TextUtils.isEmpty(goodsInfo.getVipNumLimit())) {
                    int vipNumLimit = (int) Double.parseDouble(goodsInfo.getVipNumLimit());
                    if (count >= vipNumLimit) {
                        showToast("您当前VIP等级限购" + vipNumLimit + "件");
                        return;
                    }
                }
            }
        }

        // canAdd becomes the smaller of remaining stock and a positive purchase cap. For example,
        // stock 15 and cap 10 give canAdd 10, and then maxCount<=canAdd selects the cap message.
        // With cap 30, canAdd stays 15 and the stock message stays.
        String msg="";
        int canAdd = 0;
        int initSaleNum = commitCart.getInitNum() - commitCart.getSaleNum();
        if(initSaleNum>0) {
            msg = "库存不足";
            canAdd = commitCart.getInitNum() - commitCart.getSaleNum();
            int maxCount = commitCart.getMaxCount();
            if(maxCount>0) {
                if(maxCount>canAdd) {

                } else {
                    canAdd = maxCount;
                }
                if(maxCount<=canAdd) {
                    msg="该商品限购"+maxCount+"件";
                }
            }
        } else {
            showToast("库存不足");
            return;
        }
        Log.e("GSS---CART",""+canAdd);
        Log.e("GSS---CART",""+msg);
        Log.e("GSS---CART",""+commitCart.getCount());
        // Refuses once the current count has reached canAdd. With canAdd 10, a count of 9 is
        // stored as 10, while a count of 10 only shows the toast.
        if(canAdd <= commitCart.getCount()) {
            //当可以购买<=添加购买，不许添加
            showToast(msg);
        } else {
            cartManager.updateGoodsCount(goodsId, ++count, "add");
        }
    }

    //购物车商品--减少
    private void delCart0(CommitCart commitCart) {
        String idCart = commitCart.getGoodsId();
        commitCarts = cartManager.queryGoods();//购物车商品列表
        CommitCart c=null;
        for (int i = 0; i < commitCarts.size(); i++) {
            String id = commitCarts.get(i).getGoodsId();
            if(idCart.equals(id)) {
                c= commitCarts.get(i);
            }
        }
        if(c!=null) {
            int count = c.getCount();
            if(count == 1) {
                showToast("最少购买一件哦");
                return;
            }
            count--;
            int initNum = commitCart.getInitNum();
            int saleNum = commitCart.getSaleNum();
            cartManager.delGoodsCount(idCart, count, initNum-saleNum);
        }
    }

    /**
     * Recomputes the bottom bar from the store. Orange with a count means the selected total has
     * reached the minimum. Gray "¥0" means nothing is selected. Gray with the amount means items
     * are selected but below the minimum: with a minimum of 50 and two items totalling 30, it
     * shows the amount and "(2)" on gray.
     */
    private void refreshBottom() {
        //计算选中总金额
        double isChoosedMoney = cartManager.queryCartMoneyToChoosedAndInvalid();
        double minMoney = Double.parseDouble(SharedPreferencesUtils.getStringValue(SpCode.how_much_money_dispatch));
        int choosedCount = cartManager.queryCartCountToChoosedAndInvalid();
        int allCount = cartManager.queryCartCountToChoosedAndInvalid0();
        if(isChoosedMoney>=minMoney) {
            tv_goods_money.setText("¥"+DisplayUtils.doubleBigDecimal(isChoosedMoney));
            tv_choose_goods_count.setText("去结算("+choosedCount+")");
            tv_choose_goods_count.setBackgroundResource(R.drawable.shape_arc_orange_50);
        } else {
            if(choosedCount==0) {
                tv_goods_money.setText("¥0");
                tv_choose_goods_count.setText("去结算");
                tv_choose_goods_count.setBackgroundResource(R.drawable.shape_arc_gray_50);
            } else {
                tv_goods_money.setText("¥"+DisplayUtils.doubleBigDecimal(isChoosedMoney));
                tv_choose_goods_count.setText("去结算("+choosedCount+")");
                tv_choose_goods_count.setBackgroundResource(R.drawable.shape_arc_gray_50);
            }
        }
        // Choose-all is checked only when at least one row is selected and the selected count
        // equals the total from queryCartCountToChoosedAndInvalid0. So 3 of 3 checks it, while 0
        // of 0 leaves it unchecked.
        if(choosedCount!=0 && choosedCount==allCount) {
            isChooseAll = true;
            iv_choose_all.setImageResource(R.mipmap.icon_chose_b);
        } else {
            isChooseAll = false;
            iv_choose_all.setImageResource(R.mipmap.icon_chose_a);
        }

    }

    //初始化购物车滑动删除
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                openItem.setWidth(DisplayUtils.dp2px(getActivity(), 90));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }};
        rv_cart0.setMenuCreator(creator);
        rv_cart0.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                cartManager.deleteGoodsByGoodsId(commitCarts0.get(position).getGoodsId());
                showToast("删除成功");
                commitCarts0.remove(position);
                cartAdapter.setCartData(commitCarts0);
            }
        });
    }

    //初始化购物车列表
    private void initCartAdapter(View v) {
        rv_cart0 = v.findViewById(R.id.rv_cart0);
        cartAdapter = new CartAdapter(commitCarts0, getActivity());
        rv_cart0.setAdapter(cartAdapter);
        rv_cart0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToGoodsDetails(commitCarts0.get(position).getGoodsId());
            }
        });
        cartAdapter.setOnItemClickListener(new CartAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                addCart0(commitCarts0.get(position));
            }

            @Override
            public void onDelClick(View view, int position) {
                delCart0(commitCarts0.get(position));
            }

            @Override
            public void setChoosed(CommitCart c, String s, int choosed) {
                //选中和非选中
                if(choosed==1) {
                    cartManager.updateGoodsChoosed(s, 0);
                } else {
                    cartManager.updateGoodsChoosed(s, 1);
                }
            }

            /**
             * 键盘 count 购物车对应商品的 数量
             * @param view
             */
            @Override
            public void onNumberClick(View view, CommitCart c, String count) {
                initKeyBoard(c, count);
            }
        });
        initSwipeMenu();
    }

    //初始化购物车失效
    private void initCartInvalidAdapter(View v) {
        rv_cart1 = v.findViewById(R.id.rv_cart1);
        rv_cart1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        cartInvalidAdapter = new CartInvalidAdapter(commitCarts1, getActivity());
        rv_cart1.setAdapter(cartInvalidAdapter);
    }

    //初始化推荐列表
    private void initRecommendAdapter(View v) {
        ll_closeRecommend = v.findViewById(R.id.ll_closeRecommend);
        ll_recommend_head = v.findViewById(R.id.ll_recommend_head);
        rv_recommend = v.findViewById(R.id.rv_recommend);
        //推荐列表--瀑布流显示
        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        rv_recommend.setLayoutManager(staggeredGridLayoutManager);
        rv_recommend.setItemViewCacheSize(20);
        rv_recommend.setItemAnimator(null);
        recommendAdapter= new CartRecommendAdapter(recommendObjects,commitCarts,getActivity());
        rv_recommend.setAdapter(recommendAdapter);

        sc_cart.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when scrollY equals content height minus viewport height: with
                // 3000 and 1200, that is at scrollY 1800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if(isLast) {
                        showToast("当前已经没有更多数据了");
                    } else {
                        currentPageNo += 1;
                        getRecommendGoodsData();//推荐商品数据
                    }
                }
            }
        });

        recommendAdapter.setOnItemClickListener(new CartRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                goToGoodsDetails(recommendObjects.get(position).getId());
            }

            @Override
            public void onAddClick(View view, int position) {
                // Logged-out users are sent to login. Otherwise the tapped view's window position
                // and the screen size are passed to CartManagerUtils.addCart1 for the fly-to-cart
                // animation and the store update.
                if(!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intentToLogin = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intentToLogin);
                } else {
                    GoodsInfo o=recommendObjects.get(position);
                    //屏幕宽高
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();  // 宽度（PX）
                    int hight = display.getHeight();  // 高度（PX）
                    //定购位置
                    int[] start_location = new int[2];
                    view.getLocationInWindow(start_location);
                    int[] screen = new int[]{width, hight};
                    CartManagerUtils.addCart1(getActivity(),
                            animManager,
                            AnimManager.AnimModule.HOME,
                            start_location,
                            screen,
                            o.getGoodsLogo(),
                            getActivity(),
                            cartManager,
                            o,
                            false);
                }
            }
        });

        //默认显示骨骼屏
        list_piccolo = v.findViewById(R.id.list_piccolo);
        // list_piccolo is looked up just above because getCartDb uses it later. The grid starts
        // with four skeleton cards that stay until a page arrives, a request fails, or 500 ms pass
        // offline.
        recommendForAdapter = Piccolo.createForList(rv_recommend);
        recommendForAdapter
                .items(new int[]{R.layout.skeleton_item_recommend_goods, R.layout.skeleton_item_recommend_goods, R.layout.skeleton_item_recommend_goods, R.layout.skeleton_item_recommend_goods})
                .adapter(recommendAdapter)
                .visible(true)
                .play();
        if(NetworkUtils.isNetworkAvailable(getActivity())) {

        } else {
            rv_recommend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recommendForAdapter.visible(false).play();
                    showToast("请检查网络");
                }
            },500);
        }

        // A stored closeRecommend flag hides the recommendation block.
        if(SharedPreferencesUtils.getBooleanValue(SpCode.closeRecommend)) {
            ll_closeRecommend.setVisibility(View.GONE);
        } else {
            ll_closeRecommend.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens a full-width bottom dialog with a custom number pad for typing a row's quantity. A new
     * dialog is built on every call, and input, input_confirm and the grid listener are rebound to
     * it, so onItemClickListener always edits the latest field.
     */
    private void initKeyBoard(CommitCart c, String count) {
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_keyboard_dialog, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();


        input = contentView.findViewById(R.id.input);
        input_confirm = contentView.findViewById(R.id.input_confirm);//确定
        keyboard_idcard = contentView.findViewById(R.id.keyboard_idcard);//自定义的键盘
        input.setText(count);
        input.setSelection(count.length());
        input_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cc=input.getText().toString().trim();
                // Empty text, a lone point and values below one are rejected; any other text is parsed
                // as a decimal and truncated, so "2.7" adds 2. The dialog closes before the cart update.
                if(cc.equals("")) {
                    showToast("请输入数量");
                } else if(cc.equals(".") || (int)Double.parseDouble(cc) < 1) {
                    showToast("至少购买一件");
                } else {
                    keyBoardDismiss();
                    addCart3(c, (int)Double.parseDouble(cc));
                }

            }
        });
        // The system keyboard is suppressed so only the custom pad types: on SDK 10 and below
        // through TYPE_NULL, otherwise by hiding the soft input and calling
        // setShowSoftInputOnFocus(false) through reflection. A reflection failure is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            input.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(input, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        valueList = keyboard_idcard.getValueList();
        gridView = keyboard_idcard.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);
    }
    //显示 键盘
    private void keyBoardShow() {
        if (bottomDialog != null) {
            bottomDialog.show();
        }
    }
    //关闭 键盘
    private void keyBoardDismiss() {
        if (bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }



    /**
     * Asks before deleting the selected ids. On confirm, each id is removed from the store and the
     * first matching row from commitCarts0, with the adapter reset after each removal. The break
     * right after remove stops the for-each at that point, so the loop does not go on over the
     * modified list and throw ConcurrentModificationException. Nothing runs if the fragment is
     * detached.
     */
    private void delDialog(List<String> chooseGoodsIds) {
        new AlertDialog(getActivity()).builder()
                .setCanceledOnTouchOutside(false)
                .setMsg("您是否要删除选中的商品？")
                .setNegativeButton("取消", R.color.gray, null)
                .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(getActivity()!=null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for(String s:chooseGoodsIds) {
                                        cartManager.deleteGoodsByGoodsId(s);
                                        for(CommitCart commitCart:commitCarts0) {
                                            if(commitCart.getGoodsId().equals(s)) {
                                                commitCarts0.remove(commitCart);
                                                cartAdapter.setCartData(commitCarts0);
                                                break;
                                            }
                                        }
                                    }
                                }
                            });

                        }
                    }

                })
                .show();
    }

    /**
     * Lists each short-stock item's name on its own line, followed by the fixed prompt; neither
     * button has an action attached.
     */
    private void invalidDialog(List<CommitCart> invalidGoods) {
        String msg="";
        for(CommitCart commitCart : invalidGoods) {
            msg += commitCart.getGoodsName()+"\n";
        }
        msg +="库存不足，请修改!";
        new AlertDialog(getActivity()).builder()
                .setCanceledOnTouchOutside(false)
                .setMsg(msg)
                .setNegativeButton("取消", R.color.gray, null)
                .setPositiveButton("确定", R.color.main_color, null)
                .show();
    }

    //商品详情
    private void goToGoodsDetails(String goodsid) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        intent.putExtra("id", goodsid);
        getActivity().startActivity(intent);
    }

    /**
     * Applies a server cart check to the store and redraws. The lists are emptied and notified
     * first so stale rows vanish. Then each server item is handled in turn: disabledType "4" marks
     * it invalid with 4, zero remaining stock marks it 8, and otherwise a price change or the
     * first field that differs triggers updateGoods. Fields are compared as strings, so a server
     * initNum of "20.0" differs from a local 20 and also triggers an update.
     */
    private void parseCart(List<GoodsInfo> objects) {
        commitCarts0.clear();
        commitCarts1.clear();
        cartAdapter.notifyDataSetChanged();
        cartInvalidAdapter.notifyDataSetChanged();
        checkGoods.clear();
        checkGoods.addAll(objects);
        //修改本地数据
        for(GoodsInfo goodsInfo:checkGoods) {
            CommitCart commitCart = cartManager.queryGoodsById(goodsInfo.getId());
            if(goodsInfo.getDisabledType().equals("4")) {
                //已下架
                cartManager.updateGoodsInvalid(goodsInfo.getId(), 4);
            } else if((int)Double.parseDouble(goodsInfo.getInitNum()) - (int)Double.parseDouble(goodsInfo.getSaleNum())==0) {
                //自动售罄
                cartManager.updateGoodsInvalid(goodsInfo.getId(), 8);
            } else {
                if(goodsInfo.isPriceChange()) {
                    //价格或者活动类型变动，计算逻辑
                    cartManager.updateGoods(goodsInfo, commitCart);
                }
                if(!goodsInfo.getInitNum().equals(""+commitCart.getInitNum())) {
                    cartManager.updateGoods(goodsInfo, commitCart);
                } else if (!goodsInfo.getSaleNum().equals(""+commitCart.getSaleNum())) {
                    cartManager.updateGoods(goodsInfo, commitCart);
                } else if (!goodsInfo.getMaxCount().equals(""+commitCart.getMaxCount())) {
                    cartManager.updateGoods(goodsInfo, commitCart);
                } else if (!goodsInfo.getDisabledType().equals(""+commitCart.getIsInvalid())) {
                    cartManager.updateGoods(goodsInfo, commitCart);
                } else if (!goodsInfo.getWholeGssPrice().equals(""+commitCart.getWholeGssPrice())) {
                    cartManager.updateGoods(goodsInfo, commitCart);
                } else if (!goodsInfo.getGoodsLogo().equals(""+commitCart.getGoodsLogo())) {
                    cartManager.updateGoods(goodsInfo, commitCart);
                }
            }
        }
        //查询出来有效数据
        commitCarts0 = cartManager.queryCartGoodsToInvalid0();
        //设置列表显示
        cartAdapter.setCartData(commitCarts0);
        //查询出来失效数据
        commitCarts1 = cartManager.queryCartGoodsToInvalid1();
        if(commitCarts1.size()>0) {
            cartInvalidAdapter.setList(commitCarts1);
            fl_clean_invalid.setVisibility(View.VISIBLE);
        } else {
            fl_clean_invalid.setVisibility(View.GONE);
        }

        // The bottom bar and skeleton update only after the store writes, so totals include the
        // new invalid flags.
        refreshBottom();
        //清除骨骼屏
        if(cartForAdapter!=null) {
            cartForAdapter.visible(false).play();
        }
        list_piccolo.setVisibility(View.GONE);

    }

    /**
     * Stores the last-page flag and appends the page. Page 1 replaces the grid, which keeps resume
     * and price-change reloads from duplicating items. The header shows only when there are items.
     */
    private void parseGoods(ResultsListToPagination<GoodsInfo> result) {
        isLast = result.getData().isIsLast();
        List<GoodsInfo> objects = result.getData().getObjects();
        if(currentPageNo==1) {
            recommendObjects.clear();
        }
        recommendObjects.addAll(objects);
        recommendAdapter.notifyDataSetChanged();
        if(recommendObjects.size()>0) {
            ll_recommend_head.setVisibility(View.VISIBLE);
        } else {
            ll_recommend_head.setVisibility(View.GONE);
        }
        //推荐数据显示
        recommendForAdapter.visible(false).play();

    }

    /**
     * Routes the settlement response by status code. For 100000, the data is parsed into
     * UserAddress and its address, prepay, cost, count and weight fields are copied into a fresh
     * object. That object goes as JSON to OrderPayActivity when prepay is set, otherwise to
     * TallyOrderActivity.
     */
    private void parseCommitResult(ResultsData<Object> result) {
        if(result.getStatusCode().equals("100000")) {
            UserAddress userAddress =new Gson().fromJson(ParseUtils.beanToJson(result.getData()), UserAddress.class);
            UserAddress userAddress1 = new UserAddress();
            userAddress1.setAddress(userAddress.getAddress());
            userAddress1.setPrepay(userAddress.isPrepay());
            userAddress1.setPostCost(userAddress.getPostCost());
            userAddress1.setBasePostCost(userAddress.getBasePostCost());
            userAddress1.setWeightPostCost(userAddress.getWeightPostCost());
            userAddress1.setAllCount(userAddress.getAllCount());
            userAddress1.setAllGoodsWeight(userAddress.getAllGoodsWeight());
            if(userAddress1.isPrepay()) {
                Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                intent.putExtra("isAdd", 0);
                intent.putExtra("prepay", true);
                intent.putExtra("result", ParseUtils.beanToJson(userAddress1));
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), TallyOrderActivity.class);
                intent.putExtra("result", ParseUtils.beanToJson(userAddress1));
                startActivity(intent);
            }
        } else if(result.getStatusCode().equals("100907")
                ||result.getStatusCode().equals("100903")){
            // Both codes open TallyResultActivity with the orderCode from the response data; if
            // data or orderCode is missing, the exception is caught and no screen opens.
            try {
                JSONObject jsonObject = new JSONObject(ParseUtils.beanToJson(result));
                Intent intent=new Intent(getActivity(), TallyResultActivity.class);
                intent.putExtra("statusCode",result.getStatusCode());
                intent.putExtra("statusStr",result.getStatusStr());
                intent.putExtra("orderCode",jsonObject.optJSONObject("data").getString("orderCode"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result.getStatusCode().equals("100625")) {
            new AlertDialog(getActivity()).builder()
                    .setCanceledOnTouchOutside(false)
                    .setTitle("提示")
                    .setMsg("商品价格信息有变动")
                    .setMsgCenter()
                    .setPositiveButton("确定", R.color.main_color, new View.OnClickListener() {
                        // After the price-change notice, every cart row is re-queued into commits
                        // and the cart check runs again. Recommendations reload from page 1.
                        @Override
                        public void onClick(View v) {
                            //计算价格重新请求购物车
                            commits.clear();
                            commitCarts.clear();
                            commitCarts= cartManager.queryGoodsByCart();
                            for(int i=0;i<commitCarts.size();i++) {
                                CommitCart c = commitCarts.get(i);
                                Commits commit = new Commits();
                                commit.setGoodsId(c.getGoodsId());
                                commit.setCount(c.getCount());
                                commit.setWholeGssPrice(c.getWholeGssPrice());
                                commits.add(commit);
                            }
                            //校验购物车
                            getCartData();

                            currentPageNo = 1;
                            getRecommendGoodsData();//推荐商品数据
                        }
                    })
                    .show();
        } else if(result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
            // Codes 100400 and 100401 send the user to login, and 300001 starts the version
            // update; any other code just shows its message.
            TokenInvalidUtils.gotoLogin(getActivity());
        } else if(result.getStatusCode().equals("300001")) {
            VersionUpdateUtil.getInstance().create(getActivity());
        } else {
            showToast(result.getStatusStr());
        }
    }

    //请求推荐商品
    private void getRecommendGoodsData() {
        // Builds the recommendation request for the current page. websiteNode falls back to its
        // default when unset, and the firm, token, source and sign are added only for logged-in
        // users.
        Map map = new HashMap();
        map.put("method", "recommend_goods_list_three");
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode,"3301"));
        map.put("pageNo", ""+currentPageNo);
        map.put("pageSize", ""+currentPageSize);
        map.put("version", DeviceUtils.getVersionName(getActivity()));
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            map.put("source", MyApplication.getSource());
            map.put("sign", MyApplication.getSign());
        }
        getNetCenter().GetNetCenter(getActivity(),
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetRecommendGoodsData(
                        map
                ),
                new Response<ResultsListToPagination<GoodsInfo>>() {

                    @Override
                    public void OK(ResultsListToPagination<GoodsInfo> result) {
                        // A non-success status shows its message and may also start the version
                        // update or the re-login.
                        if(result.getStatusCode().equals("100000")) {
                            parseGoods(result);
                        } else {
                            showToast(result.getStatusStr());
                            if(result.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(getActivity());
                            } else if(result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(getActivity());
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable e) {
                        // On failure the skeleton is hidden and the page number is left as already
                        // advanced.
                        recommendForAdapter.visible(false).play();
                        Log.e("", ""+e.getMessage());
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }

    //检查购物车
    private void getCartData() {
        // Sends commits, as built by ToCartJson, to the server for expiry checking. On success the
        // untyped result is serialized and parsed again as ResultsList<GoodsInfo>, because data
        // arrives as Object, and the list goes to parseCart.
        getNetCenter().GetNetCenter(getActivity(),
                RetrofitBuilder.CreateApi(MyApplication.isHttps).CheckCartData("shop_cart_goods_is_expired",
                        SharedPreferencesUtils.getStringValue(SpCode.firmId),
                        ParseUtils.ToCartJson(commits),
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(),
                        MyApplication.getSign(),
                        DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<Object>>() {
                    @Override
                    public void OK(ResultsData<Object> result) {
                        if (result.getStatusCode().equals("100000")) {
                            String data = ParseUtils.beanToJson(result);
                            ResultsList<GoodsInfo> resultsList = new Gson().fromJson(data, new TypeToken<ResultsList<GoodsInfo>>() {}.getType());
                            parseCart(resultsList.getData());
                        } else {
                            showToast(result.getStatusStr());
                            if (result.getStatusCode().equals("100400") || result.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(getActivity());
                            } else if(result.getStatusCode().equals("300001")) {
                                VersionUpdateUtil.getInstance().create(getActivity());
                            }
                        }

                    }

                    @Override
                    public void Fail(Throwable e) {
                        //有网和无网都显示骨骼屏，有网时清除骨骼屏，显示数据，无网时延时0.5S后清除骨骼屏
                        if(cartForAdapter!=null) {
                            cartForAdapter.visible(false).play();
                        }
                        list_piccolo.setVisibility(View.GONE);

                    }

                    @Override
                    public void Complete() {

                    }
                });

    }


    private void commitOrder() {
        // Submits the selected items in commits, serialized with ToJson rather than ToCartJson,
        // for settlement. Every answer goes to parseCommitResult, and a network failure shows a
        // toast with the exception message.
        getNetCenter().GetNetCenter(getActivity(),
                RetrofitBuilder.CreateApi(MyApplication.isHttps).SettlementShopCart("settlement_shop_cart_eight",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                ParseUtils.ToJson(commits),
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(getActivity())),
                new Response<ResultsData<Object>>() {
                    @Override
                    public void OK(ResultsData<Object> result) {
                        parseCommitResult(result);
                    }

                    @Override
                    public void Fail(Throwable e) {
                        showToast("请联系相关工作人员反馈："+e.getMessage());
                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

}
