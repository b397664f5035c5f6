package com.mt.net.helper

import com.alibaba.fastjson.JSONObject
import retrofit2.HttpException

/**
 * A failed call in the backend's answer form: an HTTP error keeps its status, any other failure
 * (no connection, unreadable answer) is [UNKNOWN].
 */
class ApiError(val code: Int, val msg: String?) {

    fun toJson(): JSONObject = JSONObject().apply {
        put("code", code)
        put("msg", msg)
    }

    fun <T> toResponse(): ApiResponse<T> = ApiResponse<T>().also {
        it.code = code
        it.msg = msg
    }

    companion object {
        const val UNKNOWN = -1

        @JvmStatic
        fun from(t: Throwable?): ApiError =
            if (t is HttpException) ApiError(t.code(), t.message())
            else ApiError(UNKNOWN, t?.message ?: t?.javaClass?.name)
    }
}
