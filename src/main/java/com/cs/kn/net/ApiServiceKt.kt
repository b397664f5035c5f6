/*
 * Exposes a Retrofit ApiService built lazily from an OkHttp client with added interceptors, plus a
 * second value taken from the same factory.
 */
package com.cs.kn.net

import com.mt.net.factory.OkHttpFactory
import net.landevex.BodyLogInterceptor
import net.landevex.CharsetInterceptor
import net.landevex.RequestBodyInterceptor

const val TOPIC_VER = 4

/**
 * SYNCHRONIZED means only one thread runs this builder, and all callers share its result.
 */
val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    OkHttpFactory.getInstance().run {
        val httpClient = build().run {
            addInterceptor(RequestBodyInterceptor())
            addInterceptor(CharsetInterceptor())
            // A network interceptor, so it runs after both application interceptors above.
            addNetworkInterceptor(BodyLogInterceptor())
            build()
        }
        baseUrl("https://service.example/api/")
            .addClient(httpClient)
            .addJsonConverter()
            .create(ApiService::class.java)
    }
}

/**
 * Not lazy, and none of the interceptors above are added to it.
 */
val okhttpClient = OkHttpFactory.getInstance().build()
