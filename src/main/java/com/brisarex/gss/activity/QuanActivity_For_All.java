/*
 * Coupon center that shows one of four coupon tabs, each backed by a fragment swapped into
 * fl_container. The tab listener matches the tab's text and replaces the fragment. The general tab
 * gets FragmentQuanGeneral and hides tv_prompt. The other three share FragmentQuanVIP with a
 * "type" argument of "1", "2" or "3" and show the prompt. The incoming "type" extra picks the
 * starting tab.
 */
package com.brisarex.gss.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.fragment.coupon.FragmentQuanGeneral;
import com.brisarex.gss.fragment.coupon.FragmentQuanVIP;

/**
 * 普通领券中心
 */
public class QuanActivity_For_All extends BaseActivity implements View.OnClickListener {

    private TabLayout tablayout;
    /**
     * Category passed in by the caller; if it is null or empty, the first tab opens.
     */
    private String mType="1";
    private TextView tv_prompt;

    @Override
    protected void customDestroy() {

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_quan3_for_all;
    }

    @Override
    protected void initView() {
        setTitle("领券中心");

        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //类别
        mType = getIntent().getStringExtra("type");

        tv_prompt=(TextView) findViewById(R.id.tv_prompt);



        tablayout = (TabLayout) findViewById(R.id.tablayout);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The switch matches the visible tab text, so the labels in the layout must equal
                // these strings exactly; a tab whose text matches none of them leaves the
                // container unchanged.
                Log.e("Conker____",tab.getText().toString());
                //创建与之对应的Fragment,VIP券，商品专享券，商品类别券
                Fragment fragment;
                Bundle bundle;


                switch (tab.getText().toString()){
                    case"普通券":
                        fragment=new FragmentQuanGeneral();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,fragment).commit();
                        tv_prompt.setVisibility(View.GONE);
                        break;


                    case"VIP券":
                        fragment=new FragmentQuanVIP();
                        bundle =new Bundle();
                        bundle.putString("type","1");
                        fragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,fragment).commit();
                        tv_prompt.setVisibility(View.VISIBLE);
                        break;

                    case"商品专享券":
                        fragment=new FragmentQuanVIP();
                        bundle =new Bundle();
                        bundle.putString("type","2");
                        fragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,fragment).commit();
                        tv_prompt.setVisibility(View.VISIBLE);
                        break;
                    case"商品类目券":
                        fragment=new FragmentQuanVIP();
                        bundle =new Bundle();
                        bundle.putString("type","3");
                        fragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,fragment).commit();
                        tv_prompt.setVisibility(View.VISIBLE);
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

        // TabLayout selects the first tab by default, so select() here counts as a reselect and
        // the listener does not fire; the fragment is therefore placed directly.
        if(TextUtils.isEmpty(mType)){
            //默认是普通券
            tablayout.getTabAt(0).select();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new FragmentQuanGeneral()).commit();
            tv_prompt.setVisibility(View.GONE);
        }else{
            int index;
            // The check uses contains and tests in order, e.g. "12" matches "1" first and opens
            // index 1, the VIP tab; any value without "1" or "2" opens index 3.
            if(mType.contains("1")){
                index=1;
            }else if(mType.contains("2")){
                index=2;
            }else{
                index=3;
            }
            tablayout.getTabAt(index).select();
        }


    }

    @Override
    protected void initNetData() {

    }
}
