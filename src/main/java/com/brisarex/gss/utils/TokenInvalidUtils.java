package com.brisarex.gss.utils;

import android.app.Activity;
import android.content.Intent;

import com.brisarex.gss.activity.LoginActivity;

/**
 * tokenId 失效（状态码 100400 / 100401，登录已过期或在其他设备登录）时的处理
 */
public class TokenInvalidUtils {

    /**
     * 清掉本地的登录信息并打开登录页。调用处已经把服务器的提示 toast 出来了。
     * The screen that got the answer stays open below the login page; a successful login goes on
     * to MainActivity.
     */
    public static void gotoLogin(Activity activity) {
        // A fragment's getActivity() is null once the answer comes back after it was detached.
        if (activity == null) {
            return;
        }
        SharedPreferencesUtils.clear();
        SharedPreferencesUtils.saveValue(SpCode.isLogin, false);
        Intent intent = new Intent(activity, LoginActivity.class);
        // Several requests of one screen may fail together: only one login page is opened.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
