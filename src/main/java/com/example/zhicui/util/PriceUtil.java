/*
 * Formats a double as text with exactly two decimals, rounding half up, so 0.125 gives 0.13 and 5
 * gives 5.00.
 */
package com.example.zhicui.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceUtil {
    public static String price(double price){
        //格式化为保留两位小数
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        //设置为四舍五入模式
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        //将字符串的格式化结果赋值给p
        String p=decimalFormat.format(price);
        return p;
    }
}
