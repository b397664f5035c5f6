/*
 * Answers a Flutter splash request by opening SplashActivity with the call's appid and posid. It
 * does not reply directly. Instead it hands the Result and an outcome code to the base channel's
 * setters, starting at success and lowering the code to error when an id is missing or splash is
 * disabled. ExtendChannelRegistry.notifyChannel can set the code again later.
 */
package com.cs.kn.channel.extend

import ai.cs.weimeixj.R

import android.content.Intent

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import com.cs.kn.MainActivity
import com.cs.kn.SplashActivity
import com.cs.kn.channel.FlutterChannel
import com.cs.kn.util.SplashController

class SplashChannel(activity: MainActivity, configKey: String, messenger: BinaryMessenger) : BaseChannel(activity, configKey, messenger) {
    override fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        setResultCode(FlutterChannel.FLUTTER_SUCCESS)
        setResult(result)
        val appId = call.argument<String>("appid")
        val posId = call.argument<String>("posid")
        // If either id is null or empty, it stops here with the error code, before any activity
        // starts.
        if (posId.isNullOrEmpty() || appId.isNullOrEmpty()) {
            setResultCode(FlutterChannel.FLUTTER_ERR)
            return
        }
        if (SplashController.instance.isSplashEnabled()) {
            getActivity()?.let { activity->
                val intent = Intent(activity, SplashActivity::class.java)
                intent.putExtra("appid", appId)
                intent.putExtra("posid", posId)
                activity.startActivity(intent)
                // Fades the splash in, with no exit animation for the current screen.
                activity.overridePendingTransition(R.anim.fade_in, 0)
            }
        } else {
            setResultCode(FlutterChannel.FLUTTER_ERR)
        }
    }

    override fun handleReset(call: MethodCall, result: MethodChannel.Result) {
        // Nothing to do for the splash channel.
    }
}
