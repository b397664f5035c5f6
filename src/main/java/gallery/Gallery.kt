package gallery

import android.content.ContentValues
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.cs.core.base.BaseApp
import java.io.File

/**
 * Copies this image or video into the shared gallery (Pictures or Movies) through MediaStore and
 * returns its content Uri (null when the store refused the entry). Whatever does not decode as an
 * image is saved as a video.
 */
fun File.saveToGallery(): Uri? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(absolutePath, bounds)
    val imageType = bounds.outMimeType
    val video = imageType == null
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(MediaStore.MediaColumns.MIME_TYPE, imageType ?: "video/mp4")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            )
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
    }
    val resolver = BaseApp.getInstance().contentResolver
    val collection = if (video) {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    val uri = resolver.insert(collection, values) ?: return null
    resolver.openOutputStream(uri)?.use { out -> inputStream().use { it.copyTo(out) } }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
    }
    return uri
}
