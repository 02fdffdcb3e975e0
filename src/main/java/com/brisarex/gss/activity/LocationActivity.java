/*
 * Lets the user pick a site, either from the node list held in MyApplication or from a header
 * button filled in by locating the device. Once location permission is granted, an AMap client
 * takes one high-accuracy fix, and its city is matched against each node's cityName. On an AMap
 * error, a GPSToLocation fallback does the same matching. Choosing a row or the located button
 * stores that node and name in SharedPreferences and finishes with result code 1.
 */
package com.brisarex.gss.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.AllCityAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.GPSToLocation;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.WebiteNodeBean;

import java.util.List;

public class LocationActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener{

    private ListView lv_local;
    private Button btn_location;
    private LinearLayout ll_permission_notice;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Handles each AMap result. With error code 0, the first node whose cityName equals the
     * located city fills and enables the button, and an empty city disables it with a failure
     * label. Any non-zero code starts the native fallback instead.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    Log.e("Amap地址",amapLocation.getAddress()+amapLocation.getCity());
                    //匹配当前的城市是否能使用
                    String currentCity = amapLocation.getCity();
                    // When the city is non-empty but matches no node, the button keeps its current
                    // label and enabled state.
                    if(!TextUtils.isEmpty(currentCity)) {
                        for (int i = 0; i < webiteNodeBeans.size(); i++) {
                            WebiteNodeBean bean = webiteNodeBeans.get(i);
                            if (currentCity.equals(bean.getCityName())) {
                                webiteName = bean.getWebsiteName();
                                webiteNode = bean.getWebsiteNode();
                                btn_location.setText(webiteName);
                                btn_location.setEnabled(true);
                                break;
                            }
                        }
                    }else{
                        btn_location.setText("定位失败");
                        btn_location.setEnabled(false);
                    }
                } else {
                    //定位失败。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    //改用安卓的原生定位
                    gpsToLocation = new GPSToLocation(LocationActivity.this);
                    gpsToLocation.testLocation();
                    gpsToLocation.setLocationCallBack(new GPSToLocation.LocationCallBack() {
                        @Override
                        public void returnLocation(double lan, double lng) {

                        }

                        @Override
                        public void returnLocationCity(String currentCity) {
                            boolean isContainCurrentCity = false;
                            for (int i = 0; i < webiteNodeBeans.size(); i++) {
                                WebiteNodeBean  bean = webiteNodeBeans.get(i);
                                if(currentCity.equals(bean.getCityName())){
                                    webiteName = bean.getWebsiteName();
                                    webiteNode = bean.getWebsiteNode();
                                    btn_location.setText(webiteName);
                                    btn_location.setEnabled(true);
                                    isContainCurrentCity = true;
                                    SharedPreferencesUtils.saveValue(SpCode.websiteNode, webiteNode);
                                    SharedPreferencesUtils.saveValue(SpCode.websiteName, webiteName);
                                    break;
                                }
                            }
                            if(!isContainCurrentCity){
                                btn_location.setText("定位失败");
                                btn_location.setEnabled(false);
                                SharedPreferencesUtils.saveValue(SpCode.websiteNode, "3301");
                                SharedPreferencesUtils.saveValue(SpCode.websiteName, "杭州站");
                            }
                        }
                    });
                }
                // The client is stopped after the first non-null result, so only one fix is used,
                // whether it succeeded or failed.
                mLocationClient.stopLocation();
            }
        }
    };
    /**
     * The same list instance the adapter shows. Its index is the ListView position minus the
     * single header.
     */
    private List<WebiteNodeBean> webiteNodeBeans;
    private GPSToLocation gpsToLocation;
    private String webiteName;
    private String webiteNode;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_location;
    }

    /**
     * Either client may be null if permission was never granted or AMap never failed, hence the
     * checks.
     */
    @Override
    protected void customDestroy() {
        if(mLocationClient!=null){
            mLocationClient.onDestroy();
        }
        if(gpsToLocation!=null){
            gpsToLocation.testLocationRemove();
        }
    }

    /**
     * Only request code 10011, the one sent by checkPermission, is handled. Location starts only
     * if the first result, coarse location, was granted. Either way, the notice shown while asking
     * is hidden.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10011) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initMap();
            } else {
                showToast("用户没有允许需要的权限，无法定位");
            }
            ll_permission_notice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        setTitle("城市选取");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationActivity.this.finish();
            }
        });
        webiteNodeBeans = MyApplication.webiteNodeBeans;
        ll_permission_notice = findViewById(R.id.ll_permission_notice);
        lv_local = findViewById(R.id.lv_local);

        AllCityAdapter adapter = new AllCityAdapter(webiteNodeBeans, this);
        lv_local.setAdapter(adapter);

        lv_local.setOnItemClickListener(this);

        // The header holds the located-site button and shifts every data row down by one position.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_choose_city, null);
        btn_location = header.findViewById(R.id.btn_location);
        btn_location.setOnClickListener(this);
        lv_local.addHeaderView(header);

        //检查定位权限
        checkPermission();

    }

    @Override
    protected void initNetData() {

    }
    private void checkPermission(){
        // -1 is the value of PERMISSION_DENIED. If either coarse or fine location is missing, both
        // are requested, and the notice stays visible until the result arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == -1
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == -1) {
            //未获得定位权限时申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 10011);
            ll_permission_notice.setVisibility(View.VISIBLE);
        } else {
            initMap();
        }

    }

    /**
     * Configures a single, most-recent, high-accuracy fix with address info, so that getCity is
     * filled, and starts it. Results arrive in mLocationListener.
     */
    private void initMap() {
        //初始化定位

        mLocationClient = new AMapLocationClient(getApplicationContext());
//设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
//初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//获取一次定位结果：
//该方法默认为false。
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the header arrive with positions below the header count and are ignored. With
        // exactly one header, row position 3 reads node index 2.
        if (position < lv_local.getHeaderViewsCount()) {
            return;
        }
        Intent intent = new Intent();
        SharedPreferencesUtils.saveValue(SpCode.websiteNode,webiteNodeBeans.get(position-1).getWebsiteNode());
        SharedPreferencesUtils.saveValue(SpCode.websiteName,webiteNodeBeans.get(position-1).getWebsiteName());
        // 清空首页缓存
        SharedPreferencesUtils.saveValue(SpCode.homeGoodsTimeToDay,"");
        SharedPreferencesUtils.saveValue(SpCode.homeGoodsPath,"");
        // The result intent is empty, and the chosen site travels only through SharedPreferences.
        setResult(1,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Saves whatever node and name the location callback last matched for the button.
        if(v.getId()==R.id.btn_location){
            Intent intent = new Intent();
            SharedPreferencesUtils.saveValue(SpCode.websiteNode,webiteNode);
            SharedPreferencesUtils.saveValue(SpCode.websiteName,webiteName);
            Log.e("当前需要前往的站点",webiteName+webiteNode);
            setResult(1,intent);
            finish();
        }
    }
}
