/*
 * Sets up process-wide state when the app starts and holds the static helpers that screens share.
 * onCreate stores device details in preferences, installs KqwException as the default crash
 * handler, and registers lifecycle callbacks. Those callbacks keep activityStack and a count of
 * started activities, which drive isBackground and removeAllStackList. It then starts an
 * asynchronous fetch that fills webiteNodeBeans. Signed requests must call getSource before
 * getSign, because getSign hashes whatever source getSource last stored.
 */
package com.brisarex.gss;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.danikula.videocache.HttpProxyCacheServer;
import com.brisarex.gss.exception_log.KqwException;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.WebiteNodeBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    public static MyApplication instance;
    /** 请求走 https 域名 */
    public static boolean isHttps = true;
    /** MainActivity 打开时要切到的页面（home、goods、cart、mine） */
    public static final String GO_TO_MAIN = "go_to_main";
    public static final String GO_TO_MAIN_DATA = "go_to_main_data";
    /** 商品视频是否在播放 */
    public static boolean isPlayVideo = false;
    /** 用户已同意在移动网络下播放视频 */
    public static boolean changeNetworkStatusToMobile = false;
    /** 应用是否在后台（没有可见的界面） */
    public static boolean isBackground = false;
    /** 网点（城市）列表，启动时取自服务器 */
    public static List<WebiteNodeBean> webiteNodeBeans = new ArrayList<>();

    /**
     * Every activity that has been created and not yet destroyed, in creation order; the lifecycle
     * callbacks add and remove entries.
     */
    private static final List<Activity> activityStack = new ArrayList<>();
    private static HttpProxyCacheServer proxy;
    /**
     * The last timestamp handed out by getSource; getSign reads it back.
     */
    private static String source = "";
    /**
     * Number of activities between onStart and onStop; isBackground becomes true only when this
     * drops to zero.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 崩溃日志记下这些设备信息
        SharedPreferencesUtils.saveValue(SpCode.appVersion, DeviceUtils.getVersionName(this));
        SharedPreferencesUtils.saveValue(SpCode.bundleID, getPackageName());
        SharedPreferencesUtils.saveValue(SpCode.model, Build.MODEL);
        SharedPreferencesUtils.saveValue(SpCode.systemVersion, Build.VERSION.RELEASE);
        // Set once the application context exists, so crashes from every later component go to
        // KqwException.
        Thread.setDefaultUncaughtExceptionHandler(KqwException.getInstance(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When one screen opens another, Android starts the new activity before it stops
                // the old one. The count therefore stays above zero and the app is not marked as
                // in the background during the switch.
                startedActivities++;
                isBackground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // Example: with one visible activity, 1 becomes 0 and isBackground is true;
                // opening the app again starts an activity, which sets it back to false.
                isBackground = startedActivities == 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });
        loadWebsiteNodes();
    }

    /**
     * 取网点列表，注册和选择城市时用
     */
    private void loadWebsiteNodes() {
        // The request is asynchronous, so webiteNodeBeans may still be empty while the first
        // screens run.
        new NetCenter<ResultsList<WebiteNodeBean>>().GetNetCenter(RetrofitBuilder.CreateApi(isHttps)
                .GetBusinessCity("get_business_city", DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                // The generic callback delivers an Object, which is cast to the list type that was
                // requested.
                ResultsList<WebiteNodeBean> result = (ResultsList<WebiteNodeBean>) o;
                // The previous contents are replaced only on status 100000 with non-null data. Any
                // other reply keeps the current list, which is empty right after launch.
                if ("100000".equals(result.getStatusCode()) && result.getData() != null) {
                    webiteNodeBeans.clear();
                    webiteNodeBeans.addAll(result.getData());
                }
            }
        });
    }

    /**
     * 视频缓存代理，商品视频经它播放
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The proxy is created lazily on first use and then reused. It uses the application
        // context, so it never holds on to the activity that first asked for it.
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    /**
     * 关闭所有打开的界面
     */
    public static void removeAllStackList() {
        // The loop runs over a copy because finish leads to onActivityDestroyed, which removes
        // entries from activityStack.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // finish only schedules destruction, so the list is cleared here at once rather than
        // waiting for every destroy callback.
        activityStack.clear();
    }

    /**
     * 请求来源：发请求的时间（毫秒），每次取新的；getSign 为它签名
     */
    public static String getSource() {
        // Each call returns a new millisecond timestamp. Callers pass getSource() before getSign()
        // in one argument list, and Java evaluates arguments left to right, so the signature
        // covers the same value that is sent.
        source = String.valueOf(System.currentTimeMillis());
        return source;
    }

    /**
     * 签名：最近一次 getSource 的值加上登录时给的秘钥，取 MD5
     */
    public static String getSign() {
        String text = source + SharedPreferencesUtils.getStringValue(SpCode.secretKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger with sign 1 treats the 16-byte digest as positive. %032x pads it to
            // exactly 32 hex digits, so a digest that starts with zero bytes still gives a
            // full-length string.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Checked exceptions from the digest or the encoding become an unchecked
            // IllegalStateException for the caller.
            throw new IllegalStateException(e);
        }
    }
}
