/*
 * Reacts to "geofence.round" broadcasts that report a fence event for a custom id. Ids containing
 * "-" keep an inside flag in MapGeoFenceManager and post a GeoFenceStateEvent on entry. Other ids
 * keep an inside flag in the "system_id" MMKV store and, when that flag changes, report the entry
 * or exit to the server through sceneTriggerPosition. The staying-inside and location-failure
 * events only set a local status text.
 */
package cn.com.selvilio.duwi_home.geo_fence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.selvilio.duwi_home.map.MapGeoFenceManager;

import com.selvilio.basemodule.utils.LogUtils;
import com.selvilio.networkmodule.bean.SceneFence;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class GeoFenceReceiver extends BroadcastReceiver {
    private static final String TAG = "GeoFenceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        //接收到触发围栏的广播
        if (intent.getAction().equals("geofence.round")) {
            LogUtils.d(TAG, "收到围栏广播");
            Bundle data = intent.getExtras();
            if (data != null) {
                String status = "";
                String customId = data.getString("customId");
                // Broadcasts without a customId are dropped, since every branch below keys its
                // state by it.
                if (customId == null) {
                    return;
                }
                data.getString("fenceid");
                // Event codes, as the status texts show: 1 entered, 2 left, 3 staying inside, 4
                // location failed.
                int action = data.getInt("event");
                StringBuffer sb = new StringBuffer();
                switch (action) {
                    case 1:
                        status = "进入围栏 ";
                        sb.append(status);
                        LogUtils.e(status, "onReceive:===========" + customId);
                        if (customId.contains("-")) {
                            // The event is posted only when the flag goes from false to true;
                            // repeated entry broadcasts do nothing until a leave resets the flag
                            // with putFence(false).
                            if (!MapGeoFenceManager.getInstance(context).getFence(customId)) {
                                MapGeoFenceManager.getInstance(context).putFence(customId, true);
                                EventBus.getDefault().post(new GeoFenceStateEvent(customId));
                            }
                        } else {
                            MMKV mmkv = MMKV.mmkvWithID("system_id");
                            // decodeBool reads false for an unseen id, so the first entry counts.
                            // For example, enter, enter, leave sends one entry report and one exit
                            // report, because the flag blocks the second entry.
                            if (!mmkv.decodeBool(customId)) {
                                sceneTriggerPosition(context, customId, 1, System.currentTimeMillis());
                                mmkv.encode(customId, true);
                            }
                        }
                        break;
                    case 2:
                        status = "离开围栏 ";
                        sb.append(status);
                        LogUtils.e(status, "onReceive:+==========" + customId);
                        if (customId.contains("-")) {
                            MapGeoFenceManager.getInstance(context).putFence(customId, false);
                        } else {
                            MMKV mmkv = MMKV.mmkvWithID("system_id");
                            // An exit is reported only if an entry was recorded, so a leave
                            // without an earlier enter is ignored.
                            if (mmkv.decodeBool(customId)) {
                                sceneTriggerPosition(context, customId, 2, System.currentTimeMillis());
                                mmkv.encode(customId, false);
                            }
                        }
                        break;
                    case 3:
                        status = "停留在围栏内 ";
                        sb.append(status);
                        break;
                    case 4:
                        status = "定位失败";
                        sb.append(status);
                        break;
                }
            }
        }
    }

    /**
     * 地理围栏触发
     *
     * @param context     上下文
     * @param customId    围栏自定义id
     * @param event       1 进入围栏，2 离开围栏
     * @param triggerTime 触发时间戳
     */
    private void sceneTriggerPosition(Context context, String customId,
                                      int event, long triggerTime) {
        // The fence settings come from the shared geographicalSceneFence map; an unknown id, or
        // one without a scene number, sends nothing.
        SceneFence sceneFence = MapGeoFenceManager.geographicalSceneFence.get(customId);
        if (sceneFence == null || sceneFence.getSceneNo() == null) {
            return;
        }
        int fenceTriggerType = sceneFence.getConditionType();
        // && binds tighter than ||, so this reads as (type 1 and entry) or (type 2 and exit and
        // condition type 1) or (condition type 2). For example, type 2, event 2, condition 1 gives
        // true; type 1, event 2, condition 1 gives false; any event with condition 2 gives true.
        boolean isTrigger = sceneFence.getType() == 1 && event == 1 ||
                (sceneFence.getType() == 2 && event == 2) && fenceTriggerType == 1 ||
                ((fenceTriggerType == 2));
        if (!isTrigger) {
            return;
        }
        // The trigger time is stored under customId plus "GeoFence" before the request is sent,
        // whatever its outcome.
        MapGeoFenceManager.getInstance(context).putSceneFence(customId + "GeoFence", triggerTime);
        // All the callbacks are empty, so the server's answer or a failure has no effect here.
        SceneRequestUtils.postSceneFenceTrigger(sceneFence.getSceneNo(), sceneFence.getId()
                , fenceTriggerType, event, new MyObserver() {
            @Override
            public void onSuccess(JsonObject json) {
            }

            @Override
            public void onFail(Throwable error, String errorCode, String showMsg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
