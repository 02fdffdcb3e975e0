package com.brisarex.gss.broadcast;

/**
 * 网络状态变化的回调，由 NetBroadcastReceiver 通知
 */
public interface NetEvent {

    /**
     * @param netMobile 当前网络：NetBroadcastReceiver.NETWORK_NONE (-1) 无网络，
     *                  NETWORK_WIFI (0) WiFi 等非移动网络，NETWORK_MOBILE (1) 移动网络
     */
    void onNetChange(int netMobile);
}
