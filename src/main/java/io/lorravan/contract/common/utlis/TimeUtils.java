/*
 * Formats dates and epoch milliseconds with SimpleDateFormat patterns and parses text back into a
 * Date or Calendar. formatDate reuses one formatter per pattern, kept in CacheUtils and locked
 * while formatting; the other methods build a new formatter on each call. Parsing uses the default
 * locale and time zone, and parse failures give null, except in parseDate, which throws
 * ParseException.
 */
package io.lorravan.contract.common.utlis;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    public static DateFormat dateFormat;
    public static Calendar calendar;
    public static String defaultPattern = "yyyy-MM-dd";
    public static Date parsedDate;

    public static Calendar parseCalendar(String dateString, String pattern) {
        // DateFormat.parse reads from the start of the text and may leave trailing characters
        // unread.
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = dateFormat.parse(dateString);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatMillisWith(Long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatTimestamp(String timestampString, String pattern) {
        // Text that isn't a whole number leaves 0, so the start of the epoch is formatted.
        Long lDate = 0L;
        try {
            lDate = Long.valueOf(timestampString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDate(new Date(lDate), pattern);
    }


    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf;
        String endTimeStr = "";
        try {

            if (date == null) return endTimeStr;
            String key = "sdf:" + pattern;
            sdf = (SimpleDateFormat) CacheUtils.getInstance().get(key);
            // Two threads may both miss and each put a formatter; the later put wins, and each
            // formatter is still used only under its own lock.
            if (sdf == null) {
                // An invalid pattern throws here, and the catch below returns the empty string.
                sdf = new SimpleDateFormat(pattern);
                CacheUtils.getInstance().put(key, sdf);
            }
            // SimpleDateFormat keeps mutable state while formatting, so the shared instance is
            // locked for each use.
            synchronized (sdf) {
                endTimeStr = sdf.format(date);
            }
        } catch (Exception e) {

        }
        return endTimeStr;
    }

    public static String formatDayMillis(long millis) {
        return formatMillis(millis, "yyyy/MM/dd");
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatMillis(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        TimeZone zone = TimeZone.getDefault();
        sdf.setTimeZone(zone);

        Date date = new Date(millis);
        return sdf.format(date);
    }

    public static String formatMillisDateTime(long millis) {
        return formatMillis(millis, "yyyy-MM-dd HH:mm:ss");
    }


    public static String formatDay(Date date) {
        return formatDate(date, "yyyy/MM/dd");
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy/MM/dd HH:mm:ss");
    }

    public static String formatMillisNoZone(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(millis);
        return sdf.format(date);
    }

    public static Date parseDate(String date, String dateTypePattern) throws ParseException {
        DateFormat formatter = new SimpleDateFormat(dateTypePattern);

        return formatter.parse(date);
    }

    public static Date parseDay(String date) {
        return parseDateLenient(date, "yyyy/MM/dd");
    }

    public static Date parseDateLenient(String date, String pattern) {
        Date parsedDate = null;
        try {
            DateFormat dateFormat = new SimpleDateFormat(pattern);
            date = date.replaceAll("-", "/");
            // Short input is padded from the rest of the pattern, with each date or time letter
            // turned to '0': with "yyyy/MM/dd HH:mm:ss", a ten-character date gets " 00:00:00".
            // Because '-' becomes '/', the pattern must use '/'. Empty text fails to parse and
            // gives null.
            if (!date.equals("") && date.length() < pattern.length()) {
                String strRight = pattern.substring(date.length());
                strRight = strRight.replaceAll("[YyMmDdHhSs]", "0");
                date = date + strRight;
            }
            parsedDate = dateFormat.parse(date);
        } catch (Exception ignore) {

        }
        return parsedDate;
    }
}
