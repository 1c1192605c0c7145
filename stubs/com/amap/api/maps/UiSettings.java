/*
 * Stand-in for UiSettings of the AMap map SDK (not served here): the map's on-screen controls and
 * gestures. The stand-in map draws no controls and only pans, so the settings are accepted as
 * they are.
 */
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
