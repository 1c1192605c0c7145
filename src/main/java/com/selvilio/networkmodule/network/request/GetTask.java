/*
 * Declares the GET endpoints of the server API for Retrofit, which generates the implementation at
 * runtime. Each method maps a relative path to an Observable<BaseResponse>, and the request is
 * made only when that Observable is subscribed. @Query arguments become URL query parameters and
 * @Path values are substituted into the path. Every method also takes a @HeaderMap whose entries
 * are added as request headers. In the request helpers shown, callers get this interface from
 * RetrofitUtil, build the header map with NetConstants.getHeader from the same values they pass as
 * parameters, and subscribe through AppUtils.subscribeWithScheduler. Only the download method
 * returns a Call of raw ResponseBody for a full URL instead.
 */
package com.selvilio.networkmodule.network.request;

import com.selvilio.networkmodule.bean.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface GetTask {



    /*----------------account get-----------------*/

    @GET("account/fences")
    Observable<BaseResponse> getAccountFences(
            @HeaderMap Map<String, String> map
    );

    /**
     * Sends no query string, so apart from the path this request differs from other calls only in
     * its headers.
     */
    @GET("account/info")
    Observable<BaseResponse> getAccountInfo(
            @HeaderMap Map<String, String> map
    );

    @GET("account/phone/{phone}")
    Observable<BaseResponse> getAccountPhone(
            @Path("phone") String phone,
            @Query("captcha") String captcha,
            @Query("type") int type,
            @HeaderMap Map<String, String> map
    );

    /*----------------afterSale get-----------------*/

    @GET("afterSale/infos")
    Observable<BaseResponse> getAfterSaleInfos(
            @HeaderMap Map<String, String> map
    );

    /**
     * The query name keeps its mixed case, qRCode, and the URL carries it exactly as spelled.
     */
    @GET("afterSale/qRCodeInfo")
    Observable<BaseResponse> getAfterSaleQRCodeInfo(
            @Query("qRCode") String qRCode,
            @HeaderMap Map<String, String> map
    );

    /*----------------device get-----------------*/

    @GET("device/customCommands")
    Observable<BaseResponse> getDeviceCustomCommands(
            @Query("houseNo") String houseNo,
            @Query("deviceNo") String deviceNo,
            @HeaderMap Map<String, String> map
    );

    /**
     * Takes only the house number, unlike device/customCommands above, which also sends deviceNo.
     */
    @GET("device/customCommandsByHouse")
    Observable<BaseResponse> getDeviceCustomCommandsByHouse(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );

    /**
     * Keyed by terminalSequence rather than by deviceNo or houseNo, as are terminal/info and
     * terminal/value.
     */
    @GET("device/detailInfos")
    Observable<BaseResponse> getDeviceDetailInfos(
            @Query("terminalSequence") String terminalSequence,
            @HeaderMap Map<String, String> map
    );

    @GET("device/info")
    Observable<BaseResponse> getDeviceInfo(
            @Query("deviceNo") String deviceNo,
            @HeaderMap Map<String, String> map
    );

    @GET("device/infos")
    Observable<BaseResponse> getDeviceInfos(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );

    @GET("device/longestOpenTime")
    Observable<BaseResponse> getDeviceLongestOpenTime(
            @Query("deviceNo") String deviceNo,
            @HeaderMap Map<String, String> map
    );

    /**
     * Query parameters are appended in declaration order, so houseNo=A and deviceNo=B give
     * device/deviceTypeInfos?houseNo=A&deviceNo=B, and a null deviceNo drops that parameter.
     */
    @GET("device/deviceTypeInfos")
    Observable<BaseResponse> getDeviceTypeInfos(
            @Query("houseNo") String houseNo,
            @Query("deviceNo") String deviceNo,
            @HeaderMap Map<String, String> map
    );

    @GET("device/value")
    Observable<BaseResponse> getDeviceValue(
            @Query("deviceNo") String deviceNo,
            @HeaderMap Map<String, String> map
    );

    /*----------------firmware get-----------------*/

    @GET("firmware/autoSetting")
    Observable<BaseResponse> getFirmwareAutoSetting(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );

    @GET("firmware/info")
    Observable<BaseResponse> getFirmwareInfo(
            @Query("houseNo") String houseNo,
            @Query("terminalSequence") String terminalSequence,
            @HeaderMap Map<String, String> map
    );

    @GET("firmware/infos")
    Observable<BaseResponse> getFirmwareInfos(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );


    /*----------------floor get-----------------*/

    @GET("floor/infos")
    Observable<BaseResponse> getFloorInfos(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );

    @GET("floor/floorsAndRooms")
    Observable<BaseResponse> getFloorsAndRooms(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );


    /*----------------house get-----------------*/

    @GET("house/info")
    Observable<BaseResponse> getHouseInfo(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );

    /**
     * Needs no house number, unlike house/info above, and sends headers only.
     */
    @GET("house/infos")
    Observable<BaseResponse> getHouseInfos(
            @HeaderMap Map<String, String> map
    );

    /**
     * settingType is a primitive int, so it is always in the URL, even when it is 0.
     */
    @GET("house/sensorDefaultSetting")
    Observable<BaseResponse> getHouseSensorDefaultSetting(
            @Query("houseNo") String houseNo,
            @Query("settingType") int settingType,
            @HeaderMap Map<String, String> map
    );

    @GET("house/sensorSetting")
    Observable<BaseResponse> getHouseSensorSetting(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );


    /*----------------member get-----------------*/

    @GET("member/info")
    Observable<BaseResponse> getMemberInfo(
            @Query("inviteId") long inviteId,
            @HeaderMap Map<String, String> map
    );

    @GET("member/infos")
    Observable<BaseResponse> getMemberInfos(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );


    /*----------------message get-----------------*/

    @GET("message/captcha")
    Observable<BaseResponse> getMessageCaptcha(
            @Query("phone") String phone,
            @Query("captchaType") int captchaType,
            @HeaderMap Map<String, String> map
    );

    /**
     * pageSize and type are ints and are always sent, while sortId is a String and is left out
     * when null.
     */
    @GET("message/infos")
    Observable<BaseResponse> getMessageInfos(
            @Query("pageSize") int pageSize,
            @Query("sortId") String sortId,
            @Query("type") int type,
            @HeaderMap Map<String, String> map
    );

    /**
     * Five query parameters go out in declaration order (houseNo, pageSize, sortId, type, typeNo),
     * and only the String ones can be dropped by passing null.
     */
    @GET("message/logInfos")
    Observable<BaseResponse> getMessageLogInfos(
            @Query("houseNo") String houseNo,
            @Query("pageSize") int pageSize,
            @Query("sortId") String sortId,
            @Query("type") int type,
            @Query("typeNo") String typeNo,
            @HeaderMap Map<String, String> map
    );

    /*----------------room get-----------------*/

    @GET("room/infos")
    Observable<BaseResponse> getRoomInfos(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );


    /*----------------scene get-----------------*/

    @GET("scene/info")
    Observable<BaseResponse> getSceneInfo(
            @Query("houseNo") String houseNo,
            @Query("sceneNo") String sceneNo,
            @HeaderMap Map<String, String> map
    );

    @GET("scene/infos")
    Observable<BaseResponse> getSceneInfos(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );


    /*----------------statistics get-----------------*/

    @GET("statistics/elecRankInfos")
    Observable<BaseResponse> getStatisticsElecRankInfos(
            @Query("houseNo") String houseNo,
            @Query("recordType") int recordType,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @HeaderMap Map<String, String> map
    );

    /**
     * The method name says ElectInfo but the request goes to statistics/elecPriceInfo, so go by
     * the path when matching it to the server.
     */
    @GET("statistics/elecPriceInfo")
    Observable<BaseResponse> getStatisticsElectInfo(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );

    /**
     * Retrofit only URL-encodes startTime and endTime, so callers must give them in whatever
     * format the server accepts.
     */
    @GET("statistics/elecInfos")
    Observable<BaseResponse> getStatisticsElectInfos(
            @Query("houseNo") String houseNo,
            @Query("deviceNo") String deviceNo,
            @Query("recordType") int recordType,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @HeaderMap Map<String, String> map
    );

    @GET("statistics/sensorInfos")
    Observable<BaseResponse> getStatisticsSensorInfos(
            @Query("houseNo") String houseNo,
            @Query("deviceNo") String deviceNo,
            @Query("recordType") int recordType,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @HeaderMap Map<String, String> map
    );


    /*----------------systemSetting get-----------------*/

    @GET("systemSetting/agentArticleList")
    Observable<BaseResponse> getSystemSettingAgentArticleList(
            @Query("houseNo") String houseNo,
            @Query("pageSize") int pageSize,
            @Query("sortId") int sortId,
            @HeaderMap Map<String, String> map
    );

    @GET("systemSetting/agentInfo")
    Observable<BaseResponse> getSystemSettingAgentInfo(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );

    @GET("systemSetting/appInfo")
    Observable<BaseResponse> getSystemSettingAppInfo(
            @HeaderMap Map<String, String> map
    );

    /**
     * timespan is a String query passed through unchanged apart from URL encoding.
     */
    @GET("systemSetting/commands")
    Observable<BaseResponse> getSystemSettingCommands(
            @Query("timespan") String timespan,
            @HeaderMap Map<String, String> map
    );

    @GET("systemSetting/push")
    Observable<BaseResponse> getSystemSettingPush(
            @HeaderMap Map<String, String> map
    );

    @GET("systemSetting/shows")
    Observable<BaseResponse> getSystemSettingShows(
            @HeaderMap Map<String, String> map
    );

    /*----------------terminal get-----------------*/

    @GET("terminal/info")
    Observable<BaseResponse> getTerminalInfo(
            @Query("terminalSequence") String terminalSequence,
            @HeaderMap Map<String, String> map
    );

    @GET("terminal/infos")
    Observable<BaseResponse> getTerminalInfos(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );

    /**
     * Uses the same query key as terminal/info and differs only by path.
     */
    @GET("terminal/value")
    Observable<BaseResponse> getTerminalValue(
            @Query("terminalSequence") String terminalSequence,
            @HeaderMap Map<String, String> map
    );

    /*----------------timeSetting get-----------------*/

    @GET("timeSetting/infos")
    Observable<BaseResponse> getTimeSettingInfos(
            @Query("timeType") String timeType,
            @Query("timeTypeValue") String timeTypeValue,
            @HeaderMap Map<String, String> map
    );

    /*----------------UnHandledInvite get-----------------*/

    @GET("member/unHandledInviteInfos")
    Observable<BaseResponse> getUnHandledInviteInfos(
            @Query("houseNo") String houseNo,
            @HeaderMap Map<String, String> map
    );


    /**
     * 下载文件
     *
     * @return 请求成功之后返回的是文件流 动态URL
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url, @HeaderMap Map<String, String> map);

}
