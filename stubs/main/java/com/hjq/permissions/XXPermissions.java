/*
 * Stands in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves:
 * a small replacement with only what the app calls. It hands on to the framework's permission
 * check and request.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    /** Request code of startPermissionActivity(Activity, ...): onActivityResult gets it back. */
    public static final int REQUEST_CODE = 1024 + 1;

    private static IPermissionInterceptor sInterceptor;

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** The interceptor every later request() goes through (null: ask the system at once). */
    public static void setInterceptor(IPermissionInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !mPermissions.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        if (groups != null) {
            for (String[] group : groups) {
                permission(group);
            }
        }
        return this;
    }

    /**
     * Calls back at once when every permission is granted. Otherwise, from an Activity, the
     * interceptor asks the system and the callback gets the user's answer; without an Activity
     * nothing can be asked, and the callback gets the state as it stands.
     */
    public void request(OnPermissionCallback callback) {
        if (callback == null || mPermissions.isEmpty()) {
            return;
        }
        List<String> permissions = new ArrayList<>(mPermissions);
        if (isGranted(mContext, permissions)) {
            callback.onGranted(permissions, true);
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            dispatchResult(mContext, permissions, new ArrayList<String>(), callback);
            return;
        }
        IPermissionInterceptor interceptor = sInterceptor != null
                ? sInterceptor : new IPermissionInterceptor() { };
        interceptor.requestPermissions(activity, callback, permissions);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    return Environment.isExternalStorageManager();
                } catch (RuntimeException e) {
                    // no external storage to ask about: the permission as granted decides
                    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                }
            }
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the permission is granted only on a settings screen, never by the system dialog. */
    static boolean isSpecial(String permission) {
        // Only all-files access counts as special in this stub; XXPermissions also treats special
        // permissions such as overlay, write-settings and install-packages as ones granted on a
        // settings screen.
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Reports permissions to the callback: the denied ones first (never when one of them is in
     * neverAsk or can only be granted on a settings screen), then the granted ones.
     */
    static void dispatchResult(Context context, List<String> permissions, List<String> neverAsk,
                               OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= neverAsk.contains(permission) || isSpecial(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        callback.onDenied(denied, never);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    /** Opens the screen where the user grants the permissions; the result comes as REQUEST_CODE. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivityForResult(permissionSettingsIntent(activity, permissions), REQUEST_CODE);
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        Activity activity = findActivity(context);
        if (activity != null) {
            startPermissionActivity(activity, permissions);
            return;
        }
        Intent intent = permissionSettingsIntent(context, permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** All-files access when that is what is missing; otherwise the app's details screen. */
    private static Intent permissionSettingsIntent(Context context, List<String> permissions) {
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            for (String permission : permissions) {
                if (isSpecial(permission) && !isGranted(context, permission)) {
                    return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri);
                }
            }
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
