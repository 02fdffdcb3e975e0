/* Stand-in for the unserved library com.huantansheng.easyphotos: starts the device's own image picker or camera (through PhotoPickerActivity) and returns the result as Photos under RESULT_PHOTOS. */
package com.huantansheng.easyphotos;

import android.app.Activity;

public final class EasyPhotos {
    /** Result Intent key of the ArrayList<Photo> picked. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    /**
     * Picks pictures from the device's gallery. isShowCamera and imageEngine are accepted for the
     * callers' sake and not used: the system picker shows the pictures.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, Object imageEngine) {
        return new AlbumBuilder(activity, PhotoPickerActivity.MODE_ALBUM);
    }

    /** Takes one picture with the device's camera app. */
    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, PhotoPickerActivity.MODE_CAMERA);
    }
}
