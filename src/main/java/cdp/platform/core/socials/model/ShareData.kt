package cdp.platform.core.socials.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What to share. type: 0 text, 1 image (image: a file path or a Bitmap), 2 web page (title,
 * description, url, thumbData).
 */
class ShareData(
    var type: Int = 0,
    var text: String? = null,
    var title: String? = null,
    var description: String? = null,
    var url: String? = null,
    var thumbData: ByteArray? = null,
    var image: Any? = null,
) {
    suspend fun loadImage(): Bitmap? = when (val source = image) {
        is Bitmap -> source
        is String -> withContext(Dispatchers.IO) { BitmapFactory.decodeFile(source) }
        else -> null
    }
}
