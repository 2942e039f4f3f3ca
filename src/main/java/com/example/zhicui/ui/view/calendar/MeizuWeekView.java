/*
 * Draws each day cell of a week row for the calendar library's WeekView. A selected day gets an
 * inset filled rectangle. A day with a scheme gets a small coloured circle in its top-right corner
 * with the scheme text on top. Every day gets its day number above its lunar text. The base class
 * supplies the cell size, mTextBaseLine and the other paints, and each callback receives x, the
 * cell's left edge. The constructor sizes the badge once from screen density, so the draw
 * callbacks only read fields.
 */
package com.example.zhicui.ui.view.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.WeekView;

import com.haibin.calendarview.Calendar;

/**
 * 魅族周视图
 */
public class MeizuWeekView extends WeekView {
    /**
     * Paint for the scheme text drawn inside the badge circle; onDrawScheme also measures text
     * with it so the measured width matches what is drawn.
     */
    private Paint mTextPaint = new Paint();
    /**
     * Shared fill paint for the badge circle; its colour is replaced on every onDrawScheme call.
     */
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * Badge circle radius in pixels (7dp).
     */
    private float mRadio;
    /**
     * Inset in pixels (4dp) between the cell edges and both the selection rectangle and the badge.
     */
    private int mPadding;
    /**
     * Baseline of the badge text, measured from the badge's top edge; onDrawScheme adds mPadding
     * to it.
     */
    private float mSchemeBaseLine;
    /**
     * 魅族风格
     *
     * @param context context
     */
    public MeizuWeekView(Context context) {
        super(context);
        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xffed5353);
        mSchemeBasicPaint.setFakeBoldText(true);
        mRadio = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 4);
        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        // Radius minus descent plus half the line height plus 1dp, using this paint's font
        // metrics, which puts the text baseline near the circle's vertical centre.
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 +dipToPx(getContext(), 1);
        // BlurMaskFilter is only rendered on a software layer, so the view switches to one before
        // the filter is set.
        setLayerType(View.LAYER_TYPE_SOFTWARE,mSchemeBasicPaint);
        // SOLID blur keeps the circle opaque and adds a 25px halo around its outside.
        mSchemeBasicPaint.setMaskFilter( new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);

        // The cell is inset by mPadding on every side: with x=0, width 100, height 80 and padding
        // 8, the rectangle runs from (8,8) to (92,72).
        canvas.drawRect(x +  mPadding , mPadding ,
                x  + mItemWidth - mPadding, mItemHeight - mPadding, mSelectedPaint);
        return true;
    }
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The paint is shared by all cells, so each scheme's own colour is set before drawing.
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        // Centre x is the right edge minus padding minus half the radius, and centre y is padding
        // plus radius: with x=0, width 100, padding 8 and radius 14 this gives (85,22).
        canvas.drawCircle((x + mItemWidth - mPadding - mRadio / 2), mPadding + mRadio, mRadio, mSchemeBasicPaint);
        // Subtracting half the measured width centres the text horizontally on the circle's
        // centre.
        canvas.drawText(calendar.getSchemeText(),(x + mItemWidth - mPadding  - mRadio / 2 -getTextWidth(calendar.getSchemeText())/2) ,
                mPadding +mSchemeBaseLine, mTextPaint);
    }
    private float getTextWidth(String text){
        return mTextPaint.measureText(text);
    }
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Lifts the day number by a sixth of the cell height, while the lunar line sits a tenth
        // below the baseline: with height 90 they land at baseline-15 and baseline+9.
        int top = -mItemHeight / 6;
        boolean isInRange = isInRange(calendar);
        // Selection wins over a scheme: a selected day always uses the selected paints.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, mSelectedLunarTextPaint);

        } else if (hasScheme) {
            // A day with a scheme uses the scheme paint only inside the current month and range,
            // while its lunar text always uses the current-month lunar paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top
                    , calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, mCurMonthLunarTextPaint);

        } else {
            // Priority is today, then current month, then other month, and both of the first two
            // also require the day to be in range.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                            calendar.isToday() && isInRange ? mCurDayTextPaint :
                                    calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);

            // For the lunar text, the current-month check does not require isInRange.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                            calendar.isToday() && isInRange ? mCurDayLunarTextPaint :
                                    calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }
    /**
     * dp转px
     *
     * @param context context
     * @param dpValue dp
     * @return px
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 7dp at density 2.75 gives
        // 19.25+0.5, which truncates to 19.
        return (int) (dpValue * scale + 0.5f);
    }
}
