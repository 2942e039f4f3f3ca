/*
 * Builds styled text for TextViews: one method colors the last six characters, the other enlarges
 * every character but the last.
 */
package com.example.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.example.util.DensityUtil;

public class FontStyleHelper {
    /**
     * 设置TextView样式：后6位着色
     */
    public static SpannableStringBuilder setRedFontStyle(String text){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The span runs from length-6 to length, so 8 characters give 2..8; text shorter than 6
        // characters makes the start negative and setSpan throws.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#419AFF")), text.length()-6,
                text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return stringBuilder;
    }

    /**
     * 设置额度TextView字体。
     */
    public static SpannableStringBuilder SetCreditExtensionFontStyle(Context context, String money){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(money);
        // 27sp is converted to pixels; for "500元" indices 0..3 are enlarged and the last character
        // keeps its normal size.
        stringBuilder.setSpan(new AbsoluteSizeSpan((int) DensityUtil.sp2px(context, 27f)), 0,
                money.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return  stringBuilder;

    }

}
