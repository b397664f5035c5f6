/*
 * Tests push handling against the PushManager instance, whose aliases, tags and feedbacks lists
 * the test reads. startConsented stores a user id, launches MainActivity and sends the init event,
 * then waits until that id is bound as an alias; the tests rely on this to have a registered
 * client. One test delivers a message and follows its notification tap to MainActivity. The other
 * drives PushFacade for tags, aliases and click feedback.
 */
package com.cs.kn.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.push.PushFacade
import com.cs.kn.Dart
import com.cs.kn.MainActivity
import com.igexin.sdk.PushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * A getter, so each use fetches the application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val push get() = PushManager.getInstance()
    private val user = "push" + System.nanoTime() // an alias no other test binds

    /** Consent given on the Flutter side registers push; the client id arrives and binds the user. */
    private fun startConsented(): MainActivity {
        Dart.putKv("user_id", user)
        val activity = Dart.launch().get()
        Dart.call(activity, "flutter_to_platform_channel", "method_event", mapOf("name" to "init"))
        assertTrue(Dart.waitFor { user in push.aliases })
        return activity
    }

    @Test
    fun messageIsShownAndItsTapOpensMain() {
        startConsented()
        // The payload's title and content should become the notification's title and text.
        PushManager.deliverMessage(app, "t1", "m1", """{"title":"Hello","content":"New styles"}""")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted after a delay, so the test waits; exactly one must exist.
        assertTrue(Dart.waitFor { notifications.allNotifications.isNotEmpty() })
        val shown = notifications.allNotifications.single()
        assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("New styles", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Sending the content intent must start MainActivity. NEW_TASK is required because the
        // start comes from outside an activity.
        shown.contentIntent.send()
        assertTrue(Dart.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun tagsAliasAndFeedbackReachThePushService() {
        // Before registration there is no client id, so nothing reaches the service.
        val tagsBefore = push.tags
        PushFacade.setTagArray(app, "early")
        assertEquals(tagsBefore, push.tags)

        startConsented()
        PushFacade.setTagArray(app, "a", "b")
        assertEquals(listOf("a", "b"), push.tags)
        PushFacade.setTagArray(app)
        // An empty tag list is sent as the single tag "empty".
        assertEquals(listOf("empty"), push.tags)

        // Removes the alias that startConsented bound, then binds a different one.
        PushFacade.unbindAlias(app, user)
        assertFalse(user in push.aliases)
        PushFacade.bindAlias(app, "u8", "sn1")
        assertTrue("u8" in push.aliases)

        // The gttask and gtaction extras of the opening intent are reported as feedback that
        // starts with the task and ends with the action.
        val opened = Intent().putExtra("gttask", "t9").putExtra("gtaction", "2")
        PushFacade.sendFeedback(Robolectric.buildActivity(MainActivity::class.java, opened).get())
        assertTrue(push.feedbacks.last().let { it.startsWith("t9/") && it.endsWith("/2") })
    }
}
