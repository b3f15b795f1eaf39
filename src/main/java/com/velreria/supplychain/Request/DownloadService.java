/*
 * Retrofit service for large downloads. @Url replaces the base URL on each call, and @Streaming
 * leaves the body unbuffered for incremental reading.
 */
package com.velreria.supplychain.Request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    // @Streaming 流的形式返回数据  @Url：可以突破baseUrl的限制
    // 下载延时，下载时间可能会有点长，大文件的请求写在这个里面
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
