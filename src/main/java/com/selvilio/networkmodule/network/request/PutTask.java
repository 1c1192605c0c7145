/*
 * Declares the PUT endpoints as a Retrofit interface. Each method maps one relative path, resolved
 * against the base URL of whichever Retrofit instance creates the proxy. It sends a caller-built
 * RequestBody and adds the caller's header map at call time. Every method returns an RxJava
 * Observable of BaseResponse. Retrofit does not issue the call when the method is invoked; it
 * issues one when the Observable is subscribed, and again on each further subscription.
 */
package com.selvilio.networkmodule.network.request;

import com.selvilio.networkmodule.bean.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface PutTask {
    /**
     * 账号昵称修改
     */
    @PUT("account/name")
    Observable<BaseResponse> putAccountName(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 账号密码修改
     */
    @PUT("account/password")
    Observable<BaseResponse> putAccountPassword(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 用户token更新
     */
    @PUT("account/token")
    Observable<BaseResponse> putAccountToken(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 售后二维码处理
     */
    @PUT("afterSale/handle")
    Observable<BaseResponse> putAfterSaleHandle(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 售后二维码刷新
     */
    @PUT("afterSale/refreshQRCode")
    Observable<BaseResponse> putAfterSaleRefreshQRCode(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备自定义命令
     */
    @PUT("device/customCommand")
    Observable<BaseResponse> putDeviceCustomCommand(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备图标修改
     */
    @PUT("device/icon")
    Observable<BaseResponse> putDeviceIcon(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设置设备电量统计开关
     */
    @PUT("device/isElecStatistics")
    Observable<BaseResponse> putDeviceIsElecStatistics(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备收藏,取消收藏
     */
    @PUT("device/isFavorite")
    Observable<BaseResponse> putDeviceIsFavorite(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 最长开启时间设置
     */
    @PUT("device/longestOpenTime")
    Observable<BaseResponse> putDeviceLongestOpenTime(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备昵称修改
     */
    @PUT("device/name")
    Observable<BaseResponse> putDeviceName(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备房间修改
     */
    @PUT("device/room")
    Observable<BaseResponse> putDeviceRoom(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设备类型修改
     */
    @PUT("device/type")
    Observable<BaseResponse> putDeviceType(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 更改固件自动更新设置
     */
    @PUT("firmware/autoSetting")
    Observable<BaseResponse> putFirmwareAutoSetting(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 楼层名修改
     */
    @PUT("floor/name")
    Observable<BaseResponse> putFloorName(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 楼层排序修改
     */
    @PUT("floor/sort")
    Observable<BaseResponse> putFloorSort(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 头像修改
     */
    @PUT("account/headImage")
    Observable<BaseResponse> putHeadImage(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 家庭地址修改
     */
    @PUT("house/address")
    Observable<BaseResponse> putHouseAddress(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 家庭图片更新
     */
    @PUT("house/image")
    Observable<BaseResponse> putHouseImage(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 家庭名修改
     */
    @PUT("house/name")
    Observable<BaseResponse> putHouseName(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 传感器设置更新
     */
    @PUT("house/updateSensorSetting")
    Observable<BaseResponse> putHouseUpdateSensorSetting(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 成员名修改
     */
    @PUT("member/name")
    Observable<BaseResponse> putMemberName(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 修改成员权限
     */
    @PUT("member/role")
    Observable<BaseResponse> putMemberRole(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 修改房间名称
     */
    @PUT("room/name")
    Observable<BaseResponse> putRoomName(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 修改房间排序
     */
    @PUT("room/sort")
    Observable<BaseResponse> putRoomSort(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 修改场景图标
     */
    @PUT("scene/icon")
    Observable<BaseResponse> putSceneIcon(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 修改场景是否收藏
     */
    @PUT("scene/isFavorite")
    Observable<BaseResponse> putSceneIsFavorite(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 修改场景是否使能
     */
    @PUT("scene/isUse")
    Observable<BaseResponse> putSceneIsUse(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 修改场景名称
     */
    @PUT("scene/name")
    Observable<BaseResponse> putSceneName(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 修改场景所属房间
     */
    @PUT("scene/room")
    Observable<BaseResponse> putSceneRoom(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 场景更新
     */
    @PUT("scene/update")
    Observable<BaseResponse> putSceneUpdate(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 推送设置
     */
    @Headers({"Accept:application/json", "Content-Type:application/json; charset=utf-8", "Connection:close"})
    @PUT("systemSetting/push")
    Observable<BaseResponse> putSystemSettingPush(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 终端自动更新
     */
    @PUT("terminal/autoUpdate")
    Observable<BaseResponse> putTerminalAutoUpdate(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 终端昵称修改
     */
    @PUT("terminal/name")
    Observable<BaseResponse> putTerminalName(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 时间设置修改
     */
    @PUT("timeSetting")
    Observable<BaseResponse> putTimeSetting(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 时间设置开关修改
     */
    @PUT("timeSetting/isUse")
    Observable<BaseResponse> putTimeSettingIsUse(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设置用电统计电价开关
     */
    @PUT("statistics/isUseElectricPrice")
    Observable<BaseResponse> putStatisticsIsUseElectricPrice(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 设置用电统计电价
     */
    @PUT("statistics/setElectricPrice")
    Observable<BaseResponse> putStatisticsSetElectricPrice(@Body RequestBody body, @HeaderMap Map<String, String> header);
}
