/*
 * Throttles clicks per listener instance. A click passes only if at least 1000 ms of
 * elapsedRealtime have passed since the last accepted click, and dropped clicks leave the
 * timestamp unchanged. Example: taps at 5000, 5400 and 6000 ms fire at 5000 and 6000.
 */
package com.brisarex.gss.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防暴力点击：距上一次有效点击不足 MIN_CLICK_DELAY_TIME 的点击直接丢掉，只有有效点击才走 onSingleClick。
 */
public abstract class ViolentClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSingleClick();
        }
    }

    protected abstract void onSingleClick();
}
