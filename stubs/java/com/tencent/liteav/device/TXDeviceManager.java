/* Stand-in for the unserved library com.tencent.liteav (Tencent live streaming SDK): which camera (front or back) is in use; switching only records the choice. */
package com.tencent.liteav.device;

public class TXDeviceManager {
    private boolean mFrontCamera = true;

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public int switchCamera(boolean frontCamera) {
        mFrontCamera = frontCamera;
        return 0;
    }
}
