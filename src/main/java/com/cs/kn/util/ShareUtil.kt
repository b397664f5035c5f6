/*
 * Shares an image or video file through the system chooser, as a content Uri from the app's
 * FileProvider with read permission granted to the receiving app.
 */
package com.cs.kn.util

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ShareUtil {

    fun shareImage(activity: Activity, path: String) = share(activity, path, "image/*")

    fun shareVideo(activity: Activity, path: String) = share(activity, path, "video/*")

    /** Hands the file to the apps that take ACTION_SEND, through the system chooser. */
    private fun share(activity: Activity, path: String, type: String) {
        // The authority is the package name plus ".fileprovider"; getUriForFile throws
        // IllegalArgumentException for a path outside the provider's configured roots.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
        val send = Intent(Intent.ACTION_SEND)
            .setType(type)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
