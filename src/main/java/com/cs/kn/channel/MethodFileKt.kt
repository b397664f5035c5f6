/*
 * Deletes watermarked results older than one day from filesDir/download_result, working in the
 * background on the IO dispatcher.
 */
@file:JvmName("MethodFileKt")

package com.cs.kn.channel

import com.cs.core.base.BaseApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 1天后清除缓存
 */
fun clearCache() {
    GlobalScope.launch(Dispatchers.IO) {
        val file = File(BaseApp.getInstance().filesDir, "download_result")
        if (file.exists().not()) {
            return@launch
        }
        // If download_result is a plain file, it is simply deleted.
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files.isNullOrEmpty()) {
                return@launch
            }
            val currentTime = System.currentTimeMillis()
            files.forEach {
                // Subdirectories are skipped and only top-level files are checked.
                if (it.isDirectory) {
                    return@forEach
                }
                runCatching {
                    // The limit is 86,400,000 ms. Because abs is used, a timestamp more than a day
                    // in the future also counts as expired.
                    if (abs(currentTime - it.lastModified()) > 1000 * 60 * 60 * 24) {
                        it.delete()
                    }
                }
            }
        } else {
            runCatching {
                file.delete()
            }
        }
    }
}
