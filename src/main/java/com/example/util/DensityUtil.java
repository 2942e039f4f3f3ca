/*
 * Converts an sp size to whole pixels from the display metrics, rounding half up, so it follows
 * density and font scale.
 */
package com.example.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * sp 转 px（四舍五入），跟随系统字体缩放
     */
    public static int sp2px(Context context, float spValue) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
        return (int) (px + 0.5f);
    }
}
