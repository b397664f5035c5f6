/*
 * Tests what the flutter_to_platform_channel method_event call and its neighbours do. Covered are
 * the init and user_change events with push alias binding, analytics reporting through
 * data_report_channel, PlatformChannel.callFlutterScreen up to the activity's destruction, and
 * clean-up of old download files at launch. Each test launches MainActivity with Dart.launch,
 * which also clears Dart.received, and reads answers through Dart.call, which runs the main looper
 * until a reply arrives. Two failure shapes appear: a JSON value with code -1, and a channel
 * error.
 */
package com.cs.kn.channel

import com.alibaba.fastjson.JSONObject
import com.cs.kn.Dart
import com.cs.kn.MainActivity
import com.cs.kn.util.CommonUtil
import com.cs.kn.util.KvStorage
import com.getui.gs.sdk.GsManager
import com.igexin.sdk.PushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChannelJobsTest {
    private val channel = "flutter_to_platform_channel"

    /**
     * Returns only the success value, a JSON string such as {"code":0}; an error reply yields null
     * here.
     */
    private fun event(act: MainActivity, name: String) =
        Dart.call(act, channel, "method_event", mapOf("name" to name)).value

    @Test
    fun userChangeBindsUserIdElseOaidAndBadNamesFail() {
        val act = Dart.launch().get()
        // This is a lambda so that each call reads the push client's current alias list, not a
        // copy taken once.
        val aliases = { PushManager.getInstance().aliases }
        // Without the OAID certificate the device gives no OAID: no user id binds nothing.
        assertEquals("{\"code\":0}", event(act, "init"))
        assertTrue(JSONObject.parseObject(KvStorage.getString("phone_info")).getString("oaid").isNullOrEmpty())
        // Aliases may remain from earlier tests in the same JVM, so the check compares the sets
        // before and after rather than expecting an empty list.
        val before = aliases().toSet()
        assertEquals("{\"code\":0}", event(act, "user_change"))
        assertEquals(before, aliases().toSet())

        // With oaid_cert set, a second init makes an OAID available, and it becomes the alias when
        // no user id is stored.
        Dart.putKv("oaid_cert", "c1")
        assertEquals("{\"code\":0}", event(act, "init"))
        // nanoTime makes the id unique, so contains cannot match an alias left over from another
        // run.
        val userId = "u" + System.nanoTime()
        Dart.putKv("user_id", userId)
        assertEquals("{\"code\":0}", event(act, "user_change"))
        assertTrue(aliases().contains(userId))

        Dart.putKv("user_id", "")
        // The OAID alias is unbound first, so finding it afterwards proves that this user_change
        // bound it again.
        PushManager.getInstance().unBindAlias(act, CommonUtil.getOaid()!!, true)
        assertEquals("{\"code\":0}", event(act, "user_change"))
        assertTrue(aliases().contains(CommonUtil.getOaid()))

        // An empty name answers with code -1 as a value, while an unknown name answers with the
        // channel error code "error".
        assertEquals("{\"code\":-1}", event(act, ""))
        val reply = Dart.call(act, channel, "method_event", mapOf("name" to "no_such_event"))
        assertEquals("error", reply.error)
    }

    @Test
    fun reportUmReachesAnalyticsWithParams() {
        val act = Dart.launch().get()
        val reply = Dart.call(act, "data_report_channel", "report_um",
            mapOf("name" to "photo_saved", "params" to mapOf("from" to "home")))
        assertEquals("success", reply.value)
        // The newest event is checked, since earlier events may already sit in the list.
        val ev = GsManager.getInstance().events.last()
        assertEquals("photo_saved", ev.name)
        assertEquals("home", ev.params.getString("from"))
    }

    @Test
    fun callFlutterScreenReachesDartUntilDestroy() {
        val controller = Dart.launch()
        PlatformChannel.callFlutterScreen("open_page", JSONObject().apply { put("id", 7) })
        // single() fails if more than one call was sent; the list held nothing before, because
        // launch cleared it.
        val (name, call) = Dart.received.single()
        assertEquals("platform_to_flutter_channel", name)
        assertEquals("open_page", call.method)
        // The arguments travel to Flutter as a JSON string, not as a map.
        assertEquals("{\"id\":7}", call.arguments)

        // After destroy, MainActivity.activity is null and the later call sends nothing, so the
        // count stays at 1.
        controller.pause().stop().destroy()
        assertNull(MainActivity.activity)
        PlatformChannel.callFlutterScreen("late")
        assertEquals(1, Dart.received.size)
    }

    @Test
    fun startClearsOnlyPlainFilesOlderThanADay() {
        // The files exist before launch, so they are present when the launch-time clean-up runs.
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "download_result")
        val old = File(dir, "old.png")
        val fresh = File(dir, "new.png")
        val oldDir = File(dir, "sub")
        oldDir.mkdirs()
        old.writeText("o")
        fresh.writeText("n")
        // Two days is 172,800,000 ms, well past the one-day limit named by the test.
        val twoDaysAgo = System.currentTimeMillis() - 2 * 86_400_000L
        old.setLastModified(twoDaysAgo)
        // The subdirectory is aged too but must survive, which shows that only plain files are
        // removed.
        oldDir.setLastModified(twoDaysAgo)

        Dart.launch()
        // The clean-up may finish after launch returns, so the test waits for the old file to
        // disappear.
        assertTrue(Dart.waitFor { !old.exists() })
        assertTrue(fresh.exists())
        assertTrue(oldDir.exists())
    }
}
