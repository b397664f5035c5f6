/*
 * Runs a suspending request block on the IO dispatcher and catches any exception it throws. On
 * failure it prints the stack trace and returns something in place of throwing: null, a JSON error
 * built by ApiError, or an error response.
 */
package com.mt.net.helper

import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * api调用辅助方法
 */
suspend inline fun <T> apiCall(crossinline call: suspend CoroutineScope.() -> T?): T? =
    withContext(Dispatchers.IO) {
        runCatching {
            call()
        }.getOrElse {
            // An error reaches callers only as null, the same value a call that itself returned
            // null would give.
            it.printStackTrace()
            null
        }
    }

/**
 * 带回调的可空接口请求
 */
suspend inline fun apiCallToJson(
    crossinline call: suspend CoroutineScope.() -> JSONObject?
): JSONObject? = withContext(Dispatchers.IO) {
    runCatching {
        call()
    }.getOrElse {
        it.printStackTrace()
        // On failure the caller gets ApiError's JSON form of the exception in place of null.
        ApiError.from(it).toJson()
    }
}

/**
 * 捕获调用中的所有异常, 异常时转换为错误响应
 */
suspend inline fun <T> apiCallToResponse(crossinline call: suspend CoroutineScope.() -> ApiResponse<T>): ApiResponse<T> =
    withContext(Dispatchers.IO) {
        val r = runCatching {
            call()
        }
        (if (r.isSuccess) r.getOrNull() else ApiError.from(r.exceptionOrNull()).toResponse())?:ApiResponse()
    }
