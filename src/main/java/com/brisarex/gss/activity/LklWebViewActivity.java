/*
 * Shows the payment page from the url extra inside a WebView, with JavaScript and DOM storage
 * turned on. The page title replaces the toolbar title. Links that are not http(s) are handed to
 * the system so another app can open them. Back first walks through the WebView history before
 * closing the screen, and customDestroy tears the WebView down.
 */
package com.brisarex.gss.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;

/**
 * 拉卡拉收银台网页。extras：url（收银台地址）；调用方也传 OrderCode，页面本身用不到。
 * 页面里跳 weixin://、alipays:// 等非 http 地址时交给对应的应用。
 * 打开它的支付页不等结果：支付是否完成由它们再请求支付时服务器的状态码（100955 已支付）得知。
 */
public class LklWebViewActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_lkl_webview;
    }

    @Override
    protected void initView() {
        setTitle("收银台");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        url = getIntent().getStringExtra("url");

        webView = findViewById(R.id.web_lkl);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that are empty or start with http are skipped. This keeps 收银台, or the
                // last real page title, instead of showing a bare address.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    setTitle(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                if (loadUrl.startsWith("http://") || loadUrl.startsWith("https://")) {
                    // Returning false lets the WebView load ordinary web pages itself.
                    return false;
                }
                // 微信、支付宝等应用的地址
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast("未安装对应的支付应用");
                }
                // true is returned whether or not an app was found, so the WebView never tries to
                // render a scheme it cannot load.
                return true;
            }
        });
    }

    @Override
    protected void initNetData() {
        // With no address there is nothing to show, so the screen closes immediately after the
        // toast.
        if (TextUtils.isEmpty(url)) {
            showToast("支付地址为空");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // 收银台里有多页时先逐页返回
        if (webView != null && webView.canGoBack()) {
            // goBack is checked before closing, so a multi-page checkout steps back one page per
            // press.
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void customDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            // The field is cleared after destroy so that onBackPressed and later cleanup skip the
            // dead WebView.
            webView = null;
        }
    }
}
