/*
 * Packs a dotted version string into one integer, giving -1 for null, empty, short or non-numeric
 * input.
 */
package com.cs.kn.upgrade

fun String?.parseVersionCode(): Int {
    return if (isNullOrEmpty()) {
        -1
    } else {
        val split = split(".")
        if (split.size < 3) {
            -1
        } else {
            runCatching {
                var ver = 0
                // "2.5.13" gives 2*1000000 + 5*1000 + 13 = 2005013; parts after the third are
                // ignored.
                ver += split[0].toInt() * 1000 * 1000
                ver += split[1].toInt() * 1000
                ver += split[2].toInt()
                ver
            }.getOrDefault(-1)
        }
    }
}
