/*
 * Runs OkHttp clients from OkHttpFactory, each with the interceptors under test, against the
 * process-wide BackendServer, then checks what it recorded, what the cache counted or what landed
 * in MMKV. The server and its request log are shared by every test, so each request carries its
 * own case= query and lookups take the latest match.
 */
package net.landevex

import backend.BackendServer
import com.mt.net.factory.OkHttpFactory
import com.tencent.mmkv.MMKV
import okhttp3.Cache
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    private val server = BackendServer.shared()

    /**
     * With no type this sends a GET without a body; with a type it sends a POST, and then body
     * must not be null. The response is closed without being read.
     */
    private fun OkHttpClient.send(path: String, type: String? = null, body: String? = null) {
        val request = Request.Builder().url(server.baseUrl() + path)
        if (type != null) request.header("Content-Type", type).post(body!!.toRequestBody(type.toMediaType()))
        newCall(request.build()).execute().close()
    }

    private fun received(path: String) = server.requests().last { it.path == path }

    @Test
    fun cookiesAreKeptWithoutAttributesAndSentBack() {
        val app = RuntimeEnvironment.getApplication()
        // Application interceptors run in the order added, so the lambda is innermost and its
        // extra header is already on the response when SetCookieInterceptor sees it on the way
        // back.
        val client = OkHttpFactory.getInstance().build()
            .addInterceptor(SetCookieInterceptor(app)).addInterceptor(CookieAddInterceptor(app))
            // a second cookie whose value holds "="
            .addInterceptor { it.proceed(it.request()).newBuilder().addHeader("Set-Cookie", "tok=ab==; Path=/").build() }
            .build()
        client.send("config/get?case=first")
        val stored = MMKV.mmkvWithID(app.applicationInfo.processName).getString("cookie", "")!!
        // Each Set-Cookie is kept as name=value; only, so "sid=<hex>; Path=/; HttpOnly" becomes
        // "sid=<hex>;", and "ab==" must survive whole. Either order of the two cookies passes.
        assertTrue(stored, stored.matches(Regex("sid=[0-9a-f]+;tok=ab==;|tok=ab==;sid=[0-9a-f]+;")))
        client.send("config/get?case=second")
        assertEquals(stored, received("config/get?case=second").cookie)
    }

    @Test
    fun aCachedResponseIsServedAgain() {
        val cache = Cache(File(RuntimeEnvironment.getApplication().cacheDir, "http"), 1 shl 20)
        // BackendServer answers with no Cache-Control header, so one recorded request and one
        // cache hit rest on what CacheControlInterceptor adds to the response.
        val client = OkHttpFactory.getInstance().build().cache(cache).addInterceptor(CacheControlInterceptor(null)).build()
        repeat(2) { client.send("config/get?case=cache") }
        assertEquals(1, server.requests().count { it.path == "config/get?case=cache" })
        assertEquals(1, cache.hitCount())
    }

    @Test
    fun jsonPostBodiesAreRewritten() {
        val client = OkHttpFactory.getInstance().build().addInterceptor(RequestBodyInterceptor()).build()
        client.send("report/topic?case=array", "application/json", "[1]")
        client.send("report/topic?case=object", "application/json", """{"a":1}""")
        client.send("report/topic?case=form", "application/x-www-form-urlencoded", "a=1")
        assertEquals("[1]", received("report/topic?case=array").body)
        val json = received("report/topic?case=object")
        assertEquals("""{"a":1}""", json.body)
        // Only the object's Content-Type is checked. Every body text, the array and the form
        // included, must arrive unchanged.
        assertTrue(json.contentType.startsWith("application/json;versions=1"))
        assertEquals("a=1", received("report/topic?case=form").body)
    }
}
