package com.cs.kn

import com.cs.core.base.BaseApp
import com.cs.kn.channel.FlutterChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsAndTheChannelAnswers() {
        assertTrue(BaseApp.getInstance() is App)
        assertSame(BaseApp.getInstance(), AppBootstrap.app)
        val activity = Dart.launch().get()
        assertSame(activity, MainActivity.activity)
        val reply = Dart.call(activity, FlutterChannel.CHANNEL, "method_event", mapOf("name" to ""))
        assertEquals("{\"code\":-1}", reply.value)
    }
}
