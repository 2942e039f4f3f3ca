package com.example.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.example.DataInterface;

/**
 * Toast 工具：使用 DataInterface.context（应用上下文）显示，可在任意线程调用
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so posts from any thread run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    // The toast on screen; a new one replaces it instead of queueing behind it.
    private static Toast mToast;

    /**
     * 底部默认位置的短提示；null 或空文本不显示
     */
    public static void showNormalToast(String msg) {
        show(msg, false);
    }

    /**
     * 屏幕中间的短提示；null 或空文本不显示
     */
    public static void showCenterToast(String msg) {
        show(msg, true);
    }

    private static void show(final String msg, final boolean center) {
        // TextUtils.isEmpty covers both null and empty text.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(msg, center);
        } else {
            // Network callbacks may arrive on worker threads; a Toast must be made on the main thread.
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showOnMain(msg, center);
                }
            });
        }
    }

    private static void showOnMain(String msg, boolean center) {
        Context context = DataInterface.context;
        if (context == null) {
            // The text is logged so the message is not lost when it cannot be shown.
            LogUtil.i("ToastUtils: no context for toast: " + msg);
            return;
        }
        // The application context keeps the toast from holding on to an activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Cancelling the previous toast lets quick messages replace each other instead of queueing
        // for their full duration each.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        if (center) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }
}
