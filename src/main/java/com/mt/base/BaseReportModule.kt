package com.mt.base

import android.app.Application

/**
 * One analytics service behind Report.
 */
abstract class BaseReportModule {
    /** Runs before the user's consent: only what the service allows without it. */
    abstract fun preInit(context: Application, channel: String)

    /** Runs after the user's consent. */
    abstract fun init(context: Application, channel: String)

    abstract fun report(name: String, map: HashMap<String, String>?)
}
