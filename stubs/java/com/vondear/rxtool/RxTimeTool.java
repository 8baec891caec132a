// Stand-in for RxTool (com.vondear.rxtool): current time, formatting and parsing of dates.
package com.vondear.rxtool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RxTimeTool {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** milliseconds (a decimal string) formatted with pattern. */
    public static String getDate(String milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(milliseconds)));
    }

    /** Distance between two "yyyy-MM-dd HH:mm:ss" times, in whole units (order does not matter). */
    public static long getIntervalTime(String time0, String time1, RxConstTool.TimeUnit unit) {
        long milliseconds0 = string2Timestamp(DEFAULT_PATTERN, time0);
        long milliseconds1 = string2Timestamp(DEFAULT_PATTERN, time1);
        return Math.abs(milliseconds1 - milliseconds0) / unit.millis;
    }

    /** milliseconds formatted as "yyyy-MM-dd HH:mm:ss". */
    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    /** time parsed with pattern, in milliseconds since the epoch. */
    public static long string2Timestamp(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
