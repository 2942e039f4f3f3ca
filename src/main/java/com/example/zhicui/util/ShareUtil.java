package com.example.zhicui.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Share posters: a view drawn into a bitmap, and a bitmap saved into the gallery.
 */
public class ShareUtil {

    /**
     * Draws the view on a white bitmap of its size. A view not laid out yet is measured and laid
     * out at its wrapped size first.
     */
    public static Bitmap loadBitmapFromViewByCanvas(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // A view not yet laid out has size 0, and createBitmap throws for 0. An UNSPECIFIED
        // measure gives its wrapped size, and max(1, …) leaves 1×1 at worst.
        if (w <= 0 || h <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            w = Math.max(1, view.getMeasuredWidth());
            h = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, w, h);
        }
        // ARGB_8888 is 4 bytes a pixel: a 1080×1920 poster takes about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first: JPEG has no alpha, and transparent parts would otherwise turn black.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG into the gallery's Pictures folder and returns its file name, or
     * "" when it could not be saved.
     */
    public static String saveBitmapReturnFileName(Context context, Bitmap bitmap) {
        // A millisecond timestamp keeps the names of separate saves apart.
        String fileName = "zhicui_" + System.currentTimeMillis() + ".jpg";
        try {
            // From Android 10 the image goes through MediaStore with a RELATIVE_PATH. Before that
            // the file is written into the public Pictures folder directly, then scanned so the
            // gallery lists it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) return "";
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    // Quality 100: the largest JPEG, with the least loss.
                    if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) return "";
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists() && !dir.mkdirs()) return "";
                File file = new File(dir, fileName);
                try (OutputStream out = new FileOutputStream(file)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) return "";
                }
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            }
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
