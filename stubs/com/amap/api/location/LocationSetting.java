/*
 * Part of the AMap SDK stand-in (com.amap.api.*, not served here), not a class of the SDK: where
 * the stand-in's position comes from. The device is at the system property duwi.location,
 * "longitude,latitude" (default 116.397428,39.90923); duwi.location.address, duwi.location.city
 * and duwi.location.district name it (defaults: the coordinates as text, empty, empty). A place
 * other than the configured one is named by its coordinates. Location clients report each fix
 * here, and fence clients listen for them.
 */
package com.amap.api.location;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocationSetting {

    public static final String PROPERTY = "duwi.location";
    public static final String PROPERTY_ADDRESS = "duwi.location.address";
    public static final String PROPERTY_CITY = "duwi.location.city";
    public static final String PROPERTY_DISTRICT = "duwi.location.district";
    private static final String DEFAULT_LOCATION = "116.397428,39.90923";
    private static final String TAG = "LocationSetting";

    /** Told of each fix a location client delivers. */
    public interface FixListener {
        void onFix(AMapLocation location);
    }

    private static final List<WeakReference<FixListener>> LISTENERS = new ArrayList<WeakReference<FixListener>>();

    private LocationSetting() {
    }

    /** The configured position as {longitude, latitude}. */
    public static double[] lngLat() {
        String value = System.getProperty(PROPERTY, DEFAULT_LOCATION);
        double[] parsed = parse(value);
        if (parsed == null) {
            Log.w(TAG, PROPERTY + " is not \"longitude,latitude\": " + value + "; using " + DEFAULT_LOCATION);
            parsed = parse(DEFAULT_LOCATION);
        }
        return parsed;
    }

    private static double[] parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lng = Double.parseDouble(parts[0].trim());
            double lat = Double.parseDouble(parts[1].trim());
            if (Math.abs(lng) > 180 || Math.abs(lat) > 90) {
                return null;
            }
            return new double[]{lng, lat};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String city() {
        return System.getProperty(PROPERTY_CITY, "");
    }

    public static String district() {
        return System.getProperty(PROPERTY_DISTRICT, "");
    }

    /** The address of a point: the configured address at the configured position, else the coordinates. */
    public static String describe(double latitude, double longitude) {
        double[] here = lngLat();
        String coordinates = String.format(Locale.US, "%.6f,%.6f", longitude, latitude);
        if (Math.abs(here[0] - longitude) < 1e-6 && Math.abs(here[1] - latitude) < 1e-6) {
            return System.getProperty(PROPERTY_ADDRESS, coordinates);
        }
        return coordinates;
    }

    /** Distance in metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static void addFixListener(FixListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(new WeakReference<FixListener>(listener));
        }
    }

    public static void removeFixListener(FixListener listener) {
        synchronized (LISTENERS) {
            for (int i = LISTENERS.size() - 1; i >= 0; i--) {
                FixListener l = LISTENERS.get(i).get();
                if (l == null || l == listener) {
                    LISTENERS.remove(i);
                }
            }
        }
    }

    static void reportFix(AMapLocation location) {
        List<FixListener> listeners = new ArrayList<FixListener>();
        synchronized (LISTENERS) {
            for (int i = LISTENERS.size() - 1; i >= 0; i--) {
                FixListener l = LISTENERS.get(i).get();
                if (l == null) {
                    LISTENERS.remove(i);
                } else {
                    listeners.add(0, l);
                }
            }
        }
        for (FixListener l : listeners) {
            l.onFix(location);
        }
    }
}
