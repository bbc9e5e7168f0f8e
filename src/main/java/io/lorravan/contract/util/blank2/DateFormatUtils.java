package io.lorravan.contract.util.blank2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化：时长(倒计时)按 UTC 排版，例如 65000 毫秒以 "mm:ss" 得 "01:05"；日期字符串在两种格式间转换。
 */
public class DateFormatUtils {

    /** A duration in milliseconds laid out with the pattern, e.g. "mm:ss". */
    public static String formatTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatDuration(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    /** Re-formats a date string; one that does not match fromPattern is returned unchanged. */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.US)
                    .format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatDate(String date, String fromPattern, String toPattern) {
        return convertFormat(date, fromPattern, toPattern);
    }
}
