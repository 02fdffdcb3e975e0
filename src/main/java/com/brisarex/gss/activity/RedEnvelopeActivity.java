/*
 * Hosts an H5 page in a com.tencent.smtt WebView. Its URL is kept in shared preferences, and the
 * user's firm id, user id, secret key and token id are added to it as query parameters.
 * initSettings turns on JavaScript, DOM storage, the database and the app cache, and sets a custom
 * user agent. initView applies these settings, keeps navigation inside the view and exposes
 * WebAppInterface to the page under the name "android". Through it the page can close the screen,
 * go home or open the coupon center.
 */
package com.brisarex.gss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

public class RedEnvelopeActivity extends Activity {

    private WebView wb;
    private LinearLayout ll_refresh;

    private TextView tv_url_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is set to null
        // afterwards.
        if (wb != null) {
            wb.destroy();
        }
        super.onDestroy();
        wb = null;
    }

    /**
     * Applies these settings to whatever WebView is passed in; mActivity is used only to find the
     * app-private "cache" directory for the app cache path.
     */
    public static void initSettings(WebView webView, Activity mActivity) {
        //WebSettings设置
        WebSettings webSettings = webView.getSettings();
        //设置Cache
        webSettings.setAppCachePath(mActivity.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8388608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);//缓存大小 8M
        webSettings.setAllowContentAccess(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据
        //设置地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        //设置UA
        webSettings.setUserAgentString("mozilla/5.0 (linux; android 8.0; mi 6 build/opr1.170623.027; wv) applewebkit/537.36 (khtml, like gecko) version/4.0 chrome/57.0.2987.132 mqqbrowser/6.2 tbs/044208 mobile safari/537.36 gss_app/android");
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置HTML5编码UTF-8
        webSettings.setDefaultTextEncodingName("UTF-8");
        //关闭内置缩放
        webSettings.setBuiltInZoomControls(false);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with overview mode, the page is laid out at its viewport width and then zoomed
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 设置 支持存储
        webSettings.setDomStorageEnabled(true);
    }

    protected void initView() {
        wb = (WebView) findViewById(R.id.wb);
        // Starts the page at 100 percent scale.
        wb.setInitialScale(100);

        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        tv_url_title = (TextView) findViewById(R.id.tv_url_title);

        //WebSettings设置
        initSettings(wb, this);
        // A default WebViewClient keeps link navigation inside this WebView rather than passing it
        // to an outside browser.
        wb.setWebViewClient(new WebViewClient());
        // The page calls these methods as window.android.gss_goBack() and so on; only methods
        // marked @JavascriptInterface can be reached.
        wb.addJavascriptInterface(new WebAppInterface(this), "android");
        // If the stored URL already has a "?", "&" is added before the parameters unless the URL
        // already ends in "?" or "&". E.g. "page?a=1" becomes "page?a=1&firmId=…", while "page?"
        // becomes "page?firmId=…".
        if(SharedPreferencesUtils.getStringValue(SpCode.H5_redrain_url).contains("?")){
            String str=SharedPreferencesUtils.getStringValue(SpCode.H5_redrain_url)
                    +(SharedPreferencesUtils.getStringValue(SpCode.H5_redrain_url).endsWith("?") || SharedPreferencesUtils.getStringValue(SpCode.H5_redrain_url).endsWith("&") ? "" : "&")
                    +"firmId="+SharedPreferencesUtils.getStringValue(SpCode.firmId)
                    +"&cuserId="+SharedPreferencesUtils.getStringValue(SpCode.userId)
                    +"&secretKey="+SharedPreferencesUtils.getStringValue(SpCode.secretKey)
                    +"&tokenId="+SharedPreferencesUtils.getStringValue(SpCode.tokenId);
            wb.loadUrl(str);
            // Logs only the base URL, without the added parameters.
            Log.e("红包雨---",SharedPreferencesUtils.getStringValue(SpCode.H5_redrain_url));
        }else{
            // If the URL has no query yet, the parameters start with "?firmId=".
            String str=SharedPreferencesUtils.getStringValue(SpCode.H5_redrain_url)
                    +"?firmId="+SharedPreferencesUtils.getStringValue(SpCode.firmId)
                    +"&cuserId="+SharedPreferencesUtils.getStringValue(SpCode.userId)
                    +"&secretKey="+SharedPreferencesUtils.getStringValue(SpCode.secretKey)
                    +"&tokenId="+SharedPreferencesUtils.getStringValue(SpCode.tokenId);
            wb.loadUrl(str);
            Log.e("红包雨---",SharedPreferencesUtils.getStringValue(SpCode.H5_redrain_url));
        }



    }




    /**
     * This is an inner class, so its methods can call the activity's finish and startActivity.
     */
    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * 送给网页的返回按钮
         */
        @JavascriptInterface
        public void gss_goBack() {
            finish();
        }

        /**
         * 送给网页的返回首页按钮
         */
        @JavascriptInterface
        public void gss_goHome() {
            // Opens MainActivity and then closes this page.
            startActivity(new Intent(RedEnvelopeActivity.this, MainActivity.class));
            finish();
        }

        /**
         * 跳转到领券中心
         */
        @JavascriptInterface
        public void gss_jumpCoupon() {
            // Opens QuanActivity without finishing this screen, so Back returns to the page.
            startActivity(new Intent(RedEnvelopeActivity.this, QuanActivity.class));
        }


    }
}
