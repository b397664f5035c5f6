/*
 * Exercises the ad helper against an activity that Dart.launchConsented has started with consent
 * given: feed loads, a full-screen video loaded with the caller's own listener, and one loaded
 * through the helper's listener. Each test starts a load and then runs the main looper with
 * Dart.waitFor until a callback fills a local variable. Only after that does it assert, because
 * the callbacks arrive on that looper rather than inside the load call.
 */
package ads.bridge

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.cs.kn.Dart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdSdkHelperTest {
    @Test
    fun feedAdsAreDeliveredAndAnEmptySlotFails() {
        val main = Dart.launchConsented()
        // Errors and successes go into one list in the order they arrive. The assertions read
        // entries 0 and 1 as the two feed loads and entry 2 as the empty slot, so answers are
        // expected in call order.
        val results = mutableListOf<Any?>()
        val listener = object : FeedLoadListener {
            override fun onError(message: String?) { results.add(message) }
            override fun onSuccess(ads: MutableList<TTFeedAd>) { results.add(ads) }
        }
        // No loadCount is given, so the helper's default applies; the assertion below expects it
        // to yield 3 ads.
        AdSdkHelper.loadFeedAd(main, posid = "f1", listener = listener)
        AdSdkHelper.loadFeedAd(main, posid = "f1", loadCount = 1, listener = listener)
        // An empty posid is answered through onError with the message "no slot id", not by a
        // thrown exception.
        AdSdkHelper.loadFeedAd(main, posid = "", listener = listener)
        // The wait's result is not asserted, so a missing answer shows up as a short list in the
        // assertions below.
        Dart.waitFor { results.size == 3 }
        assertEquals(listOf(3, 1), results.take(2).map { (it as List<*>).size })
        assertEquals("no slot id", results[2])
    }

    @Test
    fun fullScreenVideoWithTheCallersListenerReportsItsEcpmOnceShown() {
        val main = Dart.launchConsented()
        var loaded: TTFullScreenVideoAd? = null
        AdSdkHelper.loadFullScreenVideoWithListener(main, posid = "v1", callback = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {}
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) { loaded = ad }
            override fun onFullScreenVideoCached() {}
        })
        assertTrue(Dart.waitFor { loaded != null })
        val ad = loaded!!
        // Before the ad is shown, its ecpm reads the "0" fallback.
        assertEquals("0", ad.getFullScreenVideoEcpm())

        var ecpm: String? = null
        // onShow reads the price from the same ad object that the load delivered and that is
        // passed in here.
        AdSdkHelper.showFullScreenVideo(main, ad, object : FullScreenAdListener {
            override fun onError(message: String?) {}
            override fun onSuccess(ad: TTFullScreenVideoAd) {}
            override fun onShow() { ecpm = ad.getFullScreenVideoEcpm() }
        })
        assertTrue(Dart.waitFor { ecpm != null })
        // The shown ad's price from the mediation manager, not the "0" fallback.
        assertTrue(ecpm!!.toDouble() > 0)
    }

    @Test
    fun aFullScreenVideoShownAsLoadedTellsItsLoadListener() {
        val main = Dart.launchConsented()
        var loaded: TTFullScreenVideoAd? = null
        var shown = false
        AdSdkHelper.loadFullScreenVideo(main, posid = "v1", callback = object : FullScreenAdListener {
            override fun onError(message: String?) {}
            override fun onSuccess(ad: TTFullScreenVideoAd) { loaded = ad }
            override fun onShow() { shown = true }
        })
        assertTrue(Dart.waitFor { loaded != null })
        // The ad is shown directly rather than through showFullScreenVideo, yet the onShow of the
        // listener given at load time must still fire.
        loaded!!.showFullScreenVideoAd(main)
        assertTrue(Dart.waitFor { shown })
    }
}
