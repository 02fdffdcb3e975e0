/* Stand-in for the unserved library com.tencent.live2 (Tencent live streaming SDK): a pusher that only records whether it is pushing and returns 0 for every call. */
package com.tencent.live2.impl;

import android.content.Context;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePusherImpl implements V2TXLivePusher {
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private final TXDeviceManager mDeviceManager = new TXDeviceManager();
    private boolean mPushing;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return 0;
    }

    @Override
    public int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality) {
        return 0;
    }

    @Override
    public int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param) {
        return 0;
    }

    @Override
    public int startCamera(boolean frontCamera) {
        mDeviceManager.switchCamera(frontCamera);
        return 0;
    }

    @Override
    public int stopCamera() {
        return 0;
    }

    @Override
    public int startMicrophone() {
        return 0;
    }

    @Override
    public int stopMicrophone() {
        return 0;
    }

    @Override
    public int pauseAudio() {
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }

    @Override
    public int pauseVideo() {
        return 0;
    }

    @Override
    public int resumeVideo() {
        return 0;
    }

    @Override
    public int startPush(String url) {
        // The URL is ignored and pushing always starts, unlike the live SDK, which rejects an
        // invalid push URL with a negative code.
        mPushing = true;
        return 0;
    }

    @Override
    public int stopPush() {
        mPushing = false;
        return 0;
    }

    @Override
    public int isPushing() {
        return mPushing ? 1 : 0;
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    @Override
    public TXDeviceManager getDeviceManager() {
        return mDeviceManager;
    }
}
