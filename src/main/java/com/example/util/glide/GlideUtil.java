/*
 * Wraps Glide loads into an ImageView behind a null check and a lifecycle check. Instances made by
 * with(context) keep a context for displayImage, while the static loaders take a context on each
 * call. Every path asks requestManager for Glide's RequestManager. A null answer (no context, or
 * an activity that is finishing or destroyed) or a null ImageView skips the load without any
 * message. displayImage loads a URL string with an optional placeholder; the static methods load a
 * Uri as a square centre-cropped bitmap, a fitted image or a GIF.
 */
package com.example.util.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载封装：GlideUtil.with(context).displayImage(url, imageView[, placeholder])，
 * 以及图片选择器使用的静态加载方法
 */
public class GlideUtil {
    /**
     * May be null; displayImage then uses the ImageView's own context instead.
     */
    private final Context context;

    private GlideUtil(Context context) {
        this.context = context;
    }

    public static GlideUtil with(Context context) {
        return new GlideUtil(context);
    }

    /**
     * 加载图片地址到 imageView；imageView 为 null 时不加载
     */
    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, 0);
    }

    /**
     * 加载图片地址到 imageView，加载中、失败和地址为空时显示 placeholder（0 表示不设置）
     */
    public void displayImage(String url, ImageView imageView, @DrawableRes int placeholder) {
        if (imageView == null) {
            return;
        }
        RequestManager manager = requestManager(context != null ? context : imageView.getContext());
        if (manager == null) {
            return;
        }
        RequestBuilder<Drawable> builder = manager.load(url);
        if (placeholder != 0) {
            // One drawable covers three cases: placeholder while loading, error when the load
            // fails, and fallback when url is null so no request is made.
            builder = builder.apply(new RequestOptions()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .fallback(placeholder));
        }
        builder.into(imageView);
    }

    /**
     * 缩略图：resize x resize，居中裁剪
     */
    public static void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestManager manager = requestManager(context);
        if (manager == null || imageView == null) {
            return;
        }
        // asBitmap decodes a single still frame, so a GIF uri shows as a static thumbnail.
        // override sets the decode size to resize by resize pixels, and centerCrop then fills that
        // square.
        manager.asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * 大图：resizeX x resizeY，完整显示
     */
    public static void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestManager manager = requestManager(context);
        if (manager == null || imageView == null) {
            return;
        }
        // HIGH priority moves this ahead of normal-priority requests in Glide's queue. fitCenter
        // keeps the whole image inside resizeX by resizeY.
        manager.load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * 动图：按 GIF 加载并播放
     */
    public static void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestManager manager = requestManager(context);
        if (manager == null || imageView == null) {
            return;
        }
        manager.asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * Glide's manager for the context, or null when there is no context or its activity is
     * already finishing/destroyed (Glide refuses loads for a destroyed activity).
     */
    private static RequestManager requestManager(Context context) {
        if (context == null) {
            return null;
        }
        // Only contexts that unwrap to an Activity get the lifecycle check. An application or
        // service context goes straight to Glide.with.
        Activity activity = findActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        // Follows getBaseContext through wrapper layers, such as a ContextThemeWrapper around an
        // activity. The loop stops at the first context that is not a wrapper and returns null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
