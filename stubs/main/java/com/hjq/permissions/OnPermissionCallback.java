/*
 * Stands in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves:
 * a small replacement with only what the app calls.
 */
package com.hjq.permissions;

import java.util.List;

/** The outcome of XXPermissions.request(). */
public interface OnPermissionCallback {

    /**
     * @param permissions the permissions that are granted
     * @param all         whether every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the permissions that are not granted
     * @param never       whether one of them can no longer be asked for (denied with "don't ask
     *                    again", or one only the settings screen can grant)
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
