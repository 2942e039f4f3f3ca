/*
 * Formats a double as text with at least one integer digit and exactly two decimals.
 */
package com.example.helper;

import java.text.DecimalFormat;

public class MoneyHelper {
    /**
     * 格式化数字
     * 0.00
     */
    public static String format(double money){
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money);
    }
}
