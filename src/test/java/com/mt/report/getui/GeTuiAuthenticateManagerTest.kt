package com.mt.report.getui

import com.cs.kn.Dart
import com.g.gysdk.GYManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeTuiAuthenticateManagerTest {
    @After
    fun reset() {
        GYManager.fail = false
    }

    @Test
    fun authenticateAnswersUidTokenAndExpiryOrThreeNulls() {
        // Consent runs the report init: the sign-in SDK starts and pre-logs in.
        Dart.launchConsented()
        var answer: List<String?>? = null
        GeTuiAuthenticateManager.authenticate { uid, token, expiry -> answer = listOf(uid, token, expiry) }
        val first = answer!!

        // The sign-in used up the pre-login: the next one pre-logs in again, then signs in.
        assertFalse(GYManager.getInstance().isPreLoginResultValid)
        GeTuiAuthenticateManager.authenticate { uid, token, expiry -> answer = listOf(uid, token, expiry) }
        val (uid, token, expiry) = answer!!
        assertEquals(first[0], uid)
        assertTrue(!token.isNullOrEmpty() && token != first[1])
        assertTrue(expiry!!.toLong() > System.currentTimeMillis())

        // A refused pre-login answers three nulls.
        GYManager.fail = true
        GeTuiAuthenticateManager.authenticate { u, t, e -> answer = listOf(u, t, e) }
        assertEquals(listOf(null, null, null), answer)
    }
}
