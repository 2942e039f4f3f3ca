package com.example.function.downapk;

import android.os.Environment;

import com.example.DataInterface;

import java.io.File;

/**
 * Where downloaded APKs go: the app's own external "Download" folder (no storage permission
 * needed), ending in a separator so callers append the file name.
 */
public class SdUtils {

    public static String getDownloadPath() {
        File dir = DataInterface.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable. This
        // internal-storage fallback folder is not created here.
        if (dir == null) {
            dir = new File(DataInterface.context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
