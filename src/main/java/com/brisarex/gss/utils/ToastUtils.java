/*
 * Shows a short toast through the application instance, so it does not need a live activity.
 */
package com.brisarex.gss.utils;

import android.widget.Toast;

import com.brisarex.gss.MyApplication;

public class ToastUtils {

    public static void showShortToast(String message) {
        Toast.makeText(MyApplication.instance, message, Toast.LENGTH_SHORT).show();
    }
}
