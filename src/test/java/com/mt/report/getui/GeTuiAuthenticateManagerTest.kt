package com.mt.report.getui

import com.g.gysdk.GYManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GeTuiAuthenticateManagerTest {
    @After
    fun reset() {
        GYManager.fail = false
    }

    @Test
    fun authenticateAnswersUidTokenAndExpiryOrThreeNulls() {
        GeTuiAuthenticateManager.init2(RuntimeEnvironment.getApplication())
        var number: String? = null
        GeTuiAuthenticateManager.preLogin { number = it?.number }
        assertEquals("138****8000", number)

        var answer: List<String?>? = null
        GeTuiAuthenticateManager.authenticate { uid, token, expiry -> answer = listOf(uid, token, expiry) }
        val (uid, token, expiry) = answer!!
        assertTrue(!uid.isNullOrEmpty() && !token.isNullOrEmpty())
        assertTrue(expiry!!.toLong() > System.currentTimeMillis())

        // The sign-in used up the pre-login; a refused pre-login answers three nulls.
        GYManager.fail = true
        GeTuiAuthenticateManager.authenticate { u, t, e -> answer = listOf(u, t, e) }
        assertEquals(listOf(null, null, null), answer)
    }
}
