/* Stand-in for the Durban crop library (com.yanzhenjie:durban): the served build needs the old Android
 * support library, which no registry here serves, so its activity cannot start. This one crops each input
 * image to the aspect ratio in its centre, scales it down to the maximum size and saves it. */
package com.yanzhenjie.durban;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

public class Durban {

    public static final int COMPRESS_JPEG = 0;
    public static final int COMPRESS_PNG = 1;

    static final String KEY_INPUT = "durban.input";
    static final String KEY_OUTPUT_DIR = "durban.output";
    static final String KEY_MAX = "durban.max";
    static final String KEY_RATIO = "durban.ratio";
    static final String KEY_FORMAT = "durban.format";
    static final String KEY_QUALITY = "durban.quality";
    static final String KEY_RESULT = "durban.result";

    private final Activity activity;
    private final Intent intent;
    private int requestCode;

    private Durban(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, DurbanActivity.class);
    }

    public static Durban with(Activity activity) {
        return new Durban(activity);
    }

    /** The crop screen's title and colours: this stand-in has no crop screen. */
    public Durban title(String title) {
        return this;
    }

    public Durban statusBarColor(int color) {
        return this;
    }

    public Durban toolBarColor(int color) {
        return this;
    }

    public Durban navigationBarColor(int color) {
        return this;
    }

    public Durban gesture(int gesture) {
        return this;
    }

    public Durban controller(Controller controller) {
        return this;
    }

    public Durban inputImagePaths(String... paths) {
        return inputImagePaths(new ArrayList<>(Arrays.asList(paths)));
    }

    public Durban inputImagePaths(ArrayList<String> paths) {
        intent.putStringArrayListExtra(KEY_INPUT, paths);
        return this;
    }

    public Durban outputDirectory(String directory) {
        intent.putExtra(KEY_OUTPUT_DIR, directory);
        return this;
    }

    public Durban maxWidthHeight(int width, int height) {
        intent.putExtra(KEY_MAX, new int[]{width, height});
        return this;
    }

    public Durban aspectRatio(float x, float y) {
        intent.putExtra(KEY_RATIO, new float[]{x, y});
        return this;
    }

    public Durban compressFormat(int format) {
        intent.putExtra(KEY_FORMAT, format);
        return this;
    }

    public Durban compressQuality(int quality) {
        intent.putExtra(KEY_QUALITY, quality);
        return this;
    }

    public Durban requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The paths of the cropped images, in the order of the input. */
    public static ArrayList<String> parseResult(Intent data) {
        return data.getStringArrayListExtra(KEY_RESULT);
    }
}
