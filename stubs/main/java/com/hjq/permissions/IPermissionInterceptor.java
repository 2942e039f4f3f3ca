/*
 * Stands in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves:
 * a small replacement with only what the app calls.
 */
package com.hjq.permissions;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Runs before the system asks for permissions that are not granted yet. */
public interface IPermissionInterceptor {

    /** Asks the system for the permissions; an interceptor may explain them first. */
    default void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> permissions) {
        PermissionFragment.beginRequest(activity, new ArrayList<>(permissions), callback);
    }
}
