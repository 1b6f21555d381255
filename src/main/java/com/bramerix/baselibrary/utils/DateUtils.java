/*
 * Formats times for display: durations as minutes and seconds, instants by a pattern in the China
 * locale, and second timestamps as relative ages.
 */
package com.bramerix.baselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Milliseconds as minutes and seconds, such as "03:07".
     */
    public static String formatDuringToMinute(long mss) {
        // Seconds are truncated and minutes are not capped at 59: 187,500 ms gives 187 s, shown as
        // 03:07, and 3,700,000 ms gives 61:40.
        long seconds = mss / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * A time in seconds told as how long ago it was: 刚刚, N分钟前, N小时前, N天前, else its date.
     */
    public static String convertTimeToFormat(long timeStamp) {
        // A timestamp in the future gives a negative age and so falls into the first case. An age
        // of 7,200 gives 2小时前, and 30 days or more (2,592,000 seconds) falls back to yyyy-MM-dd.
        long time = System.currentTimeMillis() / 1000 - timeStamp;
        if (time < 60) {
            return "刚刚";
        } else if (time < 3600) {
            return time / 60 + "分钟前";
        } else if (time < 3600 * 24) {
            return time / 3600 + "小时前";
        } else if (time < 3600 * 24 * 30) {
            return time / 3600 / 24 + "天前";
        }
        return formatDate(timeStamp * 1000, "yyyy-MM-dd");
    }
}
