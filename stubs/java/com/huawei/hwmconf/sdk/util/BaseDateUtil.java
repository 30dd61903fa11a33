/*
 * Stand-in for the SDK's BaseDateUtil (com.huawei.hwmconf.sdk, not served): date strings moved between
 * time zones and patterns, day distance, and a duration in seconds as a clock string.
 */
package com.huawei.hwmconf.sdk.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BaseDateUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private static Date parse(String time, String pattern, TimeZone zone) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(zone);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(zone);
        return format.format(date);
    }

    public static String transTimeZone(String time, TimeZone from, TimeZone to, String pattern) {
        Date date = parse(time, pattern, from);
        return date == null ? time : format(date, pattern, to);
    }

    public static String formatTime(String time, String inPattern, String outPattern) {
        Date date = parse(time, inPattern, TimeZone.getDefault());
        return date == null ? "" : format(date, outPattern, TimeZone.getDefault());
    }

    public static int getPlusDays(String beginTime, String endTime) {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        Date begin = parse(beginTime, DAY_PATTERN, utc);
        Date end = parse(endTime, DAY_PATTERN, utc);
        if (begin == null || end == null) {
            return 0;
        }
        return (int) ((end.getTime() - begin.getTime()) / (24L * 3600 * 1000));
    }

    public static String formatTimeFString(long seconds) {
        long s = Math.max(seconds, 0);
        long hours = s / 3600;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", s / 60, s % 60);
    }
}
