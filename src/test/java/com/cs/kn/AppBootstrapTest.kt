package com.cs.kn

import app.push.PushFacade
import cdp.platform.core.socials.Socials
import cdp.platform.core.socials.SocialsPlatform
import com.alibaba.fastjson.JSON
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cs.kn.push.PushHelper
import com.cs.kn.util.CommonUtil
import com.cs.kn.util.KvStorage
import com.g.gysdk.GYManager
import com.getui.gs.sdk.GsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The two start-up paths. Other tests in this JVM may already have started the SDK stand-ins, so a
 * start is judged by what it did itself: the stand-ins' state for this app, or no change across it.
 */
@RunWith(RobolectricTestRunner::class)
class AppBootstrapTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val basic = setOf("screen", "model", "osv", "brand", "channel", "deviceId", "app_version", "bundle")
    private val full = basic + setOf("oaid", "aid", "imei", "mac", "imsi", "pnc", "ptoken", "ipv6", "ua")

    private fun phoneInfo() = JSON.parseObject(KvStorage.getString("phone_info"))
    private fun socialsContext() = runCatching { Socials.context }.getOrNull()

    @Test
    fun freshStartWritesOnlyBasicInfo() {
        // App.onCreate has run the start: no consent stored.
        assertFalse(AppBootstrap.canInit)
        val info = phoneInfo()
        assertEquals(basic, info.keys)
        assertEquals("official", info["channel"])
        assertEquals(app.packageName, info["bundle"])
        assertEquals(CommonUtil.getDeviceId(), info["deviceId"])

        // Only the analytics pre-init ran; no push client id was asked for, no socials kept this app.
        assertSame(app, GsManager.getInstance().preInitApp)
        assertNotSame(app, GsManager.getInstance().initApp)
        assertEquals("", PushHelper.getClientId())
        assertNotSame(app, socialsContext())

        // Another start without consent leaves the ad SDK and the socials registry as they were.
        val adConfig = TTAdSdk.getConfig()
        val wechat = Socials.provider(SocialsPlatform.Wechat)
        AppBootstrap.initialize(app)
        assertSame(adConfig, TTAdSdk.getConfig())
        assertSame(wechat, Socials.provider(SocialsPlatform.Wechat))
        assertFalse(AppBootstrap.canInit)
    }

    @Test
    fun initEventInitialisesEverythingAndIsKept() {
        Dart.putKv("oaid_cert", "c1") // as Flutter writes it before consent
        val activity = Dart.launch().get()
        val adConfig = TTAdSdk.getConfig()
        val reply = Dart.call(activity, "flutter_to_platform_channel", "method_event", mapOf("name" to "init"))
        assertEquals("{\"code\":0}", reply.value)

        val info = phoneInfo()
        assertEquals(full, info.keys)
        val oaid = CommonUtil.getOaid()
        assertFalse(oaid.isNullOrEmpty())
        assertEquals(oaid, info["oaid"])

        // The four providers, registered with this app.
        assertSame(app, socialsContext())
        SocialsPlatform.values().forEach { assertEquals(it, Socials.provider(it)!!.platform) }

        // Analytics, and the one-tap sign-in pre-login.
        assertSame(app, GsManager.getInstance().initApp)
        assertTrue(GYManager.getInstance().isPreLoginResultValid)

        // The ad SDK got the app's privacy answers: consent given, no location permission granted.
        assertNotSame(adConfig, TTAdSdk.getConfig())
        val controller = TTAdSdk.getConfig().customController
        assertEquals(oaid, controller.devOaid)
        assertTrue(controller.isCanUseAndroidId)
        assertFalse(controller.isCanUseLocation)

        // Push registered: a client id assigned, the app's callbacks handed over.
        assertTrue(Dart.waitFor { PushHelper.getClientId().isNotEmpty() })
        assertSame(PushHelper.pushInterface, PushFacade.pushInterface)

        // The consent is kept: the next start comes up consented and its info carries the client id.
        assertTrue(KvStorage.isInitAllowed())
        AppBootstrap.initialize(app)
        assertTrue(AppBootstrap.canInit)
        assertEquals(PushHelper.getClientId(), phoneInfo()["ptoken"])
    }
}
