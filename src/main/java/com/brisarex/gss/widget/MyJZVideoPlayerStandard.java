/*
 * Extends the JZ standard player to report playback start and automatic completion to one optional
 * listener through getStartVideoStatus. It passes true when startVideo runs and false when
 * playback completes automatically.
 */
package com.brisarex.gss.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 商品详情/轮播里用的视频播放器：在开始播放和播放结束时通过 JZVideoPlayImp 通知外面。
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public interface JZVideoPlayImp {
        /**
         * @param isStartVideo true：视频开始播放（每次从头开始播放时回调一次）；false：播放结束
         */
        void getStartVideoStatus(boolean isStartVideo);
    }

    private JZVideoPlayImp jzVideoPlayImp;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJzVideoPlayImp(JZVideoPlayImp jzVideoPlayImp) {
        this.jzVideoPlayImp = jzVideoPlayImp;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // startVideo 只在从头开始播放时调用（暂停后继续播放不会走这里）
        if (jzVideoPlayImp != null) {
            // Reported after super.startVideo, so the base player has already run its own start
            // handling.
            jzVideoPlayImp.getStartVideoStatus(true);
        }
    }

    @Override
    public void onStateAutoComplete() {
        // The base completion handling runs before the listener hears false.
        super.onStateAutoComplete();
        if (jzVideoPlayImp != null) {
            jzVideoPlayImp.getStartVideoStatus(false);
        }
    }
}
