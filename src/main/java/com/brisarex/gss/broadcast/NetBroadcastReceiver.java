/*
 * Turns connectivity broadcasts into one of three integer states and passes each state to the
 * NetEvent given through setNetEvent. Broadcasts that arrive before a listener is set are dropped.
 * The state is read fresh from ConnectivityManager on every broadcast, not from the intent extras.
 */
package com.brisarex.gss.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络改变的广播（注册 ConnectivityManager.CONNECTIVITY_ACTION），把当前网络状态告诉 NetEvent
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /** 没有连接网络 */
    public static final int NETWORK_NONE = -1;
    /** WiFi（或其他非移动网络） */
    public static final int NETWORK_WIFI = 0;
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 1;

    /**
     * Only one listener is kept; calling setNetEvent again replaces the earlier one.
     */
    private NetEvent netEvent;

    public void setNetEvent(NetEvent netEvent) {
        this.netEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is sticky, so it also arrives right after registering, with the current
        // state.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netEvent != null) {
            netEvent.onNetChange(getNetWorkState(context));
        }
    }

    private static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is handled the same
        // as a network that is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_WIFI;
    }
}
