package com.selvilio.networkmodule.network.request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载更新使用的
 * 带有ResponseBody的接口
 */

public interface CallbackTask {

    /**
     * GET 得到响应流无 Base url
     */
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String fileUrl);
}
