/* Stand-in for the unserved library com.umeng.socialize (Umeng share SDK): collects what to share and with whom; open() reports, later on the main thread, what a device without share apps gives: onError with a Throwable saying no share app is installed. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list == null ? new SHARE_MEDIA[0] : list.clone();
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Would show the share board; here no share app is available, so the listener gets onError. */
    public void open() {
        final UMShareListener listener = mListener;
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA platform = mDisplayList.length > 0 ? mDisplayList[0] : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, new IllegalStateException("no share app is installed on this device"));
            }
        });
    }
}
