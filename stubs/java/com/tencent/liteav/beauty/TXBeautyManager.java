/* Stand-in for the unserved library com.tencent.liteav (Tencent live streaming SDK): beauty-filter settings; here they are accepted and ignored, since no video is processed. */
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {

    public void setBeautyLevel(float level) {
    }

    public void setWhitenessLevel(float level) {
    }

    public void setRuddyLevel(float level) {
    }

    public void setFaceSlimLevel(float level) {
    }

    public void setEyeScaleLevel(float level) {
    }

    public void setNoseSlimLevel(float level) {
    }

    /** The color lookup image of a filter; null removes the filter. */
    public void setFilter(Bitmap image) {
    }

    public void setFilterStrength(float strength) {
    }
}
