package com.example.zhicui.ui.tab.add;

import android.content.Context;
import android.widget.ImageView;

import com.example.util.glide.GlideUtil;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The image engine PictureSelector draws its grid, folders and previews with (it refuses to open
 * without one): pictures through the app's GlideUtil; a long picture shows as a plain one.
 */
public class PictureGlideEngine implements ImageEngine {

    /**
     * Every load goes through the same GlideUtil call, so previews, folders and the grid share its
     * loading rules.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideUtil.with(context).displayImage(url, imageView);
    }

    /**
     * The long-picture view and the callback go unused. A long picture loads into the plain
     * ImageView, and the callback is never invoked here.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        GlideUtil.with(context).displayImage(url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        GlideUtil.with(context).displayImage(url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        GlideUtil.with(context).displayImage(url, imageView);
    }
}
