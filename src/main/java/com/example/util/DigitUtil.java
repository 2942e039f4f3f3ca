/*
 * Masks phone and bank card numbers for display, keeping only their ends.
 */
package com.example.util;

import android.text.TextUtils;

/**
 * 号码脱敏显示
 */
public class DigitUtil {

    /**
     * 手机号中间四位打码：13800018000 -> 138****8000；不足 7 位原样返回，null 返回 ""
     */
    public static String phoneHide(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String p = phone.trim();
        if (p.length() < 7) {
            return p;
        }
        int keepEnd = 4;
        int keepStart = 3;
        StringBuilder sb = new StringBuilder(p.substring(0, keepStart));
        // Stars fill from index 3 up to length minus 4: 11 digits give four stars, 8 digits one, 7
        // digits none.
        for (int i = keepStart; i < p.length() - keepEnd; i++) {
            sb.append('*');
        }
        sb.append(p.substring(p.length() - keepEnd));
        return sb.toString();
    }

    /**
     * 银行卡号只显示前四位和后四位：6222001234567890 -> 6222 **** **** 7890；
     * 不足 9 位原样返回，null 返回 ""
     */
    public static String idBankCardHide(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        // Spaces are removed before counting; the middle is always the fixed text " **** **** ",
        // whatever the length.
        String no = cardNo.replace(" ", "");
        if (no.length() < 9) {
            return no;
        }
        return no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4);
    }
}
