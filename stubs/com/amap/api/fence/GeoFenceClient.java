/*
 * Stand-in for GeoFenceClient of the AMap location SDK (not served here). Round fences are kept in
 * memory and checked against the stand-in's position (LocationSetting, system property
 * duwi.location) when a fence is added, when monitoring resumes and on each fix a location client
 * delivers. Entering a fence, and leaving one it was in, is broadcast as the SDK does: an intent
 * with the action given to createPendingIntent, extras "event" (1 in, 2 out), "customId" and
 * "fenceid", if the fence's activate action (1 in, 2 out, 3 both; set before adding it) asks for
 * it. Paused monitoring broadcasts nothing.
 */
package com.amap.api.fence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;
import com.amap.api.location.LocationSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient implements LocationSetting.FixListener {

    private static final int GEOFENCE_IN = 1;
    private static final int GEOFENCE_OUT = 2;
    private static final int ADDGEOFENCE_SUCCESS = 0;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<GeoFence>();
    private GeoFenceListener listener;
    private String action;
    private int activateAction = GEOFENCE_IN;
    private boolean paused;
    private int nextFenceId = 1;

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LocationSetting.addFixListener(this);
    }

    /** Fence events are broadcast with this action. */
    public void createPendingIntent(String action) {
        this.action = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /** Which crossings of the fences added from now on are broadcast: 1 in, 2 out, 3 both. */
    public void setActivateAction(int action) {
        activateAction = action;
    }

    /** Adds a round fence of radius metres; the listener hears of it on the main thread. */
    public void addGeoFence(DPoint point, float radius, final String customId) {
        final GeoFence fence;
        synchronized (fences) {
            fence = new GeoFence(String.valueOf(nextFenceId++), customId, point, radius, activateAction);
            fences.add(fence);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeoFenceCreateFinished(Collections.singletonList(fence), ADDGEOFENCE_SUCCESS, customId);
                }
                double[] lngLat = LocationSetting.lngLat();
                check(fence, lngLat[1], lngLat[0]);
            }
        });
    }

    public List<GeoFence> getAllGeoFence() {
        synchronized (fences) {
            return new ArrayList<GeoFence>(fences);
        }
    }

    public boolean removeGeoFence(GeoFence fence) {
        synchronized (fences) {
            return fences.remove(fence);
        }
    }

    public void pauseGeoFence() {
        paused = true;
    }

    /** Monitoring goes on, checking the fences against the current position at once. */
    public void resumeGeoFence() {
        paused = false;
        double[] lngLat = LocationSetting.lngLat();
        checkAll(lngLat[1], lngLat[0]);
    }

    @Override
    public void onFix(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            checkAll(location.getLatitude(), location.getLongitude());
        }
    }

    private void checkAll(double latitude, double longitude) {
        for (GeoFence fence : getAllGeoFence()) {
            check(fence, latitude, longitude);
        }
    }

    private void check(GeoFence fence, double latitude, double longitude) {
        if (paused) {
            return;
        }
        synchronized (fences) {
            if (!fences.contains(fence)) {
                return;
            }
        }
        DPoint center = fence.getCenter();
        boolean inside = LocationSetting.distance(latitude, longitude, center.getLatitude(), center.getLongitude()) <= fence.getRadius();
        int status = inside ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
        int previous = fence.getStatus();
        if (status == previous) {
            return;
        }
        fence.setStatus(status);
        // Only the in and out bits of the activate action are read. In this stub a fence the
        // position stays in is never broadcast, unlike the SDK, whose activate action 4 asks for a
        // stayed event.
        if (status == GeoFence.STATUS_IN && (fence.getActivatesAction() & GEOFENCE_IN) != 0) {
            broadcast(fence, GeoFence.STATUS_IN);
        } else if (status == GeoFence.STATUS_OUT && previous == GeoFence.STATUS_IN
                && (fence.getActivatesAction() & GEOFENCE_OUT) != 0) {
            broadcast(fence, GeoFence.STATUS_OUT);
        }
    }

    private void broadcast(GeoFence fence, int event) {
        if (action == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("event", event);
        extras.putString("customId", fence.getCustomId());
        extras.putString("fenceid", fence.getFenceId());
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
