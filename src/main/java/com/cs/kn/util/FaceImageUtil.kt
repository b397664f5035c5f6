/*
 * Finds a face in a bitmap and turns it into a square face image between 128 and 500 pixels wide,
 * with helpers that shrink bitmaps and write them as PNG files to the app cache. checkFaceBitmap
 * passes a copy shrunk to at most 500 pixels to AliFaceHelper.checkFace. It maps the returned box
 * onto a copy capped at 2000 pixels and returns both as a FaceCrop. cropFace takes that FaceCrop,
 * widens the box to three times its side, keeps it inside the bitmap and resizes the result. The
 * object keeps no state between calls.
 */
package com.cs.kn.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.cs.core.base.BaseApp
import model.FaceCrop
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.max
import kotlin.math.min

object FaceImageUtil {
    const val FACE_MAX_WIDTH = 500
    const val MIN_WIDTH = 128
    const val MAX_WIDTH = 500

    fun saveToCache(bitmap: Bitmap): File? {
        val cacheFile = File(BaseApp.getInstance().cacheDir, System.currentTimeMillis().toString() + ".png")
        // A failed write gives null, not a file with an empty or partial image.
        return if (writePNG(bitmap, FileOutputStream(cacheFile))) cacheFile else null
    }

    suspend fun checkFaceBitmap(bitmap: Bitmap): FaceCrop? {
        // Images smaller than 200 pixels on either side are rejected before detection runs.
        if (bitmap.width < 200 || bitmap.height < 200) return null
        val faceTrimBmp = scaleDown(bitmap)
        val face = AliFaceHelper.checkFace(faceTrimBmp) ?: return null
        val scaleBitmap = scaleToMaxLength(bitmap)
        // The face box is in the coordinates of the 500-pixel copy; both copies keep the source's
        // aspect, so one width ratio maps it. For a 3000x2000 source, the copies are 500x333 and
        // 2000x1333, so the ratio is 4 and a face left of 100 becomes 400.
        val ratio = scaleBitmap.width * 1f / faceTrimBmp.width
        var left = face.left * ratio
        var top = face.top * ratio
        val w = face.width() * ratio
        val h = face.height() * ratio
        // Make the face region square, centred on the detected face
        val realLen = max(w, h)
        // Centring can push left or top below zero; cropFace brings the region back inside the
        // bitmap.
        left -= (realLen - w) / 2
        top -= (realLen - h) / 2
        val rect = Rect(left.toInt(), top.toInt(), (left + realLen).toInt(), (top + realLen).toInt())
        return FaceCrop(scaleBitmap, rect)
    }

    fun cropFace(crop: FaceCrop): Bitmap? {
        val bitmap = crop.bitmap
        val rect = crop.rect
        // r is the longer side, and an empty rect gives null.
        val r = max(rect.width(), rect.height())
        if (r <= 0) return null
        var top = rect.top
        var left = rect.left
        // Moves the shorter side's start back so the square shares the rect's centre; integer
        // division can shift it by one pixel.
        if (rect.width() > rect.height()) {
            top -= (rect.width() - rect.height()) / 2
        } else {
            left -= (rect.height() - rect.width()) / 2
        }
        val ratio = 1

        // Extend the square by the face size on every side, then shrink it evenly to stay inside the bitmap
        left -= r * ratio
        top -= r * ratio
        // With ratio 1 the side is 3r. A face of r=100 at left 50 gives left -50 and len 300.
        var len = r * (1 + 2 * ratio)
        var overflowX = 0
        if (left < 0) {
            overflowX = -left
        } else if (left + len > bitmap.width) {
            overflowX = left + len - bitmap.width
        }
        var overflowY = 0
        if (top < 0) {
            overflowY = -top
        } else if (top + len > bitmap.height) {
            overflowY = top + len - bitmap.height
        }

        // The larger overflow is taken from every side, so the crop stays square and centred. In
        // the example, overflow 50 gives left 0, top 50 further in and len 200.
        val overflow = max(overflowY, overflowX)
        if (overflow > 0) {
            left += overflow
            top += overflow
            len -= 2 * overflow
        }
        val scaleBmp = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaleBmp)
        // Drawing at the negative offset places the chosen region at the new bitmap's origin.
        canvas.drawBitmap(bitmap, (-left).toFloat(), (-top).toFloat(), Paint())
        // Crops narrower than MIN_WIDTH are scaled up and wider than MAX_WIDTH scaled down; others
        // keep their size.
        if (len < MIN_WIDTH) {
            val s = Bitmap.createBitmap(MIN_WIDTH, MIN_WIDTH, Bitmap.Config.ARGB_8888)
            val scaleCanvas = Canvas(s)
            scaleCanvas.drawBitmap(scaleBmp, Rect(0, 0, scaleBmp.width, scaleBmp.height), Rect(0, 0, s.width, s.height), Paint())
            return s
        } else if (len > MAX_WIDTH) {
            val s = Bitmap.createBitmap(MAX_WIDTH, MAX_WIDTH, Bitmap.Config.ARGB_8888)
            val scaleCanvas = Canvas(s)
            scaleCanvas.drawBitmap(scaleBmp, Rect(0, 0, scaleBmp.width, scaleBmp.height), Rect(0, 0, s.width, s.height), Paint())
            return s
        }
        return scaleBmp
    }

    private fun writePNG(bitmap: Bitmap, stream: OutputStream?): Boolean {
        try {
            // A null stream gives false; any exception, including one from close, also gives
            // false.
            stream ?: return false
            val written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
            return written
        } catch (e: Exception) {
            return false
        }

    }

    fun scaleDown(bitmap: Bitmap): Bitmap {
        if (max(bitmap.width, bitmap.height) <= FACE_MAX_WIDTH) return bitmap
        // The smaller factor makes the longer side exactly 500, e.g. 1000x800 becomes 500x400.
        val scale = min(FACE_MAX_WIDTH / bitmap.width.toFloat(), FACE_MAX_WIDTH / bitmap.height.toFloat())
        val scaleBmp = Bitmap.createBitmap((bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaleBmp)
        canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), Rect(0, 0, scaleBmp.width, scaleBmp.height), Paint())
        return scaleBmp
    }

    fun scaleToMaxLength(bitmap: Bitmap, maxLength: Int = 2000): Bitmap {
        try {
            // Integer math keeps the aspect, e.g. 4000x3000 becomes 2000x1500. Any Throwable, such
            // as running out of memory, returns the original bitmap unscaled.
            if (bitmap.width <= maxLength && bitmap.height <= maxLength) return bitmap
            val newWidth: Int
            val newHeight: Int
            if (bitmap.width > bitmap.height) {
                newWidth = maxLength
                newHeight = maxLength * bitmap.height / bitmap.width
            } else {
                newHeight = maxLength
                newWidth = maxLength * bitmap.width / bitmap.height
            }
            val scaleBmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(scaleBmp)
            canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), Rect(0, 0, scaleBmp.width, scaleBmp.height), Paint())
            return scaleBmp
        } catch (e: Throwable) {
            return bitmap
        }
    }
}
