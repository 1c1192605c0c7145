/*
 * Keeps one shared wrapper around the AMap GeoFenceClient for two kinds of circular fences: house
 * fences keyed by house number and scene fences keyed by scene id. The client is created once,
 * with a broadcast action and with this object as its creation listener. The list methods replace
 * the registered fences and record their ids in houseGeoFence and sceneGeoFence. Static maps hold
 * each scene id's SceneFence and the last recorded state for each house and scene, which callers
 * read and write through the get and put methods.
 */
package cn.com.selvilio.duwi_home.map;

import android.content.Context;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.selvilio.basemodule.utils.LogUtils;
import com.selvilio.networkmodule.bean.HouseFence;
import com.selvilio.networkmodule.bean.SceneFence;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapGeoFenceManager implements GeoFenceListener {

    public GeoFenceClient geoFenceClient;
    /**
     * Action of the pending intent that the client broadcasts fence events with; a receiver must
     * register for the same string.
     */
    public static final String GEO_FENCE_BROADCAST_ACTION = "geofence.round";
    //管理器实例
    private static MapGeoFenceManager instance;
    //管理器活动上下文
    private Context mContext;
    //实例管理锁
    private static final Object object = new Object();
    //我的所有的圆形区域  即：家的圆形电子栅栏
    public List<String> houseGeoFence = new ArrayList<>();
    //所有智能场景的圆形区域
    public List<String> sceneGeoFence = new ArrayList<>();
    //场景围栏标识对应的场景围栏
    public static HashMap<String, SceneFence> geographicalSceneFence = new HashMap<>();
    //记录家围栏的状态
    public static HashMap<String, Boolean> homeFence = new HashMap<>();
    //标记地理位置智能
    public static HashMap<String, Long> sceneFence = new HashMap<>();

    /**
     * 单例模式
     */
    public static MapGeoFenceManager getInstance(Context context) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two managers. The context kept is the one from the first call.
        if (instance == null) {
            synchronized (object) {
                if (instance == null) {
                    instance = new MapGeoFenceManager(context);
                }
            }
        }
        return instance;
    }

    private MapGeoFenceManager(Context context) {
        this.mContext = context;
        initGeoFence();
    }

    /**
     * 电子围栏初始化
     */
    private void initGeoFence() {
        if (geoFenceClient == null) {
            geoFenceClient = new GeoFenceClient(mContext);
            // Fence triggers arrive as broadcasts through this pending intent. The listener set
            // below reports only creation results.
            geoFenceClient.createPendingIntent(GEO_FENCE_BROADCAST_ACTION);
            geoFenceClient.setGeoFenceListener(this);
        }
    }

    /**
     * 给当前地图添加一个圆形区域
     *
     * @param dPoint   中心位置
     * @param i        半径
     * @param houseNo  地图标识（用于回调使用,添加多个围栏标识不可相同）
     */
    public void addGeoFence(DPoint dPoint, int i, String houseNo) {
        geoFenceClient.addGeoFence(dPoint, i, houseNo);
    }

    public void addGeoFenceWithHouseList(List<HouseFence> list) {
        // Removes the house fences registered earlier and resets their stored states and ids, so
        // the new list fully replaces them.
        deleteHouseGeoFence();
        homeFence.clear();
        houseGeoFence.clear();
        for (HouseFence item : list) {
            if (item.getLocation() != null) {
                try {
                    String lngs = item.getLocation();
                    // The location is split at the first comma, and colons are removed from the
                    // second part. For example, "120.1,30.2:" gives 120.1 and then 30.2, which are
                    // passed to DPoint in that order.
                    String lng = lngs.substring(0, lngs.indexOf(","));
                    String lat = lngs.substring(lngs.indexOf(",") + 1).replace(":", "");
                    double lN = Double.parseDouble(lng);
                    double la = Double.parseDouble(lat);
                    int r = item.getRadius();
                    // The activate action is set before each add because the scene methods set a
                    // different value on the same client.
                    geoFenceClient.setActivateAction(1);
                    LogUtils.d("围栏", lN + " " + la);
                    geoFenceClient.addGeoFence(new DPoint(lN, la), r, item.getHouseNo());
                    houseGeoFence.add(item.getHouseNo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 批量添加围栏
     *
     * @param delete 是否先清除已有的场景围栏
     * @param list   数据
     */
    public void addGeoFenceWithSceneList(boolean delete, List<SceneFence> list) {
        if (delete) {
            deleteSceneGeoFence(false);
            sceneFence.clear();
            sceneGeoFence.clear();
        }
        for (SceneFence item : list) {
            String id = item.getId();
            // The SceneFence is stored even when its location is missing or has no comma and no
            // fence is added.
            geographicalSceneFence.put(id, item);
            String position = item.getLocation();
            if (position != null && position.contains(",")) {
                // The parts are taken in reverse order. For example, "30.2,120.1" gives 120.1 as
                // the first DPoint argument and 30.2 as the second. A non-numeric part throws out
                // of the method, and the earlier items stay added.
                String lng = position.split(",")[1];
                String lat = position.split(",")[0];
                double lN = Double.parseDouble(lng);
                double la = Double.parseDouble(lat);
                geoFenceClient.setActivateAction(3);
                geoFenceClient.addGeoFence(new DPoint(lN, la), item.getRadius(), id);
                sceneGeoFence.add(id);
            }
        }
    }

    /**
     * 添加单个围栏
     *
     * @param longitude   经度
     * @param latitude    纬度
     * @param radius      半径米
     * @param customTag   标识id
     * @param sceneFence  围栏场景实体类
     */
    public void addSingleSceneGeoFence(double longitude, double latitude, float radius, String customTag, SceneFence sceneFence){
        // Nothing clears earlier entries here, so adding the same tag twice leaves it in
        // sceneGeoFence twice.
        geographicalSceneFence.put(customTag, sceneFence);
        geoFenceClient.setActivateAction(3);
        geoFenceClient.addGeoFence(new DPoint(longitude, latitude), radius, customTag);
        sceneGeoFence.add(customTag);
    }

    /**
     * 删除家围栏
     */
    public void deleteHouseGeoFence() {
        List<GeoFence> list = geoFenceClient.getAllGeoFence();
        for (GeoFence fence : list) {
            // House fences are recognised only by a custom id of exactly 18 characters; fences
            // with other ids stay registered.
            if (fence.getCustomId().length() == 18) {
                geoFenceClient.removeGeoFence(fence);
            }
        }
    }

    /**
     * 删除场景围栏
     */
    public void deleteSceneGeoFence(boolean delete) {
        // A null list from the client means there is nothing to remove.
        List<GeoFence> list = geoFenceClient.getAllGeoFence();
        if (list == null) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        for (GeoFence fence : list) {
            String sceneNo = fence.getCustomId();
            // Every fence the client holds is removed, house fences included. Values stored under
            // the fence ids in the system_id MMKV store are removed only when delete is true.
            geoFenceClient.removeGeoFence(fence);
            if (delete) {
                mmkv.remove(sceneNo);
            }
        }
    }
    
    public void deleteSingleSceneGeoFence(String customTag){
        List<GeoFence> list = geoFenceClient.getAllGeoFence();
        if (list == null) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        for (GeoFence fence : list) {
            String sceneNo = fence.getCustomId();
            // Removes the matching fences and the MMKV value stored under that id. sceneGeoFence
            // and geographicalSceneFence still keep the tag.
            if(sceneNo.equals(customTag)){
                geoFenceClient.removeGeoFence(fence);
                mmkv.remove(sceneNo);
            }
        }
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
        // A status of 0 marks success, and s is logged in both cases.
        if (i == 0) {
            LogUtils.d("添加围栏成功!!" + s);
        } else {
            LogUtils.d("添加围栏失败!!" + s);
        }
    }

    /**
     * 获取当前围栏的状态
     */
    public boolean getFence(String key) {
        // A house with no recorded state reads as false.
        if (homeFence.get(key) == null) {
            return false;
        } else {
            return homeFence.get(key);
        }
    }

    public long getSceneFence(String key) {
        // A scene with no recorded value reads as 0.
        if (sceneFence.get(key) == null) {
            return 0;
        } else {
            return sceneFence.get(key);
        }
    }

    /**
     * 记录当前围栏的状态  进入和离开以及驻留
     */
    public void putFence(String key, boolean position) {
        // Overwrites the earlier state for this house; addGeoFenceWithHouseList clears all of
        // these states.
        homeFence.put(key, position);
    }

    public void putSceneFence(String key, long position) {
        sceneFence.put(key, position);
    }

    /**
     * 暂停围栏监测
     */
    public void pauseGeoFence() {
        if(geoFenceClient != null){
            geoFenceClient.pauseGeoFence();
        }
    }

    /**
     * 恢复围栏监测
     */
    public void resumeGeoFence() {
        if(geoFenceClient != null){
            geoFenceClient.resumeGeoFence();
        }
    }
}
