/*
 * Builds and sends the message requests: it deletes messages and message logs through the DELETE
 * task, and fetches captchas, message lists and message logs through the GET task. Each public
 * method packs its arguments into a JSONObject and derives the header map from a string form of
 * that object. It then subscribes the Retrofit Observable through AppUtils.subscribeWithScheduler
 * with the caller's MyObserver. The methods return void, so results reach the caller only through
 * that observer.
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
 * 消息请求
 */
public class MessageRequestUtils {
    /**
     * 删除消息
     */
    public static void deleteMessageInfos(int type, int id, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body and the header input are the same serialized string, so a field added to the
        // JSON above changes both together.
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // The DELETE task is fetched from RetrofitUtil on each call rather than held in a field.
        AppUtils.subscribeWithScheduler(getDeleteRetrofit().deleteMessageInfos(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 删除消息记录
     */
    public static void deleteMessageLogs(int type, String typeNo, MyObserver observer) {
        // Reads the persisted current house number from the system_id MMKV store. If the key was
        // never written, the default empty string is used and the request is still sent.
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("type", type);
            jsonObject.put("typeNo", typeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getDeleteRetrofit().deleteMessageLogs(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    private static DeleteTask getDeleteRetrofit() {
        return RetrofitUtil.getInstance().initDeleteRetrofit();
    }

    private static GetTask getGetRetrofit() {
        return RetrofitUtil.getInstance().initGetRetrofit();
    }

    /**
     * 获取验证码
     */
    public static void getMessageCaptcha(String phone, int captchaType, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("captchaType", captchaType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For GET calls this JSON only feeds the header. The phone and captcha type travel as
        // separate Retrofit arguments below, so the keys here must be kept matching those
        // arguments for the header to cover what is sent.
        String token = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getMessageCaptcha(phone, captchaType, NetConstants.getHeader(token)), observer);
    }

    /**
     * 获取消息列表
     */
    public static void getMessageInfos(int pageSize, String sortId, int type, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("sortId", sortId);
            // If sortId is null, JSONObject.put removes that key, so the header input lacks it
            // while getMessageInfos still receives the null argument.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String token = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getMessageInfos(pageSize, sortId, type, NetConstants.getHeader(token)), observer);
    }

    /**
     * 获取消息记录列表
     */
    public static void getMessageLogInfos(int pageSize, String sortId, int type, String typeNo, MyObserver observer) {
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("sortId", sortId);
            jsonObject.put("type", type);
            jsonObject.put("typeNo", typeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same mCurHouseNo read above goes into both the header input and the request
        // arguments, so the two cannot disagree even if the stored house changes mid-call.
        String token = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getMessageLogInfos(mCurHouseNo, pageSize, sortId, type, typeNo, NetConstants.getHeader(token)), observer);
    }

    private static PutTask getPutRetrofit() {
        return RetrofitUtil.getInstance().initPutRetrofit();
    }
}
