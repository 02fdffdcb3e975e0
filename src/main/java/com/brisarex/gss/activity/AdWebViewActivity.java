/*
 * Shows a web page whose URL and title arrive as the "url" and "title" intent extras, using the
 * Tencent X5 WebView. initView sets up JavaScript, DOM storage and layout options, loads the URL,
 * then attaches a client that opens followed links in the same view. When a main-frame load fails,
 * the WebView is swapped for a refresh panel, and tapping that panel reloads the stored URL. The
 * close icon and close button both simply finish the activity.
 */
package com.brisarex.gss.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brisarex.gss.R;

public class AdWebViewActivity extends Activity {
    private WebView wb;
    private LinearLayout ll_refresh;
    private TextView tv_url_title;
    /**
     * url is kept in a field because changeView reloads it when the user retries after an error.
     */
    private String url, title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_webview);
        initView();
    }

    protected void initView() {
        wb = findViewById(R.id.wb);
        ll_refresh = findViewById(R.id.ll_refresh);
        tv_url_title = findViewById(R.id.tv_url_title);

        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_url_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //允许JS自动打开窗口
        wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // SINGLE_COLUMN layout together with wide viewport and overview mode fits the page to the
        // screen width.
        wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wb.getSettings().setDisplayZoomControls(false);
        //设置WebView支持JavaScript
        wb.getSettings().setJavaScriptEnabled(true);
        // File-scheme access is turned off while content-provider URLs stay allowed.
        wb.getSettings().setAllowFileAccess(false);
        wb.getSettings().setAllowContentAccess(true);
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setLoadsImagesAutomatically(true);
        wb.getSettings().setDefaultTextEncodingName("UTF-8");
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setDomStorageEnabled(true);
        wb.getSettings().setAppCacheEnabled(true);
        wb.getSettings().supportMultipleWindows();
        // getExtras() must be non-null here, so the activity has to be started with at least the
        // "url" extra.
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");
        wb.loadUrl(url);
        tv_url_title.setText(title);
        wb.setWebViewClient(new AdWebViewActivity.webViewClient());
    }

    /**
     * When the screen is left, the WebView is paused and resumed again on return. On destroy the
     * current load stops, about:blank is loaded, and the field's reference to the WebView is dropped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (wb != null) {
            wb.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wb != null) {
            wb.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wb != null) {
            wb.stopLoading();
            wb.loadUrl("about:blank");
        }
        wb = null;
    }

    /**
     * Hides the WebView and shows ll_refresh; a tap on the panel reverses the swap and loads the
     * same url again, and a failure on that retry repeats this path.
     */
    private void changeView() {
        wb.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.VISIBLE);
        ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_refresh.setVisibility(View.GONE);
                wb.setVisibility(View.VISIBLE);
                wb.loadUrl(url);
            }
        });
    }

    class webViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        /**
         * Each navigation is loaded into this same WebView, so links never leave the activity for
         * an external browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return false;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // This decoding error is ignored, so it neither logs nor hides the page. Any other
            // error logs its code and description; one in the main frame shows the refresh panel.
            if (TextUtils.equals(webResourceError.getDescription(), "net::ERR_CONTENT_DECODING_FAILED")) {
                //忽略这个错误
                return;
            }
            // Non-ignored errors are logged together with their numeric code, including failures
            // of subresources that do not switch the view.
            Log.e("*****", webResourceError.getErrorCode()+","+webResourceError.getDescription());
            if (webResourceRequest.isForMainFrame()) {
                changeView();
            }
        }
    }
}
