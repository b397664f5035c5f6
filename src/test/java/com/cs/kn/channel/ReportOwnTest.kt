/*
 * Checks that the report_own call on data_report_channel posts a topic report only when its params
 * carry a topicId. It counts the report/topic requests already on the shared backend, then sends
 * one event without the id and one with it. It then expects exactly one new request, whose JSON
 * carries that id, the event name and TOPIC_VER.
 */
package com.cs.kn.channel

import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.cs.kn.Dart
import com.cs.kn.net.TOPIC_VER
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportOwnTest {
    @Test
    fun reportOwnSendsATopicReportOnlyWithATopicId() {
        // This is a local function so that each call reads the backend's request log again; the
        // server is shared, so earlier tests may already have left requests there.
        fun topics() = BackendServer.shared().requests().filter { it.path == "report/topic" }
        val before = topics().size
        val activity = Dart.launch().get()
        Dart.call(activity, "data_report_channel", "report_own", mapOf("name" to "open", "params" to mapOf<String, String>()))
        Dart.call(activity, "data_report_channel", "report_own", mapOf("name" to "save", "params" to mapOf("topicId" to "42")))
        // Waits for at least one new request to arrive; the exact count is checked next.
        assertTrue(Dart.waitFor { topics().size > before })
        val sent = topics().drop(before)
        // The count must be exactly one, which proves the "open" call with empty params posted
        // nothing.
        assertEquals(1, sent.size)
        val body = JSON.parseObject(sent[0].body)
        assertEquals("42", body.getString("TopicId"))
        assertEquals("save", body.getString("Event"))
        assertEquals(TOPIC_VER, body.getIntValue("Ver"))
    }
}
