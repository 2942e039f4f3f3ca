/*
 * A ViewPager whose swiping can be switched off and whose height follows a single page instead of
 * the space it is given. Two flags, set by setPagingEnabled and setCanScroll, must both be true
 * for touch events to reach ViewPager's own handling. onMeasure sizes every child with an
 * unbounded height, then fixes the pager's height to that of the child at index curryPosition, a
 * public field callers assign directly.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustMeasureViewPager extends ViewPager {

    private boolean isPagingEnabled = true;
    private boolean isCanScroll = true;
    private int childId;

    public int curryPosition = 0;

    public CustMeasureViewPager(Context context) {
        super(context);
    }

    public CustMeasureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If either flag is false, the touch is reported as unhandled and the pager does not page.
        return this.isCanScroll && this.isPagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean paramBoolean) {
        this.isPagingEnabled = paramBoolean;
    }

    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        return this.isCanScroll && this.isPagingEnabled && super.onInterceptTouchEvent(paramMotionEvent);
    }

    public void setCanScroll(boolean paramBoolean) {
        this.isCanScroll = paramBoolean;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mMax = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // UNSPECIFIED lets each child report its natural height under the pager's width
            // constraint.
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = childView.getMeasuredHeight();
            // Only the child at index curryPosition sets the height. If no child has that index,
            // the height stays 0; for example, curryPosition 3 with three children gives a
            // zero-high pager.
            if (curryPosition == i) {
                mMax = h;
            }
        }
        //  重新高度测量
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMax, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
