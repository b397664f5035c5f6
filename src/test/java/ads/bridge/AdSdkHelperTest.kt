package ads.bridge

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.cs.kn.Dart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdSdkHelperTest {
    @Test
    fun feedAdsAreDeliveredAndAnEmptySlotFails() {
        val main = Dart.launch().get()
        val results = mutableListOf<Any?>()
        val listener = object : FeedLoadListener {
            override fun onError(message: String?) { results.add(message) }
            override fun onSuccess(ads: MutableList<TTFeedAd>) { results.add(ads) }
        }
        AdSdkHelper.loadFeedAd(main, posid = "f1", listener = listener)
        AdSdkHelper.loadFeedAd(main, posid = "f1", loadCount = 1, listener = listener)
        AdSdkHelper.loadFeedAd(main, posid = "", listener = listener)
        Dart.waitFor { results.size == 3 }
        assertEquals(listOf(3, 1), results.take(2).map { (it as List<*>).size })
        assertEquals("0", ((results[0] as List<*>)[0] as TTFeedAd).getFeedEcpm())
        assertEquals(String::class.java, results[2]!!.javaClass)
    }
}
