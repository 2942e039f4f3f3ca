package com.example.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具。服务端时间为 "yyyy-MM-dd HH:mm:ss"（本地时间），也接受 ISO 形式
 * （"2022-04-19T01:26:11.000000Z" 按 UTC）与只有日期的 "yyyy-MM-dd"
 */
public class DateUtils {
    public static final String PATTERN_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    /**
     * 86,400,000 ms.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 毫秒时间戳 -> "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatDataTimeSecond(long millis) {
        // A new formatter per call because SimpleDateFormat is not thread safe. It uses the
        // device's default time zone.
        return new SimpleDateFormat(PATTERN_SECOND, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"，与 timeDifferenceDay/timeDifferenceDay2 配合使用
     */
    public static String getTimeNow() {
        return formatDataTimeSecond(System.currentTimeMillis());
    }

    /**
     * 毫秒时间戳 -> "yyyy-MM-dd"（如生日）
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 从 startTime 到 endTime 经过的整天数（不足一天舍去）；任一时间为空或无法解析时返回 0
     */
    public static long timeDifferenceDay(String startTime, String endTime) {
        long diff = timeDifferenceDay2(startTime, endTime);
        // Long division truncates toward zero: 36 h gives 1 and -36 h gives -1.
        return diff / DAY_MILLIS;
    }

    /**
     * endTime 减 startTime 的毫秒数（endTime 在前时为负）；任一时间为空或无法解析时返回 0
     */
    public static long timeDifferenceDay2(String startTime, String endTime) {
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start == null || end == null) {
            return 0;
        }
        return end.getTime() - start.getTime();
    }

    /**
     * Parses the server's time texts; null when empty or in no known form.
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        if (t.contains("T")) {
            // ISO 8601 as written by the server's JSON: a trailing Z means UTC, fractions of a
            // second are dropped.
            boolean utc = t.endsWith("Z");
            // "2022-04-19T01:26:11.000000Z" becomes "2022-04-19T01:26:11". Without a trailing Z
            // the text is read in the device time zone.
            String main = t.length() >= 19 ? t.substring(0, 19) : t;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            if (utc) {
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                return sdf.parse(main);
            } catch (ParseException e) {
                return null;
            }
        }
        // Extra whitespace between date and time is tolerated.
        t = t.replaceAll("\\s+", " ");
        // Longest pattern first. parse(String) accepts a matching prefix, so "yyyy-MM-dd" first
        // would read "2022-04-19 10:00:00" as midnight.
        String[] patterns = {PATTERN_SECOND, "yyyy-MM-dd HH:mm", PATTERN_DATE};
        for (String pattern : patterns) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // Rejects dates like 2022-02-30 instead of rolling them into March.
            sdf.setLenient(false);
            try {
                return sdf.parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
