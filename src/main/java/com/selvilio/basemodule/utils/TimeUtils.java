package com.selvilio.basemodule.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time conversions between milliseconds, Date and text, in the device's time zone.
 * Each get...Format returns a new SimpleDateFormat, so the formats are safe to use from several
 * threads.
 */
public class TimeUtils {

    /**
     * A fixed 24-hour day; only used below with rounding to whole days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", e.g. "2023-04-05 10:20:30": the server's time text and the format of
     * the methods that take no format.
     */
    public static DateFormat getDefaultFormat() {
        // No time zone is set, so the device's default zone applies to both formatting and
        // parsing.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * "yyyy-MM-dd HH:mm", e.g. "2023-04-05 10:20", for refresh stamps and expiry dates.
     */
    public static DateFormat getDefaultHMFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the full form that log and message lists slice into day and year.
     */
    public static DateFormat getYMDHMSFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static DateFormat getYMDHMFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    /**
     * "MM-dd HH:mm", e.g. "04-05 10:20", for dates within the current year.
     */
    public static DateFormat getMDHMFormat() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    }

    /**
     * "HH:mm" in 24-hour form, e.g. "09:05".
     */
    public static DateFormat getHMFormat() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /**
     * Hour granularity for statistics, "yyyy-MM-dd HH:mm", e.g. "2023-04-05 14:00"; a day plus
     * " 00:00" parses as that day's midnight.
     */
    public static DateFormat getHFormat() {
        // Same pattern as getDefaultHMFormat; the minutes are kept, not forced to 00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    /**
     * Day granularity, "yyyy-MM-dd".
     */
    public static DateFormat getDFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /**
     * Month granularity, "yyyy-MM".
     */
    public static DateFormat getMFormat() {
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    }

    /**
     * Year granularity, "yyyy".
     */
    public static DateFormat getYFormat() {
        return new SimpleDateFormat("yyyy", Locale.getDefault());
    }

    public static String millis2String(long millis) {
        return millis2String(millis, getDefaultFormat());
    }

    public static String millis2String(long millis, DateFormat format) {
        // A negative millis formats a time before 1970, not an error.
        return format.format(new Date(millis));
    }

    /**
     * Parses with the default format; text that doesn't match gives -1.
     */
    public static long string2Millis(String time) {
        return string2Millis(time, getDefaultFormat());
    }

    /**
     * Text that doesn't match the format, or null, gives -1. Extra text after a match is ignored,
     * so "2023-04-05 10:20:30.0" reads as "2023-04-05 10:20:30".
     */
    public static long string2Millis(String time, DateFormat format) {
        Date date = string2Date(time, format);
        return date == null ? -1 : date.getTime();
    }

    /**
     * Text that doesn't match the format, or null, gives null.
     */
    public static Date string2Date(String time, DateFormat format) {
        if (time == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over, e.g.
            // "2023-02-30 00:00:00" parses as 2 March.
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String getNowString() {
        return getNowString(getDefaultFormat());
    }

    public static String getNowString(DateFormat format) {
        return millis2String(System.currentTimeMillis(), format);
    }

    /**
     * True when the time falls on the current calendar day.
     */
    public static boolean isToday(long millis) {
        // Compares local midnights, not 24-hour windows, so 23:59 yesterday is false even a minute
        // later.
        return startOfDay(millis) == startOfDay(System.currentTimeMillis());
    }

    /**
     * The time of day as "HH:mm".
     */
    public static String getTimeHM(long millis) {
        return millis2String(millis, getHMFormat());
    }

    /**
     * Whole calendar days from the given default-format time to today: 0 for today, 1 for
     * yesterday, 2 for the day before, negative for future days. Unparsable text gives -1.
     */
    public static int getTimeDistance(String time) {
        long millis = string2Millis(time);
        if (millis == -1) {
            return -1;
        }
        // Both ends are local midnights, so the gap is a whole number of days give or take the
        // hour a daylight-saving change adds or removes; rounding absorbs that hour.
        long gap = startOfDay(System.currentTimeMillis()) - startOfDay(millis);
        // Example: from 23:00 yesterday to 01:00 today is 1, though only two hours apart.
        return (int) Math.round(gap / (double) DAY_MILLIS);
    }

    private static long startOfDay(long millis) {
        // A new Calendar is created on each call, in the default zone, so no instance is shared
        // between threads.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
