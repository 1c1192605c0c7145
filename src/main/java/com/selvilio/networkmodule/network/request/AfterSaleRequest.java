/*
 * Sends the after-sale requests. Each public method puts its arguments into a JSONObject, gets a
 * Retrofit task from the RetrofitUtil singleton, and hands the call and the caller's MyObserver to
 * AppUtils.subscribeWithScheduler. POST and PUT calls send the JSON text as an application/json
 * body and pass that same text to NetConstants.getHeader. GET calls pass their values as call
 * arguments and give getHeader the result of AppUtils.buildStandardParams. Every method returns
 * void, and results reach the caller through the observer.
 */
package com.selvilio.networkmodule.network.request;

import app.ui.helpers.AppUtils;

import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.NetConstants;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后相关
 */
public class AfterSaleRequest {

    /**
     * GET 请求
     */
    private static GetTask getGetRetrofit() {
        // The task is fetched from the RetrofitUtil singleton on each call and is never stored in
        // this class.
        return RetrofitUtil.getInstance().initGetRetrofit();
    }

    /**
     * DELETE 请求
     */
    private static DeleteTask getDeleteRetrofit() {
        return RetrofitUtil.getInstance().initDeleteRetrofit();
    }

    /**
     * PUT 请求
     */
    private static PutTask getPutRetrofit() {
        return RetrofitUtil.getInstance().initPutRetrofit();
    }

    /**
     * POST 请求
     */
    private static PostTask getPostRetrofit() {
        return RetrofitUtil.getInstance().initPostRetrofit();
    }

    /**
     * 获取售后信息
     */
    public static void getAfterSaleInfos(MyObserver mObserver) {
        // There are no arguments to build parameters from, so getHeader gets a literal empty
        // string.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getAfterSaleInfos(NetConstants.getHeader("")), mObserver);
    }

    /**
     * 获取售后二维码信息
     */
    public static void getAfterSaleQRCodeInfo(String qRCode, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed. The request still goes out with whatever
        // fields were put before the failure.
        try {
            jsonObject.put("qRCode", qRCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The qRCode goes to the call as an argument and also, via buildStandardParams, into the
        // header input, so the two must match.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getAfterSaleQRCodeInfo(qRCode, NetConstants.getHeader(AppUtils.buildStandardParams(jsonObject))), mObserver);
    }

    /**
     * 申请售后
     */
    public static void postAfterSaleApply(String houseNo, int validInterval, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
            // validInterval is an int, so it is serialised unquoted. For example, 7 becomes
            // "validInterval":7.
            jsonObject.put("validInterval", validInterval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body and the header argument each come from jsonObject.toString(), and nothing
        // changes the object between them, so both carry the same text.
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPostRetrofit().postAfterSaleApply(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 处理更换信息
     */
    public static void putAfterSaleHandle(String afterSaleNo, int handleType, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("afterSaleNo", afterSaleNo);
            // handleType is an int and is sent as a JSON number next to afterSaleNo.
            jsonObject.put("handleType", handleType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putAfterSaleHandle(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

    /**
     * 刷新售后二维码
     */
    public static void putAfterSaleRefreshQRCode(String qRCode, MyObserver mObserver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qRCode", qRCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is a PUT with a body, unlike getAfterSaleQRCodeInfo, which sends the same qRCode as
        // a GET argument.
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putAfterSaleRefreshQRCode(body, NetConstants.getHeader(jsonObject.toString())), mObserver);
    }

}
