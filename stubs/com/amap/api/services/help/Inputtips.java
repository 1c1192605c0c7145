/*
 * Stand-in for Inputtips of the AMap search SDK (not served here). requestInputtipsAsyn answers on
 * the main thread with one suggestion made from the query: the typed text as its name, at the
 * stand-in's configured position (LocationSetting), whose address it carries, in the query's city
 * (or the configured district when the query names none).
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.LocationSetting;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<Tip> tips = new ArrayList<Tip>();
                String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
                if (!keyword.isEmpty()) {
                    double[] here = LocationSetting.lngLat();
                    String district = TextUtils.isEmpty(query.getCity()) ? LocationSetting.district() : query.getCity();
                    tips.add(new Tip(keyword, LocationSetting.describe(here[1], here[0]), district, new LatLonPoint(here[1], here[0])));
                }
                // Always CODE_AMAP_SUCCESS here, even with an empty list; the SDK reports other
                // codes on failure.
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
