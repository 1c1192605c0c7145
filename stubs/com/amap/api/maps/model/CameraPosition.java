/*
 * Stand-in for CameraPosition of the AMap map SDK (not served here): the map's centre and zoom.
 */
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
