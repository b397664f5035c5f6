/*
 * Checks that ExtendReportHelper posts ad reports to report/ad/<user id>/<action> on the shared
 * backend. Nothing is sent until user_id_int is stored. The price is sent as a JSON number, and 0
 * is used when the price cannot be parsed.
 */
package com.cs.kn.util

import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.cs.kn.Dart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtendReportHelperTest {
    @Test
    fun adReportNeedsTheUserIdAndSendsThePriceAsANumber() {
        val server = BackendServer.shared()
        // Points the API base URL at the test backend through a system property.
        System.setProperty("api.base.url", server.baseUrl())
        fun adReports() = server.requests().filter { it.path.startsWith("report/ad/") }
        val before = adReports().size
        // No user id is stored yet, so this report must not be sent; the count rises by only one
        // after the next call.
        ExtendReportHelper.report("reward_ad_load", "view", "reward", "1.25")
        Dart.putKv("user_id_int", "77")
        ExtendReportHelper.report("reward_ad_load", "view", "reward", "1.25")
        assertTrue(Dart.waitFor { adReports().size == before + 1 })
        // "abc" cannot be parsed as a price, yet the report is still sent.
        ExtendReportHelper.report("reward_ad_load", "click", "reward", "abc")
        assertTrue(Dart.waitFor { adReports().size == before + 2 })
        // Destructuring takes the first two new requests in the order they arrived.
        val (priced, unparsable) = adReports().drop(before)
        assertEquals("report/ad/77/view", priced.path)
        assertEquals("report/ad/77/click", unparsable.path)
        val body = JSON.parseObject(priced.body)
        assertEquals("reward_ad_load", body.getString("Position"))
        assertEquals(1.25, (body["Price"] as Number).toDouble(), 0.0)
        assertEquals(0.0, (JSON.parseObject(unparsable.body)["Price"] as Number).toDouble(), 0.0)
    }
}
