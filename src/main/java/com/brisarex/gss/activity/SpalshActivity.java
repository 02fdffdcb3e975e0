/*
 * Launch screen that first makes sure a device id is stored, then takes one of two paths. On first
 * launch it shows a ViewPager of guide pages, and SpalshAdapter handles leaving that path.
 * Otherwise it shows the start image, asks the server for a replacement picture, and posts goMain
 * to open MainActivity after START_DELAY. customDestroy removes that pending post.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.adapter.SpalshAdapter;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.StartImageBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 启动页。第一次启动（SpCode.isFirst 没存过或为 true）显示引导页，点最后一页由 SpalshAdapter
 * 清掉 isFirst 并打开 MainActivity；否则显示启动图 START_DELAY 毫秒后进入 MainActivity。
 */
public class SpalshActivity extends BaseActivity {

    /**
     * 启动图停留的时间（毫秒）
     */
    public static final long START_DELAY = 2000;

    /**
     * 引导页的背景色，一页一个
     */
    private static final int[] GUIDE_COLORS = {0xFFFF7A1A, 0xFFFFA24D, 0xFFFFC58F};

    private ImageView iv_start;
    private ViewPager vp_guide;

    /**
     * Bound to the main looper, so goMain runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable goMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SpalshActivity.this, MainActivity.class));
            // finish removes the splash screen, so Back from MainActivity does not return to it.
            finish();
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_spalsh;
    }

    @Override
    protected void initView() {
        setShowTitle(false);
        iv_start = findViewById(R.id.iv_start);
        vp_guide = findViewById(R.id.vp_guide);
    }

    @Override
    protected void initNetData() {
        // 设备号：第一次启动时生成并一直留着（退出登录不清），未登录时看直播用它
        if (!SharedPreferencesUtils.contains(SpCode.device_id)) {
            // A UUID is written only when the key is absent, so the same id survives every later
            // launch.
            SharedPreferencesUtils.saveValue(SpCode.device_id, UUID.randomUUID().toString());
        }
        // 没存过 isFirst 就是第一次安装启动；退出登录等地方会把它存成 false
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isFirst, true)) {
            showGuide();
        } else {
            iv_start.setVisibility(View.VISIBLE);
            vp_guide.setVisibility(View.GONE);
            loadStartImage();
            // The timer runs on its own and does not wait for the start image. MainActivity opens
            // after 2000 ms whether or not the picture has arrived.
            handler.postDelayed(goMain, START_DELAY);
        }
    }

    /**
     * 服务器给的启动图，没有就留着默认图
     */
    private void loadStartImage() {
        // Only the success callback is handled. A failed request leaves the default image in
        // iv_start.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).CheckStartImageUpdate("start_image_update",
                SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), DeviceUtils.getVersionName(this)),
                new Response<ResultsData<StartImageBean>>() {
                    @Override
                    public void OK(ResultsData<StartImageBean> result) {
                        // isFinishing stops Glide from loading into a screen that is already
                        // closing, for example when the reply arrives after goMain has run.
                        if ("100000".equals(result.getStatusCode()) && result.getData() != null && !isFinishing()) {
                            Glide.with(SpalshActivity.this).load(result.getData().getImgUrl())
                                    .error(R.mipmap.icon).into(iv_start);
                        }
                    }
                });
    }

    /**
     * 引导页：每页一张图，最后一页的点击由 SpalshAdapter 处理
     */
    private void showGuide() {
        iv_start.setVisibility(View.GONE);
        vp_guide.setVisibility(View.VISIBLE);
        List<ImageView> imgList = new ArrayList<>();
        // One page is built per entry in GUIDE_COLORS, so three colors give three guide pages,
        // each with the same logo.
        for (int color : GUIDE_COLORS) {
            ImageView img = new ImageView(this);
            img.setBackgroundColor(color);
            img.setImageResource(R.drawable.spalsh_guide_logo);
            imgList.add(img);
        }
        vp_guide.setAdapter(new SpalshAdapter(this, imgList));
    }

    @Override
    protected void customDestroy() {
        // 按返回离开时不再打开首页
        handler.removeCallbacks(goMain);
    }
}
