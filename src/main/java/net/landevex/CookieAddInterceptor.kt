/*
 * Adds a Cookie header to every request, taken from the "cookie" entry of the MMKV store named
 * after the app's process, the entry SetCookieInterceptor writes.
 */
package net.landevex

import android.content.Context
import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.Response

class CookieAddInterceptor(private val context: Context?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        var processName = context?.applicationInfo?.processName
        val mmkv = MMKV.mmkvWithID(processName)
        builder.addHeader(
            "Cookie",
            mmkv.getString("cookie", "").toString()
        )

        return chain.proceed(builder.build());
    }
}
