/*
 * Image helpers around the device gallery: build an android.resource uri text for a drawable, map
 * a content or file uri to a file path, save a list of image addresses into the gallery on a
 * worker thread, and ask the media scanner to index files. saveImageListToGallery loads each
 * address as a Bitmap through Glide and passes it to saveBitmapToGallery, which writes a JPEG
 * through MediaStore or the public Pictures folder depending on the Android version. The only
 * shared state is a sequence counter that keeps generated file names apart.
 */
package com.example.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片工具：本地资源地址、相册保存、媒体库刷新
 */
public class ImageUtils {
    // 相册中的保存目录名
    private static final String GALLERY_FOLDER = "zhicui";
    // Keeps file names distinct when several images are saved within the same millisecond.
    private static final AtomicInteger fileSequence = new AtomicInteger();

    /**
     * drawable 资源的 uri 文本（android.resource://包名/资源id），可直接交给 Glide 加载
     */
    public static String getLocalImageStr(String packageName, int drawableId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + drawableId;
    }

    /**
     * content:// 图片 uri 对应的文件路径（MediaStore 的 DATA 列）；file:// 直接取路径；取不到时返回 null
     */
    @SuppressWarnings("deprecation")
    public static String getFilePathByContentResolver(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // A file uri already carries the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider has no DATA column, which then falls
                // through to null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogUtil.i("ImageUtils.getFilePathByContentResolver " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 把一组图片地址（网络地址或本地 uri）下载后保存到系统相册，在子线程执行，结束后提示结果
     */
    public static void saveImageListToGallery(Context context, final List<String> imageUrls) {
        if (context == null || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        // The application context is kept because the worker thread can outlive the calling
        // activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Copied so later changes to the caller's list do not affect the loop.
        final List<String> urls = new ArrayList<>(imageUrls);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int saved = 0;
                for (String url : urls) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    try {
                        // Blocks this worker thread until Glide has the image (from its cache or
                        // the network).
                        Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                        // Counts only images actually written; a failure of one image is logged
                        // and the loop moves on.
                        if (saveBitmapToGallery(appContext, bitmap)) {
                            saved++;
                        }
                    } catch (Exception e) {
                        LogUtil.i("ImageUtils.saveImageListToGallery " + url + ": " + e.getMessage());
                    }
                }
                // Success is shown if at least one image was saved, so 1 of 3 saved still reads as
                // success.
                if (saved > 0) {
                    ToastUtils.showCenterToast("保存成功！");
                } else {
                    ToastUtils.showCenterToast("保存失败！");
                }
            }
        }).start();
    }

    /**
     * 通知媒体库扫描这些文件，使其出现在相册中
     */
    public static void noticeMediaUpdate(Context context, List<String> filePaths) {
        if (context == null || filePaths == null || filePaths.isEmpty()) {
            return;
        }
        // Paths are passed as an array with no MIME types and no completion callback.
        MediaScannerConnection.scanFile(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                filePaths.toArray(new String[0]), null, null);
    }

    /**
     * Writes one bitmap as JPEG into the gallery: through MediaStore (Pictures/zhicui) on Android
     * 10 and later, as a file in the public Pictures folder plus a media scan before that.
     */
    @SuppressWarnings("deprecation")
    private static boolean saveBitmapToGallery(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return false;
        }
        // Example: the 3rd save at millis 1650000000000 is named 1650000000000_3.jpg; the counter
        // only grows, so two saves in one millisecond still differ.
        String fileName = System.currentTimeMillis() + "_" + fileSequence.incrementAndGet() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + GALLERY_FOLDER);
            // IS_PENDING 1 hides the entry from other apps until the bytes are written and it is
            // cleared below.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            boolean ok;
            OutputStream out = resolver.openOutputStream(uri);
            try {
                // Quality 100 is the highest JPEG quality; a null stream counts as a failure.
                ok = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            // A failed write deletes the pending row so no empty image is left in the gallery.
            if (!ok) {
                resolver.delete(uri, null, null);
                return false;
            }
            ContentValues done = new ContentValues();
            done.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, done, null, null);
            return true;
        }
        // Before Android 10 the file goes straight into Pictures/zhicui, which needs write access
        // to shared storage.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_FOLDER);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        boolean ok;
        FileOutputStream out = new FileOutputStream(file);
        try {
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        // Only a successfully compressed file is handed to the media scanner so it appears in the
        // gallery.
        if (ok) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        return ok;
    }
}
