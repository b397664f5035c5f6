package com.cs.kn.channel

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * The channel Flutter calls for native work; each call goes to a new handler chosen by its method
 * name, which answers it.
 */
class FlutterChannel(activity: Activity, messenger: BinaryMessenger) {

    companion object {
        const val CHANNEL = "flutter_to_platform_channel"
        const val FLUTTER_SUCCESS = 0
        const val FLUTTER_ERR = -1
        const val FLUTTER_USER_CANCEL = -2
    }

    init {
        MethodChannel(messenger, CHANNEL).setMethodCallHandler { call, result ->
            val method = when (call.method) {
                "method_event" -> MethodEvent()
                "method_ad_event" -> MethodAdEvent()
                "method_face" -> MethodFace()
                "method_file" -> MethodFile()
                else -> null
            }
            if (method == null) {
                result.notImplemented()
            } else {
                method.handle(activity, call, result)
            }
        }
    }
}
