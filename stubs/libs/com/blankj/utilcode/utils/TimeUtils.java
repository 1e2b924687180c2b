// Stand-in for blankj utilcode 1.x (TimeUtils): string/time conversions with SimpleDateFormat in the
// default time zone; an unparsable string gives -1 or null.
package com.blankj.utilcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long string2Millis(String time) {
        return string2Millis(time, DEFAULT_PATTERN);
    }

    public static long string2Millis(String time, String pattern) {
        Date date = parse(time, pattern);
        return date == null ? -1 : date.getTime();
    }

    public static Date string2Date(String time) {
        return parse(time, DEFAULT_PATTERN);
    }

    private static Date parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    public static Date getNowTimeDate() {
        return new Date();
    }
}
