/*
 * Forwards each request unchanged. Its helper turns a request body into text by writing it through
 * a buffered okio sink into an in-memory stream and decoding the bytes as UTF-8.
 */
package net.landevex

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink
import java.io.ByteArrayOutputStream
import java.io.IOException

class BodyLogInterceptor() : Interceptor {

    private fun bodyToString(body: RequestBody?): String {
        val buffer = StringBuilder()
        if (body == null) {
            return ""
        }
        val stream = ByteArrayOutputStream()
        try {
            val sink: BufferedSink = stream.sink().buffer()
            body.writeTo(sink)
            //通过流的方式把requestBody中的表单内容写入
            sink.flush()
            // The sink is flushed and closed before the stream is read so every buffered byte is
            // in it. A null body yields an empty string, and so does any exception thrown while
            // writing.
            sink.close()
            buffer.append(stream.toString("UTF-8"))
        } catch (e: Exception) {
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
            }
        }
        return buffer.toString()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        return chain.proceed(request)
    }
}
