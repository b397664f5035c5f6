package com.cs.kn

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: launches App and MainActivity under Robolectric and plays the Dart side.
 *   mvn -B -q test -Dtest=Start -Dkv='{"oaid_cert":"c1","user_id_int":"7"}' \
 *     -Dcalls='[["flutter_to_platform_channel","method_event",{"name":"init"}]]'
 * kv: entries written into the shared MMKV store first; calls: [channel, method, arguments] in
 * order. Every reply and every call native code makes toward Flutter is printed; activities the
 * app starts are created as the host would.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val activity = Dart.launch().get()
        println("started: ${appName()} + ${activity.javaClass.name}")
        JSON.parseObject(System.getProperty("kv") ?: "{}").forEach { (key, value) -> Dart.putKv(key, value) }
        var printed = 0
        fun printReceived() {
            while (printed < Dart.received.size) {
                val (channel, call) = Dart.received[printed++]
                println("native -> flutter: $channel ${call.method} ${call.arguments}")
            }
        }
        printReceived()
        for (item in JSON.parseArray(System.getProperty("calls") ?: "[]")) {
            val call = item as JSONArray
            val args = call.getOrNull(2) as? JSONObject
            val reply = Dart.call(activity, call.getString(0), call.getString(1), args, timeoutMs = 0)
            Dart.waitFor { startNextActivity(); reply.done }
            println("flutter -> native: ${call.getString(0)} ${call.getString(1)} $args => " +
                if (reply.done) reply.toString() else "no reply")
            printReceived()
        }
    }

    /** Starts an activity the app asked for, as the host would; other intents are printed. */
    private fun startNextActivity() {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return
        val component = intent.component
        if (component == null) println("started: $intent")
        else Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, intent).setup()
    }

    private fun appName() = com.cs.core.base.BaseApp.getInstance().javaClass.name
}
