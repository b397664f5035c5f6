/*
 * Checks how apiCallToResponse, apiCallToJson and apiCall end when the backend answers HTTP 500.
 * The response keeps the status code, the JSON gets a code field of 500, and apiCall gives null.
 */
package com.mt.net.helper

import backend.BackendServer
import com.cs.kn.net.apiService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiCallTest {
    @Test
    fun aServerErrorEndsAsTheErrorResult() = runBlocking {
        val server = BackendServer.shared()
        System.setProperty("api.base.url", server.baseUrl())
        // Makes a normal call first: the default config has splash set to true.
        assertEquals(true, apiCallToResponse { apiService.getConfig() }.data?.getBoolean("splash"))
        // Every request fails with this status until it is reset to 0 in the finally block, which
        // keeps the shared server usable by later tests.
        server.setFailureStatus(500)
        try {
            val response = apiCallToResponse { apiService.getConfig() }
            assertEquals(500, response.code)
            assertEquals(500, apiCallToJson { apiService.getConfig().data }!!.getIntValue("code"))
            assertNull(apiCall { apiService.getConfig() })
        } finally {
            server.setFailureStatus(0)
        }
    }
}
