package net.landevex

import backend.BackendServer
import com.mt.net.factory.OkHttpFactory
import com.tencent.mmkv.MMKV
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    private val server = BackendServer.shared()

    private fun OkHttpClient.send(path: String, type: String? = null, body: String? = null) {
        val request = Request.Builder().url(server.baseUrl() + path)
        if (type != null) request.header("Content-Type", type).post(body!!.toRequestBody(type.toMediaType()))
        newCall(request.build()).execute().close()
    }

    private fun received(path: String) = server.requests().last { it.path == path }

    @Test
    fun cookiesAreKeptWithoutAttributesAndSentBack() {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpFactory.getInstance().build()
            .addInterceptor(SetCookieInterceptor(app)).addInterceptor(CookieAddInterceptor(app))
            // a second cookie whose value holds "="
            .addInterceptor { it.proceed(it.request()).newBuilder().addHeader("Set-Cookie", "tok=ab==; Path=/").build() }
            .build()
        client.send("config/get?case=first")
        val stored = MMKV.mmkvWithID(app.applicationInfo.processName).getString("cookie", "")!!
        assertTrue(stored, stored.matches(Regex("sid=[0-9a-f]+;tok=ab==;|tok=ab==;sid=[0-9a-f]+;")))
        client.send("config/get?case=second")
        assertEquals(stored, received("config/get?case=second").cookie)
    }

    @Test
    fun responsesAreMarkedCacheable() {
        val client = OkHttpFactory.getInstance().build().addInterceptor(CacheControlInterceptor(null)).build()
        client.newCall(Request.Builder().url(server.baseUrl() + "config/get?case=cache").build()).execute().use {
            assertEquals("public, only-if-cached, max-stale=2419200", it.header("Cache-Control"))
        }
    }

    @Test
    fun jsonPostBodiesAreRewritten() {
        val client = OkHttpFactory.getInstance().build().addInterceptor(RequestBodyInterceptor()).build()
        client.send("report/topic?case=array", "application/json", "[1]")
        client.send("report/topic?case=object", "application/json", """{"a":1}""")
        client.send("report/topic?case=form", "application/x-www-form-urlencoded", "a=1")
        assertEquals("{}", received("report/topic?case=array").body)
        val json = received("report/topic?case=object")
        assertEquals("""{"a":1}""", json.body)
        assertTrue(json.contentType.startsWith("application/json;versions=1"))
        assertEquals("a=1", received("report/topic?case=form").body)
    }
}
