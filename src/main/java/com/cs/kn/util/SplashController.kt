package com.cs.kn.util

import com.cs.kn.net.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Whether the platform splash ad may show: the `splash` flag of the backend config. The config is
 * fetched once per app start, by the first check, which waits for it; a failed fetch means no
 * splash.
 */
class SplashController private constructor() {

    private val splashEnabled: Boolean by lazy {
        runBlocking(Dispatchers.IO) {
            try {
                val config = apiService.getConfig()
                config.isSuccess && config.data?.getBooleanValue("splash") == true
            } catch (e: Throwable) {
                false
            }
        }
    }

    fun isSplashEnabled(): Boolean = splashEnabled

    companion object {
        /** The controller of the current app start. */
        lateinit var instance: SplashController
            private set

        /** Called at app start: the new controller fetches the config on its first check. */
        fun start() {
            instance = SplashController()
        }
    }
}
