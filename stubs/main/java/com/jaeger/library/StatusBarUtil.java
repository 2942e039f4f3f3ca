/*
 * Stands in for StatusBarUtil (com.jaeger.library:StatusBarUtil, Jaeger), which no registry this
 * build uses serves. A small replacement with only the methods the app calls, written on the
 * framework's Window API.
 */
package com.jaeger.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Tag key that marks a view whose top margin already holds the status bar height. */
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;
    /** Tag of the view that tints the status bar when the alpha is above zero. */
    private static final String FAKE_TRANSLUCENT_VIEW_TAG = "StatusBarUtil.fakeTranslucentView";

    /**
     * Lets the content draw under a transparent status bar (for a header image) and darkens the
     * bar with black at the given alpha (0 = fully transparent, 255 = black). needOffsetView, if
     * given, is moved down by the status bar height so it starts below the bar.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setFakeStatusBarAlpha(activity, statusBarAlpha);

        if (needOffsetView != null) {
            Object haveSetOffset = needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET);
            if (haveSetOffset instanceof Boolean && (Boolean) haveSetOffset) {
                return;
            }
            ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(margins);
            } else {
                needOffsetView.setPadding(needOffsetView.getPaddingLeft(),
                        needOffsetView.getPaddingTop() + getStatusBarHeight(activity),
                        needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
            }
            needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
        }
    }

    /** Dark status bar text and icons, for a light header (API 23 and later). */
    public static void setLightMode(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    /** Light status bar text and icons, for a dark header or image. */
    public static void setDarkMode(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    private static void setLightStatusBarFlag(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (light) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /** Adds, updates or hides the view that lies behind the transparent status bar. */
    private static void setFakeStatusBarAlpha(Activity activity, int statusBarAlpha) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View fakeView = decorView.findViewWithTag(FAKE_TRANSLUCENT_VIEW_TAG);
        int alpha = Math.max(0, Math.min(255, statusBarAlpha));
        if (alpha == 0) {
            if (fakeView != null) {
                fakeView.setVisibility(View.GONE);
            }
            return;
        }
        if (fakeView == null) {
            fakeView = new View(activity);
            fakeView.setTag(FAKE_TRANSLUCENT_VIEW_TAG);
            decorView.addView(fakeView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        fakeView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        fakeView.setVisibility(View.VISIBLE);
    }

    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = context.getResources().getDimensionPixelSize(resourceId);
            if (height > 0) {
                return height;
            }
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
    }
}
