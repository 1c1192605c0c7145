/*
 * Stand-in for DPoint of the AMap location SDK (not served here): a fence centre. The arguments
 * are in the order the app passes them, longitude first (MapGeoFenceManager: new DPoint(lng, lat),
 * addSingleSceneGeoFence(longitude, latitude, ...)).
 */
package com.amap.api.location;

public class DPoint {

    private final double longitude;
    private final double latitude;

    public DPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
