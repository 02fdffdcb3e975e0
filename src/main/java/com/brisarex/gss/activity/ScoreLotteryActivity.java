/*
 * Hosts the score lottery H5 page in the SDK WebView and links it to the app. This is a plain
 * Activity, so onCreate sets the layout and calls initView itself. initView creates a loading
 * dialog, wipes web caches, applies settings and clients, registers InteractWithHtml under the
 * name "android", and then loads LOTTERY_URL. The WebViewClient records currentUrl when each page
 * starts and finishes, and shows the dialog during each load. The bridge hands stored login values
 * to the page only while currentUrl has the same scheme, host and port as LOTTERY_URL; back()
 * closes the activity.
 */
package com.brisarex.gss.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brisarex.gss.R;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.NetCenter;

import java.io.File;

/**
 * 积分抽奖webView界面
 */
public class ScoreLotteryActivity extends Activity {

    private static final String LOTTERY_URL = "http://h5.example/html/score_activity.html";

    private Dialog dialog;
    /**
     * Declared volatile so that writes from the page callbacks are visible to getMessage, which
     * the JavaScript bridge may call off the UI thread.
     */
    private volatile String currentUrl;
    private LinearLayout ll_back;
    private WebView wb;
    private WebSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_lottery);
        initView();
    }

    protected void initView() {
        dialog = new NetCenter<>(this).createLoadingDialog(this);
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wb = findViewById(R.id.wb);
        // The cache is cleared before the first load, so the page is not served from earlier
        // stored content.
        clearCache();
        initWebViewSettings();
        initWebViewClient();
        // Page script reaches getMessage and back through the name "android".
        wb.addJavascriptInterface(new InteractWithHtml(this), "android");
        wb.loadUrl(LOTTERY_URL);
        // The long-click listener returns true, which consumes the press so the default long-press
        // handling does not appear.
        wb.setLongClickable(false);
        wb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void initWebViewSettings() {
        settings = wb.getSettings();
        // 是否支持js
        settings.setJavaScriptEnabled(true);
        //设置默认编码
        settings.setDefaultTextEncodingName("UTF-8");
        //设置自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //开启DOM存储
        settings.setDomStorageEnabled(true);
        // 开启加载图片
        settings.setLoadsImagesAutomatically(true);
        // 根据屏幕适应h5大小
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
    }

    private void initWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {
            // 覆盖打开网页而不是调取系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // currentUrl is set at page start so the origin check covers the page being
                // loaded, not the one before it.
                currentUrl = s;
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                currentUrl = url;
                // The dialog is dismissed only when it is actually showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {
            // 输出h5端的控制台日志
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is logged at error level with its message, line number and
                // source.
                Log.e("h5端的log", String.format("%s -- From line %s of %s", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId()));
                return super.onConsoleMessage(consoleMessage);
            }
        };
        wb.setWebChromeClient(webChromeClient);
        wb.setWebViewClient(webViewClient);
    }

    /**
     * 清除cache
     */
    public void clearCache() {
        // Passing true also clears the cached disk files, and form autofill data is cleared as
        // well.
        wb.clearCache(true);
        wb.clearFormData();

        // getDir returns the private "cache" directory, creating it if needed, and its contents
        // are then deleted recursively.
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        File file = new File(cacheDirPath);
        if (file.exists()) {
            deleteFile(file);
        }
    }

    /**
     * A null URL fails the check. Scheme and host are compared ignoring case, and ports must match
     * exactly; getPort gives -1 when no port is written, so a URL with an explicit port differs
     * from LOTTERY_URL.
     */
    private static boolean isLotteryOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(LOTTERY_URL);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Deletes recursively, children first, so each directory is empty by the time its own delete
     * runs; the results of delete are not checked.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("SettingInfo", "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Bridge object exposed to page script; it holds the activity so back() can finish it.
     */
    public class InteractWithHtml {
        Activity mActivity;

        public InteractWithHtml(Activity c) {
            mActivity = c;
        }

        @JavascriptInterface
        public String getMessage() {
            // 向H5返回用户信息
            if (!isLotteryOrigin(currentUrl)) {
                // Any page whose origin differs from LOTTERY_URL gets an empty JSON object instead
                // of stored values.
                return "{}";
            }
            String firmId = SharedPreferencesUtils.getStringValue(SpCode.firmId);
            String secretKey = SharedPreferencesUtils.getStringValue(SpCode.secretKey);
            String tokenId = SharedPreferencesUtils.getStringValue(SpCode.tokenId);
            String websiteNode = SharedPreferencesUtils.getStringValue(SpCode.websiteNode);
            // Builds a flat JSON object whose four string fields are the stored preference values.
            String json = "{\"firmId\":\"" + firmId + "\",\"secretKey\":\"" + secretKey + "\",\"tokenId\":\"" + tokenId + "\",\"websiteNode\":\"" + websiteNode + "\"}";
            return json;
        }

        @JavascriptInterface
        public void back() {
            // Lets the page close the hosting activity.
            mActivity.finish();
        }
    }
}
