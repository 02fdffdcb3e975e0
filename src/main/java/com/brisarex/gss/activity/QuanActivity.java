/*
 * Shows the user's coupons in a list and, on demand, a full-screen popup with coupon usage
 * instructions. initView builds the list, its QuanAdapter and the popup, and initNetData then
 * loads the list through getData. Both requests go through getNetCenter with values read from
 * SharedPreferencesUtils. Both handle a non-success status by toasting the server's message and,
 * for 100400 or 100401, sending the user to login. The popup's title and body views are filled
 * only when the instructions request succeeds, right before it is shown.
 */
package com.brisarex.gss.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.QuanAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.QuanBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

public class QuanActivity extends BaseActivity {

    private QuanAdapter adapter;
    /**
     * Instructions popup, built once in initView and reused for every tap on the action;
     * customDestroy dismisses it if it is still showing.
     */
    private PopupWindow pop;
    private ListView lv_quan;
    private TextView broadcast_title;
    private TextView broadcast_content;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_quan;
    }

    @Override
    protected void initView() {
        setTitle("优惠券管理");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each tap sends a new instructions request, and the popup appears only after a 100000
        // reply, so nothing opens on a failed or non-success reply.
        setActionView("使用说明").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCouponInstructions();
            }
        });
        lv_quan = (ListView) findViewById(R.id.lv_quan);
        adapter = new QuanAdapter(this);
        lv_quan.setAdapter(adapter);

        //使用说明弹框
        View view = LayoutInflater.from(this).inflate(R.layout.broadcast_view_refer, null);
        // The popup fills the screen in both directions, so its root view covers the whole
        // activity and a tap on that background is what closes it.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key events, so the back key dismisses it instead of
        // reaching the activity.
        pop.setFocusable(true);
        view.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        broadcast_title = (TextView) view.findViewById(R.id.broadcast_title);
        broadcast_content = (TextView) view.findViewById(R.id.broadcast_content);

        // Taps that no child view consumes land on this root view and close the popup; the
        // isShowing check limits dismiss to an open popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    @Override
    protected void initNetData() {
        getData();
    }

    @Override
    protected void customDestroy() {
        // The null check covers destruction before initView has created the popup; dismissing a
        // popup that is still showing before the activity goes away keeps its window from leaking.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }

    }

    /**
     * Loads the coupon list and hands it to the adapter. Fail and Complete are empty, so a failed
     * request leaves the list showing whatever it had before.
     */
    public void getData() {
        getNetCenter().GetNetCenter(this,
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetCouponList("coupon_info_show2",
                        SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId)
                        , MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
                    @Override
                    public void OK(Object response) {
                        ResultsData resultsData = (ResultsData) response;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // The whole response, not just its data field, is turned back into
                            // JSON and re-read as ResultsList<QuanBean>. The TypeToken keeps the
                            // generic element type that Gson would otherwise lose to erasure, so
                            // the adapter gets QuanBean objects.
                            String s = ParseUtils.beanToJson(response);
                            ResultsList<QuanBean> res = new Gson().fromJson(s, new TypeToken<ResultsList<QuanBean>>() {
                            }.getType());
                            adapter.setData(res.getData());
                        } else {
                            showToast(resultsData.getStatusStr());
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(QuanActivity.this);
                            }else if(resultsData.getStatusCode().equals("300001")){
                                // Only this list request reacts to 300001 by starting the
                                // version-update flow; the instructions request only toasts for
                                // it.
                                VersionUpdateUtil.getInstance().create(QuanActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable error) {

                    }

                    @Override
                    public void Complete() {

                    }
                });
    }

    /**
     * 优惠券使用说明
     */
    private void getCouponInstructions() {
        // The second and third arguments are the stored website node and the same node with
        // "#YHQ-DESC" appended; unlike getData, no firm id is sent.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong("gss_desc",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode) + "#YHQ-DESC",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)),
                new Response() {
                    @Override
                    public void OK(Object response) {
                        ResultsData resultsData = (ResultsData) response;
                        if (resultsData.getStatusCode().equals("100000")) {
                            // Here only getData() is serialized and parsed straight into a
                            // ProtocolBean, since the instructions come back as a single object
                            // rather than a typed list.
                            String s = ParseUtils.beanToJson(resultsData.getData());
                            ProtocolBean protocolBean = new Gson().fromJson(s, ProtocolBean.class);
                            broadcast_title.setText(protocolBean.getTitle());
                            broadcast_content.setText(protocolBean.getDesc());
                            // lv_quan serves only as the anchor whose window the popup attaches
                            // to; Gravity.CENTER with zero offsets centers it on screen.
                            pop.showAtLocation(lv_quan, Gravity.CENTER, 0, 0);
                        } else {
                            showToast(resultsData.getStatusStr());
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(QuanActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable error) {

                    }

                    @Override
                    public void Complete() {

                    }
                });
    }
}
