/*
 * Stands in for the Tencent IM SDK's ThreadUtils (com.tencent.imsdk.base), which no registry
 * serves: runs a task on the main thread (at once when already there).
 */
package com.tencent.imsdk.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
