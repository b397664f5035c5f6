package net.landevex

import okhttp3.Interceptor
import okhttp3.Response

class RequestUrlInterceptor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()


        val addGlobalParamsUrl = originalRequest.url.newBuilder()
        System.currentTimeMillis()

        val url = addGlobalParamsUrl.build()

        // The request is forwarded with its URL rebuilt from the original without changes.
        return chain.proceed(originalRequest.newBuilder().url(url).build())
    }

}
