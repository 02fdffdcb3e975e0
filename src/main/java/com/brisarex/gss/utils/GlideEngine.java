/*
 * Singleton image loader for the album picker. Each method hands a Uri to Glide bound to the given
 * context. It can load straight into an ImageView with a cross-fade, as a still frame, as an
 * animated GIF, or as a blocking Bitmap fetch.
 */
package com.brisarex.gss.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * 相册（EasyPhotos）用的图片加载引擎，用 Glide 加载。单例：EasyPhotos.createAlbum(activity, false, GlideEngine.getInstance())
 */
public class GlideEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Synchronized lazy creation, so threads calling at the same time get the same instance.
     */
    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * 加载图片到 imageView，淡入
     */
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide ties the request to the context's lifecycle, and a new load into the same
        // ImageView replaces its earlier request.
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * 加载 gif 的第一帧（静态图），用于列表
     */
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        // asBitmap decodes a single still frame, so the GIF does not animate.
        Glide.with(context).asBitmap().load(gifUri).into(imageView);
    }

    /**
     * 加载会动的 gif
     */
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asGif().load(gifUri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * 取得指定大小的 Bitmap（阻塞，须在子线程调用）
     */
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        // submit(width, height) returns a future; get() waits for it and throws if loading fails.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
