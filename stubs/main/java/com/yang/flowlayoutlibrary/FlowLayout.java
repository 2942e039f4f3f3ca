/*
 * Stand-in for FlowLayout (com.yang.flowlayoutlibrary), which no registry serves: a small
 * replacement with the members the app calls.
 */
package com.yang.flowlayoutlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays out tag texts left to right, wrapping onto new lines. setViews(list, listener) makes one
 * TextView a string (text size, colour, padding and background as set before) and tells the
 * listener which string was tapped. Sizes and spacings are in dp, the text size in sp;
 * setBackgroundResource sets the background of the tags, not of the layout.
 */
public class FlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(String content);
    }

    private int textSize = 14;
    private int textColor = Color.BLACK;
    private int itemBackgroundResource;
    private int horizontalSpacing = 8;
    private int verticalSpacing = 8;
    private int textPaddingH = 8;
    private int textPaddingV = 4;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    @Override
    public void setBackgroundResource(int resid) {
        itemBackgroundResource = resid;
    }

    public void setHorizontalSpacing(int dp) {
        horizontalSpacing = dp;
    }

    public void setVerticalSpacing(int dp) {
        verticalSpacing = dp;
    }

    public void setTextPaddingH(int dp) {
        textPaddingH = dp;
    }

    public void setTextPaddingV(int dp) {
        textPaddingV = dp;
    }

    /**
     * Replaces the tags with one a string of list (none for a null list).
     */
    public void setViews(List<String> list, OnItemClickListener listener) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (String content : list) {
            TextView tv = new TextView(getContext());
            tv.setText(content);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setTextColor(textColor);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setPadding(dp(textPaddingH), dp(textPaddingV), dp(textPaddingH), dp(textPaddingV));
            if (itemBackgroundResource != 0) {
                tv.setBackgroundResource(itemBackgroundResource);
            }
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(content);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int hGap = dp(horizontalSpacing);
        int vGap = dp(verticalSpacing);
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + hGap + w > maxLineWidth) {
                height += lineHeight + vGap;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? hGap : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        height += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int hGap = dp(horizontalSpacing);
        int vGap = dp(verticalSpacing);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + vGap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + hGap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
