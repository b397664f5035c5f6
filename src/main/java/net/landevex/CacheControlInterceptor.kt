package net.landevex

import android.content.Context
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 缓存
 *
 */
class CacheControlInterceptor(private val context: Context?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val cacheBuilder = CacheControl.Builder()
        cacheBuilder.maxAge(0, TimeUnit.SECONDS)
        cacheBuilder.maxStale(365, TimeUnit.DAYS)
        val cacheControl = cacheBuilder.build()

        // The request takes the cache control: a cached copy up to 365 days stale is served.
        val response = chain.proceed(chain.request().newBuilder().cacheControl(cacheControl).build())

        // 60 * 60 * 24 * 28 = 2,419,200 seconds, so the response may be cached and is fresh for 28
        // days.
        val cacheTime = 60 * 60 * 24 * 28
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$cacheTime")
            .build()
    }

}
