/*
 * Builds and holds one shared map from a config key to a channel object, and each channel is built
 * with the same key it is stored under. Call registerChannels before notifyChannel or getChannels,
 * or the map is empty; it clears the map first, so calling it again replaces every earlier
 * instance. notifyChannel passes a result code to the channel under a key and does nothing for an
 * unknown key.
 */
package com.cs.kn.channel.extend

import com.cs.kn.MainActivity

import java.util.HashMap

import io.flutter.plugin.common.BinaryMessenger

object ExtendChannelRegistry {
    private val channels: HashMap<String, BaseChannel> = HashMap()
    /**
     * Returns the live map, not a copy, so callers see later re-registrations.
     */
    fun getChannels(): HashMap<String, BaseChannel> = channels

    fun registerChannels(activity: MainActivity, messenger: BinaryMessenger) {
        channels.clear()
        channels["ad_face_fullscreen"] = FullVideoChannel(activity, "ad_face_fullscreen", messenger)
        channels["ad_mai_fullscreen"] = FullVideoChannel(activity, "ad_mai_fullscreen", messenger)
        channels["ad_detail_fullscreen"] = FullVideoChannel(activity, "ad_detail_fullscreen", messenger)
        channels["ad_result_complete_fullscreen"] = FullVideoChannel(activity, "ad_result_complete_fullscreen", messenger)
        channels["ad_result_save_fullscreen"] = FullVideoChannel(activity, "ad_result_save_fullscreen", messenger)
        channels["ad_config_fullscreen_face"] = FullVideoChannel(activity, "ad_config_fullscreen_face", messenger)
        channels["ad_config_fullscreen"] = FullVideoChannel(activity, "ad_config_fullscreen", messenger)
        channels["reward_ad_load"] = RewardAdChannel(activity, "reward_ad_load", messenger)
        channels["ad_config_splash"] = SplashChannel(activity, "ad_config_splash", messenger)
    }

    fun notifyChannel(key: String, resultCode: Int) {
        channels[key]?.setResultCode(resultCode)
    }
}
