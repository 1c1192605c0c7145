/*
 * Builds and sends device requests. Each public method collects its arguments into a JSONObject,
 * and many also read the current house number from MMKV. It then gives a Retrofit call from
 * RetrofitUtil and the caller's MyObserver to AppUtils.subscribeWithScheduler. POST, PUT and
 * DELETE calls send the JSON text as an application/json body and pass the same text to
 * NetConstants.getHeader. GET calls pass their values as call arguments and give getHeader the
 * string from AppUtils.buildStandardParams. The class has no fields, so calls depend on each other
 * only through the MMKV store and the RetrofitUtil singleton.
 */
package com.selvilio.networkmodule.network.request;

import app.ui.helpers.AppUtils;

import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.NetConstants;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;
import com.tencent.mmkv.MMKV;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备相关
 */
public class DeviceRequestUtils {

    /**
     * POST 请求
     */
    private static PostTask getPostRetrofit() {
        // Each helper looks its task up on the RetrofitUtil singleton every time. No task is
        // cached here.
        return RetrofitUtil.getInstance().initPostRetrofit();
    }

    /**
     * GET 轮询请求
     */
    private static GetTask getGetPollingRetrofit() {
        // Only getDeviceValue and getDeviceLongestOpenTime use this polling task instead of the
        // plain GET task.
        return RetrofitUtil.getInstance().initGetPollingRetrofit();
    }

    /**
     * GET 请求
     */
    private static GetTask getGetRetrofit() {
        return RetrofitUtil.getInstance().initGetRetrofit();
    }

    /**
     * PUT 请求
     */
    private static PutTask getPutRetrofit() {
        return RetrofitUtil.getInstance().initPutRetrofit();
    }

    /**
     * DELETE 请求
     */
    private static DeleteTask getDeleteRetrofit() {
        return RetrofitUtil.getInstance().initDeleteRetrofit();
    }


