package com.cs.kn.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows a picture with a marker view kept over the face in it.
 */
class FaceImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun showFace(bitmap: Bitmap, face: Rect, marker: View) {
        setImageBitmap(bitmap)
        markFace(face, marker)
    }
}

/**
 * Sizes and moves marker (a sibling at the parent's top left) over face, given in the pixels of the
 * shown picture, where the image view draws it; waits for the next layout when one is pending.
 */
fun ImageView.markFace(face: Rect, marker: View) {
    if (isLaidOut && !isLayoutRequested) {
        placeMarker(face, marker)
        return
    }
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
            removeOnLayoutChangeListener(this)
            // After this layout pass, which may have laid the marker out already.
            post { placeMarker(face, marker) }
        }
    })
}

private fun ImageView.placeMarker(face: Rect, marker: View) {
    val box = RectF(face)
    imageMatrix.mapRect(box)
    box.offset((left + paddingLeft).toFloat(), (top + paddingTop).toFloat())
    marker.layoutParams = marker.layoutParams.apply {
        width = box.width().toInt()
        height = box.height().toInt()
    }
    marker.translationX = box.left
    marker.translationY = box.top
    marker.visibility = View.VISIBLE
}
