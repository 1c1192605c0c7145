/*
 * Requests electricity and sensor statistics and sets electricity price options. The GET methods
 * send their filters as Retrofit arguments and build the header from AppUtils.buildStandardParams
 * of a JSON copy of those filters. The PUT methods send the JSON as an application/json body and
 * give the same string to NetConstants.getHeader. Most calls use the current house number read
 * from MMKV; getStatisticsElectInfo and putStatisticsSetElectricPrice take it from the caller.
 * Results are delivered only to the MyObserver passed in.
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
 * 统计数据
 */
public class StatisticsRequest {
    private static DeleteTask getDeleteRetrofit() {
        return RetrofitUtil.getInstance().initDeleteRetrofit();
    }

    private static GetTask getGetRetrofit() {
        return RetrofitUtil.getInstance().initGetRetrofit();
    }

    private static PostTask getPostRetrofit() {
        return RetrofitUtil.getInstance().initPostRetrofit();
    }

    /**
     * Like the other helpers, this asks RetrofitUtil for the task on every call.
     */
    private static PutTask getPutRetrofit() {
        return RetrofitUtil.getInstance().initPutRetrofit();
    }

    /**
     * 用电统计排行
     */
    public static void getStatisticsElecRankInfos(int recordType, String startTime, String endTime, MyObserver observer) {
        // The current house number is read once and used for both the header input and the request
        // arguments.
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("recordType", recordType);
            jsonObject.put("startTime", startTime);
            // startTime and endTime are forwarded as given; no format or ordering check happens
            // here.
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String token = AppUtils.buildStandardParams(jsonObject);
        AppUtils.subscribeWithScheduler(getGetRetrofit().getStatisticsElecRankInfos(mCurHouseNo, recordType, startTime, endTime, NetConstants.getHeader(token)), observer);
    }

    /**
     * 获取用电统计电价信息
     */
    public static void getStatisticsElectInfo(String houseNo, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", houseNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String token = AppUtils.buildStandardParams(jsonObject);
        // Uses the caller's houseNo rather than the stored current house.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getStatisticsElectInfo(houseNo, NetConstants.getHeader(token)), observer);
    }

    /**
     * 获取用电统计数据
     */
    public static void getStatisticsElectInfos(String deviceNo, int recordType, String startTime, String endTime, MyObserver observer) {
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("recordType", recordType);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String token = AppUtils.buildStandardParams(jsonObject);
        // Device statistics combine the current house with deviceNo, recordType and the time
        // range.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getStatisticsElectInfos(mCurHouseNo, deviceNo, recordType, startTime, endTime, NetConstants.getHeader(token)), observer);
    }

    /**
     * 获取传感器统计数据
     */
    public static void getStatisticsSensorInfos(String deviceNo, int recordType, String startTime, String endTime, MyObserver observer) {
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("recordType", recordType);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String token = AppUtils.buildStandardParams(jsonObject);
        // Sensor statistics use the same inputs as the electricity call but a different GET
        // method.
        AppUtils.subscribeWithScheduler(getGetRetrofit().getStatisticsSensorInfos(mCurHouseNo, deviceNo, recordType, startTime, endTime, NetConstants.getHeader(token)), observer);
    }

    /**
     * 设置用电统计电价开关
     *
     * @param isUse 是否使能
     */
    public static void putEnergyStatisticsIsUseElectricPrice(boolean isUse, MyObserver observer) {
        // Toggles price use for the current house only, with isUse sent as a JSON boolean.
        String mCurHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseNo", mCurHouseNo);
            jsonObject.put("isUse", isUse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        AppUtils.subscribeWithScheduler(getPutRetrofit().putStatisticsIsUseElectricPrice(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }

    /**
     * 设置用电统计电价
     *
     * @param elecType          电价类型
     * @param houseNo           家庭编号
     * @param unitPrice         单价
     * @param isStepPrice       是否阶梯定价
     * @param isUse             是否生效
     * @param initialConsumption 初始用量，-1 时不上传
     * @param timeOfUsePrices    分时电价，为空时不上传
     * @param stepPrices         阶梯电价，为空时不上传
     */
    public static void putStatisticsSetElectricPrice(String houseNo, int elecType, float unitPrice, boolean isStepPrice, boolean isUse, int initialConsumption, JSONArray timeOfUsePrices, JSONArray stepPrices, MyObserver observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("elecType", elecType);
            jsonObject.put("houseNo", houseNo);
            // The float is widened to double, so 0.1f is written as 0.10000000149011612. A NaN or
            // infinite price makes put throw JSONException. The catch below then leaves out the
            // later keys, yet the request is still sent.
            jsonObject.put("unitPrice", unitPrice);
            jsonObject.put("isStepPrice", isStepPrice);
            jsonObject.put("isUse", isUse);
            // -1 marks "no value": an initialConsumption of 0 is sent as 0, while -1 omits the
            // key.
            if (initialConsumption != -1) {
                jsonObject.put("initialConsumption", initialConsumption);
            }
            // Only null omits these arrays. An empty JSONArray is not null and is sent as [].
            if (timeOfUsePrices != null) {
                jsonObject.put("timeOfUsePrices", timeOfUsePrices);
            }
            if (stepPrices != null) {
                jsonObject.put("stepPrices", stepPrices);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // Body and header come from the same string, so the optional keys appear in both or in
        // neither.
        AppUtils.subscribeWithScheduler(getPutRetrofit().putStatisticsSetElectricPrice(body, NetConstants.getHeader(jsonObject.toString())), observer);
    }
}
