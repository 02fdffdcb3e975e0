/*
 * Hosts the VIP service H5 page in a WebView, loading a URL stored in shared preferences and
 * bridging page scripts to native code through a JavaScript object named "android". initView
 * applies the settings and clients before loadUrl, and it registers the bridge right after that
 * call. Page loads toggle a loading dialog and a progress bar. The bridge's getMethod either sends
 * stored user info back to a page callback, when the current page's scheme and host match the
 * stored VIP URL, or dispatches to native screens for coupons or more goods.
 */
package com.brisarex.gss.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.NetCenter;

import java.util.HashMap;
import java.util.Map;

public class VipServerActivity extends Activity {

    private WebView wb;
    private Dialog dialog;
    private ProgressBar pg;


    private JsInterfaceClass jsInterfaceClass;
    private WebSettings settings;

    private String title;
    private TextView tv_title;
    private LinearLayout ll_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_server);

        initView();
    }

    protected void initView() {

        // Expects the launching intent to carry extras with a "title" string.
        title = this.getIntent().getExtras().getString("title");

        // The client callbacks show and hide this one dialog on every page load, and onDestroy
        // dismisses it.
        dialog = new NetCenter(this).createLoadingDialog(this);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pg = findViewById(R.id.progressBar);

        wb = findViewById(R.id.wb);
        wb.setInitialScale(100);

        initWebViewSettings();
        initWebViewClient();

        // isVipPage reads the same preference key, so the loaded page and the origin check come
        // from one source.
        String jsUrl = SharedPreferencesUtils.getStringValue(SpCode.H5_vip_url);
        wb.loadUrl(jsUrl);

        jsInterfaceClass = new JsInterfaceClass(this,wb);

        // 4.2 以后，添加JS接口
        wb.addJavascriptInterface(jsInterfaceClass, "android");


    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before the WebView is torn down.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (wb != null) {
            wb.stopLoading();
            wb.destroy();
        }
        super.onDestroy();
        wb = null;
    }

    public void initWebViewSettings() {

        settings = wb.getSettings();
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源

        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB cap for the application cache kept under the
        // app-private "cache" directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

        // 设置 Application Caches 缓存目录
        settings.setAppCachePath(appCachePath);

        // 开启 Application Caches 功能
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network on every load, even though the
        // application cache is enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 启用地理定位
        settings.setGeolocationEnabled(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 启用数据库
        settings.setDatabaseEnabled(true);

        // 设置UA
        settings.setUserAgentString("mozilla/5.0 (linux; android 8.0; mi 6 build/opr1.170623.027; wv) applewebkit/537.36 (khtml, like gecko) version/4.0 chrome/57.0.2987.132 mqqbrowser/6.2 tbs/044208 mobile safari/537.36 gss_app/android");

        //启用JS
        settings.setJavaScriptEnabled(true);
        //设置默认编码
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置可以访问文件
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //设置自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);

        Log.e("vip服务-UserAgent", settings.getUserAgentString());

    }


    /**
     * Compares only the scheme and the host, each case-insensitively, against the stored VIP URL;
     * path, query and port are ignored. A page on the same host with a different path and an
     * upper-case scheme passes. A null URL, a missing stored URL or a null host returns false.
     */
    private boolean isVipPage(String url) {
        String vipUrl = SharedPreferencesUtils.getStringValue(SpCode.H5_vip_url);
        if (url == null || vipUrl == null) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri base = Uri.parse(vipUrl);
        return current.getHost() != null && current.getHost().equalsIgnoreCase(base.getHost())
                && current.getScheme() != null && current.getScheme().equalsIgnoreCase(base.getScheme());
    }

    private void initWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is loaded in this same WebView rather than being handed to another
                // app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        wb.setWebViewClient(webViewClient);
        wb.setWebChromeClient(new WebChromeClient() {
            //加载进度回调
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // 100 marks a complete load and hides the bar. Any lower value shows the bar and
                // updates its progress.
                if (newProgress == 100) {
                    pg.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pg.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pg.setProgress(newProgress);//设置进度值
                }
            }
        });
    }



    /**
     * Bridge object exposed to page scripts as "android". It keeps its own references to the
     * activity and the WebView handed over in initView.
     */
    public class JsInterfaceClass {
        Activity mActivity;
        WebView wb;

        public JsInterfaceClass(Activity mWeb, WebView wb){
            this.mActivity = mWeb;
            this.wb = wb;
        }


        public void goToReceiveCouponVCWithType(String type, String id) {
            //领取优惠券页面
            Intent intent = new Intent(mActivity, QuanActivity_For_VIP.class);
            intent.putExtra("type", type);
            mActivity.startActivity(intent);
        }

        /**
         * Opens MainActivity on its goods section, passing linkUrl as the data, and closes this
         * page.
         */
        public void goToMoreGoods(String type, String linkUrl) {
            //更多商品
            Intent intent = new Intent(VipServerActivity.this, MainActivity.class);
            intent.putExtra(MyApplication.GO_TO_MAIN, "goods");
            intent.putExtra(MyApplication.GO_TO_MAIN_DATA, linkUrl);
            VipServerActivity.this.startActivity(intent);
            VipServerActivity.this.finish();
        }

        @JavascriptInterface
        public void gss_navigateBack() {
            //返回上一页
            VipServerActivity.this.finish();
        }

        /**
         * JavaScript interface calls arrive on a bridge thread rather than the UI thread, which is
         * why the WebView work for type "1" is posted with runOnUiThread. The JSON must contain
         * "type" and "methodName", and the navigation cases also read "methodParamters" as an
         * object.
         */
        @JavascriptInterface
        public void getMethod(String jsonString) {

            Log.e("Conker", jsonString);
            JsonParser parser = new JsonParser();    //创建JSON解析器
            JsonObject jsonObject = parser.parse(jsonString).getAsJsonObject();
            VipServerActivity mActivity = (VipServerActivity) this.mActivity;

            String type = jsonObject.get("type").getAsString();
            String methodName = jsonObject.get("methodName").getAsString();
            JsonObject methodParamtersStr = (JsonObject) jsonObject.get("methodParamters");

            // For example, {"type":"1","methodName":"cb"} ends by loading javascript:cb({...})
            // with the user info and system values. Any other type falls through to the navigation
            // switch.
            if (type.equals("1")) {
                if (wb != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Checked again on the UI thread, because the page may have navigated
                            // between the script call and this run. User info is sent only when
                            // the page's scheme and host match the VIP URL.
                            if (wb == null || !isVipPage(wb.getUrl())) {
                                return;
                            }

                            String userInfo = SharedPreferencesUtils.getStringValue(SpCode.UserInfo);
                            String appName = SharedPreferencesUtils.getStringValue(SpCode.System);

                            Gson gson = new Gson();
                            //这是发送给html页面的json数据
                            Map map = new HashMap();
                            // Gson leaves out map entries whose value is null by default, so a
                            // missing preference drops that key from the JSON.
                            map.put("cuserInfo", userInfo);
                            map.put("system", appName);

                            String json = gson.toJson(map);

                            //这里的methodName对应h5页面中要调用的js方法
                            wb.loadUrl("javascript:" + jsonObject.get("methodName").getAsString() + "(" + json + ")");

                        }
                    });
                }
            } else if (methodName != null && !methodName.isEmpty()) {
                // Names other than these two cases do nothing. Both cases read "type" and
                // "linkUrl" from methodParamters.
                switch (methodName) {
                    case "goToReceiveCouponVCWithType":
                        String linkTyep = methodParamtersStr.get("type").getAsString();
                        String linkId = methodParamtersStr.get("linkUrl").getAsString();

                        goToReceiveCouponVCWithType(linkTyep, linkId);

                        break;

                    case "goToMoreGoods":

                        String linkType = methodParamtersStr.get("type").getAsString();
                        String linkUrl = methodParamtersStr.get("linkUrl").getAsString();

                        goToMoreGoods(linkType, linkUrl);


                        break;
                }
            }
        }

    }

}
