/*
 * Forwards each request as a fresh copy built from the original, with the same URL, method,
 * headers and body.
 */
package net.landevex

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 复制request
 *
 */
class RequestCopyInterceptor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        val request = builder.build()
        return chain.proceed(request)
    }
}
