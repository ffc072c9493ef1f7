/*
 * Formats and parses dates in the "yyyy-MM-dd HH:mm:ss" pattern, with helpers for day arithmetic,
 * second timestamps, durations and a now-in-range check. Every call builds a new SimpleDateFormat
 * in the default time zone and locale. Parsing goes through DateStringToDate, which returns null
 * on failure. Callers of it substitute a fallback: the string addDate uses now, and the
 * millisecond getter uses 0.
 */
package com.valtavel.core.booklib.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtility {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getDateString(Date date) {
        // A new formatter per call means no formatter instance is shared between threads.
        return new SimpleDateFormat(PATTERN).format(date);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 秒级时间戳转成 yyyy-MM-dd HH:mm:ss
     */
    public static String timestampToStr(long seconds) {
        // Seconds are multiplied as a long, so 1 becomes 1000 ms with no int overflow.
        return getDateString(new Date(seconds * 1000));
    }

    /**
     * 加减天数
     */
    public static Date addDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls across months and years, so Jan 31 plus 1 gives Feb 1. Negative days
        // subtract.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String addDate(String date, int days) {
        Date d = DateStringToDate(date);
        // An empty or unparsable string is replaced by now, so this never returns null.
        return getDateString(addDate(d == null ? new Date() : d, days));
    }

    public static long getMillisecondsFromyyyy_MM_dd_HHmmss(String date) {
        Date d = DateStringToDate(date);
        return d == null ? 0 : d.getTime();
    }

    /**
     * yyyy-MM-dd HH:mm:ss，或只有时间 HH:mm(:ss) 时取今天，解析失败返回null
     */
    public static Date DateStringToDate(String date) {
        if (StringUtility.isNullOrEmpty(date)) {
            return null;
        }
        try {
            // A string with no '-' is taken as a time of day. "08:30" (five chars or fewer)
            // becomes today + " 08:30:00", while "08:30:15" only gets the date prefixed.
            if (date.indexOf('-') < 0) {
                date = getCurrentDate() + " " + (date.length() <= 5 ? date + ":00" : date);
            }
            // SimpleDateFormat is lenient by default, so an out-of-range field such as hour 25
            // rolls forward instead of failing.
            return new SimpleDateFormat(PATTERN).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 当前时间是否在[begin,end]之间
     */
    public static boolean isbetween(Date begin, Date end) {
        if (begin == null || end == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Both ends are inclusive.
        return now >= begin.getTime() && now <= end.getTime();
    }

    /**
     * 秒数转成 HH:mm:ss
     */
    public static String Second2Time(long seconds) {
        // Example: 3725 gives 01:02:05. Hours do not wrap at 24, so 90000 gives 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 两个时间相差的整分钟数
     */
    public static String getDistanceTime(long from, long to) {
        // Argument order does not matter, and partial minutes are dropped: 119999 ms gives "1".
        return String.valueOf(Math.abs(to - from) / 60000);
    }
}
