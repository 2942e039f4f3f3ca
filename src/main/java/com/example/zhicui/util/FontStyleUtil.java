/*
 * Each method copies the text into a new SpannableStringBuilder and adds spans over one range. A
 * span can set colour, pixel size (AbsoluteSizeSpan with dip=false), bold, or a rounded
 * background. The range comes from fixed indexes, caller-given bounds, or the first "\n", ":" or
 * "默认" in the text. Methods share no state and can be called in any order.
 * SpannableStringBuilder.setSpan throws IndexOutOfBoundsException when a range ends past the text
 * or starts after its end, so fixed-index methods need text long enough.
 */
package com.example.zhicui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 按照要求对字体进行样式编辑
 */

public class FontStyleUtil {

    /**
     * 我的——关注和我的组队（设置第二行字体为黑色）
     */
    public static SpannableStringBuilder myPageAttentionText(String text) {

        // For "ab\ncd" the index is 2, so the span covers the newline and "cd" (2 to 5). Without a
        // newline the whole text is coloured.
        int index = text.indexOf("\n");//从\n的位置开始设置颜色，没有\n时从头开始

        if (index==-1){
            index=0;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#000000"));

        // INCLUSIVE_INCLUSIVE lets text later inserted at either edge of the range take the colour
        // too.
        builder.setSpan(yellowSpan, index, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * 订单生成——关注店铺（第二行字体设为指定大小）
     */
    public static SpannableStringBuilder myShareAttentionText(String text, int size) {

        // Same rule as myPageAttentionText: the size applies from the first newline to the end, or
        // to the whole text when there is none.
        int index = text.indexOf("\n");

        if (index==-1){
            index=0;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan wordSpan = new AbsoluteSizeSpan(size,false);//(字体像素  不是dp转化)
        builder.setSpan(wordSpan, index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 包头包尾都不包含
        return builder;
    }

    /**
     * 商品详情回收价格区域——第一个字符设置成指定大小
     */
    public static SpannableStringBuilder detailUnusedPriceText(String text, int size) {
        // Only index 0 to 1 is resized, so the text must have at least one character.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan wordSpan = new AbsoluteSizeSpan(size,false);//(字体像素  不是dp转化)
        builder.setSpan(wordSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 包头包尾都不包含
        return builder;
    }

    /**
     * 将start到end之间的字体设置成指定大小
     */
    public static SpannableStringBuilder startEndTextSize(String text, int start, int end, int size) {
        // Requires 0 <= start <= end <= text.length(); end is exclusive.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan wordSpan = new AbsoluteSizeSpan(size,false);//(字体像素  不是dp转化)
        builder.setSpan(wordSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 包头包尾都不包含
        return builder;
    }


    /**
     * 我的——商品寄售价格：第一个字符设置成指定大小
     */
    public static SpannableStringBuilder myRecyclePriceText(String text, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan wordSpan = new AbsoluteSizeSpan(size,false);//(字体像素  不是dp转化)
        builder.setSpan(wordSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 包头包尾都不包含
        return builder;
    }
    /**
     * 冒号之后的文字设置为灰色，从冒号开始设置成指定大小
     */
    public static SpannableStringBuilder myEvaluateText(String text, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Without a colon the text comes back unstyled. For "ab:cd" the colour covers "cd" (3 to
        // 5), and the size also takes in the colon (2 to 5).
        int index = text.indexOf(":");
        if(index!=-1){
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#939498"));
            builder.setSpan(yellowSpan, index+1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan wordSpan = new AbsoluteSizeSpan(size,false);//(字体像素  不是dp转化)
            builder.setSpan(wordSpan, index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 包头包尾都不包含
        }

        return builder;
    }


    public static SpannableStringBuilder evaluateFinishPriceText(String text, int size) {
        // Without a colon the index becomes 0, so both spans cover only the first character. For
        // "ab:c" they cover "ab:" (0 to 3).
        int index = text.indexOf(":");
        if (index==-1){
            index=0;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#212121"));
        builder.setSpan(yellowSpan, 0, index+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan wordSpan = new AbsoluteSizeSpan(size,false);//(字体像素  不是dp转化)
        builder.setSpan(wordSpan, 0, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 包头包尾都不包含
        return builder;
    }

    /**
     * 前三个字符颜色为黑色
     * 前四个字符设置成指定大小
     *
     * @param size 字体大小 px
     */
    public static SpannableStringBuilder orderSurePrice(String text, int size) {
        // Needs at least four characters: the colour covers 0 to 3 and the size covers 0 to 4.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        builder.setSpan(yellowSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan wordSpan = new AbsoluteSizeSpan(size,false);//(字体像素  不是dp转化)
        builder.setSpan(wordSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 包头包尾都不包含
        return builder;
    }


    /**
     * 改变字体尺寸
     */
    public static SpannableStringBuilder changeTextSize(String text, int start, int end, int size) {
        // Same bounds rule as startEndTextSize: end is exclusive and must not pass the text
        // length.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan wordSpan = new AbsoluteSizeSpan(size,false);//(字体像素  不是dp转化)
        builder.setSpan(wordSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 包头包尾都不包含
        return builder;
    }

    /**
     * 地址——默认：
     * 改变默认底层为红色背景 前景为白色
     */

    public static SpannableStringBuilder moRenWhiteTextRedBg(Context context, String text, int mRadius) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the first occurrence is styled, and the span covers exactly its two characters.
        // Text without it is returned unstyled.
        if (text.indexOf("默认")!=-1){
            int index = text.indexOf("默认");
            RoundBackgroundColorSpan stylespan = new RoundBackgroundColorSpan(context, Color.parseColor("#EB5747"),Color.parseColor("#FFFFFF"),mRadius);
            builder.setSpan(stylespan, index,index+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }


    /**
     * 改变字体尺寸、颜色，可选粗体
     *
     * @param size 字体大小 px，为0时不设置
     * @param textColor 字体颜色，为0时不设置
     * @param f 是否粗体
     */
    public static SpannableStringBuilder changeTextSizeAndColor(String text, int start, int end, int size, int textColor, boolean f) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Zero means skip, so a fully transparent colour (int value 0) cannot be applied through
        // this method.
        if (textColor != 0) {
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);
            builder.setSpan(yellowSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (size != 0) {
            AbsoluteSizeSpan wordSpan = new AbsoluteSizeSpan(size,false);//(字体像素  不是dp转化)
            builder.setSpan(wordSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 包头包尾都不包含
        }
        // All three spans share the same start and end, so each applied style covers the same
        // characters.
        if(f){
            StyleSpan styles = new StyleSpan(Typeface.BOLD);//粗体显示
            builder.setSpan(styles, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }


}
