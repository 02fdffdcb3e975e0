/*
 * Shows a combination-package goods screen: a themed background and header image above a
 * two-column grid of goods, each of which opens its details or adds it to the cart. initView wires
 * the title bar, cart icon and grid adapter; initNetData requests the goods and then attaches the
 * cart database observer. getGoodsData builds its parameters from shared preferences, adding
 * account fields only when logged in, and parseGoods applies the background and either replaces
 * the grid data or shows the no-data text. The cart icon and add buttons send a logged-out user to
 * LoginActivity instead of acting.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.brisarex.gss.adapter.recyclerview.GoodsToCombinationAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.AnimManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.BgPicBean;
import crm.guss.com.netcenter.Bean.CombinationGoodsBean;
import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsToCombinationActivity extends BaseActivity {
    private ScrollView sv_bg;
    private ImageView iv_top_bg;
    private RecyclerView rv_combination;
    private TextView tv_no_data;

    private BgPicBean combinationBgBean;
    private GoodsToCombinationAdapter combinationAdapter;
    /**
     * Grid data. parseGoods replaces this field with the list from the response and hands that
     * same list to the adapter, so positions from adapter clicks index it directly.
     */
    private List<GoodsInfo> combinationObjects = new ArrayList<>();

    //添加购物车相关
    private AnimManager animManager;
    /**
     * Created in getCartDb during initNetData; customDestroy unregisters its observer, so it has
     * to exist by then.
     */
    private CartManager cartManager;
    private List<CommitCart> commitCarts = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_goods_combination;
    }

    @Override
    protected void customDestroy() {
        cartManager.unRegisterObserver();
    }

    @Override
    protected void initView() {
        setTitle("组合套餐");
        setBackAndLeftTitle("").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getCartIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login screen and this screen stays open;
                // logged-in users go to the main screen's cart tab and this screen closes.
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(GoodsToCombinationActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GoodsToCombinationActivity.this, MainActivity.class);
                    intent.putExtra(MyApplication.GO_TO_MAIN, "cart");
                    startActivity(intent);
                    finish();
                }
            }
        });
        sv_bg = findViewById(R.id.sv_bg);
        iv_top_bg = findViewById(R.id.iv_top_bg);
        tv_no_data = findViewById(R.id.tv_no_data);
        rv_combination = findViewById(R.id.rv_combination);
        // Two columns scrolling vertically; in a staggered grid the items may differ in height.
        rv_combination.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        combinationAdapter = new GoodsToCombinationAdapter(combinationObjects, commitCarts, this);
        rv_combination.setAdapter(combinationAdapter);

        combinationAdapter.setOnItemClickListener(new GoodsToCombinationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                goToGoodsDetails(combinationObjects.get(position).getId());
            }

            @Override
            public void onAddClick(View v, int position) {
                // Same login gate as the cart icon, so nothing is animated or added while logged
                // out.
                if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(GoodsToCombinationActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    GoodsInfo info = combinationObjects.get(position);
                    Display display = getWindowManager().getDefaultDisplay();
                    int sw = display.getWidth();
                    int sh = display.getHeight();

                    int[] start_location = new int[2];
                    v.getLocationInWindow(start_location);


                    // The animation ends at the right edge of the screen, 50dp below the top; on a
                    // 1080px-wide screen the end point's x is 1080 whatever the button's position.
                    int[] end_location = new int[]{sw, DisplayUtils.dp2px(GoodsToCombinationActivity.this, 50)};

                    CartManagerUtils.addCart1(GoodsToCombinationActivity.this, animManager, AnimManager.AnimModule.TOP, start_location, end_location,
                            info.getGoodsLogo(), GoodsToCombinationActivity.this, cartManager, info, false);
                }

            }
        });
    }

    @Override
    protected void initNetData() {
        getGoodsData();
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
                // commitCarts is reassigned from the query, so the new list is handed to the
                // adapter on every database change.
                commitCarts = cartManager.queryGoodsByCart();
                combinationAdapter.setCartData(commitCarts);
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
            combinationAdapter.setCartData(commitCarts);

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
        if (animManager != null) {
            animManager.stopAnim();
        }
    }


    private void goToGoodsDetails(String id) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void parseGoods(ResultsData<CombinationGoodsBean> data) {
        combinationBgBean = data.getData().getBgPic();
        // A color of just "#" falls back to "#68AA2E"; any other value goes straight to
        // Color.parseColor, so it must be a color string that method accepts, such as "#RRGGBB".
        sv_bg.setBackgroundColor(Color.parseColor(combinationBgBean.getColor().equals("#") ? "#68AA2E" : combinationBgBean.getColor()));
        // If the header image cannot be loaded, Glide shows the bundled bg_combination image
        // instead.
        Glide.with(this).load(combinationBgBean.getFirstImg()).error(R.mipmap.bg_combination).into(iv_top_bg);

        combinationObjects = data.getData().getGoodsInfoList();
        // An empty list shows the no-data text and hides the grid without passing the empty list
        // to the adapter; a non-empty list does the reverse.
        if (combinationObjects.size() > 0) {
            combinationAdapter.setList(combinationObjects);
            tv_no_data.setVisibility(View.GONE);
            rv_combination.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            rv_combination.setVisibility(View.GONE);
        }
    }

    private void getGoodsData() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "combo_goods_list2");
        // websiteNode defaults to "3301" when none is stored, and the app version is sent with
        // every request.
        map.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"));
        map.put("version", DeviceUtils.getVersionName(this));
        // Account fields are added only when logged in, so a logged-out user still gets the list,
        // sent without firmId, tokenId, source or sign.
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            map.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            map.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            map.put("source", MyApplication.getSource());
            map.put("sign", MyApplication.getSign());
        }

        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).
                GetCombinationGoodsData(map), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                // "100000" is the success code; "300001" opens the version update flow, and any
                // other code only shows the server's message.
                if (data.getStatusCode().equals("100000")) {
                    parseGoods(data);
                } else {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil.getInstance().create(GoodsToCombinationActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable throwable) {
                showToast("网络连接失败");
                // A failed request shows the no-data text in place of the grid.
                tv_no_data.setVisibility(View.VISIBLE);
                rv_combination.setVisibility(View.GONE);
            }

            @Override
            public void Complete() {
            }
        });
    }

}
