package com.mt.base

import android.app.Application
import com.mt.report.getui.GetuiReportModule

/**
 * Hands every report call on to the registered analytics modules, in registration order.
 */
object Report {
    private val modules = LinkedHashMap<Class<out BaseReportModule>, BaseReportModule>()

    /** Registers the app's modules; one of each kind, so a later start replaces it. */
    fun initModel(app: Application) {
        register(GetuiReportModule())
    }

    private fun register(module: BaseReportModule) {
        modules[module.javaClass] = module
    }

    fun preInit(app: Application, channel: String) {
        modules.values.forEach { it.preInit(app, channel) }
    }

    fun init(app: Application, channel: String) {
        modules.values.forEach { it.init(app, channel) }
    }

    fun reportEvent(eventName: String, params: Map<String, String>?) {
        val map = params?.let { HashMap(it) }
        modules.values.forEach { it.report(eventName, map) }
    }
}
