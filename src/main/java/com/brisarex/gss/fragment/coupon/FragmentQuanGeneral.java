/*
 * Shows the coupon list returned by the online_coupon_list_two request in a ListView with
 * pull-to-refresh. initView binds the list and refresh views, wires the refresh listener and
 * creates the adapter. initData sends the request with the firm id, website node and token read
 * from preferences, plus source, sign and version name. Its callback either fills the adapter or
 * reacts to error status codes, and the refresh spinner is stopped in Fail and Complete.
 */
package com.brisarex.gss.fragment.coupon;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.QuanAdapter3_New;
import com.brisarex.gss.base.BaseFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.QuanBean3_New;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

/**
 * 全部优惠券
 */

public class FragmentQuanGeneral extends BaseFragment {

    private ListView    lv_quan;
    private QuanAdapter3_New adapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_quan;
    }

    @Override
    protected void initView(View view) {

        lv_quan = (ListView) view.findViewById(R.id.lv_quan);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        //设置刷新时
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped at once, because no request is sent
                // that would stop it later.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("网络不给力啊");
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    initData();
                }
            }
        });
        //设置刷新控件颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        // The adapter must exist before initData's callback calls setData on it.
        initAdapter();
    }

    private void initAdapter(){
        adapter=new QuanAdapter3_New(getActivity());
        lv_quan.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Each call fetches the whole list again and sends no paging values.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOnlineCoupon_New(
                "online_coupon_list_two",SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(),
                MyApplication.getSign(), DeviceUtils.getVersionName(getActivity())), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData resultsData= (ResultsData) o;
                // Status 100000 is success. The response object is serialized back to JSON and
                // parsed again, so that its data field becomes a typed list of QuanBean3_New.
                if (resultsData.getStatusCode().equals("100000")){

                    String json= ParseUtils.beanToJson(o);
                    Gson gson=new Gson();
                    ResultsList<QuanBean3_New> resultsList=gson.fromJson(json,new TypeToken<ResultsList<QuanBean3_New>>(){}.getType());
                    // An empty list also replaces the adapter's previous rows.
                    adapter.setData(resultsList.getData());
                }else {
                    // Any other status first shows the server's status text. Then 100400 or 100401
                    // sends the user to login, 300001 opens the version update prompt, and any
                    // other code stops after the toast.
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
                // Stops the spinner when the network layer reports completion, whatever status
                // came back.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void customDestroy() {

    }
}
