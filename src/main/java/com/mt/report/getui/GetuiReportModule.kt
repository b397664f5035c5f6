/*
 * Connects the Getui GS SDK to BaseReportModule: preInit and init both set the install channel
 * before starting the SDK. init also sets up GeTuiAuthenticateManager and starts a pre-login.
 * report forwards events by name.
 */
package com.mt.report.getui

import android.app.Application
import com.getui.gs.ias.core.GsConfig
import com.getui.gs.sdk.GsManager
import com.mt.base.BaseReportModule
import org.json.JSONObject

class GetuiReportModule : BaseReportModule() {
    override fun init(context: Application, channel: String) {
        GsConfig.setInstallChannel(channel)
        GsManager.getInstance().init(context)
        GeTuiAuthenticateManager.init(context)
        // Starts pre-login early with the default 8000 ms timeout and no callback, so a later
        // authenticate can skip it while the result is valid.
        GeTuiAuthenticateManager.preLogin()
        println("测试  初始化 个推sdk")
    }

    override fun preInit(context: Application, channel: String) {
        GsConfig.setInstallChannel(channel)
        GsManager.getInstance().preInit(context)
    }

    override fun report(name: String, map: HashMap<String, String>?) {
        // A null or empty map sends only the event name; otherwise every entry is copied into a
        // JSONObject.
        if (map.isNullOrEmpty()) {
            GsManager.getInstance().onEvent(name)
            return
        }
        val jsonObject = JSONObject()
        map.entries.forEach {
            jsonObject.put(it.key, it.value)
        }
        GsManager.getInstance().onEvent(name, jsonObject)
    }
}
