package com.selvilio.basemodule.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Sunrise and sunset for a place and day, by the sunrise equation of the Almanac for Computers
 * (1990), with the sun's upper edge at the horizon allowing for refraction (zenith 90.833
 * degrees). Results are within a minute or two of published tables for inhabited latitudes.
 * Times are returned as "HH:mm" in the device's time zone.
 */
public class SunRiseSet {

    /**
     * Shown when the sun doesn't rise or set on that day (polar night or midnight sun).
     */
    private static final String NONE = "--:--";
    private static final double ZENITH = 90.833;

    private SunRiseSet() {
    }

    /**
     * @param longitude degrees east, negative for west
     * @param latitude  degrees north, negative for south
     * @param date      any moment of the day, read as a calendar day in the device's time zone
     */
    public static String getSunrise(BigDecimal longitude, BigDecimal latitude, Date date) {
        return calculate(longitude, latitude, date, true);
    }

    /**
     * Same arguments as getSunrise.
     */
    public static String getSunset(BigDecimal longitude, BigDecimal latitude, Date date) {
        return calculate(longitude, latitude, date, false);
    }

    private static String calculate(BigDecimal longitude, BigDecimal latitude, Date date, boolean rising) {
        if (longitude == null || latitude == null || date == null) {
            return NONE;
        }
        double lng = longitude.doubleValue();
        double lat = latitude.doubleValue();

        // The calendar uses the device's time zone, so year, month and day are the local date.
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        int year = local.get(Calendar.YEAR);
        int month = local.get(Calendar.MONTH);
        int day = local.get(Calendar.DAY_OF_MONTH);
        int dayOfYear = local.get(Calendar.DAY_OF_YEAR);

        // approximate time of the event, in days since the start of the year
        double lngHour = lng / 15.0;
        // Starts from rough local times of 06:00 for sunrise and 18:00 for sunset, shifted by
        // longitude at 15 degrees per hour. For example, 120E gives lngHour 8.
        double t = dayOfYear + ((rising ? 6.0 : 18.0) - lngHour) / 24.0;

        // sun's mean anomaly and true longitude
        double m = 0.9856 * t - 3.289;
        // Normalised to 0..360 so that floor(l / 90) below gives the quadrant.
        double l = normalize(m + 1.916 * sinDeg(m) + 0.020 * sinDeg(2 * m) + 282.634, 360.0);

        // right ascension, moved into the same quadrant as l, in hours
        double ra = normalize(atanDeg(0.91764 * tanDeg(l)), 360.0);
        // atan only returns -90..90. For example, l = 200 and an atan result of 20 gives 20 + 180
        // - 0 = 200-ish, in l's quadrant.
        ra += Math.floor(l / 90.0) * 90.0 - Math.floor(ra / 90.0) * 90.0;
        ra /= 15.0;

        // declination
        double sinDec = 0.39782 * sinDeg(l);
        // Declination stays within about ±23.5 degrees, so this cosine is always positive.
        double cosDec = Math.cos(Math.asin(sinDec));

        // local hour angle
        double cosH = (cosDeg(ZENITH) - sinDec * sinDeg(lat)) / (cosDec * cosDeg(lat));
        // Above 1, the sun stays below the horizon all day; below -1, it never sets.
        if (cosH > 1 || cosH < -1) {
            return NONE;
        }
        // 360 - acos picks the morning side of the hour angle.
        double h = rising ? 360.0 - acosDeg(cosH) : acosDeg(cosH);
        h /= 15.0;

        // local mean time of the event, then universal time
        double meanTime = h + ra - 0.06571 * t - 6.622;
        // Wraps UT into 0..24, so an event that falls on the previous or next UTC day still gives
        // its time of day.
        double ut = normalize(meanTime - lngHour, 24.0);

        // Minutes past UTC midnight of the local date. Only HH:mm is printed, so it does not
        // matter which day the instant lands on, e.g. 22:00 UT shows as 06:00 at UTC+8.
        int minutes = (int) Math.round(ut * 60.0);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear drops the current time fields, including milliseconds, so only the date set next
        // counts.
        utc.clear();
        utc.set(year, month, day, 0, 0, 0);
        utc.add(Calendar.MINUTE, minutes);

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(utc.getTime());
    }

    private static double normalize(double value, double range) {
        // Java's % keeps the dividend's sign, e.g. -30 % 360 is -30, which becomes 330.
        double result = value % range;
        return result < 0 ? result + range : result;
    }

    private static double sinDeg(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cosDeg(double deg) {
        return Math.cos(Math.toRadians(deg));
    }

    private static double tanDeg(double deg) {
        return Math.tan(Math.toRadians(deg));
    }

    private static double atanDeg(double x) {
        return Math.toDegrees(Math.atan(x));
    }

    private static double acosDeg(double x) {
        return Math.toDegrees(Math.acos(x));
    }
}
