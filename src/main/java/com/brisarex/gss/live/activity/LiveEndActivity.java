/*
 * Shows the summary screen after a live stream ends: duration, like and comment counts, a view
 * count shown only to the anchor, and a list of the stream's hot-selling goods. The stats come
 * from a LiveEndBean passed in the launching intent, and the goods are fetched from the server
 * once the stats are shown. Tapping a product opens its details tagged as a live-stream item, and
 * its cart button adds it to the cart against the same stream. A CartManager observer is
 * registered in onCreate and released in onDestroy.
 */
package com.brisarex.gss.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.live.adapter.LiveHotGoodsAdapter;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.provider.CartManagerUtils;
import com.brisarex.gss.utils.DeviceUtils;

import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.LiveEndBean;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 直播结束后
 */
public class LiveEndActivity extends AppCompatActivity {

    private final static String TAG = "LiveEndActivity";

    private ImageView iv_back; //返回
    private TextView tv_live_differenceTime; //直播时长
    private LinearLayout ll_viewNum;
    private TextView tv_viewNum, tv_likeNum, tv_commentNum; //观看人数，点赞，评论
    private RecyclerView rv_goods; //热销商品列表
    private LiveHotGoodsAdapter hotGoodsAdapter;//热销商品适配器
    /**
     * Filled only by the hot-list response; the click handlers index into it by the adapter
     * position.
     */
    private List<GoodsInfo> goods = new ArrayList<>();
    private CartManager cartManager;

    private LiveEndBean endBean;
    /**
     * Read from the "isAnchor" extra, defaulting to false, so a caller that omits it gets the
     * viewer layout.
     */
    private boolean isAnchor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_end);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_live_differenceTime = findViewById(R.id.tv_live_differenceTime);
        ll_viewNum = findViewById(R.id.ll_viewNum);
        tv_viewNum = findViewById(R.id.tv_viewNum);
        tv_likeNum = findViewById(R.id.tv_likeNum);
        tv_commentNum = findViewById(R.id.tv_commentNum);

        //热卖商品
        rv_goods = findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hotGoodsAdapter = new LiveHotGoodsAdapter(this, goods);
        rv_goods.setAdapter(hotGoodsAdapter);
        // Both callbacks read endBean, which initData sets during onCreate, so it is ready before
        // any row can be tapped.
        hotGoodsAdapter.setOnItemClickListener(new LiveHotGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(LiveEndActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("playStreamUrl", ""); //当前没直播
                intent.putExtra("id", goods.get(position).getId());
                intent.putExtra("isLiveGoods", true); //直播商品标识
                intent.putExtra("liveActivityId", endBean.getActivityId()); //商品所属直播间
                startActivity(intent);
            }

            @Override
            public void addCart(View view, int position) {
                GoodsInfo goodsInfo = goods.get(position);
                CartManagerUtils.addGoodsToLive(LiveEndActivity.this, cartManager, goodsInfo, endBean.getActivityId());
            }
        });

        // The cart manager must exist before initData starts the network request, because the
        // addCart callback passes it to CartManagerUtils.
        getCartDb();//拉去购物车缓存
        initData();
    }

    private void getCartDb() {
        cartManager = new CartManager(this);
        cartManager.registerOberver();
        // The update callback is left empty, so cart changes do not refresh anything on this
        // screen.
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerOberver in getCartDb; cartManager is always assigned in onCreate, so
        // it is set by the time this runs.
        cartManager.unRegisterObserver();
    }

    private void initData() {
        // The caller must put a LiveEndBean under "endBean"; the log call and every getter below
        // assume it is present.
        endBean = (LiveEndBean) getIntent().getSerializableExtra("endBean");
        Log.d(TAG, "activityBean: " + endBean.toString());
    
        tv_live_differenceTime.setText("直播时长 "+endBean.getDifferenceTime());
        tv_viewNum.setText(endBean.getViewNum());
        tv_likeNum.setText(endBean.getLikeNum());
        tv_commentNum.setText(endBean.getCommentNum());

        isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        // Only the anchor sees the view-count row; viewers get it removed from the layout with
        // GONE rather than hidden.
        if (isAnchor) {
            //主播
            ll_viewNum.setVisibility(View.VISIBLE);
        } else {
            //观众
            ll_viewNum.setVisibility(View.GONE);
        }

        getHotList();
    }

    //热卖商品
  
    private void getHotList() {
        // Sent as a JSON object body, for example {"activityId": "...", "version": "..."}, with
        // the app's version name from DeviceUtils.
        Map<String, String> map = new HashMap<>();
        map.put("activityId", endBean.getActivityId());
        map.put("version", DeviceUtils.getVersionName(this));

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

        new NetCenter<ResultsList>().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).liveBroadcastGoodsHotList(body), new Response<ResultsList>() {
            @Override
            public void OK(ResultsList resultsList) {
                // Clearing first makes a response replace the list instead of appending to what an
                // earlier response loaded.
                goods.clear();
                goods.addAll(resultsList.getData());
                hotGoodsAdapter.notifyDataSetChanged();

            }

            @Override
            public void Fail(Throwable error) {

            }

            @Override
            public void Complete() {

            }
        });
    }
}
