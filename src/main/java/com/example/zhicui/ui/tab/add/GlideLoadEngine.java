/*
 * Lets the Matisse picker load its thumbnails and previews through the app's GlideUtil helpers by
 * implementing ImageEngine. Every method passes its arguments straight through. GIF thumbnails use
 * the same call as still thumbnails, while full GIF previews go through loadGifImage.
 */
package com.example.zhicui.ui.tab.add;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.example.util.glide.GlideUtil;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * @Description: 图片加载工具类
 */
public class GlideLoadEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideUtil.loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideUtil.loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideUtil.loadImage(context, resizeX, resizeY, imageView, uri);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideUtil.loadGifImage(context, resizeX, resizeY, imageView, uri);
    }

    /**
     * Always reports animated GIF support.
     */
    public boolean supportAnimatedGif() {
        return true;
    }
}
