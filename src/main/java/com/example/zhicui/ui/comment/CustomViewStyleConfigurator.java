/*
 * Fills the inherited style fields for the comment list in its constructor. The divider height is
 * the only value computed from the device.
 */
package com.example.zhicui.ui.comment;

import android.content.Context;

import com.jidcoo.android.widget.commentview.view.ViewStyleConfigurator;

/**
 * 评论列表样式：红色刷新圈，评论之间 1dp 浅灰分割线，回复之间不画线
 */
public class CustomViewStyleConfigurator extends ViewStyleConfigurator {

    public CustomViewStyleConfigurator(Context context) {
        refreshViewColor = "#FF4040";
        // Converts 1dp to pixels: density 1.0 gives 1px and 2.75 rounds to 3px. Math.max keeps the
        // divider at least 1px even when rounding gives 0.
        dividerHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        dividerColor = "#F2F2F2";
        isDrawChildDivider = false;
    }
}
