/*
 * Draws a frame drawable over the photo, fitted to where the photo actually lands after the image
 * matrix and padding. The frame therefore follows the photo's scaled rectangle rather than the
 * whole view.
 */
package com.photo.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Shows the photo with the chosen frame drawn over the photo's bounds.
 */
class FrameImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    var frame: Drawable? = null
        private set
    private val bounds = RectF()

    /** 0 takes the frame away. */
    fun setFrame(resId: Int) {
        // Resource 0 clears the frame. invalidate() makes onDraw run again to add or remove it.
        frame = if (resId == 0) null else context.getDrawable(resId)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val photo = drawable ?: return
        val frame = frame ?: return
        // Starts from the photo's intrinsic size and maps it through imageMatrix as ImageView
        // does. It then shifts by the padding, because the matrix works in content coordinates.
        // For example, a 60x40 photo scaled 2x with 8px left padding gives left 8 and right 128.
        bounds.set(0f, 0f, photo.intrinsicWidth.toFloat(), photo.intrinsicHeight.toFloat())
        imageMatrix.mapRect(bounds)
        bounds.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        // The float bounds are truncated to whole pixels.
        frame.setBounds(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        frame.draw(canvas)
    }
}
