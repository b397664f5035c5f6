/*
 * Once its engine is configured, the activity is published in a static field, the native channels
 * are bound to that engine's messenger, and clearCache runs. On destroy, the platform channel is
 * torn down before the field is cleared.
 */
package com.cs.kn

import android.app.Activity
import com.cs.kn.channel.FlutterChannel
import com.cs.kn.channel.PlatformChannel
import com.cs.kn.channel.ReportChannel
import com.cs.kn.channel.clearCache
import com.cs.kn.channel.extend.ExtendChannelRegistry
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * Hosts the Flutter screens and binds the native channels to its engine.
 */
class MainActivity : FlutterFragmentActivity() {

    companion object {
        var activity: Activity? = null
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        activity = this
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        FlutterChannel(this, messenger)
        PlatformChannel.bindChannel(this, messenger)
        ReportChannel.init(this, messenger)
        ExtendChannelRegistry.registerChannels(this, messenger)
        clearCache()
    }

    override fun onDestroy() {
        PlatformChannel.destroy()
        // The field is cleared only if it still holds this instance, so a newer activity that
        // already took the field stays reachable.
        if (activity === this) activity = null
        super.onDestroy()
    }
}
