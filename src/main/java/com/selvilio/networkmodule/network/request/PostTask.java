package com.selvilio.networkmodule.network.request;

import com.selvilio.networkmodule.bean.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Retrofit service for the POST endpoints, beside GetTask and PutTask. Every method takes a JSON
 * RequestBody plus a per-request header map that the callers build with NetConstants.getHeader
 * from the same serialized body. The path of each method is its name without the "post" prefix:
 * the first word is the resource and the rest the action, e.g. postAccountLogin is POST
 * "account/login".
 */
public interface PostTask {
    /**
     * 账号登录
     */
    @POST("account/login")
    Observable<BaseResponse> postAccountLogin(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 账号登出
     */
    @POST("account/logout")
    Observable<BaseResponse> postAccountLogout(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 账号注册
     */
    @POST("account/register")
    Observable<BaseResponse> postAccountRegister(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 售后申请
     */
    @POST("afterSale/apply")
    Observable<BaseResponse> postAfterSaleApply(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备批量指令操作
     */
    @POST("device/batchCommandOperate")
    Observable<BaseResponse> postDeviceBatchCommandOperate(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备批量操作
     */
    @POST("device/batchOperate")
    Observable<BaseResponse> postDeviceBatchOperate(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备自定义命令添加
     */
    @POST("device/customCommand")
    Observable<BaseResponse> postDeviceCustomCommand(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备操作
     */
    @POST("device/operate")
    Observable<BaseResponse> postDeviceOperate(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 固件升级
     */
    @POST("firmware/upgrade")
    Observable<BaseResponse> postFirmwareUpgrade(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 房屋转让
     */
    @POST("house/transfer")
    Observable<BaseResponse> postHouseTransfer(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 成员邀请处理
     */
    @POST("member/handle")
    Observable<BaseResponse> postMemberHandle(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 邀请成员
     */
    @POST("member/invite")
    Observable<BaseResponse> postMemberInvite(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 验证码校验
     */
    @POST("message/captchaCheck")
    Observable<BaseResponse> postMessageCaptchaCheck(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 房间创建
     */
    @POST("room/create")
    Observable<BaseResponse> postRoomCreate(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 场景添加
     */
    @POST("scene/add")
    Observable<BaseResponse> postSceneAdd(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 场景执行
     */
    @POST("scene/execute")
    Observable<BaseResponse> postSceneExecute(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 场景地理围栏触发
     */
    @POST("scene/fenceTrigger")
    Observable<BaseResponse> postSceneFenceTrigger(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 终端批量指令操作
     */
    @POST("terminal/batchCommandOperate")
    Observable<BaseResponse> postTerminalBatchCommandOperate(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 时间设置添加
     */
    @POST("timeSetting/add")
    Observable<BaseResponse> postTimeSettingAdd(@Body RequestBody body, @HeaderMap Map<String, String> header);
}
