/*
 * Runs the app's start-up setup in two phases around the user's privacy consent. initialize stores
 * the App, reads the saved consent flag into canInit, then runs each init step, and most of them
 * return at once while canInit is false. onPrivacyAccepted sets and saves the flag, then reruns
 * the steps so the gated work happens in the same session. All steps share the app and canInit
 * fields and dereference app with !!, so initialize must be called before any of them.
 */
package com.cs.kn

import android.app.Activity
import android.os.Build
import ads.bridge.AdSdkHelper
import cdp.modules.alipay.AlipaySocialsProvider
import cdp.modules.sina.SinaProvider
import cdp.modules.tencent.TencentProvider
import cdp.modules.wechat.WechatProvider
import cdp.platform.core.socials.Socials
import cdp.platform.core.socials.SocialsPlatform
import com.alibaba.fastjson.JSONObject
import com.cs.core.base.BaseApp
import com.cs.kn.push.PushHelper
import com.cs.kn.util.CommonUtil
import com.cs.kn.util.KvStorage
import com.cs.kn.util.MdidManager
import com.cs.kn.util.SplashController
import com.mt.base.Report
import com.tencent.mmkv.MMKV
import privacy.PrivacyConsent

object AppBootstrap {
    /**
     * Set only by initialize; every init step below uses it with !!.
     */
    var app: App? = null

    // 当前是否已获取隐私协议
    var canInit: Boolean = false

    fun initialize(app: App) {
        MMKV.initialize(app)
        this.app = app
        SplashController.start()
        // Read from storage, so a user who consented in an earlier session gets the full setup
        // straight away.
        this.canInit = KvStorage.isInitAllowed()
        this.initOaid()
        this.uploadPhoneInfo()
        Report.initModel(app)

        this.initAdSdk()
        this.initSocials()
        this.initReport()
        this.initPush()
    }

    private fun initAdSdk() {
        if (!canInit) return
        // Two separate gates: the saved canInit flag and PrivacyConsent.isGranted(null) must both
        // pass.
        if (!PrivacyConsent.isGranted(null)) return

        AdSdkHelper.init(app!!, InitCallback(app!!))
    }

    private fun initAfterConsent(activity: Activity?) {
        // initOaid runs before uploadPhoneInfo, so CommonUtil.initialize(app) has been called
        // before the consented branch reads device fields from CommonUtil.
        this.initOaid()
        this.uploadPhoneInfo()
        this.initSocials()
        // Passes false because initialize already ran Report.preInit, which needs only a non-null
        // app.
        this.initReport(false)
        this.initAdSdk()
        this.initPush()
    }

    private fun initOaid() {
        if (!canInit) return
        // The certificate for the MDID SDK comes from the stored "oaid_cert" value.
        MdidManager.getInstance().initSdk(true, KvStorage.getString("oaid_cert"))
        CommonUtil.initialize(this.app!!)
    }

    fun initPush() {
        if (!canInit) return
        PushHelper.register(this.app!!)
    }

    private fun initSocials() {
        // Each provider is initialized with the app, then registered under its SocialsPlatform
        // key.
        if (!canInit) return
        val wechat = WechatProvider()
        wechat.initialize(app!!, true)
        Socials.register(SocialsPlatform.Wechat, wechat)
        val tencent = TencentProvider()
        tencent.initialize(app!!, true)
        Socials.register(SocialsPlatform.QQ, tencent)
        val alipay = AlipaySocialsProvider()
        alipay.initialize(app!!, true)
        Socials.register(SocialsPlatform.Alipay,alipay)
        val sina = SinaProvider()
        sina.initialize(app!!, true)
        Socials.register(SocialsPlatform.Sina, sina)
    }

    private fun initReport(needPreInit: Boolean = true) {
        // preInit is gated only on app being set, not on canInit, so it also runs before consent.
        if (app == null) return
        // 预初始化
        if (needPreInit) Report.preInit(this.app!!, CommonUtil.getChannel())
        if (!canInit) return
        Report.init(this.app!!, CommonUtil.getChannel())
    }

    fun uploadPhoneInfo() {
        if (!PrivacyConsent.isGranted(null)) return

        val json = JSONObject()
        // 未同意隐私协议时只记录基础设备信息
        if (!canInit) {
            json["screen"] = CommonUtil.getScreen()
            json["model"] = Build.MODEL
            json["osv"] = Build.VERSION.RELEASE
            json["brand"] = Build.BRAND
            json["channel"] = CommonUtil.getChannel()
            json["deviceId"] = CommonUtil.getDeviceId()
            json["app_version"] = "1.1.9"
            json["bundle"] = BaseApp.getInstance().packageName
        } else {
            json["oaid"] = CommonUtil.getOaid()
            json["aid"] = CommonUtil.getAndroidId(app!!)
            json["imei"] = CommonUtil.getImei()
            json["mac"] = CommonUtil.getMac()
            json["imsi"] = CommonUtil.getImsi()
            json["screen"] = CommonUtil.getScreen()
            json["model"] = Build.MODEL
            json["pnc"] = ""
            json["ptoken"] = PushHelper.getClientId()
            json["osv"] = Build.VERSION.RELEASE
            json["brand"] = Build.BRAND
            json["channel"] = CommonUtil.getChannel()
            json["deviceId"] = CommonUtil.getDeviceId()
            json["app_version"] = "1.1.9"
            json["ipv6"] = CommonUtil.getIpv6()
            json["ua"] = CommonUtil.getUserAgent()
            json["bundle"] = BaseApp.getInstance().packageName
        }
        val payload = json.toString()
        // Overwrites the previous value under "phone_info". After onPrivacyAccepted, the fuller
        // record replaces the basic one.
        KvStorage.putString("phone_info", payload)
    }


    fun onPrivacyAccepted(activity: Activity?) {
        // The flag must be set before initAfterConsent, because each step there returns at once
        // while canInit is false. It is kept too, so the next start comes up consented.
        this.canInit = true
        KvStorage.setInitAllowed(true)
        this.initAfterConsent(activity)
    }
}
