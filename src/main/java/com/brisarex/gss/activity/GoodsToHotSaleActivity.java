/*
 * Shows a hot-sale ranking: getGoodsData sends a request to the hot-sale API, and parseGoods
 * applies the returned background color, header image and goods list to the screen. A CartManager
 * created in getCartDb watches for cart changes; its callback reloads the cart rows into the
 * adapter and refreshes the cart badge. The adapter and the click handlers share hotSaleObjects
 * and commitCarts, so a clicked position indexes the list the adapter shows. Adding to the cart or
 * opening it first checks the stored login flag, and users who are not logged in go to
 * LoginActivity.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.recyclerview.GoodsToHotSaleAdapter;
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
import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.HotSaleBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsToHotSaleActivity extends BaseActivity {
    //购物车对象
    private CartManager cartManager;
    //定义热销产品装载集合
    private List<GoodsInfo> hotSaleObjects = new ArrayList<>();
    /**
     * Cart rows read from CartManager and passed to the adapter through setCartData whenever the
     * cart changes.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();
    private GoodsToHotSaleAdapter hotSaleAdapter;
    private RecyclerView rv_hot_sale;
    private ImageView iv_top_bg;
    private AnimManager animManager;
    private BgPicBean hotSaleBgBean;
    private ScrollView sv_bg;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_goods_hot_sale;
    }

    @Override
    protected void initView() {
        setTitle("热销排行榜");
        // The back control only finishes this screen.
        setBackAndLeftTitle("").setOnClickListener(mView -> finish());
        // Logged-in users reach the cart through MainActivity with the GO_TO_MAIN extra set to
        // "cart". Everyone else is sent to the login screen.
        getCartIcon().setOnClickListener(mView -> {
            if(!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                Intent intent = new Intent(GoodsToHotSaleActivity.this, LoginActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(GoodsToHotSaleActivity.this, MainActivity.class);
                intent.putExtra(MyApplication.GO_TO_MAIN,"cart");
                startActivity(intent);
            }
        });
        sv_bg = findViewById(R.id.sv_bg);
        iv_top_bg = findViewById(R.id.iv_top_bg);
        rv_hot_sale = findViewById(R.id.rv_hot_sale);
        rv_hot_sale.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter starts out holding the same list objects as the fields. Later replacements
        // reach it through setList and setCartData.
        hotSaleAdapter = new GoodsToHotSaleAdapter(hotSaleObjects,commitCarts,GoodsToHotSaleActivity.this);
        rv_hot_sale.setAdapter(hotSaleAdapter);
        hotSaleAdapter.setOnItemClickListener(new GoodsToHotSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View mView, int position) {
                // Opens the detail screen with the goodsId of the row at this position.
                goToGoodsDetails(hotSaleObjects.get(position).getGoodsId());
            }

            @Override
            public void onAddClick(View mView, int position) {
                if(!SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    Intent intent = new Intent(GoodsToHotSaleActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    GoodsInfo info = hotSaleObjects.get(position);
                    // Copies goodsId into id before the item is handed to addCart1.
                    info.setId(info.getGoodsId());
                    Display display = getWindowManager().getDefaultDisplay();
                    int width =  display.getWidth();
                    display.getHeight();
                    // The add-to-cart animation runs from the clicked view's window position to a
                    // point at the display width, 50dp down. For example, on a 1080-px-wide screen
                    // at density 3 that point is (1080, 150).
                    int[] tempInt = new int[2];
                    mView.getLocationInWindow(tempInt);
                    int loc[] = new int[]{width, DisplayUtils.dp2px(GoodsToHotSaleActivity.this,50)};
                    CartManagerUtils.addCart1(GoodsToHotSaleActivity.this, animManager, AnimManager.AnimModule.TOP, tempInt, loc, info.getGoodsLogo(),
                            GoodsToHotSaleActivity.this, cartManager, info,false);
                }
            }
        });
    }

    @Override
    protected void initNetData() {
        // The goods request is asynchronous, so getCartDb creates cartManager right after the
        // request is sent.
        getGoodsData();
        getCartDb();
    }

    private void getCartDb() {
        cartManager = new CartManager(this);
        // This registration is undone by unRegisterObserver in customDestroy.
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                // Runs on every cart change and reloads the rows and the count from the cart
                // store.
                commitCarts = cartManager.queryGoodsByCart();
                hotSaleAdapter.setCartData(commitCarts);
                int count = cartManager.queryCartCount();
                // The badge text follows the count: 42 shows "42", 150 shows "99+", and 0 hides
                // the badge.
                if (count>0){
                    if(count<=99){
                        getCartNumber().setText(""+count);
                    }else {
                        getCartNumber().setText("99+");
                    }
                }else {
                    getCartNumber().setVisibility(View.GONE);
                }
            }
        });
        // The first fill happens only when logged in. For logged-out users the badge is left as
        // the layout set it.
        if(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
            commitCarts = cartManager.queryGoodsByCart();
            hotSaleAdapter.setCartData(commitCarts);
            int count = cartManager.queryCartCount();
            if (count>0){
                if(count<=99){
                    getCartNumber().setText(""+count);
                }else {
                    getCartNumber().setText("99+");
                }
            }
        }
    }

    @Override
    protected void customDestroy() {
        // cartManager is assigned only in getCartDb, so this relies on initNetData having run.
        cartManager.unRegisterObserver();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only calls stopAnim when an AnimManager is present.
        if(animManager != null) {
            animManager.stopAnim();
        }
    }

    private void goToGoodsDetails(String id){
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    /**
     * 解析网络请求热销产品 的数据
     */
    private void parseGoods(ResultsData<HotSaleBean> data) {
        hotSaleBgBean = data.getData().getBgPic();
        // A bare "#" falls back to #EAEAEA. Any other string goes to Color.parseColor, which
        // throws IllegalArgumentException if it cannot parse it.
        sv_bg.setBackgroundColor(Color.parseColor(hotSaleBgBean.getColor().equals("#")?
                "#EAEAEA":hotSaleBgBean.getColor()));
        // Glide shows the default goods picture if the header image fails to load.
        Glide.with(this)
                .load(hotSaleBgBean.getFirstImg())
                .error(R.mipmap.default_goods_pic).into(iv_top_bg);
        // The field is replaced by the server list. The adapter is updated only when that list is
        // non-empty, so an empty response leaves the earlier rows on screen.
        hotSaleObjects = data.getData().getGhList();
        if (hotSaleObjects.size() > 0) {
            hotSaleAdapter.setList(hotSaleObjects);
        }
    }

    private void getGoodsData(){
        Map<String, String> params = new HashMap<>();
        params.put("method", "goods_hot_sale_rank_list_three");
        // Uses "3301" when no websiteNode has been stored.
        params.put("websiteNode", SharedPreferencesUtils.getStringValue(SpCode.websiteNode,"3301"));
        params.put("version", DeviceUtils.getVersionName(this));
        // Firm, token, source and sign values are sent only for logged-in users.
        if(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)){
            params.put("firmId", SharedPreferencesUtils.getStringValue(SpCode.firmId));
            params.put("tokenId", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
            params.put("source", MyApplication.getSource());
            params.put("sign", MyApplication.getSign());
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetHotSaleGoodsData(params),
                new Response() {
            @Override
            public void OK(Object t) {
                // Unchecked cast; it assumes the API callback delivers a ResultsData<HotSaleBean>.
                ResultsData<HotSaleBean> data = (ResultsData<HotSaleBean>) t;
                // Only status 100000 is parsed. Any other status shows the server's statusStr, and
                // 300001 also creates the version-update flow through the VersionUpdateUtil
                // singleton.
                if (data.getStatusCode().equals("100000")){
                    parseGoods(data);
                }else {
                    showToast(data.getStatusStr());
                    if(data.getStatusCode().equals("300001")) {
                        VersionUpdateUtil versionUpdateUtil = VersionUpdateUtil.getInstance();
                        versionUpdateUtil.create(GoodsToHotSaleActivity.this);
                    }
                }
            }

            @Override
            public void Fail(Throwable t) {
                // Any transport failure shows the same network-failure toast.
                showToast("网络连接失败");
            }

            @Override
            public void Complete() {

            }
        });
    }
}
