/*
 * Creates, lists, edits, toggles and deletes time settings. The list call sends its values as GET
 * task arguments, with the header param string from AppUtils.buildStandardParams. Every other call
 * wraps a JSONObject in an application/json RequestBody for the POST, PUT or DELETE task and gives
 * the same text to NetConstants.getHeader. Every write call adds the current house number read
 * from the "system_id" MMKV store, so an empty string is sent unless a house has been stored under
 * "current_house_no". Results reach the caller's MyObserver through
 * AppUtils.subscribeWithScheduler.
 */
package com.selvilio.networkmodule.network.request;

import app.ui.helpers.AppUtils;

import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.NetConstants;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;
import com.tencent.mmkv.MMKV;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeRequestUtils {
    public static void deleteTimeSetting(String timeSettingNo, MyObserver observer) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("timeSettingNo", timeSettingNo);
            reqObj.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        // deleteTimeSetting takes a JSON body, as the POST and PUT calls do, not task arguments.
        AppUtils.subscribeWithScheduler(getDeleteRetrofit().deleteTimeSetting(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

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
     * timeType and timeTypeValue go as GET arguments and are mirrored into the header params.
     * Unlike the write calls, this one does not use the stored house number.
     */
    public static void getTimeSettingInfos(String timeType, String timeTypeValue, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("timeType", timeType);
            reqObj.put("timeTypeValue", timeTypeValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = AppUtils.buildStandardParams(reqObj);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getTimeSettingInfos(timeType, timeTypeValue, NetConstants.getHeader(param)), observer);
    }

    public static void postTimeSettingAdd(String timeType, String timeTypeValue, String timeSettingName, String settingTime, Map<String, Object> commandMap, boolean isPeriod, int startPeriod, String timePeriod, String timeZone, MyObserver observer) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject reqObj = new JSONObject();
        try {
            // The map becomes an array of {code, value} objects in the map's iteration order. For
            // example, a map holding "a"→1 gives [{"code":"a","value":1}], and an empty map gives
            // []. A null map throws NullPointerException, which the JSONException catch does not
            // handle.
            JSONArray commands = new JSONArray();
            for (Map.Entry<String, Object> entry : commandMap.entrySet()) {
                JSONObject command = new JSONObject();
                command.put("code", entry.getKey());
                command.put("value", entry.getValue());
                commands.put(command);
            }
            // The array is built before any key of reqObj is set. A JSONException inside the loop
            // therefore leaves reqObj empty, and the request is sent with the body {}.
            reqObj.put("timeType", timeType);
            reqObj.put("timeTypeValue", timeTypeValue);
            reqObj.put("houseNo", houseNo);
            reqObj.put("timeSettingName", timeSettingName);
            reqObj.put("settingTime", settingTime);
            reqObj.put("commands", commands);
            reqObj.put("isPeriod", isPeriod);
            reqObj.put("startPeriod", startPeriod);
            reqObj.put("timePeriod", timePeriod);
            reqObj.put("timeZone", timeZone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postTimeSettingAdd(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void putTimeSetting(String timeSettingNo, String timeSettingName, String settingTime, Map<String, Object> commandMap, boolean isPeriod, int startPeriod, String timePeriod, String timeZone, MyObserver observer) {
        // Unlike postTimeSettingAdd, the update sends neither timeType nor timeTypeValue. The
        // setting is identified by timeSettingNo together with the stored house number.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject reqObj = new JSONObject();
        try {
            // This is the same code/value conversion as in postTimeSettingAdd, so a change to the
            // command format must be made in both places.
            JSONArray commands = new JSONArray();
            for (Map.Entry<String, Object> entry : commandMap.entrySet()) {
                JSONObject command = new JSONObject();
                command.put("code", entry.getKey());
                command.put("value", entry.getValue());
                commands.put(command);
            }
            reqObj.put("timeSettingNo", timeSettingNo);
            reqObj.put("houseNo", houseNo);
            reqObj.put("timeSettingName", timeSettingName);
            reqObj.put("settingTime", settingTime);
            reqObj.put("commands", commands);
            reqObj.put("isPeriod", isPeriod);
            reqObj.put("startPeriod", startPeriod);
            reqObj.put("timePeriod", timePeriod);
            reqObj.put("timeZone", timeZone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putTimeSetting(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void putTimeSettingIsUse(String timeSettingNo, boolean isUse, MyObserver observer) {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("timeSettingNo", timeSettingNo);
            reqObj.put("houseNo", houseNo);
            // Only the enabled flag is sent with the two identifiers. Name, time and commands are
            // not part of this call.
            reqObj.put("isUse", isUse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putTimeSettingIsUse(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }
}
