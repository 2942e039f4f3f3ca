package com.example.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的 Activity（BaseActivity 在 onCreate 调 addActivity、onDestroy 调 removeActivity），
 * 用于一次关闭全部页面（登录成功、退出登录）
 */
public class ActivityManageHelper {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // Null and repeat adds are ignored, so each activity is held at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有记录的 Activity 并清空记录
     */
    public static void finishAll() {
        List<Activity> copy;
        // The list is cleared under the lock, so the removeActivity calls that follow from
        // onDestroy find nothing. finish() runs outside the lock.
        synchronized (ActivityManageHelper.class) {
            // finish() leads to onDestroy -> removeActivity later; working on a copy keeps the
            // loop safe whatever the timing.
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            // Activities already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
