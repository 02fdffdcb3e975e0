/*
 * Shows one legal or rules text, chosen by the "descType" intent extra. Types "2", "4" and "5"
 * fetch the text from the server and put it in tv_content. Type "3" hides tv_content and loads a
 * fixed page into the WebView instead. For type "5" it also adds a floating live-stream view when
 * a "playStreamUrl" extra is present. The network callbacks and setWebView use the views found in
 * initView.
 */
package com.brisarex.gss.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.live.custom.LiveAdsorptionView;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;

import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.SafetyDescBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

public class SafetyDescActivity extends BaseActivity {
    private FrameLayout floating_container;
    private LiveAdsorptionView ad_view;
    private String playStreamUrl;
    private TextView tv_content;
    /**
     * The default "3" is always overwritten in initNetData by the intent extra, so it only holds
     * until that method runs.
     */
    private String descType = "3";//描述类型:2用户服务协议 3隐私政策 4预付款订单协议 5活动规则
    private WebView wb;

    @Override
    protected void initView() {
        // The left title view doubles as the back button and just closes this screen.
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SafetyDescActivity.this.finish();
            }
        });
        tv_content = findViewById(R.id.tv_content);
        wb = findViewById(R.id.wb);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_safety_desc;
    }

    @Override
    protected void initNetData() {
        // Each branch sets the title and starts exactly one loader. A value other than "2" to "5"
        // leaves the title unchanged and the content empty.
        descType = getIntent().getStringExtra("descType");
        if (descType.equals("2")) {
            setTitle("用户服务协议");
            gssSafetyDesc();
        } else if (descType.equals("3")) {
            setTitle("隐私政策");
            setWebView();
        } else if (descType.equals("4")) {
            setTitle("预付款订单协议");
            getPaymentDesc();
        } else if (descType.equals("5")) {
            setTitle("活动规则");
            getLuckyBagRuleDesc();
            //从直播进入时显示直播悬浮窗
            playStreamUrl = getIntent().getStringExtra("playStreamUrl");
            if (!TextUtils.isEmpty(playStreamUrl)) {
                addFloating();
            }
        }
    }

    private void setWebView() {
        // Only one of the two content views is visible at a time: the WebView for this type,
        // tv_content for the server-text types.
        wb.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.GONE);
        // JavaScript is enabled so scripts on the loaded page can run.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setWebViewClient(new WebViewClient() {
            // This override and the two page callbacks below only delegate to super, so they
            // change nothing.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below API 26 the client loads the link itself in this WebView and returns true.
                // On 26 and later it returns false, which lets the WebView load the link itself.
                // Either way, links stay inside this screen rather than opening elsewhere.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // This type uses a fixed page address, so nothing is requested from the server's
        // description service.
        wb.loadUrl("http://app.example/privacy_desc02.html");
    }

    private void addFloating() {
        // A new LiveAdsorptionView is created each time this runs, and it gets the stream URL read
        // in initNetData.
        floating_container = findViewById(R.id.floating_container);
        ad_view = new LiveAdsorptionView(this);
        ad_view.setPlayStreamUrl(playStreamUrl);
        ad_view.setViewClickListener(new LiveAdsorptionView.ViewClickListener() {
            @Override
            public void onClose() {
                // Both close paths remove the view from the container. The null checks keep a late
                // callback from failing if the fields are unset.
                if (floating_container != null && ad_view != null) {
                    floating_container.removeView(ad_view);
                }
            }

            @Override
            public void goToLive() {
                if (floating_container != null && ad_view != null) {
                    floating_container.removeView(ad_view);
                }
                // Unlike onClose, this also finishes the activity after removing the view.
                finish();
            }
        });
        floating_container.addView(ad_view);
    }

    private void gssSafetyDesc() {
        // The request sends the service name, the current descType, a fixed "1" and the app
        // version name.
        getNetCenter().GetNetCenter(
                this,
                RetrofitBuilder.CreateApi(MyApplication.isHttps).gssSafetyDesc(
                        "gss_safety_desc", descType, "1", DeviceUtils.getVersionName(this)
                )
                , new Response() {
                    @Override
                    public void OK(Object data) {
                        ResultsData resultsData = (ResultsData) data;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // The payload is cast straight to SafetyDescBean. The other two
                            // loaders go through a JSON round-trip instead.
                            SafetyDescBean bean = (SafetyDescBean) resultsData.getData();
                            tv_content.setText(bean.getDesc());
                        } else {
                            // A non-success status only shows the server's status text. This
                            // loader has no redirect to login.
                            showToast(resultsData.getStatusStr());
                        }
                    }

                    @Override
                    public void Complete() {
                    }

                    @Override
                    public void Fail(Throwable error) {
                    }
                }
        );
    }

    private void getPaymentDesc() {
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc",
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode), SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#YZFXY-DESC", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this))
                , new Response() {
                    @Override
                    public void OK(Object data) {
                        ResultsData resultsData = (ResultsData) data;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // The payload is serialized to JSON and parsed back, so its fields are
                            // mapped onto ProtocolBean by name, whatever object type the response
                            // holds.
                            String json = ParseUtils.beanToJson(resultsData.getData());
                            ProtocolBean protocolBean = new Gson().fromJson(json, ProtocolBean.class);
                            tv_content.setText(protocolBean.getDesc());
                        } else {
                            showToast(resultsData.getStatusStr());
                            // Either of these two status codes sends the user to login through the
                            // activity returned by BaseActivity.getActivity(). Any other failure
                            // only shows the toast.
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(BaseActivity.getActivity());
                            }
                        }
                    }

                    @Override
                    public void Complete() {
                    }

                    @Override
                    public void Fail(Throwable error) {
                    }
                }
        );
    }

    private void getLuckyBagRuleDesc() {
        // Same request and handling as getPaymentDesc; only the suffix on the website node
        // differs.
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc",
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode), SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#ZBFDGZ-DESC", SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this))
                , new Response() {
                    @Override
                    public void OK(Object data) {
                        ResultsData resultsData = (ResultsData) data;
                        if (resultsData.getStatusCode().equals("100000")) {
                            String json = ParseUtils.beanToJson(resultsData.getData());
                            ProtocolBean protocolBean = new Gson().fromJson(json, ProtocolBean.class);
                            tv_content.setText(protocolBean.getDesc());
                        } else {
                            showToast(resultsData.getStatusStr());
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(BaseActivity.getActivity());
                            }
                        }
                    }

                    @Override
                    public void Complete() {
                    }

                    @Override
                    public void Fail(Throwable error) {
                    }
                }
        );
    }

    @Override
    protected void customDestroy() {

    }
}
