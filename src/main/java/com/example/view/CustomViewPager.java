/*
 * Extends ViewPager so that two flags gate swiping. onTouchEvent and onInterceptTouchEvent return
 * false without running the ViewPager code when either flag is false. Swiping comes back only once
 * both are true again; each getter reports only its own flag.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager：isPagingEnabled 与 isCanScroll 都为 true 时才能左右滑动，
 * 关闭后只能通过 setCurrentItem 切页，触摸交给子 View
 */
public class CustomViewPager extends ViewPager {
    private boolean isPagingEnabled = true;
    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }

    public boolean getPagingEnabled() {
        return isPagingEnabled;
    }

    public void setCanScroll(boolean canScroll) {
        this.isCanScroll = canScroll;
    }

    public boolean getCanScroll() {
        return isCanScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because of the && order, super never sees the event while swiping is blocked, so
        // ViewPager starts no drag. Returning false leaves the event unconsumed.
        return isCanScroll && isPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // False here passes every touch on to the child pages, so their clicks and scrolls keep
        // working.
        return isCanScroll && isPagingEnabled && super.onInterceptTouchEvent(event);
    }
}
