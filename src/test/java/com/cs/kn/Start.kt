package com.cs.kn

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: launches App and MainActivity under Robolectric and plays the Dart side.
 *   mvn -B -q test -Dtest=Start -Dkv='{"user_id":"u1"}' \
 *     -Dcalls='[["flutter_to_platform_channel","method_event",{"name":"init"}]]'
 * kv: entries written into the shared MMKV store first; calls: [channel, method, arguments] in
 * order. Every reply and every call native code makes toward Flutter is printed.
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
            val reply = Dart.call(activity, call.getString(0), call.getString(1), args)
            println("flutter -> native: ${call.getString(0)} ${call.getString(1)} $args => " +
                if (reply.done) reply.toString() else "no reply")
            printReceived()
        }
    }

    private fun appName() = com.cs.core.base.BaseApp.getInstance().javaClass.name
}
