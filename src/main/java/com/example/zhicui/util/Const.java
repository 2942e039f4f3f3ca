package com.example.zhicui.util;

import android.content.Context;

import com.example.DataInterface;

import java.io.File;

/**
 * App-wide constants. imgPath is the folder where picked pictures are compressed before their
 * upload (PictureSelector's compressSavePath): "img" under the app's external cache folder, or under
 * its internal cache folder when there is no external storage.
 */
public class Const {

    /**
     * Built when Const is first loaded, so DataInterface.context must be set before any use of
     * Const.
     */
    public static String imgPath = buildImgPath(DataInterface.context);

    private static String buildImgPath(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "img");
        // Created up front so the compressor can write straight into it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getImgPath() {
        return imgPath;
    }
}
