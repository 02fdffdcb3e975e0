/* Stand-in for Durban's FileUtils: the folder cropped images are saved in. */
package com.yanzhenjie.durban.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static File getAppRootPath(Context context) {
        File dir = new File(context.getCacheDir(), "durban");
        dir.mkdirs();
        return dir;
    }
}
