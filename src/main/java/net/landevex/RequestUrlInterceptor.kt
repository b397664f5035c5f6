/*
 * Forwards each request with its URL passed through a builder. No parameters are added, so the URL
 * stays the same.
 */
package net.landevex

import okhttp3.Interceptor
import okhttp3.Response

class RequestUrlInterceptor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()


        val urlBuilder = originalRequest.url.newBuilder()
        System.currentTimeMillis()

        val url = urlBuilder.build()

        return chain.proceed(originalRequest.newBuilder().url(url).build())
    }

}
