/*
 * Shows a two-column grid of VIP goods on a server-supplied background, and keeps each item's cart
 * state and the cart badge in step with a local cart store. initView builds the views and an
 * adapter that shares the vipObjects and commitCarts lists. initNetData then requests the goods
 * list and creates the CartManager, whose listener refreshes the adapter and badge whenever it
 * reports a cart change. Item taps open the detail page, while add taps send guests to login or
 * hand the item to CartManagerUtils with start and end points for the fly-to-cart animation.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.recyclerview.GoodsToVipAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.BgPicBean;
import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.VipGoodsBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsToVipActivity extends BaseActivity {


    private ScrollView sv_bg;
    private ImageView iv_top_bg;
    private RecyclerView rv_vip;
    /**
     * Backing list for the adapter. parseGoods replaces this reference with the server's list, so
     * click handlers index whatever list the last successful response supplied.
     */
    private List<GoodsInfo> vipObjects = new ArrayList<>();
    private BgPicBean vipBgBean;
    private GoodsToVipAdapter vipAdapter;
    /**
     * Cart rows from CartManager, given to the adapter so it can mark goods already in the cart.
     * The reference is reassigned on every cart update.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();
    private AnimManager animManager;
    /**
     * Created only in getCartDb, so customDestroy depends on initNetData having run first.
     */
    private CartManager cartManager;
    private TextView tv_no_data;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_goods_vip;
    }

    @Override
    protected void customDestroy() {
        cartManager.unRegisterObserver();
    }

    @Override
    protected void initView() {
        setTitle("VIP专享福利");
        setBackAndLeftTitle("").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Guests are sent to login. Logged-in users go to MainActivity with "cart" in the
        // GO_TO_MAIN extra, and this screen closes.
        getCartIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(GoodsToVipActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GoodsToVipActivity.this, MainActivity.class);
                    intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
                    startActivity(intent);
                    finish();
                }
            }
        });
        sv_bg = findViewById(R.id.sv_bg);
        iv_top_bg = findViewById(R.id.iv_top_bg);
        tv_no_data = findViewById(R.id.tv_no_data);

        rv_vip = findViewById(R.id.rv_vip);
        // Two columns of uneven height, laid out vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_vip.setLayoutManager(manager);
        // The adapter starts with the same list objects held here. Later changes are pushed to it
        // through setList and setCartData.
        vipAdapter = new GoodsToVipAdapter(vipObjects, commitCarts, this);
        rv_vip.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new GoodsToVipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes vipObjects, the list most recently passed to the adapter.
                goToGoodsDetails(vipObjects.get(position).getId());
            }

            @Override
            public void onAddClick(View v, int position) {
                //设置添加入购物车的红圈
                if(!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
                    Intent intent = new Intent(GoodsToVipActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else {
                    GoodsInfo goodsInfo = vipObjects.get(position);

                    // The animation runs from the tapped button's window position to the screen's
                    // right edge, 50dp down from the top. For example, on a 1080px-wide screen the
                    // end x is 1080.
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    int screenWidth = defaultDisplay.getWidth();
                    int screenHeight = defaultDisplay.getHeight();
                    int[] start_location = new int[2];
                    v.getLocationInWindow(start_location);
                    //获取购物车的在屏幕中的位置
                    int[] end_location = new int[]{screenWidth, DisplayUtils.dp2px(GoodsToVipActivity.this, 50)};
                    // The goods logo is passed along as the image that flies toward the cart,
                    // together with the item itself and the cart store that records it.
                    CartManagerUtils.addCart1(GoodsToVipActivity.this, animManager, AnimManager.AnimModule.TOP, start_location, end_location, goodsInfo.getGoodsLogo(), GoodsToVipActivity.this, cartManager, goodsInfo, false);
                }

            }
        });
    }

    @Override
    protected void initNetData() {
        // Goods are requested before the cart store is set up. getCartDb only needs vipAdapter,
        // which initView has already created.
        getGoodsData();
        getCartDb();
    }

    /**
     * Creates the cart store, registers its observer and installs the update listener, then does
     * an initial fill for logged-in users. Each listener call re-queries both the cart rows and
     * the total count.
     */
    private void getCartDb() {
        cartManager = new CartManager(this);
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                // A fresh query replaces the list, and the adapter receives the new reference.
                commitCarts = cartManager.queryGoodsByCart();
                vipAdapter.setCartData(commitCarts);
                //悬浮更新购物车数量
                int allCount = cartManager.queryCartCount();
                // Badge rule: 1 to 99 is shown as is, and 120 shows "99+". A count of 0 hides the
                // badge.
                if (allCount > 0) {
                    if (allCount <= 99) {
                        getCartNumber().setText(allCount + "");
                    } else {
                        getCartNumber().setText("99+");
                    }
                } else {
                    getCartNumber().setVisibility(View.GONE);
                }
            }
        });

        // The initial fill runs only when logged in. Unlike the listener, it leaves a zero count
        // untouched rather than hiding the badge.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            commitCarts = cartManager.queryGoodsByCart();
            vipAdapter.setCartData(commitCarts);
            int allCount = cartManager.queryCartCount();
            if (allCount > 0) {
                if (allCount <= 99) {
                    getCartNumber().setText(allCount + "");
                } else {
                    getCartNumber().setText("99+");
                }
            }
        }


    }


    /**
     * Stops any running cart animation when the system reports low memory, if one exists.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(animManager!=null){
            animManager.stopAnim();
        }
    }

    private void goToGoodsDetails(String id) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * A color of exactly "#" counts as unset and is replaced by the fixed dark red. Any other
     * string goes to Color.parseColor, which throws IllegalArgumentException on a malformed value.
     * Glide shows the bundled bg_vip image if the top image fails to load.
     */
    private void parseGoods(ResultsData<VipGoodsBean> resultsData) {
        vipBgBean = resultsData.getData().getBgPic();
        sv_bg.setBackgroundColor(Color.parseColor(vipBgBean.getColor().equals("#") ? "#880706" : vipBgBean.getColor()));
        Glide.with(this).load(vipBgBean.getFirstImg()).error(R.mipmap.bg_vip).into(iv_top_bg);
        // A non-empty server list is handed to the adapter and the grid is shown. An empty list
        // shows the no-data text and hides the grid instead.
        vipObjects = resultsData.getData().getGoodsInfoList();
        if (vipObjects.size() > 0) {
            vipAdapter.setList(vipObjects);
            tv_no_data.setVisibility(View.GONE);
            rv_vip.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            rv_vip.setVisibility(View.GONE);
        }
    }

    /**
     * websiteNode falls back to "3301" when nothing is stored. firmId, tokenId, source and sign
     * are added only for logged-in users, so guests request the list without them.
     */
    private void getGoodsData() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "vip_goods_list2");
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        map.put("version", DeviceUtils.getVersionName(this));

        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            map.put("source", MyApplication.getSource());
            map.put("sign", MyApplication.getSign());
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetVipGoodsData(map), new Response<ResultsData<VipGoodsBean>>() {
            @Override
            public void OK(ResultsData<VipGoodsBean> vipGoodsBeanResultsData) {
                // Only status "100000" is parsed. Any other status shows its status text as a
                // toast. "300001" also opens the version update flow, and "100400" or "100401"
                // also send the user to login.
                if (vipGoodsBeanResultsData.getStatusCode().equals("100000")) {
                    parseGoods(vipGoodsBeanResultsData);
                } else {
                    showToast(vipGoodsBeanResultsData.getStatusStr());
                    if (vipGoodsBeanResultsData.getStatusCode().equals("300001")) {
                        VersionUpdateUtil util = VersionUpdateUtil.getInstance();
                        util.create(GoodsToVipActivity.this);
                    } else if (vipGoodsBeanResultsData.getStatusCode().equals("100400") || vipGoodsBeanResultsData.getStatusCode().equals("100401")) {
                        TokenInvalidUtils.gotoLogin(BaseActivity.getActivity());
                    }
                }
            }

            @Override
            public void Fail(Throwable e) {
                // Failures are only logged, and the screen keeps whatever it showed before.
                Log.e("", String.valueOf(e.getMessage()));
            }

            @Override
            public void Complete() {

            }
        });

    }

}
