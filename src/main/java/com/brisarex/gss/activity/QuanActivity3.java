/*
 * Lists coupons that the user can claim online. initView sets up a ListView with a QuanAdapter3,
 * and initNetData sends one online_coupon_list request with the firm id, token and website node
 * read from SharedPreferencesUtils. On status 100000 the data field is re-read as a QuanBean3 and
 * its list goes to the adapter. Other statuses toast the server's message and may send the user to
 * login or start the version-update flow.
 */
package com.brisarex.gss.activity;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.QuanAdapter3;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.QuanBean3;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

public class QuanActivity3 extends BaseActivity implements View.OnClickListener {

    private QuanAdapter3 adapter;
    private ListView lv_quan;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_quan3;
    }

    @Override
    protected void initView() {
        setTitle("领取优惠券");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_quan = (ListView) findViewById(R.id.lv_quan);

        adapter = new QuanAdapter3(this);
        lv_quan.setAdapter(adapter);
    }

    @Override
    protected void initNetData() {
        initData();
    }

    @Override
    protected void customDestroy() {

    }

     /**
      * Runs once from initNetData; no other request updates the list, so its content comes only
      * from this single response, sent with the fixed "100" and "0" arguments.
      */
     private void initData(){
         getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOnlineCoupon("online_coupon_list",
                 SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId)
                 ,SharedPreferencesUtils.getStringValue(SpCode.websiteNode), "100","0",MyApplication.getSource(),
                 MyApplication.getSign(), DeviceUtils.getVersionName(this))
             , new Response() {

             @Override
             public void OK(Object response) {
                 ResultsData resultsData = (ResultsData) response;
                 if (resultsData.getStatusCode().equals("100000")) {
                     // Only getData() is serialized back to JSON and parsed as a QuanBean3
                     // wrapper, whose getList() holds the rows given to the adapter.
                     String s1 = ParseUtils.beanToJson(resultsData.getData());
                     QuanBean3 res = new Gson().fromJson(s1, QuanBean3.class);
                     // An empty list skips setData, so the adapter keeps whatever it already held.
                     if (res.getList().size() > 0) {
                         adapter.setData(res.getList());
                     }

                 } else {
                     showToast(resultsData.getStatusStr());
                     // 100400 or 100401 send the user to login and 300001 starts the
                     // version-update flow; any other non-success code only shows the toast.
                     if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                         TokenInvalidUtils.gotoLogin(QuanActivity3.this);
                     }else if(resultsData.getStatusCode().equals("300001")){
                         VersionUpdateUtil.getInstance().create(QuanActivity3.this);
                     }
                 }
             }

             @Override
             public void Complete() {

             }

                 // A network failure (timeout, no connection) only shows a message. Any other
                 // request failure is treated as a login from another device and goes to login.
                 @Override
                 public void Fail(Throwable error) {
                     if (error instanceof java.io.IOException) {
                         showToast("网络连接失败，请稍后重试");
                         return;
                     }
                     showToast("账号已经在其他设备登录，本次服务自动退出请重新登录！");
                     TokenInvalidUtils.gotoLogin(QuanActivity3.this);
                 }
             });
    }

    @Override
    public void onClick(View v) {

    }
}
