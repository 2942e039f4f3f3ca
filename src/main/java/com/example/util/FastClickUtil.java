package com.example.util;

/**
 * 防重复点击：两次点击间隔小于 MIN_CLICK_DELAY_TIME 视为快速点击
 */
public class FastClickUtil {
    public static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * One timestamp for the whole app. A click on one control blocks a different control within
     * 500 ms.
     */
    private static long lastClickTime = 0;

    /**
     * @return true 表示距上次有效点击不足 MIN_CLICK_DELAY_TIME（本次应忽略）；
     * false 表示是一次有效点击，并从此刻重新计时
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        // A clock set backwards gives a negative gap; that counts as a normal click.
        if (diff >= 0 && diff < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks restart the timer. Taps at 0, 300 and 600 ms give false, true,
        // false.
        lastClickTime = now;
        return false;
    }
}
