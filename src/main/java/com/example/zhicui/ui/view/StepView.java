/*
 * Draws a horizontal step indicator: a row of circles with titles below, joined by a background
 * track and per-step progress segments. initView fixes the sizes and derives the view height from
 * font metrics. onMeasure takes the width from the parent and uses that fixed height. setData
 * stores titles and progress, then posts a task that turns the measured width into x positions and
 * requests a redraw. onDraw draws nothing until those positions exist.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * <br> ClassName:   StepView
 * <br> Description: Small Step
 */
public class StepView extends View {
    private String[] mTitles = new String[0];
    private int[] mProgress = new int[0];
    int colorSelect = 0xFFFFFFFF, colorSelect_un = 0xFFE6E6E6;//步骤选中，与步骤未到达
    /**
     * Slots 0/1 hold circle colors for reached/unreached steps and 2/3 the matching text colors.
     * Slot 4 is the progress segment and slot 5 the background track.
     */
    private int[] colors;
    private Paint paint;
    private int radius;
    private int radiusUn;
    private int start;//到达线的开始距离
    private int end;//到达线的结束距离
    /**
     * Equals proX[i] when progress is outside 1..100.
     */
    private float[] bgX;//每个点进度线终点的X坐标
    private float[] proX;//每个点对应的X坐标
    private float textBaseline;
    private int heightSize;
    private int widthSize;

    public StepView(Context context) {
        super(context);
        colors = new int[]{colorSelect, colorSelect_un, colorSelect, colorSelect_un, colorSelect, colorSelect_un};
        initView();
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        colors = new int[]{colorSelect, colorSelect_un, colorSelect, colorSelect_un, colorSelect, colorSelect_un};
        initView();
    }

    private void initView() {
        radius = (int) dp2px(8);//圆圈的半径
        radiusUn = (int) dp2px(8);//圆圈的半径（未选中）
        start = (int) dp2px(21);//到达线的开始距离，能显示下文字就行了
        end = (int) dp2px(21);//到达线的结束距离，能显示下文字就行了，否则在正中间
        int h = (int) dp2px(3);//文字与圆心的距离
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp2px(2));
        paint.setTextSize(dp2px(12));
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = paint.getFontMetrics();
        int fmh = (int) Math.ceil(fm.bottom - fm.top);//文字高度
        // For example, at density 2 this is 32px of circle plus a 6px gap plus the text height.
        heightSize = radius * 2 + h + fmh;//设置控件的高度
        // The baseline sits in the fmh-high strip at the bottom, offset from that strip's middle
        // by fm.bottom.
        textBaseline = heightSize - fmh / 2.0F + fm.bottom;
    }

    /**
     * 设置颜色
     */
    public void setColor(int colorSelect, int colorSelect_un) {
        this.colorSelect = colorSelect;
        this.colorSelect_un = colorSelect_un;
        // Takes effect on the next draw; nothing here requests one.
        colors = new int[]{colorSelect, colorSelect_un, colorSelect, colorSelect_un, colorSelect, colorSelect_un};
    }

    public void setData(String[] mTitles, int[] mProgress) {
        // The data is ignored if either array is null, if their lengths differ, or if there are
        // fewer than two steps. That last rule also keeps the divisor below nonzero.
        if (null == mTitles || null == mProgress || mTitles.length != mProgress.length || mTitles.length <= 1)
            return;
        this.mTitles = mTitles;
        this.mProgress = mProgress;
        proX = new float[mTitles.length];
        bgX = new float[mTitles.length];
        // widthSize is set only in onMeasure, so this work is deferred to a later turn of the UI
        // message queue instead of running now.
        post(() -> {
            //圆圈到边缘的宽度是一样的
            float disX = (widthSize - radius * 2.0F - start - end) / (mTitles.length - 1);
            for (int i = 0; i < mTitles.length; i++) {
                // Continuing that example gives centers at 87, 389, 691 and 993. The last center
                // plus radius plus end reaches exactly 1080.
                proX[i] = start + radius + disX * i;
                if (this.mProgress[i] > 0 && this.mProgress[i] <= 100) {
                    // A step at 50% gets a segment ending at 87 + 302 * 50 / 100 = 238.
                    bgX[i] = proX[i] + disX * this.mProgress[i] / 100;
                } else
                    bgX[i] = proX[i];
            }
            postInvalidate();
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; the height is always the fixed heightSize.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == proX || proX.length <= 1) return;
        //绘制底部颜色条(2条)
        paint.setColor(colors[5]);
        // Lines are drawn at y = radius, the circles' center line.
        canvas.drawLine(proX[0], radius, proX[proX.length - 1], radius, paint);
        paint.setColor(colors[4]);
        // The last step is skipped, so its progress never draws a segment past the final circle.
        for (int i = 0; i < proX.length - 1; i++) {
            if (mProgress[i] > 0 && mProgress[i] <= 100) {
                canvas.drawLine(proX[i], radius, bgX[i], radius, paint);
            }
        }
        //绘制圈圈
        for (int i = 0; i < proX.length; i++) {
            // Any positive progress, even above 100, marks the circle as reached. Segments, by
            // contrast, need 1..100.
            paint.setColor(mProgress[i] > 0 ? colors[0] : colors[1]);
            canvas.drawCircle(proX[i], radius, radius, paint);
        }
        for (int i = 0; i < proX.length; i++) {
            paint.setColor(mProgress[i] > 0 ? colors[2] : colors[3]);
            // Text is centered on each circle because the paint uses Align.CENTER.
            canvas.drawText(mTitles[i], proX[i], textBaseline, paint);
        }
    }

    private static float dp2px(float dpValue) {
        // Uses the system display metrics rather than this view's context resources.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }
}
