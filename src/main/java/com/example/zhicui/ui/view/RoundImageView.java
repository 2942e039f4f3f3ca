/*
 * Draws an image clipped to a rounded rectangle whose four corner radii come from XML attributes.
 * All constructors lead to the three-argument one. It switches to a software layer on old
 * platforms and then reads the radii once. onLayout caches the view's size as floats. onDraw
 * builds a rounded-rect path from that size and the radii, and clips the canvas to it before the
 * normal image drawing runs.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.zhicui.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * Never assigned, so it stays 0. A corner attribute that is missing, or set to 0, counts as
     * unset and takes the shared radius.
     */
    private int defaultRadius;//默认
    private int radius;//图片的圆角半径
    //各个角的值
    private int leftTopRadius;
    private int rightTopRadius;
    private int leftBottomRadius;
    private int rightBottomRadius;
    /**
     * Both are 0 until the first layout, so any draw before that skips clipping.
     */
    float width, height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, so the
        // view falls back to software rendering there.
        if (Build.VERSION.SDK_INT < 18) {
            //关闭硬件加速
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (null != attributeSet) {//得到自定义属性
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Round_Angle_Image_View);
            // The raw indices are positions in the Round_Angle_Image_View styleable array, so the
            // mapping to corners depends on that array's order.
            radius = typedArray.getDimensionPixelOffset(2, defaultRadius);
            leftTopRadius = typedArray.getDimensionPixelOffset(1, defaultRadius);
            rightTopRadius = typedArray.getDimensionPixelOffset(4, defaultRadius);
            leftBottomRadius = typedArray.getDimensionPixelOffset(0, defaultRadius);
            rightBottomRadius = typedArray.getDimensionPixelOffset(3, defaultRadius);

            // Example: with a radius of 10px and left-top unset, left-top reads 0 and becomes 10.
            if (leftTopRadius == defaultRadius) {
                leftTopRadius = radius;
            }
            if (rightTopRadius == defaultRadius) {
                rightTopRadius = radius;
            }
            if (leftBottomRadius == defaultRadius) {
                leftBottomRadius = radius;
            }
            if (rightBottomRadius == defaultRadius) {
                rightBottomRadius = radius;
            }

            typedArray.recycle();
        }
    }

    //绘制圆角
    @Override
    protected void onDraw(Canvas canvas) {
        // A view 12px or smaller in either dimension is drawn without clipping.
        if (width > 12 && height > 12) {
            Path path = new Path();
            // addRoundRect expects x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Equal x and y give circular corners.
            float[] mRadius = {leftTopRadius, leftTopRadius,
                    rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius,
                    leftBottomRadius, leftBottomRadius};
            path.addRoundRect(new RectF(0, 0, width, height), mRadius, Path.Direction.CW);
            // The clip must be set before super.onDraw, or the image would paint over the rounded
            // corners.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
