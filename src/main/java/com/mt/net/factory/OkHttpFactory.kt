package com.mt.net.factory

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Makes OkHttp clients that share one connection pool, and Retrofit services on them.
 */
class OkHttpFactory private constructor() {

    private val baseClient = OkHttpClient()

    /** A builder on the shared client: add interceptors, then build(). */
    fun build(): OkHttpClient.Builder = baseClient.newBuilder()

    /**
     * Starts a service for [url]; the system property [BASE_URL_PROPERTY], when set, points it at
     * another server instead.
     */
    fun baseUrl(url: String): ServiceBuilder =
        ServiceBuilder(Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, url)))

    class ServiceBuilder(private val retrofit: Retrofit.Builder) {
        fun addClient(client: OkHttpClient): ServiceBuilder = apply { retrofit.client(client) }

        /** Bodies and answers are JSON, read and written by fastjson. */
        fun addJsonConverter(): ServiceBuilder = apply { retrofit.addConverterFactory(Retrofit2ConverterFactory.create()) }

        fun <T> create(service: Class<T>): T = retrofit.build().create(service)
    }

    companion object {
        const val BASE_URL_PROPERTY = "api.base.url"

        private val factory by lazy { OkHttpFactory() }

        @JvmStatic
        fun getInstance(): OkHttpFactory = factory
    }
}
