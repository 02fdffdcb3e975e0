/*
 * Shows a list of claimable coupon templates in one of three categories, fetched from the server.
 * The tab bar sets dataType to "1", "2" or "3" and requests that category. Pull-to-refresh asks
 * again for the current dataType, but only when the network is available. initData calls the
 * vip_cou_tem_list API with the stored firm and token ids and parses a response with status 100000
 * into QuanVIPBean items for the adapter. Any other status shows the server message, and some
 * codes send the user to login or to a version update.
 */
package com.brisarex.gss.activity;

import android.util.Log;

import java.util.ArrayList;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.QuanAdapter_For_Vip;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.QuanVIPBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

/**
 * VIP/产品专享券
 */
public class QuanActivity_For_VIP extends BaseActivity implements View.OnClickListener {

    private TabLayout tablayout;
    private SwipeRefreshLayout swipeRefreshLayout;//刷新
    private QuanAdapter_For_Vip adapter;
    private ListView lv_quan;
    /**
     * Category of the last selected tab; pull-to-refresh reuses it.
     */
    private String dataType ="1";
    /**
     * Category passed in by the caller; an empty value becomes "1".
     */
    private String mType="1";

    @Override
    protected void customDestroy() {

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_quan3_for_vip;
    }

    @Override
    protected void initView() {
        setTitle("领券中心");

        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //类别
        mType = getIntent().getStringExtra("type");
        // The "type" extra must be present, since equals is called on it.
        if(mType.equals("")){
            mType="1";
        }

        //下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils.isNetworkAvailable(QuanActivity_For_VIP.this)) {
                    showToast("网络不给力啊");
                    swipeRefreshLayout.setRefreshing(false);
                }else{
                    //请求后端接口
                    initData(dataType);
                }



            }
        });
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        swipeRefreshLayout.setOnClickListener(this);


        tablayout = (TabLayout) findViewById(R.id.tablayout);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("Conker____",tab.getText().toString());
                //根据选中的类别请求对应的券:优惠券，商品专享券，商品类目券
                switch (tab.getText().toString()){
                    case"优惠券":
                        dataType ="1";
                        //请求后端接口
                        initData(dataType);
                        break;


                    case"商品专享券":
                        dataType ="2";
                        //请求后端接口
                        initData(dataType);
                        break;
                    case"商品类目券":
                        dataType ="3";
                        //请求后端接口
                        initData(dataType);
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // contains is tested in order, so "1" maps to tab 0, "2" to tab 1 and anything else to tab
        // 2.
        int index;
        if(mType.contains("1")){
            index=0;
        }else if(mType.contains("2")){
            index=1;
        }else{
            index=2;
        }
        // Tab 0 is already selected by default, so for index 0 the listener does not fire;
        // initNetData makes that first request using mType.
        tablayout.getTabAt(index).select();



        lv_quan=(ListView) findViewById(R.id.lv_quan);
        adapter=new QuanAdapter_For_Vip(this);
        lv_quan.setAdapter(adapter);




    }

    @Override
    protected void initNetData() {
        //初始化请求
        initData(mType);
    }

    //优惠券接口请求
    private void initData(String type) {

        getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).GetVipCoupon("vip_cou_tem_list",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                type,
                MyApplication.getSource(),
                MyApplication.getSign(),
                DeviceUtils.getVersionName(this)
        ), new Response() {
            @Override
            public void OK(Object object) {
                ResultsData data = (ResultsData) object;
                // Only status 100000 leads to parsing and showing the list.
                if (data.getStatusCode().equals("100000")) {
                    // The response is turned back into JSON and read again as
                    // ResultsList<QuanVIPBean>, because the generic element type can only be given
                    // to Gson at runtime through a TypeToken.
                    String json = ParseUtils.beanToJson(object);
                    Gson gson = new Gson();
                    ResultsList<QuanVIPBean> list = gson.fromJson(json, new TypeToken<ResultsList<QuanVIPBean>>() {
                    }.getType());

                    adapter.setData(list.getData());
                    // Tells the adapter which category the rows belong to, using the type this
                    // request was made with.
                    adapter.setCatetoryMenu(type);


                } else {
                    showToast(data.getStatusStr());
                    if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
                        //登录失效
                        TokenInvalidUtils.gotoLogin(QuanActivity_For_VIP.this);


                    } else if (data.getStatusCode().equals("300001")) {
                        //版本过低,需要更新
                        VersionUpdateUtil.getInstance().create(QuanActivity_For_VIP.this);
                    }
                }
            }

            @Override
            public void Complete() {
                // Stops the pull-to-refresh spinner once the call has finished.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void Fail(Throwable e) {
                showToast("网络不给力啊");
                // On failure the list is emptied, so coupons from an earlier category are no
                // longer shown.
                adapter.setData(new ArrayList<QuanVIPBean>());
                adapter.setCatetoryMenu(type);
            }
        });
    }


}
