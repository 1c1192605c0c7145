/*
 * Stand-in for GeocodeSearch of the AMap search SDK (not served here). getFromLocationAsyn names
 * the queried point, answering on the main thread: the address the stand-in's location setting
 * gives the configured position (LocationSetting), otherwise the point's coordinates; the city
 * code is the configured city at that position, else empty.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.LocationSetting;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {

    /** The AMap (GCJ-02) coordinate system. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                LatLonPoint point = query.getPoint();
                String address = LocationSetting.describe(point.getLatitude(), point.getLongitude());
                double[] here = LocationSetting.lngLat();
                boolean atHere = LocationSetting.distance(point.getLatitude(), point.getLongitude(), here[1], here[0]) <= query.getRadius();
                String cityCode = atHere ? LocationSetting.city() : "";
                // Always CODE_AMAP_SUCCESS here; the SDK reports another code when the search
                // fails.
                listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(address, cityCode)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
