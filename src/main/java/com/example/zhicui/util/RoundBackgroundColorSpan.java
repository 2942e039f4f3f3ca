/*
 * A ReplacementSpan that draws its text inside a filled rounded rectangle, using its own
 * background color, text color and pixel text size. getSize reserves the measured text width plus
 * padding on both sides. draw recomputes that same width, so the rectangle exactly fills the space
 * that was reserved. The constructor converts the padding and corner radius from dp.
 */
package com.example.zhicui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private Context context;
    private int bgColor; //背景色
    private int textColor; //字体颜色
    private int textSize; //字体大小
    /**
     * The constructor overwrites these starting values with its dp conversions.
     */
    private int paddingTop = 2;
    private int PaddingLeft = 8;
    private int rad = 4;

    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor, int textSize) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.context=context;
        this.paddingTop = AutoSizeUtils.dp2px(context,2);
        this.PaddingLeft = AutoSizeUtils.dp2px(context,4);
        this.rad = AutoSizeUtils.dp2px(context,2);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        // fm is left untouched, so the line keeps the font's own height. For example, text
        // measuring 40 px with PaddingLeft at 8 px reserves 56 px.
        int width = (int) paint.measureText(text, start, end) + PaddingLeft*2;
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //颜色
        int color = paint.getColor();
        // The caller's color is saved just above and put back at the end, so text after the span
        // keeps its color.
        paint.setColor(bgColor);
        paint.setTextSize(textSize);
        int width = (int) paint.measureText(text, start, end)+ PaddingLeft*2;
        //矩形
        RectF rectF = new RectF(x,top+paddingTop,width + x,bottom-paddingTop);

        //画圆角矩形
        canvas.drawRoundRect(rectF,rad,rad,paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x+ PaddingLeft, y-paddingTop, paint);
        //恢复画笔颜色
        paint.setColor(color);

    }
}
