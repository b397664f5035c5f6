/*
 * Declares the Retrofit endpoints for remote config, Aliyun STS credentials, topic reports and ad
 * reports, each replying with ApiResponse wrapping a nullable fastjson JSONObject.
 */
package com.cs.kn.net

import com.alibaba.fastjson.JSONObject
import com.mt.net.helper.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {
    @GET("config/get")
    suspend fun getConfig(): ApiResponse<JSONObject?>

    /**
     * Not suspend, unlike the others: the caller must execute or enqueue the returned Call.
     */
    @GET("sts/aliyun")
    fun getAliyunSts(): Call<ApiResponse<JSONObject?>>

    @POST("report/topic")
    suspend fun reportTopic(@Body body: JSONObject): ApiResponse<JSONObject?>

    @POST("report/ad/{uid}/{type}")
    suspend fun reportAd(
        @Path("uid") uid: String,
        @Path("type") type: String,
        @Body body: JSONObject
    ): ApiResponse<JSONObject?>
}
