/*
 * Stand-in for AMap of the AMap map SDK (not served here): the state of one MapView. The camera
 * (centre and zoom) moves by animateCamera or by dragging the view; each move tells the camera
 * listener onCameraChange and, when it ends, onCameraChangeFinish (on the main thread, after the
 * call, as the SDK's animation does). With the my-location layer enabled the location source is
 * activated, and the positions it reports are drawn.
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.location.LocationSetting;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    private static final float DEFAULT_ZOOM = 10f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener locationChangedListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            mapView.invalidate();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
        // the map opens on the stand-in's configured position
        double[] lngLat = LocationSetting.lngLat();
        cameraPosition = new CameraPosition(new LatLng(lngLat[1], lngLat[0]), DEFAULT_ZOOM);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(locationChangedListener);
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style != null ? style : new MyLocationStyle();
        mapView.invalidate();
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** True activates the location source and shows its positions; false deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (myLocationEnabled == enabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(locationChangedListener);
            } else {
                locationSource.deactivate();
            }
        }
        if (!enabled) {
            myLocation = null;
        }
        mapView.invalidate();
    }

    Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** Moves the camera; the listener hears of the move after this call returns. */
    public void animateCamera(final CameraUpdate update) {
        if (update == null || update.target == null) {
            return;
        }
        // The camera jumps straight to the target, with one onCameraChange and one
        // onCameraChangeFinish; the SDK animates the move, reporting onCameraChange several times
        // along the way.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                moveCamera(new CameraPosition(update.target, update.zoom));
                finishCameraMove();
            }
        });
    }

    void moveCamera(CameraPosition position) {
        cameraPosition = position;
        mapView.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
    }

    void finishCameraMove() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    void dispatchMapTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    void destroy() {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        myLocationEnabled = false;
        myLocation = null;
    }
}
