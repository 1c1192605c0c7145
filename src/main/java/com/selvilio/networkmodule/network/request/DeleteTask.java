package com.selvilio.networkmodule.network.request;

import com.selvilio.networkmodule.bean.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.HTTP;

/**
 * Retrofit service for the DELETE endpoints. Plain @DELETE cannot carry a body, so each method is
 * declared with @HTTP(method = "DELETE", hasBody = true) and sends its JSON RequestBody together
 * with the header map built by NetConstants.getHeader from that body. The path is the method name
 * without the "delete" prefix: deleteMessageInfos is DELETE "message/infos", and a name that is
 * only a resource, like deleteRoom, deletes at the resource path itself ("room"), as PutTask's
 * putTimeSetting does with "timeSetting".
 */
public interface DeleteTask {
    /**
     * 设备自定义命令删除
     */
    @HTTP(method = "DELETE", path = "device/customCommand", hasBody = true)
    Observable<BaseResponse> deleteDeviceCustomCommand(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 成员删除
     */
    @HTTP(method = "DELETE", path = "member/delete", hasBody = true)
    Observable<BaseResponse> deleteMemberDelete(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 消息删除
     */
    @HTTP(method = "DELETE", path = "message/infos", hasBody = true)
    Observable<BaseResponse> deleteMessageInfos(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 日志删除
     */
    @HTTP(method = "DELETE", path = "message/logs", hasBody = true)
    Observable<BaseResponse> deleteMessageLogs(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 房间删除
     */
    @HTTP(method = "DELETE", path = "room", hasBody = true)
    Observable<BaseResponse> deleteRoom(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 场景删除
     */
    @HTTP(method = "DELETE", path = "scene", hasBody = true)
    Observable<BaseResponse> deleteScene(@Body RequestBody body, @HeaderMap Map<String, String> header);

    /**
     * 时间设置删除
     */
    @HTTP(method = "DELETE", path = "timeSetting", hasBody = true)
    Observable<BaseResponse> deleteTimeSetting(@Body RequestBody body, @HeaderMap Map<String, String> header);
}
