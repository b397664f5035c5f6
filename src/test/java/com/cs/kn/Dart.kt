package com.cs.kn

import android.os.Looper
import com.tencent.mmkv.MMKV
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Plays the Dart side for runs and tests: starts MainActivity, calls native channels, records what
 * native code sends to Flutter, and writes MMKV entries as Flutter's plugins do.
 */
object Dart {
    /** One native answer: success value, error code, or not implemented. */
    class Reply {
        @Volatile var done = false
        var value: Any? = null
        var error: String? = null
        var notImplemented = false
        override fun toString() = when {
            notImplemented -> "notImplemented"
            error != null -> "error($error)"
            else -> "success($value)"
        }
    }

    /** Calls that native code made on a channel toward Flutter: channel name and call. */
    val received = mutableListOf<Pair<String, MethodCall>>()

    /**
     * Points the app at the backend replacement, starts the launcher activity with the engine
     * stand-in and records native → Flutter calls.
     */
    fun launch(): ActivityController<MainActivity> {
        System.setProperty("api.base.url", backend.BackendServer.shared().baseUrl())
        received.clear()
        DartExecutor.dartSide = DartExecutor.DartSide { channel, call, callback ->
            received += channel to call
            callback?.success(null)
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Launches, then gives the user's consent as Flutter does (the init event), which starts the SDKs. */
    fun launchConsented(): MainActivity = launch().get().also {
        val reply = call(it, "flutter_to_platform_channel", "method_event", mapOf("name" to "init"))
        check(reply.value == """{"code":0}""") { "init answered $reply" }
    }

    /** Writes an entry into the shared default MMKV store, as the Dart side does. */
    fun putKv(key: String, value: Any) {
        when (value) {
            is Boolean -> MMKV.defaultMMKV().encode(key, value)
            else -> MMKV.defaultMMKV().encode(key, value.toString())
        }
    }

    /** Sends a call to a native channel and waits (running the main looper) for its answer. */
    fun call(
        activity: MainActivity, channel: String, method: String, args: Any? = null, timeoutMs: Long = 10_000
    ): Reply {
        val reply = Reply()
        activity.flutterEngine!!.dartExecutor.call(channel, method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply.value = result; reply.done = true }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                reply.error = errorCode; reply.done = true
            }
            override fun notImplemented() { reply.notImplemented = true; reply.done = true }
        })
        waitFor(timeoutMs) { reply.done }
        return reply
    }

    /** Runs the main looper until condition holds or the time is up; returns the condition. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            looper.idle()
            if (condition()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(10)
        }
    }
}
