/*
 * Stands in for CalendarView's WeekView (com.haibin.calendarview), which no registry serves: one
 * row of seven days (the week of today, Sunday first, today selected) drawn by the subclass's
 * onDrawSelected / onDrawScheme / onDrawText with the paints the library gives it; a tap selects
 * a day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class WeekView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xff111111);
    protected Paint mOtherMonthTextPaint = textPaint(0xffe1e1e1);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xff999999);
    protected Paint mSelectedLunarTextPaint = textPaint(0xffffffff);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xffe1e1e1);
    protected Paint mSchemeTextPaint = textPaint(0xff111111);
    protected Paint mSelectedPaint = textPaint(0xff046cea);
    protected Paint mSelectTextPaint = textPaint(0xffffffff);
    protected Paint mCurDayTextPaint = textPaint(0xffff0000);
    protected Paint mCurDayLunarTextPaint = textPaint(0xffff0000);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    private final List<Calendar> items = new ArrayList<>();
    private int selected;

    public WeekView(Context context) {
        super(context);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextSize(16 * sp);
        }
        for (Paint p : new Paint[]{mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint, mCurDayLunarTextPaint}) {
            p.setTextSize(10 * sp);
        }
        // Always today's week, Sunday first, with today selected; in CalendarView the week comes
        // from the calendar that holds it and its chosen first weekday.
        java.util.Calendar c = java.util.Calendar.getInstance();
        int month = c.get(java.util.Calendar.MONTH);
        int todayDay = c.get(java.util.Calendar.DAY_OF_YEAR);
        selected = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        c.add(java.util.Calendar.DAY_OF_MONTH, -selected);
        for (int i = 0; i < 7; i++) {
            items.add(new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH), c.get(java.util.Calendar.MONTH) == month,
                    c.get(java.util.Calendar.DAY_OF_YEAR) == todayDay));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(color);
        return p;
    }

    /**
     * Every day counts as in range here; in CalendarView the day is checked against the calendar's
     * minimum and maximum dates.
     */
    protected boolean isInRange(Calendar calendar) {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = i == selected;
            if (isSelected) {
                isSelected = onDrawSelected(canvas, calendar, x, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            // A tap here only moves the highlight and redraws; in CalendarView a tap also reports
            // the day to the calendar's selection listeners.
            selected = Math.min(6, (int) (event.getX() / mItemWidth));
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
