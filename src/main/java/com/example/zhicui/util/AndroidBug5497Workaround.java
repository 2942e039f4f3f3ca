package com.example.zhicui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * For full-screen (translucent status bar) screens, where adjustResize does not shrink the content
 * when the soft keyboard opens: the content's height follows the visible area instead, so inputs
 * in a web page stay above the keyboard.
 */
public class AndroidBug5497Workaround {

    /**
     * Call after setContentView: the first child of android.R.id.content must exist by then. The
     * registered layout listener keeps the helper alive.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View childOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Acts only when the visible bottom changes, so its own requestLayout does not start
        // another resize.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink of more than a quarter counts as the keyboard: root 2000 px, visible bottom
            // 1200, difference 800 > 500, so the content becomes 1200 px tall.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // the keyboard is probably showing
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // bottom, not height: it counts from the window's top like the root height it is compared
        // with, so the status bar area stays included.
        return r.bottom;
    }
}
