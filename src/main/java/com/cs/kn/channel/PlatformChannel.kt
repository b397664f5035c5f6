/*
 * Holds one outgoing method channel to Flutter. bindChannel must run before callFlutterScreen,
 * whose calls do nothing while the channel is null, and destroy clears the channel again.
 */
package com.cs.kn.channel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import com.alibaba.fastjson.JSONObject
import com.cs.kn.MainActivity

object PlatformChannel {

    private const val CHANNEL = "platform_to_flutter_channel"

    /**
     * Replaced on each bindChannel call, and null before binding and after destroy.
     */
    var methodChannel:MethodChannel? = null

    /**
     * 绑定通道
     */
    fun bindChannel(activity: MainActivity, messenger: BinaryMessenger){
        methodChannel = MethodChannel(messenger, CHANNEL)
    }

    /**
     * 调用FlutterPage
     */
    fun callFlutterScreen(method: String, data:JSONObject? = null){
        kotlin.runCatching{
            // When data is null, the text "null" is sent, and any reply from Flutter is ignored.
            methodChannel?.invokeMethod(method, data.toString(), object : MethodChannel.Result {
                override fun success(result: Any?) {
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                }

                override fun notImplemented() {
                }

            })
        }
    }

    fun destroy(){
        methodChannel = null
    }
}
