/*
 * Stand-in for AMapLocationClient of the AMap location SDK (not served here). startLocation
 * delivers fixes on the main thread: the position configured by LocationSetting (system property
 * duwi.location), once or every interval as the option says, until stopLocation. Without a
 * location permission a fix carries error code 12, as the SDK's does. Background location shows
 * the given notification while enabled.
 */
package com.amap.api.location;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * This stub takes every fix from the duwi.location system property, at a fixed 10 m accuracy,
 * rather than from the GPS, Wi-Fi and network positioning the AMap client uses, so a fix never
 * changes unless that property does.
 */
public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private int backgroundNotificationId = -1;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = currentLocation();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
            LocationSetting.reportFix(location);
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        disableBackgroundLocation(true);
    }

    /** Keeps locating in the background, showing this notification with this id meanwhile. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        // This stub only posts the notification, while the AMap client starts a foreground service
        // with it to keep locating in the background.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && notification != null) {
            manager.notify(notificationId, notification);
            backgroundNotificationId = notificationId;
        }
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (backgroundNotificationId < 0) {
            return;
        }
        if (removeNotification) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(backgroundNotificationId);
            }
        }
        backgroundNotificationId = -1;
    }

    private AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.setErrorCode(ERROR_NO_PERMISSION);
            return location;
        }
        double[] lngLat = LocationSetting.lngLat();
        location.setLongitude(lngLat[0]);
        location.setLatitude(lngLat[1]);
        location.setAccuracy(10f);
        if (option.isNeedAddress()) {
            location.setAddress(LocationSetting.describe(lngLat[1], lngLat[0]));
            location.setCity(LocationSetting.city());
            location.setDistrict(LocationSetting.district());
        }
        return location;
    }
}
