package com.cs.kn.util

import com.tencent.mmkv.MMKV

/**
 * Key-value entries shared with the Flutter side through the default MMKV store.
 */
object KvStorage {
    private const val KEY_INIT_ALLOWED = "privacy_agreed"
    private const val KEY_WATERMARK = "watermark_enabled"

    fun isInitAllowed(): Boolean = MMKV.defaultMMKV().decodeBool(KEY_INIT_ALLOWED, false)

    fun setInitAllowed(allowed: Boolean) {
        MMKV.defaultMMKV().encode(KEY_INIT_ALLOWED, allowed)
    }

    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key, null)

    fun putString(key: String, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun isWatermarkEnabled(): Boolean = MMKV.defaultMMKV().decodeBool(KEY_WATERMARK, false)
}
