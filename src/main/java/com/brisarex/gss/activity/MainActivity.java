/*
 * Hosts the app's main screen: a four-tab bottom bar that swaps a fragment into R.id.layout, with
 * currentIndex tracking the selected tab and clearState always resetting every tab before one of
 * the show methods highlights the new one. On each resume it refreshes the cart badge from
 * CartManager and then auto-logs in with the stored token, which in turn fetches system constants
 * into SharedPreferences. On start it checks the server version; an update dialog leads to a
 * permission check, a background APK download that reports to a main-thread Handler, a signature
 * check and the system installer. It also chains photo picking (request 103), cropping (request
 * 104) and a head-image upload, and listens on EventBus between initView and customDestroy.
 */
package com.brisarex.gss.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.durban.util.FileUtils;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.event.PermissionNoticeEvent;
import com.brisarex.gss.event.SlidingBottomEvent;
import com.brisarex.gss.event.SlidingTopEvent;
import com.brisarex.gss.fragment.CartFragment;
import com.brisarex.gss.fragment.GoodsFragment;
import com.brisarex.gss.fragment.HomeFragment2;
import com.brisarex.gss.fragment.MineFragment;
import com.brisarex.gss.provider.CartManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.GlideEngine;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.SysInfoBean;
import crm.guss.com.netcenter.Bean.UserInforBean;
import crm.guss.com.netcenter.Bean.VersionBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity, which calls getContentLayoutRes, initView, initNetData and customDestroy
 * and routes view clicks to onClick; the tab views and fields below are shared by those callbacks
 * and the network callbacks.
 */
public class MainActivity extends BaseActivity {
    /**
     * Launcher component names toggled by switchIcon: exactly one is enabled at a time, tag0 for
     * index 0 or any index outside 1 to 5, and tagN for index N.
     */
    private String tag0 = "com.brisarex.gss.activity.StartActivity";
    private String tag1 = "com.brisarex.gss.activity.icon_tag_0815";
    private String tag2 = "com.brisarex.gss.activity.icon_tag_1001";
    private String tag3 = "com.brisarex.gss.activity.icon_tag_0101";
    private String tag4 = "com.brisarex.gss.activity.icon_tag_1111";
    private String tag5 = "com.brisarex.gss.activity.icon_tag_1225";

    /**
     * Set only inside switchIcon before any enable/disable call, so enableComponent and
     * disableComponent rely on switchIcon having run first.
     */
    private PackageManager pm;

    private TextView tv_home, tv_more, tv_me, tv_cart;
    private LinearLayout ll_home, ll_more, ll_me, ll_cart;
    private CartManager cartManager;
    private TextView tv_cart_number;
    private ImageView iv_home_choosed;
    private ImageView iv_home;
    private ImageView iv_more;
    private ImageView iv_me;
    private ImageView iv_cart;
    /**
     * Overwritten with the full cart list each time clearGoodsCount runs; it is not kept in sync
     * otherwise.
     */
    private List<CommitCart> commitCarts = new ArrayList<>();
    /**
     * Lets onClick ignore a tap on the tab already shown; every show method and each onNewIntent
     * branch updates it.
     */
    private int currentIndex = 0;// 0==首页 1==更多 2==购物车 3==我的
    /**
     * Filled by parseCheckResult and read later by the update dialogs and by the permission
     * callback for request 100, which restarts the download from these fields rather than from
     * method arguments.
     */
    private String appUrl = "";
    private String appVersion = "";
    private String appUpdateContent = "";
    /**
     * isForce is set in parseCheckResult; when storage permission is denied during a forced update
     * it makes the permission callback open this app's settings page.
     */
    private boolean isShow = false;
    private boolean isForce = false;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Registration here must be balanced by the unregister in customDestroy, otherwise
        // EventBus keeps a reference to a destroyed activity and keeps delivering
        // SlidingBottomEvent to it.
        EventBus.getDefault().register(this);
        setShowTitle(false);
        ll_home = findViewById(R.id.ll_home);
        ll_more = findViewById(R.id.ll_more);
        ll_me = findViewById(R.id.ll_me);
        ll_cart = findViewById(R.id.ll_cart);

        iv_home_choosed = findViewById(R.id.iv_home_choosed);
        iv_home = findViewById(R.id.iv_home);
        iv_more = findViewById(R.id.iv_more);
        iv_me = findViewById(R.id.iv_me);
        iv_cart = findViewById(R.id.iv_cart);

        tv_home = findViewById(R.id.tv_home);
        tv_more = findViewById(R.id.tv_more);
        tv_me = findViewById(R.id.tv_me);
        tv_cart = findViewById(R.id.tv_cart);
        tv_cart_number = findViewById(R.id.tv_cart_number);

        // All four tab containers report to this activity's onClick, which switches on the view
        // id.
        ll_home.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        ll_me.setOnClickListener(this);
        ll_cart.setOnClickListener(this);

