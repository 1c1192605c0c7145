/*
 * Builds and sends the scene requests: deleting, fetching, adding, executing, fence-triggering and
 * editing scenes. Each public method fills a JSONObject with its fields. Write calls (DELETE,
 * POST, PUT) send that JSON as an application/json body and pass the same string to
 * NetConstants.getHeader. GET calls pass the values as Retrofit arguments and build the header
 * from AppUtils.buildStandardParams applied to the JSON. The house number comes from the caller in
 * some methods and from the persisted current house in others. Results reach the caller only
 * through the MyObserver handed to AppUtils.subscribeWithScheduler.
 */
package com.selvilio.networkmodule.network.request;

import app.ui.helpers.AppUtils;

import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.NetConstants;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;
import com.tencent.mmkv.MMKV;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景请求
 */
public class SceneRequestUtils {
    /**
     * 删除场景
     */
    public static void deleteScene(String roomNo, String sceneNo, MyObserver observer) {
        // This method does not take a house number; it targets the current house stored under
        // current_house_no in the system_id MMKV store. If that key is absent, the empty default
        // is sent.
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("roomNo", roomNo);
            jsonObject.put("sceneNo", sceneNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // Body and header are built from one serialized string, so they always carry the same
        // fields.
        AppUtils.subscribeWithScheduler(getDeleteRetrofit().deleteScene(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * The four helpers call RetrofitUtil's init methods on every request instead of keeping the
     * task objects in fields.
     */
    private static DeleteTask getDeleteRetrofit() {
        return RetrofitUtil.getInstance().initDeleteRetrofit();
    }

    private static GetTask getGetRetrofit() {
        return RetrofitUtil.getInstance().initGetRetrofit();
    }

    private static PostTask getPostRetrofit() {
        return RetrofitUtil.getInstance().initPostRetrofit();
    }

    private static PutTask getPutRetrofit() {
        return RetrofitUtil.getInstance().initPutRetrofit();
    }

    /**
     * 根据场景编号获取场景
     */
    public static void getSceneInfo(String houseNo, String sceneNo, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("sceneNo", sceneNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This JSON only feeds the header. houseNo and sceneNo are also passed directly to
        // getSceneInfo, so the two must stay in step when a parameter is added.
        String token = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getSceneInfo(houseNo, sceneNo, NetConstants.getHeader(token)), observer);
    }

    /**
     * 根据家庭编号获取场景
     */
    public static void getSceneInfos(String houseNo, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String token = AppUtils.buildStandardParams(jsonObject);
        // Unlike deleteScene, this call uses the caller's houseNo, not the stored current house.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getSceneInfos(houseNo, NetConstants.getHeader(token)), observer);
    }

    /**
     * 添加场景
     *
     * @param sceneName           场景名称
     * @param houseNo             家庭编号
     * @param roomNo              房间编号
     * @param isFavorite          是否收藏
     * @param isUse               是否生效
     * @param timeZone            时区
     * @param triggerConditions   触发条件
     * @param actions             条件结果
     * @param extraConditions     额外条件
     * @param icon                图标
     */
    public static void postSceneAdd(String sceneName, String houseNo, String roomNo, boolean isFavorite, boolean isUse, String timeZone, JSONObject triggerConditions, JSONObject actions, JSONObject extraConditions, String icon, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sceneName", sceneName);
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("roomNo", roomNo);
            jsonObject.put("isFavorite", isFavorite);
            jsonObject.put("isUse", isUse);
            jsonObject.put("timeZone", timeZone);
            // The nested condition and action objects are embedded as JSON objects, not strings. A
            // null one is dropped from the body, because JSONObject.put removes a key whose value
            // is null. They are serialized at the toString call below, so edits the caller makes
            // to them afterwards do not reach this request.
            jsonObject.put("triggerConditions", triggerConditions);
            jsonObject.put("actions", actions);
            jsonObject.put("extraConditions", extraConditions);
            jsonObject.put("icon", icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // Add is a POST carrying the whole scene definition but no sceneNo.
        AppUtils.subscribeWithScheduler(getPostRetrofit().postSceneAdd(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 场景执行
     * 使用当前家庭编号
     */
    public static void postSceneExecute(String sceneName, String sceneNo, MyObserver observer) {
        // The scene runs in the current house read from MMKV; only the house number and sceneNo
        // are put in the body.
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("sceneNo", sceneNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postSceneExecute(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 场景围栏触发
     */
    public static void postSceneFenceTrigger(String sceneNo, String id, int type, int status, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sceneNo", sceneNo);
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            // type and status go into the JSON as numbers and id as a string. This call also
            // carries no house number.
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postSceneFenceTrigger(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 修改场景图标
     */
    public static void putSceneIcon(String sceneNo, String icon, MyObserver observer) {
        // Every single-field PUT below follows the same shape: the current house number, the
        // sceneNo, and one changed field.
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("sceneNo", sceneNo);
            jsonObject.put("icon", icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putSceneIcon(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 修改场景是否收藏
     */
    public static void putSceneIsFavorite(String sceneNo, boolean isFavorite, MyObserver observer) {
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("sceneNo", sceneNo);
            // isFavorite is written as a JSON boolean, not 0 or 1.
            jsonObject.put("isFavorite", isFavorite);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putSceneIsFavorite(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 修改场景是否使能
     */
    public static void putSceneIsUse(String sceneNo, boolean isUse, MyObserver observer) {
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("sceneNo", sceneNo);
            // isUse is sent as a JSON boolean in the same way.
            jsonObject.put("isUse", isUse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putSceneIsUse(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 修改场景名称
     */
    public static void putSceneName(String sceneNo, String sceneName, MyObserver observer) {
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("sceneNo", sceneNo);
            jsonObject.put("sceneName", sceneName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // A null sceneName is removed from the body by JSONObject.put, so the request goes out
        // with only houseNo and sceneNo.
        AppUtils.subscribeWithScheduler(getPutRetrofit().putSceneName(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 修改场景所属房间
     */
    public static void putSceneRoom(String sceneNo, String roomNo, MyObserver observer) {
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("sceneNo", sceneNo);
            jsonObject.put("roomNo", roomNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // Moves the scene to another room of the current house; only roomNo changes in the body.
        AppUtils.subscribeWithScheduler(getPutRetrofit().putSceneRoom(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 更新场景
     *
     * @param sceneNo         场景编号
     * @param sceneName       场景名称
     * @param houseNo         家庭编号
     * @param roomNo          所在房间
     * @param isFavorite      是否收藏
     * @param isUse           是否生效
     * @param timeZone        时区
     * @param triggerConditions 触发条件
     * @param actions         条件结果
     * @param extraConditions 额外条件
     * @param icon            图标
     */
    public static void putSceneUpdate(String sceneNo, String sceneName, String houseNo, String roomNo, boolean isFavorite, boolean isUse, String timeZone, JSONObject triggerConditions, JSONObject actions, JSONObject extraConditions, String icon, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The update sends the full scene definition, with sceneNo identifying which scene to
            // replace. houseNo comes from the caller here, unlike the single-field PUTs above.
            jsonObject.put("sceneNo", sceneNo);
            jsonObject.put("sceneName", sceneName);
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("roomNo", roomNo);
            jsonObject.put("isFavorite", isFavorite);
            jsonObject.put("isUse", isUse);
            jsonObject.put("timeZone", timeZone);
            // The same null-removal and serialize-now rules as postSceneAdd apply to these nested
            // objects.
            jsonObject.put("triggerConditions", triggerConditions);
            jsonObject.put("actions", actions);
            jsonObject.put("extraConditions", extraConditions);
            jsonObject.put("icon", icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // Goes to scene/update on the PUT task, with body and header from one string.
        AppUtils.subscribeWithScheduler(getPutRetrofit().putSceneUpdate(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }
}
