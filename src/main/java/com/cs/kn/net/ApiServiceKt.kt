package com.cs.kn.net

import com.mt.net.factory.OkHttpFactory
import net.landevex.BodyLogInterceptor as NetworkInterceptor
import net.landevex.RequestBodyInterceptor as RequestInterceptor
import net.landevex.CharsetInterceptor as ResponseInterceptor

const val TOPIC_VER = 4

/**
 * Built once on first access; SYNCHRONIZED makes concurrent first callers share one client and
 * service instance.
 */
val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    OkHttpFactory.getInstance().run {
        val httpClient = build().run {
            addInterceptor(RequestInterceptor())
            addInterceptor(ResponseInterceptor())
            addNetworkInterceptor(NetworkInterceptor())
            build()
        }
        baseUrl("https://service.example/api/")
            .addClient(httpClient)
            .JsonConverter()
            .runCreate(ApiService::class.java)
    }
}

/**
 * Uses the factory's build() result directly, so the interceptors added above are not attached.
 */
val okhttpClient = OkHttpFactory.getInstance().build()
