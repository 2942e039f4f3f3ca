/*
 * Stand-in for AndroidAutoSize's AutoSize (me.jessyan.autosize), which no registry serves: a small
 * replacement with the members the app calls. It scales an activity's density so that the screen
 * is as many dp wide (or high) as the design.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class AutoSize {
    /** the design width that the manifest's meta-data design_width_in_dp gives, else 360 dp */
    private static final int DEFAULT_DESIGN_WIDTH_DP = 360;

    public static void autoConvertDensityOfGlobal(Activity activity) {
        int width = DEFAULT_DESIGN_WIDTH_DP;
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                width = meta.getInt("design_width_in_dp", width);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        autoConvertDensity(activity, width, true);
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        float density = (isBaseOnWidth ? screen.widthPixels : screen.heightPixels) / sizeInDp;
        float scaled = density * (screen.scaledDensity / screen.density);
        // Only this activity's metrics change here; AndroidAutoSize also sets the application's
        // display metrics.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
        metrics.scaledDensity = scaled;
    }
}
