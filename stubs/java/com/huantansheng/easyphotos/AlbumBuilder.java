/* Stand-in for the unserved library com.huantansheng.easyphotos: collects the pick options, then start(requestCode) opens the picker for the activity's onActivityResult. */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

public class AlbumBuilder {
    private final Activity mActivity;
    private final String mMode;
    private int mCount = 1;
    private String mAuthority;

    AlbumBuilder(Activity activity, String mode) {
        mActivity = activity;
        mMode = mode;
    }

    /** At most this many pictures are returned (album only). */
    public AlbumBuilder setCount(int count) {
        mCount = Math.max(1, count);
        return this;
    }

    /** The app's FileProvider authority, used to hand the camera app a file to write. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        mAuthority = authority;
        return this;
    }

    /** Opens the picker; the result reaches the activity's onActivityResult with requestCode. */
    public void start(int requestCode) {
        Intent intent = new Intent(mActivity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_MODE, mMode);
        intent.putExtra(PhotoPickerActivity.EXTRA_COUNT, mCount);
        intent.putExtra(PhotoPickerActivity.EXTRA_AUTHORITY, mAuthority);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
