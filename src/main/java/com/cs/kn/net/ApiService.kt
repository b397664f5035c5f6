package com.cs.kn.net

import com.alibaba.fastjson.JSONObject
import com.mt.net.helper.ApiResponse
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f
import retrofit2.http.POST as o_2
import retrofit2.http.Path as s_2
import retrofit2.Call

interface ApiService {
    @f("config/get")
    suspend fun getConfig(): ApiResponse<JSONObject?>

    /**
     * The only non-suspend call; the returned Call must be executed or enqueued by the caller.
     */
    @f("sts/aliyun")
    fun getAliyunSts(): Call<ApiResponse<JSONObject?>>

    @o_2("report/topic")
    suspend fun reportTopic(@a_2 body: JSONObject): ApiResponse<JSONObject?>

    /**
     * uid and type are substituted into the path segments.
     */
    @o_2("report/ad/{uid}/{type}")
    suspend fun reportAd(
        @s_2("uid") uid: String,
        @s_2("type") type: String,
        @a_2 body: JSONObject
    ): ApiResponse<JSONObject?>
}
