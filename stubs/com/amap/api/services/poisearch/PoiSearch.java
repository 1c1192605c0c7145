/*
 * Stand-in for PoiSearch of the AMap search SDK (not served here). searchPOIAsyn answers on the
 * main thread with one place made from the query: at the bound's centre (without a bound, at the
 * stand-in's configured position, LocationSetting), titled with the keyword or, for a nearby search
 * without one, with the point's address; it carries the query's city and the point's address as
 * its snippet. Pages after the first are empty.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.LocationSetting;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to look for: keyword, place types ("|"-separated codes) and city, one page at a time. */
    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            // the stand-in's one place is not typed, so ctgr is accepted as it is
            this.query = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle, of radius metres round center, that results must lie in. */
    public static class SearchBound {
        private final LatLonPoint center;

        /** The stand-in's one place lies at the centre, so it is inside and first by distance. */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
                // Unlike the search SDK, which returns up to pageSize places per page, this never
                // gives more than one place.
                if (query.pageNum <= 1 && query.pageSize > 0) {
                    LatLonPoint point;
                    if (bound != null && bound.center != null) {
                        point = bound.center;
                    } else {
                        double[] here = LocationSetting.lngLat();
                        point = new LatLonPoint(here[1], here[0]);
                    }
                    String address = LocationSetting.describe(point.getLatitude(), point.getLongitude());
                    String keyword = query.query == null ? "" : query.query.trim();
                    PoiItem item = new PoiItem("1", point, keyword.isEmpty() ? address : keyword, address);
                    item.setCityName(query.city == null ? "" : query.city);
                    pois.add(item);
                }
                // Always reports success; the SDK passes an error code when a search fails.
                listener.onPoiSearched(new PoiResult(query, pois), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