    /**
     * 设备 控制命令
     */
    public static void postDeviceOperate(String deviceNo, String code, Object value, MyObserver mObserver) {
        // The MMKV instance "system_id" holds the current house under "current_house_no". If
        // nothing is stored, the empty default is read and still sent as houseNo.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed and not rethrown. The request is still sent
        // with the fields put before the failure, and every method below follows the same pattern.
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("code", code);
            // value is put as given, so its JSON type follows its Java type. For example, Boolean
            // true is sent as true and the String "true" as "true".
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Body and header both come from jsonObject.toString() with no change in between, so the
        // two carry identical text.
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postDeviceOperate(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 设备 常用设置
     */
    public static void putDeviceIsFavorite(String deviceNo, String isFavorite, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
            // isFavorite is a String, so it is always sent quoted. For example, "1" becomes
            // "isFavorite":"1", not a number or a boolean.
            jsonObject.put("isFavorite", isFavorite);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putDeviceIsFavorite(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 设备 图标
     */
    public static void putDeviceIcon(String deviceNo, String icon, MyObserver mObserver) {
        // Unlike putDeviceIsFavorite and putDeviceRoom, this update also carries the stored
        // houseNo.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("icon", icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putDeviceIcon(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 设备 是否电量统计
     */
    public static void putDeviceIsElecStatistics(String deviceNo, boolean isElecStatistics, MyObserver mObserver) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
            // A Java boolean, so the JSON holds true or false unquoted.
            jsonObject.put("isElecStatistics", isElecStatistics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putDeviceIsElecStatistics(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 设备 类型
     */
    public static void putDeviceType(String deviceNo, String deviceSubTypeNo, boolean isCheckData, MyObserver mObserver) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("deviceSubTypeNo", deviceSubTypeNo);
            // isCheckData goes in as a JSON boolean alongside the new deviceSubTypeNo.
            jsonObject.put("isCheckData", isCheckData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putDeviceType(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 设备 房间
     */
    public static void putDeviceRoom(String deviceNo, String roomNo, MyObserver mObserver) {
        // There is no MMKV lookup here. The body holds only deviceNo and roomNo.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("roomNo", roomNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putDeviceRoom(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 新增设备 自定义命令
     */
    public static void postDeviceCustomCommand(String deviceNo, String name, String code, JSONObject value, MyObserver mObserver) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("name", name);
            jsonObject.put("code", code);
            // value is a JSONObject, so it nests as an object inside the body rather than as an
            // escaped string.
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postDeviceCustomCommand(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 更新设备 自定义命令
     */
    public static void putDeviceCustomCommand(String deviceNo, String name, int customId, JSONObject value, MyObserver mObserver) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("name", name);
            // This body carries customId where postDeviceCustomCommand carries code. There is no
            // code key in an update.
            jsonObject.put("customId", customId);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putDeviceCustomCommand(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 删除设备 自定义命令
     */
    public static void deleteDeviceCustomCommand(String deviceNo, int customId, String code, MyObserver mObserver) {
        // Delete sends both customId and code, together with the stored houseNo and the deviceNo.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("customId", customId);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // The DELETE task takes a RequestBody just like the POST and PUT tasks, so the JSON
        // travels in the body here too.
        AppUtils.subscribeWithScheduler(getDeleteRetrofit().deleteDeviceCustomCommand(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 设备 名称
     */
    public static void putDeviceName(String deviceNo, String deviceName, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("deviceName", deviceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putDeviceName(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 设备 列表
     */
    public static void getDeviceInfos(String houseNo, MyObserver mObserver) {
        // houseNo comes from the caller here, not from MMKV, so a house other than the stored one
        // can be listed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A GET has no body. The same houseNo is passed to the call and, via buildStandardParams,
        // into the header input, so both must be the same value.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getDeviceInfos(houseNo, NetConstants.getHeader(AppUtils.buildStandardParams(jsonObject))), mObserver);
    }

    /**
     * 设备 属性
     */
    public static void getDeviceValue(String deviceNo, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built like getDeviceInfo but sent through the polling GET task.
        AppUtils.subscribeWithScheduler(getGetPollingRetrofit().getDeviceValue(deviceNo, NetConstants.getHeader(AppUtils.buildStandardParams(jsonObject))), mObserver);
    }

    /**
     * 设备 详情
     */
    public static void getDeviceDetailInfos(String deviceNo, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameter JSON stores the number under the key terminalSequence while the call
            // gets it as deviceNo. So for the same number, the header input here differs from
            // getDeviceInfo's.
            jsonObject.put("terminalSequence", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.subscribeWithScheduler(getGetRetrofit().getDeviceDetailInfos(deviceNo, NetConstants.getHeader(AppUtils.buildStandardParams(jsonObject))), mObserver);
    }

    /**
     * 设备 类型列表
     */
    public static void getDeviceTypeInfos(String deviceNo, MyObserver mObserver) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The stored houseNo and the given deviceNo are passed to the call in that order, and the
        // same two values go into the header parameters.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getDeviceTypeInfos(houseNo, deviceNo, NetConstants.getHeader(AppUtils.buildStandardParams(jsonObject))), mObserver);
    }

    /**
     * 获取设备 自定义命令
     */
    public static void getDeviceCustomCommands(String deviceNo, MyObserver mObserver) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This follows the same pattern as getDeviceTypeInfos, where the house comes from MMKV and
        // only deviceNo comes from the caller.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getDeviceCustomCommands(houseNo, deviceNo, NetConstants.getHeader(AppUtils.buildStandardParams(jsonObject))), mObserver);
    }

    /**
     * 获取的设备信息
     */
    public static void getDeviceInfo(String deviceNo, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call and the header parameters both carry only deviceNo.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getDeviceInfo(deviceNo, NetConstants.getHeader(AppUtils.buildStandardParams(jsonObject))), mObserver);
    }


    /**
     * 更改设备最长启动时间
     */
    public static void putDeviceLongestOpenTime(String deviceNo, int settingValue, int isUse, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
            // settingValue and isUse are ints and are sent as JSON numbers. For example, 30 and 1
            // give "settingValue":30,"isUse":1.
            jsonObject.put("settingValue", settingValue);
            jsonObject.put("isUse", isUse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putDeviceLongestOpenTime(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 获取设备最长启动时间
     */
    public static void getDeviceLongestOpenTime(String deviceNo, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This read goes through the polling GET task, like getDeviceValue, while its matching
        // update putDeviceLongestOpenTime uses the PUT task.
        AppUtils.subscribeWithScheduler(getGetPollingRetrofit().getDeviceLongestOpenTime(deviceNo, NetConstants.getHeader(AppUtils.buildStandardParams(jsonObject))), mObserver);
    }

    /**
     * 批量指令操作
     */
    public static void postDeviceBatchCommandOperate(String deviceNo, JSONArray commands, MyObserver mObserver) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            jsonObject.put("deviceNo", deviceNo);
            // commands nests as a JSON array, and its entries are sent exactly as the caller built
            // them, with no checks here.
            jsonObject.put("commands", commands);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postDeviceBatchCommandOperate(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 批量控制
     */
    public static void postDeviceBatchOperate(String roomNo, int type, JSONArray deviceNos, MyObserver mObserver) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            // roomNo must not be null, because isEmpty on null throws a NullPointerException,
            // which the JSONException catch does not handle. An empty roomNo leaves the key out.
            // For example, ("", 1, deviceNos) sends only houseNo, type and deviceNos.
            if (!roomNo.isEmpty()) {
                jsonObject.put("roomNo", roomNo);
            }
            jsonObject.put("type", type);
            jsonObject.put("deviceNos", deviceNos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postDeviceBatchOperate(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 查询房屋中的自定义命令
     */
    public static void getDeviceCustomCommandsByHouse(MyObserver mObserver) {
        // The only argument is the observer. The house is read from MMKV at call time, so the
        // request follows whichever house is stored at that moment.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.subscribeWithScheduler(getGetRetrofit().getDeviceCustomCommandsByHouse(houseNo, NetConstants.getHeader(AppUtils.buildStandardParams(jsonObject))), mObserver);
    }

}
