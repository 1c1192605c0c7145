/*
 * Stand-in for LocationSource of the AMap map SDK (not served here): what the map gets the
 * device's position from. The map activates it when its my-location layer is enabled.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
