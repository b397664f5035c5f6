/*
 * Drives the ad channels through the Dart bridge and checks their replies, the activities and
 * dialogs they open, and the ad reports they post to the shared backend. Replies are JSON strings:
 * code 0 for success, -1 for failure and -2 for a skipped reward ad. Calls made with timeoutMs = 0
 * return a Reply at once, and its done and value are polled later, because the splash and reward
 * calls answer only when the ad ends. The helpers wait for the SplashActivity that MainActivity
 * starts, wait for a newly shown dialog, and filter backend requests by path and Position.
 */
package com.cs.kn.channel.extend

import ai.cs.weimeixj.R
import android.app.Dialog
import android.graphics.Color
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdChannelsTest {
    /**
     * Replies are compared as exact strings, so key order and spacing must match what the channels
     * write.
     */
    private val ok = "{\"code\":0}"
    private val err = "{\"code\":-1}"
    private val backend = BackendServer.shared()

    /**
     * Waits until MainActivity has queued an activity start, then builds and sets up
     * SplashActivity from that intent. nextStartedActivity consumes the intent, so each call takes
     * the next pending splash.
     */
    private fun splash(main: MainActivity): ActivityController<SplashActivity> {
        Dart.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(SplashActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    /**
     * Waits for a showing dialog that is not [after]. Without that reference, a previous dialog
     * that is still the latest would satisfy the wait.
     */
    private fun shownDialog(after: Dialog?): Dialog {
        Dart.waitFor { ShadowDialog.getLatestDialog().let { it != after && it?.isShowing == true } }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Matches Position as text in the raw body, so it depends on compact JSON with no space after
     * the colon.
     */
    private fun reports(path: String, position: String) =
        backend.requests().filter { it.path == path && it.body.contains("\"Position\":\"$position\"") }

    @Test
    fun splashShowsWhenTheConfigEnablesIt() {
        val main = Dart.launchConsented()
        val event = mapOf("name" to "splash", "appid" to "a1", "posid" to "s1")
        // The splash event answers ok at once and starts SplashActivity with the posid as an
        // extra.
        assertEquals(ok, Dart.call(main, FlutterChannel.CHANNEL, "method_ad_event", event).value)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertEquals("s1", started.getStringExtra("posid"))

        val args = mapOf("appid" to "a1", "posid" to "s1")
        // The splash handleCall answers only when the ad finishes, so the reply is kept and
        // checked later.
        val reply = Dart.call(main, "ad_config_splash", "handleCall", args, timeoutMs = 0)
        val splash = splash(main).get()
        // BaseActivity's full-screen window: drawn under a transparent status bar.
        assertTrue(splash.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0)
        assertEquals(Color.TRANSPARENT, splash.window.statusBarColor)
        // The ad view is placed in the container while the reply is still pending. When the reply
        // turns done it answers ok, and the splash finishes itself.
        Dart.waitFor { splash.binding.adContainer.childCount > 0 }
        assertFalse(reply.done)
        assertTrue(Dart.waitFor { reply.done })
        assertEquals(ok, reply.value)
        assertTrue(splash.isFinishing)

        // Leaving the splash screen before its ad ends answers the error code.
        val left = Dart.call(main, "ad_config_splash", "handleCall", args, timeoutMs = 0)
        // A second handleCall starts another splash. Going back and destroying it before its ad
        // ends turns the pending reply into err.
        val second = splash(main)
        second.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(second.get().isFinishing)
        second.pause().stop().destroy()
        assertTrue(Dart.waitFor { left.done })
        assertEquals(err, left.value)

        // Without a posid the call fails at once instead of opening a splash.
        assertEquals(err, Dart.call(main, "ad_config_splash", "handleCall", mapOf("appid" to "a1")).value)
    }

    @Test
    fun noSplashWhenTheConfigDisablesIt() {
        // The shared backend serves this config until it is reset. The finally block restores the
        // default so that later tests see splash enabled again.
        backend.setConfig("{\"splash\": false}")
        try {
            val main = Dart.launch().get()
            val event = mapOf("name" to "splash", "appid" to "a1", "posid" to "s1")
            assertEquals(ok, Dart.call(main, FlutterChannel.CHANNEL, "method_ad_event", event).value)
            // With splash disabled, handleCall answers err and no activity is started.
            assertEquals(err, Dart.call(main, "ad_config_splash", "handleCall", event).value)
            assertNull(shadowOf(main).nextStartedActivity)
        } finally {
            backend.setConfig(null)
        }
    }

    @Test
    fun fullScreenChannelLoadsAndShowsVideoAndBanner() {
        // This id becomes the user part of the ad report paths checked below, report/ad/7/...
        Dart.putKv("user_id_int", "7")
        val main = Dart.launch().get()
        val channel = "ad_face_fullscreen"
        val video = mapOf("adType" to "fullvideo", "appid" to "a1", "posid" to "v1")
        // Before consent the ad SDK is not started, so no ad loads.
        assertEquals(err, Dart.call(main, channel, "loadAd", video).value)
        // The init event gives consent. After it, a load without a posid still fails, and showAd
        // fails because nothing is loaded yet.
        assertEquals(ok, Dart.call(main, FlutterChannel.CHANNEL, "method_event", mapOf("name" to "init")).value)
        assertEquals(err, Dart.call(main, channel, "loadAd", mapOf("adType" to "fullvideo", "appid" to "a1")).value)
        assertEquals(err, Dart.call(main, channel, "showAd").value)

        assertEquals(ok, Dart.call(main, channel, "loadAd", video).value)
        assertEquals(ok, Dart.call(main, channel, "showAd").value)
        // The video plays in a dialog that closes itself. The loaded ad is used up after that, so
        // a second showAd fails.
        val player = ShadowDialog.getLatestDialog()
        assertTrue(Dart.waitFor { !player.isShowing })
        assertEquals(err, Dart.call(main, channel, "showAd").value)

        val banner = mapOf("adType" to "banner", "appid" to "a1", "posid" to "b1")
        assertEquals(ok, Dart.call(main, channel, "loadAd", banner).value)
        assertEquals(ok, Dart.call(main, channel, "showAd").value)
        // The banner opens a new dialog. The wait is made against the player dialog so that the
        // old one is not taken, and close_page dismisses the banner.
        val popup = shownDialog(player)
        popup.findViewById<View>(R.id.close_page)!!.performClick()
        assertTrue(Dart.waitFor { !popup.isShowing })

        // One view report is expected per ad shown, both under this channel's Position. AdType is
        // cut out of the raw body text, which assumes compact JSON.
        assertTrue(Dart.waitFor { reports("report/ad/7/view", channel).size == 2 })
        val types = reports("report/ad/7/view", channel).map { it.body.substringAfter("\"AdType\":\"").substringBefore('"') }
        assertEquals(setOf("fullscreen", "banner"), types.toSet())
    }

    @Test
    fun rewardChannelAnswersSuccessCancelAndError() {
        Dart.putKv("user_id_int", "8")
        val main = Dart.launchConsented()
        val args = mapOf("appid" to "a1", "posid" to "r1")
        // Loading answers ok and posts one click report and one view report with AdType reward
        // under Position reward_ad_load.
        assertEquals(ok, Dart.call(main, "reward_ad_load", "handleCall", args).value)
        assertTrue(Dart.waitFor { reports("report/ad/8/click", "reward_ad_load").size == 1 })
        assertTrue(reports("report/ad/8/view", "reward_ad_load").single().body.contains("\"AdType\":\"reward\""))

        // The dialog that is current before showing is kept, so shownDialog waits for the player
        // and not for it.
        val first = ShadowDialog.getLatestDialog()
        val reply = Dart.call(main, "reward_ad_load", "handleCall", args, timeoutMs = 0)
        val player = shownDialog(first)
        // Finds the Skip control by its text in the player's window; exactly one must exist.
        val skip = ArrayList<View>().also { player.window!!.decorView.findViewsWithText(it, "Skip", View.FIND_VIEWS_WITH_TEXT) }
        skip.single().performClick()
        assertTrue(Dart.waitFor { reply.done })
        // Skipping before the reward answers -2, which differs from the -1 of a failed call.
        assertEquals("{\"code\":-2}", reply.value)

        // Without a posid the reward call fails at once.
        assertEquals(err, Dart.call(main, "reward_ad_load", "handleCall", mapOf("appid" to "a1")).value)
    }
}
