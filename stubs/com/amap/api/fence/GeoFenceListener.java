/*
 * Stand-in for GeoFenceListener of the AMap location SDK (not served here): told when an added
 * fence is set up (error code 0) or not.
 */
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
