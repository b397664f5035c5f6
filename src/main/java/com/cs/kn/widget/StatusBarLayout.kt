package com.cs.kn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cs.kn.util.getDimensionPixelSizeByName

/**
 * A bar as tall as the system status bar, so a full-screen page's content starts below it.
 */
class StatusBarLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = context.getDimensionPixelSizeByName("status_bar_height")
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