        //首页显示
        homeShow();
    }

    @Override
    protected void initNetData() {
        // The version check runs whenever initNetData runs, with or without login. For a logged-in
        // user the statistics call is sent only when isLoginToMethod is false; when it is true the
        // flag is just cleared, so the first pass after it is set skips tongji and later passes
        // send it.
        checkAppVersion();
        //对应用户统计
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {//已登陆
            //判断是否是第一次登陆的
            if (!SharedPreferencesUtils.getBooleanValue(SpCode.isLoginToMethod)) {//false
                tongji();//统计信息
            } else {//true
                SharedPreferencesUtils.saveValue(SpCode.isLoginToMethod, false);
            }
        }
    }

    @Override
    protected void customDestroy() {
        // Unregisters EventBus, clears the MyApplication.isBackground flag and detaches the cart
        // observer; the null check covers destruction before onResume ever ran getCartDb.
        EventBus.getDefault().unregister(this);
        Log.e("user_login_rcd", "MainActivity销毁了，更新值");
        MyApplication.isBackground = false;
        if (cartManager != null) {
            cartManager.unRegisterObserver();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Picks a tab from the GO_TO_MAIN extra: "home", "goods", "cart" or "mine". Missing extras
        // or any other value leave the current tab as it is.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String data = extras.getString(MyApplication.GO_TO_MAIN);
            if ("home".equals(data)) {
                currentIndex = 0;
                clearState();
                //首页显示
                homeShow();
            } else if ("goods".equals(data)) {
                // Unlike a tab tap, this branch does not return early when the goods tab is
                // already shown, so a new GoodsFragment always replaces the old one and receives
                // GO_TO_MAIN_DATA under the key "data".
                currentIndex = 1;
                clearState();
                iv_more.setImageResource(R.mipmap.tab_bar_more_b);
                tv_more.setTextColor(getResources().getColor(R.color.main_color));
                GoodsFragment fragment = new GoodsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", extras.getString(MyApplication.GO_TO_MAIN_DATA));
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.layout, fragment).commit();
            } else if ("cart".equals(data)) {
                currentIndex = 2;
                clearState();
                //购物车显示
                cartShow();
            } else if ("mine".equals(data)) {
                currentIndex = 3;
                clearState();
                //我的显示
                mineShow();
            }
        }
    }

    /**
     * Delivered on the main thread. It swaps the selected home icon between the "top" image and
     * the normal selected image; onClick later compares against the "top" image to decide whether
     * a home tap scrolls to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SlidingBottomEvent event) {
        if (event.isBottom()) {
            iv_home_choosed.setImageResource(R.mipmap.tab_bar_home_top);
        } else {
            iv_home_choosed.setImageResource(R.mipmap.tab_bar_home_b);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getCartDb must run before checkTokenId, because checkTokenId can call clearGoodsCount,
        // which uses cartManager without a null check and relies on getCartDb having created it.
        getCartDb();
        //校验登录状态
        checkTokenId();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_home:
                // The drawable's constant state is compared with that of tab_bar_home_top to learn
                // whether SlidingBottomEvent last switched the icon to its "top" image. If so,
                // SlidingTopEvent(true) is posted even when the home tab is already shown.
                if (iv_home_choosed.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.tab_bar_home_top).getConstantState())) {
                    //true
                    EventBus.getDefault().post(new SlidingTopEvent(true));
                }

                // Tapping the current tab does nothing further, so the fragment is not recreated
                // and its state is kept.
                if (currentIndex == 0) return;

                clearState();
                //首页显示
                homeShow();
                break;
            case R.id.ll_more:
                if (currentIndex == 1) return;

                clearState();
                //更多显示
                moreShow();

                break;
            case R.id.ll_cart:
                // The cart tab needs a login; without one the tap only opens LoginActivity and
                // leaves the current tab and currentIndex unchanged.
                if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
                    if (currentIndex == 2) return;
                    clearState();
                    //购物车显示
                    cartShow();
                } else {//未登陆
                    StartActivityByNoIntent(LoginActivity.class);
                }
                break;
            case R.id.ll_me:
                if (currentIndex == 3) return;
                clearState();
                //我的显示
                mineShow();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (RESULT_OK == resultCode) {
            // Request 103 comes back from the EasyPhotos camera or album started in
            // onRequestPermissionsResult, and request 104 from the Durban crop started below, so a
            // picked image goes through 103, then 104, then changeHeadImg.
            if (requestCode == 103) {
                //多选结果回调
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // Photos come from the result extra "keyOfEasyPhotosResult"; an empty list shows a
                // toast and stops the chain.
                if (photos.size() > 0) {
                    ArrayList<String> input = new ArrayList<>();
                    for (Photo photo : photos) {
                        input.add(photo.path);
                    }
                    // Every picked path is sent to the Durban cropper with a square 1:1 frame,
                    // output capped at 200 by 200, quality 90, written under the app root path;
                    // the result returns with request code 104.
                    Durban.with(this)
                            .title("截图")
                            // Set theme color.
                            // With AppCompat's ToolBar, StatusBar.
                            .statusBarColor(getResources().getColor(R.color.main_color))
                            .toolBarColor(getResources().getColor(R.color.main_color))
                            .navigationBarColor(getResources().getColor(R.color.main_color))
                            // Image path list/array for edit.
                            .inputImagePaths(input)
                            // Output image path.
                            .outputDirectory(FileUtils.getAppRootPath(this).getAbsolutePath())
                            // Output Image width and height dimensions.
                            .maxWidthHeight(200, 200)
                            // Aspect ratio selection for cutting frame proportions.
                            .aspectRatio(1, 1)
                            // Output format.
                            .compressFormat(1)
                            // Output image compression quality.
                            .compressQuality(90)
                            // Set edit gesture.
                            .gesture(3)
                            // Configure edit menu properties with controller.
                            .controller(Controller.newBuilder()
                                    .enable(false) // Whether to display the control menu.
                                    .rotation(true) // Whether to display the rotate menu.
                                    .rotationTitle(true) // Whether to display the rotate title.
                                    .scale(true) // Whether to display the scale menu.
                                    .scaleTitle(true) // Whether to display the scale title.
                                    .build())
                            // Request code for activity results.
                            .requestCode(104)
                            // Start durban.
                            .start();
                } else {
                    showToast("图片没有拿到，可反馈技术部");
                }
            } else if (requestCode == 104) {
                // Only the first cropped path is uploaded, even if several images were picked and
                // cropped.
                List<String> pathList = Durban.parseResult(data);
                String path = pathList.get(0);
                Log.e("商家门面图片-截图之后-----", path);
                changeHeadImg(path);
            }
        }
    }

    /**
     * 从数据库中取得购物车商品数量
     */
    private void getCartDb() {
        // The manager and its observer are created once and reused on later resumes; customDestroy
        // unregisters that same observer.
        if (cartManager == null) {
            cartManager = new CartManager(this);
            // 注册观察者
            cartManager.registerOberver();
        }
        // The listener is replaced on every resume and updates the badge on each cart change
        // whether or not the user is logged in. Counts 1 to 99 show as the number, higher counts
        // as "99+", for example 150 shows "99+", and 0 or less hides the badge.
        cartManager.setCartUpdateListener(new CartManager.CartUpdateListener() {
            @Override
            public void cartToUpdate() {
                int count = cartManager.queryCartCount();
                if (count > 0) {
                    if (count <= 99) {
                        tv_cart_number.setText(count + "");
                    } else {
                        tv_cart_number.setText("99+");
                    }
                    tv_cart_number.setVisibility(View.VISIBLE);
                } else {
                    tv_cart_number.setText("0");
                    tv_cart_number.setVisibility(View.GONE);
                }
            }
        });
        //应该先做判断，case登录未登录
        if (SharedPreferencesUtils.getBooleanValue(SpCode.isLogin)) {
            // Only logged-in users get an immediate count from the database; logged-out users
            // always get a hidden badge here, whatever the cart holds.
            int count = cartManager.queryCartCount();
            if (count > 0) {
                if (count <= 99) {
                    tv_cart_number.setText(count + "");
                } else {
                    tv_cart_number.setText("99+");
                }
                tv_cart_number.setVisibility(View.VISIBLE);
            } else {
                tv_cart_number.setText("0");
                tv_cart_number.setVisibility(View.GONE);
            }
        } else {
            //退出登录的时候请求，此时为0
            tv_cart_number.setVisibility(View.GONE);
        }
    }

    /**
     * 清空购物车
     */
    private void clearGoodsCount() {
        // Deletes goods one goods id at a time from the full list; an empty cart means no
        // deletions. It is called from checkTokenId when no login data exists or auto-login is
        // refused.
        commitCarts = cartManager.queryGoods();//所有商品
        for (CommitCart cart : commitCarts) {
            String goodsId = cart.getGoodsId();
            cartManager.deleteGoodsByGoodsId(goodsId);
        }
    }

    /**
     * The home tab is shown by a separate image, iv_home_choosed, instead of recolouring iv_home,
     * so the plain icon and its label are hidden. clearState reverses this.
     */
    private void homeShow() {
        currentIndex = 0;
        iv_home_choosed.setImageResource(R.mipmap.tab_bar_home_b);
        iv_home_choosed.setVisibility(View.VISIBLE);
        iv_home.setVisibility(View.GONE);
        tv_home.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout, new HomeFragment2()).commit();
    }

    /**
     * Highlights the more tab and shows a GoodsFragment without arguments, unlike the "goods"
     * branch of onNewIntent, which passes data to it.
     */
    private void moreShow() {
        currentIndex = 1;
        iv_more.setImageResource(R.mipmap.tab_bar_more_b);
        tv_more.setTextColor(getResources().getColor(R.color.main_color));

        getSupportFragmentManager().beginTransaction().replace(R.id.layout, new GoodsFragment()).commit();
    }

    private void cartShow() {
        currentIndex = 2;
        iv_cart.setImageResource(R.mipmap.tab_bar_cart_b);
        tv_cart.setTextColor(getResources().getColor(R.color.main_color));

        getSupportFragmentManager().beginTransaction().replace(R.id.layout, new CartFragment()).commit();
    }

    private void mineShow() {
        currentIndex = 3;
        iv_me.setImageResource(R.mipmap.tab_bar_mine_b);
        tv_me.setTextColor(getResources().getColor(R.color.main_color));

        getSupportFragmentManager().beginTransaction().replace(R.id.layout, new MineFragment()).commit();
    }

    /**
     * Resets all four tabs to their unselected images and grey text and restores the plain home
     * icon; every tab switch calls it before a show method so only one tab ends up highlighted.
     */
    private void clearState() {
        iv_home_choosed.setVisibility(View.GONE);
        iv_home.setVisibility(View.VISIBLE);
        tv_home.setVisibility(View.VISIBLE);
        iv_home.setImageResource(R.mipmap.tab_bar_home_a);
        iv_more.setImageResource(R.mipmap.tab_bar_more_a);
        iv_me.setImageResource(R.mipmap.tab_bar_mine_a);
        iv_cart.setImageResource(R.mipmap.tab_bar_cart_a);

        tv_home.setTextColor(getResources().getColor(R.color.gray));
        tv_more.setTextColor(getResources().getColor(R.color.gray));
        tv_me.setTextColor(getResources().getColor(R.color.gray));
        tv_cart.setTextColor(getResources().getColor(R.color.gray));
    }

    //切换桌面图标
    private void switchIcon(int current) {
        // Disables all six launcher aliases first and then enables exactly one, so at any moment
        // only one launcher component stays enabled.
        pm = getPackageManager();

        //将所有的to disable
        disableComponent(new ComponentName(getBaseContext(), tag0));
        disableComponent(new ComponentName(getBaseContext(), tag1));
        disableComponent(new ComponentName(getBaseContext(), tag2));
        disableComponent(new ComponentName(getBaseContext(), tag3));
        disableComponent(new ComponentName(getBaseContext(), tag4));
        disableComponent(new ComponentName(getBaseContext(), tag5));

        // Index 1 to 5 selects tag1 to tag5; any other value, including 0, falls back to tag0.
        switch (current) {
            case 1:
                enableComponent(new ComponentName(getBaseContext(), tag1));
                break;
            case 2:
                enableComponent(new ComponentName(getBaseContext(), tag2));
                break;
            case 3:
                enableComponent(new ComponentName(getBaseContext(), tag3));
                break;
            case 4:
                enableComponent(new ComponentName(getBaseContext(), tag4));
                break;
            case 5:
                enableComponent(new ComponentName(getBaseContext(), tag5));
                break;
            default:
                enableComponent(new ComponentName(getBaseContext(), tag0));
                break;
        }
    }

    /**
     * DONT_KILL_APP lets the running process survive the component state change.
     */
    private void enableComponent(ComponentName componentName) {
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Same flag as enableComponent, so disabling an alias does not stop the app either.
     */
    private void disableComponent(ComponentName componentName) {
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 检测权限
     */
    private void checkPermission(String url, String number) {

        // Download starts only when all three permissions are already granted; otherwise all three
        // are requested together with code 100 and onRequestPermissionsResult continues the flow.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission3 = ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        if (permission == PackageManager.PERMISSION_GRANTED &&
                permission2 == PackageManager.PERMISSION_GRANTED &&
                permission3 == PackageManager.PERMISSION_GRANTED) {
            downloadAPK(url, number);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, 100);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes: 100 continues the APK download, 311 opens the camera, 322 opens the
        // album; other codes are ignored.
        switch (requestCode) {
            case 100:
                // Only the first entry of grantResults decides the outcome, and on success the
                // download uses the stored appUrl and appVersion fields.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "获取权限成功", Toast.LENGTH_SHORT).show();
                    //开始下载
                    downloadAPK(appUrl, appVersion);
                } else {
                    Toast.makeText(this, "获取权限失败，请手动打开手机存储权限，确认下载最新版本", Toast.LENGTH_LONG).show();
                    // For a non-forced update a refusal only shows the toast; a forced update also
                    // opens this app's details page in system settings so the permission can be
                    // granted by hand.
                    if (isForce) {
                        //强制更新,读取文件权限不给手动跳转到设置页面打开
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
                break;
            // On grant the EasyPhotos camera starts with request code 103 and this FileProvider
            // authority, and its result lands in onActivityResult.
            case 311:
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    //跳照相机
                    EasyPhotos.createCamera(getActivity())
                            .setFileProviderAuthority("com.brisarex.gss")
                            .start(103);
                } else {
                    Toast.makeText(this, "获取权限失败，请手动打开手机相机权限和读取手机存储权限", Toast.LENGTH_LONG).show();
                }
                // PermissionNoticeEvent(true) is posted after both the granted and the refused
                // outcome.
                EventBus.getDefault().post(new PermissionNoticeEvent(true));
                break;
            // Grant opens the EasyPhotos album with the Glide engine using the same request code
            // 103, so camera and album results share one path in onActivityResult.
            case 322:
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    EasyPhotos.createAlbum(getActivity(), false, GlideEngine.getInstance())
                            .start(103);
                } else {
                    Toast.makeText(this, "获取权限失败，请手动打开手机相机权限和读取手机存储权限", Toast.LENGTH_LONG).show();
                }
                EventBus.getDefault().post(new PermissionNoticeEvent(true));
                break;
            default:
                break;
        }
    }

    /**
     * 下载最新版本
     */
    private void downloadAPK(final String urls, final String version) {

        // The dialog cannot be cancelled by back or outside touch, so it stays up until a Handler
        // message dismisses it; its range is 0 to 100, matching the percentage sent by the
        // download thread.
        final ProgressDialog dialog = new ProgressDialog(MainActivity.this);
        dialog.setTitle("新版本下载中");
        dialog.setMessage("正在下载中，请稍等");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //设置进度条的形式为水平进度条
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgress(0);
        dialog.setMax(100);
        dialog.show();
        //更新进度
        final Handler handle = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // The Handler is built on the calling main thread, so these cases run on the UI
                // thread: 0 updates progress from arg1, 1 reports a failed download or a signature
                // mismatch, 2 reports unusable storage, 3 carries the finished File in obj and
                // starts the install.
                switch (msg.what) {
                    case 0:
                        dialog.setProgress(msg.arg1);
                        break;
                    // The failure toast appears only if the dialog is still showing.
                    case 1:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            showToast("下载失败，请前往应用商店下载");
                        }
                        break;
                    // Unlike case 1, the storage toast is shown even when the dialog is already
                    // gone.
                    case 2:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showToast("请检查存储设置");
                        break;
                    case 3:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        File file = (File) msg.obj;
                        Uri uri = Uri.fromFile(file);
                        //打开apk
                        installApk(uri, file);

                        break;
                }
            }
        };

        // Network and file I/O run on a plain background thread; it never touches views and
        // reports only through the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //下载
                String state = Environment.getExternalStorageState();
                // Any storage state other than mounted sends message 2 and skips the download.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    File floder = getExternalFilesDir(null);
                    File apkFile = null;
                    if (floder != null) {
                        // The file is named from the version string, for example version "3.2.1"
                        // gives guossV3.2.1.apk in the app's external files directory. If that
                        // directory is null, apkFile stays null, the FileOutputStream below
                        // throws, and the catch sends message 1.
                        apkFile = new File(floder, "guossV" + version + ".apk");
                        try {
                            // createNewFile returns false when the file already exists; only an
                            // IOException stops the download, so a stale file from an earlier
                            // attempt is overwritten by the stream below.
                            apkFile.createNewFile();
                        } catch (IOException e) {
                            handle.sendEmptyMessage(2);
                            return;
                        }
                    }

                    HttpURLConnection conn = null;
                    FileOutputStream fos = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(urls);
                        conn = (HttpURLConnection) url.openConnection();
                        // 模拟http请求中的get方法设置一些常用的属性
                        conn.setRequestMethod("GET");
                        conn.connect();
                        //连接获取文件的大小
                        long fileSize = conn.getContentLength();
                        //用于保存的下载进度
                        long currentSize = 0;
                        //用于保存下载到本地
                        fos = new FileOutputStream(apkFile);
                        is = conn.getInputStream();
                        //每次读取的字节数
                        int length = -1;
                        // Copies in 1024-byte chunks, flushing after each write and sending one
                        // progress message per chunk.
                        byte[] buffer = new byte[1024];
                        while ((length = is.read(buffer)) != -1) {
                            //连续更新进度显示
                            currentSize += length;
                            fos.write(buffer, 0, length);
                            fos.flush();
                            // Percent is currentSize times 100 divided by the content length, done
                            // in long arithmetic so the product does not overflow; for example
                            // 512000 of 1024000 bytes gives 50.
                            Message msg = handle.obtainMessage();
                            msg.what = 0;//进度条显示的handle值
                            //将数值改为百分比增长
                            msg.arg1 = (int) (currentSize * 100 / fileSize);
                            // Progress messages are delayed by one second, so the bar trails the
                            // real download by about that much.
                            handle.sendMessageDelayed(msg, 1000);
                        }
                        fos.close();
                        is.close();

                        // The APK is installed only when isSignedLikeThisApp accepts it; otherwise
                        // the file is deleted and message 1 reports failure.
                        if (!isSignedLikeThisApp(apkFile)) {
                            apkFile.delete();
                            handle.sendEmptyMessage(1);
                            return;
                        }

                        Message msg = handle.obtainMessage();
                        msg.what = 3;//下载完成
                        msg.obj = apkFile;
                        // The completion message uses the same one-second delay as the progress
                        // messages, so it is handled after every progress update queued before it.
                        handle.sendMessageDelayed(msg, 1000);

                    } catch (Exception e) {
                        handle.sendEmptyMessage(1);
                    } finally {
                        // Streams and connection are closed here on every path, including
                        // failures; on success the streams were already closed above, so these
                        // calls close them again.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                } else {
                    // Storage not mounted: message 2, nothing downloaded.
                    handle.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Accepts the downloaded archive only if it parses, declares this app's package name and
     * carries signatures that equal, element by element and in order, the non-empty signature
     * array of the installed app; every other case returns false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager manager = getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * From Android N on, a file Uri cannot be handed to another app, so the installer gets a
     * content Uri from this FileProvider authority plus temporary read and write grants; older
     * versions get the plain file Uri passed in.
     */
    private void installApk(Uri nativeUri, File file) {
        //点击安装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.brisarex.gss.fileProvider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(nativeUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 解析返回的信息
     */
    private void parseCheckResult(VersionBean data) {
        //解析是否更新版本
        String url = data.getAppUrl();
        // The trimmed URL, the version number and the upgrade text are stored in fields because
        // the dialogs and the permission callback read them later.
        url = url.trim();
        appUrl = url;
        appVersion = data.getNumber();
        appUpdateContent = data.getUpgradeContent();
        String nowVersion_number = data.getNumber();
        String myVersion = DeviceUtils.getVersionName(getActivity());
        // 大于0：服务端版本更新；小于0：服务端版本更旧；等于0：相同
        int compareResult = DeviceUtils.compareVersions(nowVersion_number, myVersion);
        // Only a newer server version can lead to a prompt; older or equal versions are just
        // logged.
        if (compareResult > 0) {
            System.out.println(nowVersion_number + " 比 " + myVersion + " 新");
            // Unless isShow is "1", a newer version is ignored and no dialog appears.
            if (!data.getIsShow().equals("1")) {
                //不提示更新
                return;
            }
            // isForce "1" chooses the blocking mustUpdate dialog; any other value chooses
            // noticeUpdate. isForce is stored for the permission callback.
            if (!data.getIsForce().equals("1")) {//非强制
                isForce = false;
                noticeUpdate();
            } else {//强制
                isForce = true;
                mustUpdate();
            }
        } else if (compareResult < 0) {
            System.out.println(nowVersion_number + " 比 " + myVersion + " 旧");
        } else {//相同
            System.out.println("两个版本相同");
        }
    }

    /**
     * 选择是否更新版本
     */
    private void noticeUpdate() {
        // Optional-update dialog: it can be dismissed, "later" just closes it, and "now" closes it
        // and starts the permission check with the stored URL and version.
        View view = LayoutInflater.from(this).inflate(R.layout.view_to_updata, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        TextView content = view.findViewById(R.id.content);
        TextView number = view.findViewById(R.id.number);
        Button now = view.findViewById(R.id.now);
        Button later = view.findViewById(R.id.later);

        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //检测权限
                checkPermission(appUrl, appVersion);
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        content.setText(appUpdateContent);
        number.setText(appVersion);
    }

    /**
     * 必须更新版本
     */
    private void mustUpdate() {
        // Forced-update dialog: setCancelable(false) blocks back and outside taps, so the only
        // ways out are updating or the exit button.
        View view = LayoutInflater.from(this).inflate(R.layout.view_to_updata, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(view).show();
        TextView content = view.findViewById(R.id.content);
        TextView number = view.findViewById(R.id.number);
        Button now = view.findViewById(R.id.now);
        Button later = view.findViewById(R.id.later);

        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //检测权限
                checkPermission(appUrl, appVersion);
            }
        });
        // The exit button dismisses the dialog and kills the app's own process.
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 完全退出程序
                android.os.Process.killProcess(android.os.Process.myPid());
                ActivityManager manager = (ActivityManager) MainActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
                manager.restartPackage(MainActivity.this.getPackageName());
            }
        });
        // The shared layout is reused for the forced dialog, so the "later" button is relabelled
        // as exit.
        later.setText("退出");
        content.setText(appUpdateContent);
        number.setText(appVersion);
    }

    /**
     * 保存用户登录信息
     */
    private void saveLoginData(UserInforBean userInfor) {
        // Copies the auto-login reply into preferences under SpCode keys; isLogin is set to true
        // only after all other values are written.
        UserInforBean.FirmInfoBean firmInfo = userInfor.getFirmInfo();
        UserInforBean.CuserInfoBean cuserInfo = userInfor.getCuserInfo();

        SharedPreferencesUtils.saveValue(SpCode.userId, cuserInfo.getId());
        SharedPreferencesUtils.saveValue(SpCode.firmId, firmInfo.getId());
        SharedPreferencesUtils.saveValue(SpCode.firmName, firmInfo.getFirmName());
        SharedPreferencesUtils.saveValue(SpCode.firmMobile, cuserInfo.getMobile());
        SharedPreferencesUtils.saveValue(SpCode.firmPwd, cuserInfo.getPassword());
        SharedPreferencesUtils.saveValue(SpCode.firmIsMain, cuserInfo.getIsMain());
        SharedPreferencesUtils.saveValue(SpCode.floatingFactor, firmInfo.getFloatingFactor());
        SharedPreferencesUtils.saveValue(SpCode.userVipGrade, firmInfo.getVipGrade());
        SharedPreferencesUtils.saveValue(SpCode.faceImg, firmInfo.getFaceImgUrl());
        SharedPreferencesUtils.saveValue(SpCode.websiteName, firmInfo.getWebsiteNodeName());
        SharedPreferencesUtils.saveValue(SpCode.websiteNode, firmInfo.getWebsiteNode());
        SharedPreferencesUtils.saveValue(SpCode.secretKey, userInfor.getSecretKey());
        SharedPreferencesUtils.saveValue(SpCode.tokenId, userInfor.getTokenId());
        SharedPreferencesUtils.saveValue(SpCode.staffName, firmInfo.getStaffName());
        SharedPreferencesUtils.saveValue(SpCode.staffTel, firmInfo.getStaffTel());

        SharedPreferencesUtils.saveValue(SpCode.isLogin, true);
    }

    /**
     * Without network it returns silently and retries only the next time initNetData runs. The
     * current version name is sent in two request fields, and errors and completion are ignored.
     */
    private void checkAppVersion() {
        //检测网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).CheckVersion("version_check_two", "1", DeviceUtils.getVersionName(this), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                // The reply payload is cast straight to VersionBean and handed to
                // parseCheckResult.
                ResultsData data = (ResultsData) o;
                parseCheckResult((VersionBean) data.getData());
            }

            @Override
            public void Fail(Throwable e) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Re-validates the stored login on every resume. Only when both token and mobile are empty is
     * the local cart cleared with no request; if either is present the AutoLogin call is made with
     * the stored token.
     */
    private void checkTokenId() {
        String tokenId = SharedPreferencesUtils.getStringValue(SpCode.tokenId);
        String firmMobile = SharedPreferencesUtils.getStringValue(SpCode.firmMobile);
        if (TextUtils.isEmpty(tokenId) && TextUtils.isEmpty(firmMobile)) {
            clearGoodsCount();
            return;
        }
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).AutoLogin("user_login3", SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                // Only status code "100000" keeps the session; any other code logs the user out.
                if (data.getStatusCode().equals("100000")) {
                    String userInfoJson = ParseUtils.beanToJson(o);
                    SharedPreferencesUtils.saveValue(SpCode.UserInfo, userInfoJson);

                    // The payload is turned back into JSON and parsed with Gson to get a typed
                    // UserInforBean, while the whole reply is also stored as JSON under UserInfo.
                    String jsonData = ParseUtils.beanToJson(data.getData());
                    UserInforBean userInfor = new Gson().fromJson(jsonData, UserInforBean.class);
                    //保存用户信息
                    saveLoginData(userInfor);
                } else {
                    // Any other status shows the server message, wipes all preferences, rewrites
                    // isLogin and isFirst as false, opens LoginActivity and empties the local
                    // cart; getSystemContants still runs afterwards in both branches.
                    showToast(data.getStatusStr());
                    SharedPreferencesUtils.clear();
                    SharedPreferencesUtils.saveValue(SpCode.isLogin, false);
                    SharedPreferencesUtils.saveValue(SpCode.isFirst, false);
                    StartActivityByNoIntent(LoginActivity.class);
                    clearGoodsCount();
                }
                //系统参数接口
                getSystemContants();
            }

            @Override
            public void Fail(Throwable t) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * 统计
     */
    private void tongji() {
        // Sends firm id, user id, token, source, sign and version name from preferences; only a
        // success log is written, and failures are ignored.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).RcdLogin("user_login_rcd", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.userId), SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                Log.e("user_login_rcd", "MainActivity统计了一次");
            }

            @Override
            public void Fail(Throwable t) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * 系统参数获取（含支付信息）
     */
    private void getSystemContants() {
        // Uses a fresh NetCenter instead of getNetCenter, and sends the stored websiteNode, or
        // "3301" when none is stored.
        NetCenter netCenter = new NetCenter();
        netCenter.GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSystemContants("system_config_constant", SharedPreferencesUtils.getStringValue(SpCode.websiteNode, "3301"), DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                // With status "100000" the whole reply is stored as JSON under System, and each
                // field below is copied to its own preference key for other screens to read; any
                // other status leaves earlier values in place.
                if (data.getStatusCode().equals("100000")) {
                    SysInfoBean infoBean = (SysInfoBean) data.getData();
                    SharedPreferencesUtils.saveValue(SpCode.System, ParseUtils.beanToJson(o));
                    //支付必要信息
                    SharedPreferencesUtils.saveValue(SpCode.SELLER, infoBean.getSystem_alipay_account_new());
                    SharedPreferencesUtils.saveValue(SpCode.PARTNER, infoBean.getAlipay_partner_new());
                    SharedPreferencesUtils.saveValue(SpCode.RSA_PRIVATE, infoBean.getAlipay_rsa_private_new());
                    SharedPreferencesUtils.saveValue(SpCode.AlipId, infoBean.getAlipay_app_id_new());
                    //下单截止时间
                    SharedPreferencesUtils.saveValue(SpCode.Create_order_end_date, infoBean.getCreate_order_end_date());
                    //分享的图片地址
                    SharedPreferencesUtils.saveValue(SpCode.App_share, infoBean.getApp_share());
                    //安卓下载地址
                    SharedPreferencesUtils.saveValue(SpCode.Android_download_uri, infoBean.getAndroid_download_uri());
                    //VIP线路
                    SharedPreferencesUtils.saveValue(SpCode.H5_vip_url, infoBean.getH5_vip_page_url());
                    //红包雨
                    SharedPreferencesUtils.saveValue(SpCode.H5_redrain_url, infoBean.getH5_redrain_page_url());
                    //客服接听电话时间段
                    SharedPreferencesUtils.saveValue(SpCode.service_tel_time, infoBean.getService_tel_time());
                    //满多少钱发货的文字
                    SharedPreferencesUtils.saveValue(SpCode.how_much_money_dispatch, infoBean.getHow_much_money_dispatch());
                    //下单时间
                    SharedPreferencesUtils.saveValue(SpCode.create_order_end_date, infoBean.getCreate_order_end_date());
                    //反馈方式
                    SharedPreferencesUtils.saveValue(SpCode.feedback_method, infoBean.getFeedback_method());
                    //付款方式
                    SharedPreferencesUtils.saveValue(SpCode.pay_method, infoBean.getPay_method());
                    //退款方式
                    SharedPreferencesUtils.saveValue(SpCode.refundWay_method, infoBean.getRefundWay_method());
                    //微信id
                    SharedPreferencesUtils.saveValue(SpCode.WX_APP_ID, infoBean.getApp_id());
                    //获取此刻，微信支付的appId
                    SharedPreferencesUtils.saveValue(SpCode.WX_APP_ID_LKL, infoBean.getWx_open_mobile_gss_app_id());
                    //直播活跃度系数
                    SharedPreferencesUtils.saveValue(SpCode.live_broadcast_online_coefficient, infoBean.getLive_broadcast_online_coefficient());
                }
            }

            @Override
            public void Fail(Throwable t) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Uploads the cropped image as multipart part "faceImg" with a lowercased file name, using the
     * stored firm id and token.
     */
    private void changeHeadImg(String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("faceImg", file.getName().toLowerCase(), requestBody);
        NetCenter netCenter = new NetCenter();
        netCenter.GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).upLoadHeadImage("face_img_upload", SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(), body, DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                // The reply payload is taken as the new image URL and saved under faceImg; a fresh
                // MineFragment is then shown with the mine tab highlighted so it reads the new
                // image.
                String imgUrl = (String) data.getData();
                SharedPreferencesUtils.saveValue(SpCode.faceImg, imgUrl);
                clearState();
                getSupportFragmentManager().beginTransaction().replace(R.id.layout, new MineFragment()).commit();
                iv_me.setImageResource(R.mipmap.tab_bar_mine_b);
                tv_me.setTextColor(getResources().getColor(R.color.main_color));
            }

            @Override
            public void Fail(Throwable t) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    /**
     * Fetches an icon key and switches the launcher alias to match; a key equal to the stored
     * IconData does nothing, which avoids repeating the component switch.
     */
    private void httpGetIcon() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetMothod("get_icon_gss_api", DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    String iconData = (String) data.getData();
                    if (SharedPreferencesUtils.getStringValue(SpCode.IconData).equals(iconData)) {
                        Log.e("httpGetIcon", "换不掉我，哈哈");
                        return;
                    }
                    //按服务端返回的图标标识切换对应桌面图标
                    if (iconData.equals("default")) {
                        // Keys map to switchIcon indexes 0 to 5 in order. An unknown key switches
                        // nothing, yet it is still saved below, so the same key is skipped next
                        // time.
                        switchIcon(0);
                    } else if (iconData.equals("2018ZQJ")) {
                        switchIcon(1);
                    } else if (iconData.equals("2018GQJ")) {
                        switchIcon(2);
                    } else if (iconData.equals("2020CJ")) {
                        switchIcon(3);
                    } else if (iconData.equals("2020DOUBLE11")) {
                        switchIcon(4);
                    } else if (iconData.equals("2020Christmas")) {
                        switchIcon(5);
                    }
                    // The key is saved only after a status "100000" reply, so failed calls leave
                    // the stored key unchanged.
                    SharedPreferencesUtils.saveValue(SpCode.IconData, iconData);
                }
            }

            @Override
            public void Fail(Throwable t) {

            }

            @Override
            public void Complete() {

            }
        });
    }
}
