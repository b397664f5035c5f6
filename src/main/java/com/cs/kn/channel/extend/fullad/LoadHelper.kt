package com.cs.kn.channel.extend.fullad

/**
 * Loads one ad and shows it; each answers true on success. A loaded ad is shown once.
 */
interface LoadHelper {

    suspend fun load(): Boolean

    suspend fun show(): Boolean
}
