/* Stand-in for the unserved library com.umeng.socialize (Umeng share SDK): the share SDK's per-app handle; with no share app to return from, results are ignored. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Nothing is waiting for a share app's result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
