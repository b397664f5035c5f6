/*
 * Hashes a string or byte array with MD5 and returns the digest as text from HexEncoder.encode.
 * Both methods follow the same path, from MessageDigest through update and digest to hex encoding,
 * and they return "" when the input is missing or hashing throws.
 */
package com.cs.kn.util

import android.text.TextUtils
import java.security.MessageDigest

object Md5Helper {
    const val ALGORITHM = "MD5"

    /**
     * 计算字符串的[MD5]值
     */
    fun hashString(source: String): String {
        // An empty string returns "" without hashing, while hashBytes stops only on null, so an
        // empty array is still hashed.
        if (TextUtils.isEmpty(source)) return ""
        return try {
            val md5 = MessageDigest.getInstance(ALGORITHM)
            md5.update(source.toByteArray(Charsets.UTF_8))
            val digest = md5.digest()
            HexEncoder.encode(digest)
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * 计算字节数组的[MD5]值
     */
    fun hashBytes(source: ByteArray?): String {
        source ?: return ""
        return try {
            val md5 = MessageDigest.getInstance(ALGORITHM)
            md5.update(source)
            val digest = md5.digest()
            HexEncoder.encode(digest)
        } catch (e: Throwable) {
            ""
        }
    }
}
