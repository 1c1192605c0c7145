/*
 * Sends the system-settings requests. Each public method builds its request, takes a GET or PUT
 * task interface from the RetrofitUtil singleton, and passes the resulting call and the caller's
 * MyObserver to AppUtils.subscribeWithScheduler; the method itself returns nothing. GET calls pass
 * their values as task arguments and also put them in a JSONObject; AppUtils.buildStandardParams
 * turns that object into the string given to NetConstants.getHeader, and calls with no values give
 * it an empty string. The PUT call instead serializes the JSON into an application/json body and
 * gives getHeader the same JSON text.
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

public class SystemRequestUtils {
    /**
     * Each accessor asks the RetrofitUtil singleton for a task interface on every call instead of
     * keeping it in a field.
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

    public static void getSystemSettingAgentArticleList(String houseNo, int pageSize, int sortId, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        // A JSONException is only printed. The request is still sent with the keys that were put
        // before the failure, and the caller gets no error.
        try {
            reqObj.put("houseNo", houseNo);
            reqObj.put("pageSize", pageSize);
            reqObj.put("sortId", sortId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String param = AppUtils.buildStandardParams(reqObj);
        // The header params are built from the same three values that go to the task as arguments,
        // so a parameter added on one side must be added on the other.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getSystemSettingAgentArticleList(houseNo, pageSize, sortId, NetConstants.getHeader(param)), observer);
    }

    public static void getSystemSettingAgentInfo(String houseNo, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = AppUtils.buildStandardParams(reqObj);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getSystemSettingAgentInfo(houseNo, NetConstants.getHeader(param)), observer);
    }

    public static void getSystemSettingAppInfo(MyObserver observer) {
        String param = "";
        AppUtils.subscribeWithScheduler(getGetRetrofit().getSystemSettingAppInfo(NetConstants.getHeader(param)), observer);
    }

    public static void getSystemSettingCommands(MyObserver observer) {
        // The timespan is read from the "system_id" MMKV store. If nothing is stored under that
        // key, an empty string is sent both as the argument and in the header params. Nothing in
        // this class writes the value.
        String timeSpan = MMKV.mmkvWithID("system_id").decodeString("device_command_time_span", "");
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("timespan", timeSpan);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = AppUtils.buildStandardParams(reqObj);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getSystemSettingCommands(timeSpan, NetConstants.getHeader(param)), observer);
    }

    public static void getSystemSettingPush(MyObserver observer) {
        String param = "";
        AppUtils.subscribeWithScheduler(getGetRetrofit().getSystemSettingPush(NetConstants.getHeader(param)), observer);
    }

    public static void getSystemSettingShows(MyObserver observer) {
        String param = "";
        AppUtils.subscribeWithScheduler(getGetRetrofit().getSystemSettingShows(NetConstants.getHeader(param)), observer);
    }

    public static void putSystemSettingPush(int pushType, boolean isPush, String startTime, String endTime, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("pushType", pushType);
            reqObj.put("isPush", isPush);
            reqObj.put("startTime", startTime);
            reqObj.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // toString is called twice on the same unchanged object, so the body and the header carry
        // identical JSON text.
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putSystemSettingPush(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }
}
