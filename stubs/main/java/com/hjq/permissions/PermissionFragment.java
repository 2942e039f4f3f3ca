/*
 * Stands in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves:
 * a small replacement with only what the app calls. A headless fragment asks the system for the
 * permissions (Activity.requestPermissions) and hands the user's answer to the callback.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final String TAG = "com.hjq.permissions.PermissionFragment";

    private ArrayList<String> mPermissions;
    private OnPermissionCallback mCallback;
    private boolean mRequested;

    /** Asks for the permissions that are not granted yet; the callback gets the outcome once. */
    public static void beginRequest(Activity activity, ArrayList<String> permissions, OnPermissionCallback callback) {
        if (activity == null || permissions == null || callback == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            XXPermissions.dispatchResult(activity, permissions, new ArrayList<String>(), callback);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested) {
            return;
        }
        mRequested = true;
        if (mPermissions == null || mCallback == null) {
            detach();
            return;
        }
        List<String> ask = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!XXPermissions.isGranted(getActivity(), permission) && !XXPermissions.isSpecial(permission)) {
                ask.add(permission);
            }
        }
        if (ask.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish(new ArrayList<String>());
            return;
        }
        requestPermissions(ask.toArray(new String[0]), XXPermissions.REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != XXPermissions.REQUEST_CODE || mCallback == null) {
            return;
        }
        // A denied permission whose rationale the system no longer offers was denied for good.
        List<String> neverAsk = new ArrayList<>();
        Activity activity = getActivity();
        for (String permission : permissions) {
            if (activity != null && !XXPermissions.isGranted(activity, permission)
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                neverAsk.add(permission);
            }
        }
        finish(neverAsk);
    }

    private void finish(List<String> neverAsk) {
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        Activity activity = getActivity();
        detach();
        if (callback != null && activity != null) {
            XXPermissions.dispatchResult(activity, mPermissions, neverAsk, callback);
        }
    }

    private void detach() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
