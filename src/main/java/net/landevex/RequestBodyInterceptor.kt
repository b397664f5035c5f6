/*
 * Rebuilds each request before forwarding it. A POST whose Content-Type header starts with
 * application/json has its body read as UTF-8 text and reparsed as a JSON object when it parses,
 * then re-sent with the media type application/json;versions=1. Other POSTs, GETs and other
 * methods are forwarded as rebuilt copies with unchanged content.
 */
package net.landevex

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okio.Buffer
import org.json.JSONObject
import java.util.Locale

class RequestBodyInterceptor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builderRequest: Request
        // Lowercasing with Locale.ROOT makes "POST" and "post" match whatever the device locale
        // is.
        val requestMethod = originalRequest.method.lowercase(Locale.ROOT)
        if (requestMethod == "post") {


            val buffer = Buffer()
            // A POST is expected to carry a body; if it has none, the !! throws here. The Buffer
            // collects the body's bytes so they can be read back as one string.
            originalRequest.body!!.writeTo(buffer)//写入内容
            val params = buffer.readUtf8()//以utf-8形式读出来

            var jsonObject: JSONObject?
            // 请求 header
            val isJson =
                originalRequest.headers["Content-Type"]?.lowercase(Locale.ROOT)
                    ?.startsWith("application/json") == true
            if (isJson) {
                // Text that is not a JSON object, such as an array or a quoted string, is sent as
                // it came.
                try { //如果params为string类型的json，不可以直接使用JSONObject，否则会出现异常错误信息
                    jsonObject = JSONObject(params)
                } catch (e: Exception) {
                    // 参数不是json不需要抛出异常
                    jsonObject = null
                }
                // A parsed object is sent in its reserialized form, so { "a" : 1 } goes out as
                // {"a":1}.
                val body = (jsonObject?.toString() ?: params)
                    .toRequestBody("application/json;versions=1".toMediaType())
                builderRequest = originalRequest.newBuilder().post(body).build()
            } else {
                builderRequest = originalRequest.newBuilder().build()
            }
        } else if (requestMethod == "get") {


            // The builder adds no query parameters, so the URL is sent as it was.
            val urlBuilder = originalRequest.url.newBuilder()

            val url = urlBuilder.build()
            builderRequest = originalRequest.newBuilder().url(url).build()
        } else {
            builderRequest = originalRequest.newBuilder().build()
        }
        return chain.proceed(builderRequest)
    }
}
