package com.brisarex.gss.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 直播间提示：屏幕居中的半透明黑底白字提示。
 * Only one toast is kept: a new message cancels the one still showing, so repeated calls (for
 * example on every edit of the chat input) do not queue up.
 */
public class LiveToast {

    private static Toast toast;

    public static void showLiveToast(Context context, String content) {
        if (toast != null) {
            toast.cancel();
        }
        Context appContext = context.getApplicationContext();
        float density = appContext.getResources().getDisplayMetrics().density;

        TextView textView = new TextView(appContext);
        textView.setText(content);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xB3000000);
        bg.setCornerRadius(6 * density);
        textView.setBackground(bg);

        toast = new Toast(appContext);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
