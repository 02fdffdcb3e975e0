/*
 * Shows a user's live-stream prize records in two tabs, won and not won, and an instructions
 * popup. Each tab selection sets a type code and swaps a fresh LiveWiningRecordFragment into the
 * container with that code as its argument. The "使用说明" action fetches a title and description from
 * the server, puts them into a full-screen popup built in initView and then shows it. The screen
 * is built through BaseActivity's hooks, and only initView does any work here.
 */
package com.brisarex.gss.live.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.live.fragment.LiveWiningRecordFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;

import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

public class LiveWiningRecordActivity extends BaseActivity {

    private TabLayout tablayout;
    /**
     * 2 means won and 1 means not won; it starts at 2 to match the first tab, and it is what each
     * new fragment receives.
     */
    private int mType = 2;
    private TextView broadcast_title, broadcast_content;
    private PopupWindow pop;
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_live_wining_record;
    }

    @Override
    protected void initView() {
        setTitle("中奖记录");
        setBackAndLeftTitle("返回")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        setActionView("使用说明")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCouponInstructions();
                    }
                });
        View framelayout = LayoutInflater.from(this).inflate(R.layout.broadcast_view_refer, null);
        // Full-screen and focusable so it takes the touches and the back key while it is showing.
        pop = new PopupWindow(framelayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        framelayout.findViewById(R.id.diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        broadcast_title = framelayout.findViewById(R.id.broadcast_title);
        broadcast_content = framelayout.findViewById(R.id.broadcast_content);
        // Tapping anywhere on the popup's root closes it, as well as the diss button.
        framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pop.isShowing()){
                    pop.dismiss();
                }
            }
        });

        tablayout = findViewById(R.id.tablayout);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's label text decides the type, so the labels in the layout must read
                // exactly "已中奖" or "未中奖"; any other label changes nothing.
                switch (tab.getText().toString()) {
                    case "已中奖":
                        mType = 2;
                        changeType();
                        break;
                    case "未中奖":
                        mType = 1;
                        changeType();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // If the first tab is already selected, select() does not fire onTabSelected, so
        // changeType is called directly to make sure a fragment is always loaded for the starting
        // type.
        tablayout.getTabAt(0).select();
        changeType();
    }

    @Override
    protected void initNetData() {

    }

    @Override
    protected void customDestroy() {

    }

    private void changeType() {
        // A new fragment is made on every switch and gets the type through its arguments bundle,
        // so it can be rebuilt from that bundle.
        LiveWiningRecordFragment f = new LiveWiningRecordFragment();
        Bundle b = new Bundle();
        b.putInt("type", mType);
        f.setArguments(b);
        // replace keeps one record list in fl_container at a time; commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,f).commit();
    }

    private void getCouponInstructions() {
        // Asks for a description entry whose key is the stored website node with a fixed suffix
        // appended, sending the stored token, source, sign and app version.
        getNetCenter().GetNetCenter(
                RetrofitBuilder.CreateApi(MyApplication.isHttps).GetOrderPeiSong(
                        "gss_desc",
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode),
                        SharedPreferencesUtils.getStringValue(SpCode.websiteNode)+"#ZBFDXY-DESC",
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(),
                        MyApplication.getSign(),
                        DeviceUtils.getVersionName(this)),
                new Response<ResultsData>() {
                    @Override
                    public void OK(ResultsData resultsData) {
                        // "100000" is the success code; the untyped data is turned back into JSON
                        // and parsed again as a ProtocolBean to read its title and description.
                        if (resultsData.getStatusCode().equals("100000")) {
                            String s = ParseUtils.beanToJson(resultsData.getData());
                            ProtocolBean protocolBean = new Gson().fromJson(s, ProtocolBean.class);
                            broadcast_title.setText(protocolBean.getTitle());
                            broadcast_content.setText(protocolBean.getDesc());
                            // The tab layout only provides a window to attach to; the popup is
                            // centred on screen.
                            pop.showAtLocation(tablayout, Gravity.CENTER, 0, 0);//设置出现的位置
                        } else {
                            showToast(resultsData.getStatusStr());
                            // After showing the server's message, codes 100400 and 100401 also
                            // send the user to the login screen.
                            if (resultsData.getStatusCode().equals("100400") || resultsData.getStatusCode().equals("100401")) {
                                TokenInvalidUtils.gotoLogin(LiveWiningRecordActivity.this);
                            }
                        }
                    }

                    @Override
                    public void Fail(Throwable error) {
                        // Network and parse failures end here with a generic retry message, and
                        // the popup stays closed.
                        showToast("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void Complete() {
                    }
                });
    }
}
