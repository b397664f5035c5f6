package model

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * A picture and the square around the face found in it, in the picture's pixels.
 */
data class FaceCrop(val bitmap: Bitmap, val rect: Rect)
