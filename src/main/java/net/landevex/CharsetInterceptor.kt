/*
 * Forwards the request and, when the response has a body, buffers the whole body and decodes a
 * copy as UTF-8.
 */
package net.landevex

import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset

class CharsetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val charset = Charset.forName("UTF-8")
        val response = chain.proceed(chain.request())
        val source = response.body?.source()
        source?.request(Long.MAX_VALUE) // Buffer the entire body.
        // The copy is read from a clone, so the buffered bytes stay in place and the returned
        // response body is not consumed.
        source?.buffer?.clone()?.readString(charset)
        return response
    }
}
