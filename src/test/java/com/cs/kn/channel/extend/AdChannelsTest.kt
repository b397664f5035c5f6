package com.cs.kn.channel.extend

import ai.cs.weimeixj.R
import android.app.Dialog
import android.view.View
import backend.BackendServer
import com.cs.kn.Dart
import com.cs.kn.MainActivity
import com.cs.kn.SplashActivity
import com.cs.kn.channel.FlutterChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdChannelsTest {
    private val ok = "{\"code\":0}"
    private val err = "{\"code\":-1}"
    private val backend = BackendServer.shared()

    @Before
    fun pointAtBackend() {
        System.setProperty("api.base.url", backend.baseUrl())
    }

    /** A Flutter call whose answer comes later, after what the test does meanwhile. */
    private fun callLater(main: MainActivity, channel: String, method: String, args: Any?) = Dart.Reply().also { reply ->
        main.flutterEngine!!.dartExecutor.call(channel, method, args, object : io.flutter.plugin.common.MethodChannel.Result {
            override fun success(result: Any?) { reply.value = result; reply.done = true }
            override fun error(code: String, message: String?, details: Any?) { reply.error = code; reply.done = true }
            override fun notImplemented() { reply.notImplemented = true; reply.done = true }
        })
    }

    private fun shownDialog(after: Dialog?): Dialog {
        Dart.waitFor { ShadowDialog.getLatestDialog().let { it != after && it?.isShowing == true } }
        return ShadowDialog.getLatestDialog()
    }

    private fun reports(path: String, position: String) =
        backend.requests().filter { it.path == path && it.body.contains("\"Position\":\"$position\"") }

    @Test
    fun splashShowsWhenTheConfigEnablesIt() {
        val main = Dart.launch().get()
        val event = mapOf("name" to "splash", "appid" to "a1", "posid" to "s1")
        assertEquals(ok, Dart.call(main, FlutterChannel.CHANNEL, "method_ad_event", event).value)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertEquals("s1", started.getStringExtra("posid"))

        val reply = callLater(main, "ad_config_splash", "handleCall", mapOf("appid" to "a1", "posid" to "s1"))
        Dart.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Dart.waitFor { splash.binding.adContainer.childCount > 0 }
        assertFalse(reply.done)
        assertTrue(Dart.waitFor { reply.done })
        assertEquals(ok, reply.value)
        assertTrue(splash.isFinishing)

        assertEquals(err, Dart.call(main, "ad_config_splash", "handleCall", mapOf("appid" to "a1")).value)
    }

    @Test
    fun noSplashWhenTheConfigDisablesIt() {
        backend.setConfig("{\"splash\": false}")
        try {
            val main = Dart.launch().get()
            val event = mapOf("name" to "splash", "appid" to "a1", "posid" to "s1")
            assertEquals(ok, Dart.call(main, FlutterChannel.CHANNEL, "method_ad_event", event).value)
            assertEquals(err, Dart.call(main, "ad_config_splash", "handleCall", event).value)
            assertNull(shadowOf(main).nextStartedActivity)
        } finally {
            backend.setConfig(null)
        }
    }

    @Test
    fun fullScreenChannelLoadsAndShowsVideoAndBanner() {
        Dart.putKv("user_id_int", "7")
        val main = Dart.launch().get()
        val channel = "ad_face_fullscreen"
        assertEquals(err, Dart.call(main, channel, "loadAd", mapOf("adType" to "fullvideo", "appid" to "a1")).value)
        assertEquals(err, Dart.call(main, channel, "showAd").value)

        val video = mapOf("adType" to "fullvideo", "appid" to "a1", "posid" to "v1")
        assertEquals(ok, Dart.call(main, channel, "loadAd", video).value)
        assertEquals(ok, Dart.call(main, channel, "showAd").value)
        val player = ShadowDialog.getLatestDialog()
        assertTrue(Dart.waitFor { !player.isShowing })
        assertEquals(err, Dart.call(main, channel, "showAd").value)

        val banner = mapOf("adType" to "banner", "appid" to "a1", "posid" to "b1")
        assertEquals(ok, Dart.call(main, channel, "loadAd", banner).value)
        assertEquals(ok, Dart.call(main, channel, "showAd").value)
        val popup = shownDialog(player)
        popup.findViewById<View>(R.id.close_page)!!.performClick()
        assertTrue(Dart.waitFor { !popup.isShowing })

        assertTrue(Dart.waitFor { reports("report/ad/7/view", channel).size == 2 })
        val types = reports("report/ad/7/view", channel).map { it.body.substringAfter("\"AdType\":\"").substringBefore('"') }
        assertEquals(setOf("fullscreen", "banner"), types.toSet())
    }

    @Test
    fun rewardChannelAnswersSuccessCancelAndError() {
        Dart.putKv("user_id_int", "8")
        val main = Dart.launch().get()
        val args = mapOf("appid" to "a1", "posid" to "r1")
        assertEquals(ok, Dart.call(main, "reward_ad_load", "handleCall", args).value)
        assertTrue(Dart.waitFor { reports("report/ad/8/click", "reward_ad_load").size == 1 })
        assertTrue(reports("report/ad/8/view", "reward_ad_load").single().body.contains("\"AdType\":\"reward\""))

        val reply = callLater(main, "reward_ad_load", "handleCall", args)
        val player = shownDialog(ShadowDialog.getLatestDialog())
        val skip = ArrayList<View>().also { player.window!!.decorView.findViewsWithText(it, "Skip", View.FIND_VIEWS_WITH_TEXT) }
        skip.single().performClick()
        assertTrue(Dart.waitFor { reply.done })
        assertEquals("{\"code\":-2}", reply.value)

        assertEquals(err, Dart.call(main, "reward_ad_load", "handleCall", mapOf("appid" to "a1")).value)
    }
}
