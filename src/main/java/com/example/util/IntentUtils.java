/*
 * Opens other apps: intentUri views any uri with ACTION_VIEW, and intentDouYinCodeWord launches
 * the Douyin app by package. Both return false instead of throwing when nothing can handle the
 * request or the start fails, so the caller can prompt the user to install the app.
 */
package com.example.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 跳转第三方 App（淘宝 taobao://、抖音 snssdk1128:// 等）。
 * targetSdk 30 起需在清单 &lt;queries&gt; 中声明这些 scheme / 包名，否则查询不到
 */
public class IntentUtils {
    // 抖音
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    /**
     * 用 ACTION_VIEW 打开链接
     *
     * @return 有应用能处理并已打开时为 true（调用方据此提示安装对应 App）
     */
    public static boolean intentUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // null when no installed app handles the uri, or none is visible to this app under package
        // visibility rules.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtil.i("IntentUtils.intentUri " + uri + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * 打开抖音首页（口令已由调用方复制到剪贴板，抖音启动后会识别）
     *
     * @return 抖音已安装并已打开时为 true
     */
    public static boolean intentDouYinCodeWord(Activity activity) {
        if (activity == null) {
            return false;
        }
        // null when the package is not installed or has no launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(DOUYIN_PACKAGE);
        if (intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtil.i("IntentUtils.intentDouYinCodeWord: " + e.getMessage());
            return false;
        }
    }
}
