/*
 * Issues the terminal and firmware requests. Reads (terminal info, values, firmware info and
 * auto-setting) go through the GET task with their values as arguments. Those values are also put
 * in a JSONObject, which AppUtils.buildStandardParams turns into the param string for
 * NetConstants.getHeader. Writes (upgrade, batch commands, auto-update, name, auto-setting)
 * serialize a JSONObject into an application/json RequestBody, send it through the POST or PUT
 * task, and pass the same JSON text to getHeader. Every method returns at once, and the outcome
 * reaches the caller's MyObserver through AppUtils.subscribeWithScheduler.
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

public class TerminalRequestUtils {
    /**
     * Each accessor fetches a task interface from the RetrofitUtil singleton per request. Static
     * methods may call an accessor declared further down, so moving these does not matter.
     */
    private static DeleteTask getDeleteRetrofit() {
        return RetrofitUtil.getInstance().initDeleteRetrofit();
    }

    public static void getFirmwareAutoSetting(String houseNo, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        // A JSONException here is only printed. The request still goes out, carrying the keys that
        // were set before the failure.
        try {
            reqObj.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = AppUtils.buildStandardParams(reqObj);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getFirmwareAutoSetting(houseNo, NetConstants.getHeader(param)), observer);
    }

    public static void getFirmwareInfo(String houseNo, String terminalSequence, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("houseNo", houseNo);
            reqObj.put("terminalSequence", terminalSequence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = AppUtils.buildStandardParams(reqObj);
        // houseNo and terminalSequence go to the task as arguments, and the header params come
        // from the same two values, so a change on one side must be matched on the other.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getFirmwareInfo(houseNo, terminalSequence, NetConstants.getHeader(param)), observer);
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

    public static void getTerminalInfo(String terminalSequence, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("terminalSequence", terminalSequence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = AppUtils.buildStandardParams(reqObj);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getTerminalInfo(terminalSequence, NetConstants.getHeader(param)), observer);
    }

    public static void getTerminalInfos(String houseNo, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = AppUtils.buildStandardParams(reqObj);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getTerminalInfos(houseNo, NetConstants.getHeader(param)), observer);
    }

    public static void getTerminalValue(String terminalSequence, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("terminalSequence", terminalSequence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = AppUtils.buildStandardParams(reqObj);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getTerminalValue(terminalSequence, NetConstants.getHeader(param)), observer);
    }

    public static void postFirmwareUpgrade(String houseNo, String terminalSequence, String version, String versionType, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("houseNo", houseNo);
            reqObj.put("terminalSequence", terminalSequence);
            reqObj.put("version", version);
            reqObj.put("versionType", versionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The four strings are sent as given. If one is null, org.json's put removes that key, so
        // the body lacks the key instead of holding null.
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postFirmwareUpgrade(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void postTerminalBatchCommandOperate(String terminalSequence, JSONArray commands, MyObserver observer) {
        // The house number is not a parameter. It is read from the "system_id" MMKV store under
        // "current_house_no", and an empty string is used when none has been saved.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("houseNo", houseNo);
            reqObj.put("terminalSequence", terminalSequence);
            // The caller's array is nested under "commands", and the shape of each element is left
            // to the caller. A null array leaves the key out.
            reqObj.put("commands", commands);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the body and the header string come from toString on the same unchanged object, so
        // they hold identical JSON text.
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postTerminalBatchCommandOperate(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void putFirmwareAutoSetting(String houseNo, boolean isUse, String startTime, String endTime, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("houseNo", houseNo);
            reqObj.put("isUse", isUse);
            reqObj.put("startTime", startTime);
            reqObj.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putFirmwareAutoSetting(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void putTerminalAutoUpdate(String terminalSequence, int isAutoUpdate, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("terminalSequence", terminalSequence);
            // isAutoUpdate is an int, so it goes out as a JSON number; for example, 1 becomes
            // "isAutoUpdate":1. This differs from the boolean isUse in putFirmwareAutoSetting.
            reqObj.put("isAutoUpdate", isAutoUpdate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putTerminalAutoUpdate(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }

    public static void putTerminalName(String terminalSequence, String terminalName, MyObserver observer) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("terminalSequence", terminalSequence);
            reqObj.put("terminalName", terminalName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(reqObj.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putTerminalName(reqBody, NetConstants.getHeader(reqObj.toString())), observer);
    }
}
