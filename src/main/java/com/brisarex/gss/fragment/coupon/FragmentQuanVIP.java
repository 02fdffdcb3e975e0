/*
 * Shows the exclusive coupon templates of one category in a ListView with pull-to-refresh. The
 * category comes from the fragment's type argument; initView reads it into mType, so each refresh
 * asks for the same category. initData(type) sends the vip_cou_tem_list request with the firm id
 * and token from preferences, plus source, sign and version name. Its callback fills the adapter
 * with the list and the category, clears the adapter on an empty list, or reacts to error codes.
 */
package com.brisarex.gss.fragment.coupon;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.QuanAdapter_For_Vip;
import com.brisarex.gss.base.BaseFragment;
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
 * 专属优惠券
 */

public class FragmentQuanVIP extends BaseFragment {

    private ListView lv_quan;
    private QuanAdapter_For_Vip adapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Default category, which initView replaces with the type argument.
     */
    private String mType="1";
    /**
     * The inherited no-argument hook does nothing here; loading goes through initData(String) with
     * the category.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_quan;
    }

    @Override
    protected void initView(View view) {

        lv_quan = (ListView) view.findViewById(R.id.lv_quan);
        swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        //设置刷新时
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("网络不给力啊");
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Refresh reuses the category read during setup, not one from the request in
                    // flight.
                    initData(mType);
                }
            }
        });
        //设置刷新控件颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // getArguments must not be null or this throws; a bundle without the type key yields null,
        // which is then sent as the type parameter.
        mType=getArguments().getString("type");
        initData(mType);
        initAdapter();

    }

    private void initData(final String type) {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetVipCoupon("vip_cou_tem_list",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                type, MyApplication.getSource(),
                MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData resultsData= (ResultsData) o;
                if (resultsData.getStatusCode().equals("100000")){
                    String json= ParseUtils.beanToJson(o);
                    Gson gson=new Gson();
                    ResultsList<QuanVIPBean> resultsList=gson.fromJson(json,new TypeToken<ResultsList<QuanVIPBean>>(){}.getType());
                    // A non-empty list is shown and the adapter is given its category through
                    // setCatetoryMenu. An empty list is passed as null instead, and the category
                    // is not set.
                    if (resultsList.getData().size()>0){
                        adapter.setData(resultsList.getData());
                        adapter.setCatetoryMenu(type);
                    }else {
                        adapter.setData(null);
                    }

                }else {
                    // Shows the server's status text first. Then 100400 or 100401 sends the user
                    // to login and 300001 opens the version update prompt; other codes stop after
                    // the toast.
                    showToast(resultsData.getStatusStr());
                    if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")){
                        //token失效
                        TokenInvalidUtils.gotoLogin(getActivity());
                    }else if (resultsData.getStatusCode().equals("300001")){
                        //升级
                        VersionUpdateUtil.getInstance().create(getActivity());
                    }
                }
            }

            @Override
            public void Fail(Throwable throwable) {
                showToast("网络不给力啊");
                // Stopped on failure so the spinner does not keep turning after a failed request.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void Complete() {
                // Stops the spinner when the network layer reports completion.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Creates the adapter that initData's callback fills or clears.
     */
    private void initAdapter(){
        adapter=new QuanAdapter_For_Vip(getActivity());
        lv_quan.setAdapter(adapter);
    }

    @Override
    protected void customDestroy() {

    }

}
