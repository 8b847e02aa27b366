/*
 * Small View helpers for rounded-corner clipping and a visible-or-gone toggle.
 */
package app.photo.sdk.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips the view to a rectangle whose corners are rounded by radius dp. */
fun View.roundCorners(radius: Int) {
    // Converts dp to px; for example, 8 dp at density 2 is 16 px.
    val px = radius * resources.displayMetrics.density
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Uses the view's size at outline time, so the outline follows resizing.
            outline.setRoundRect(0, 0, view.width, view.height, px)
        }
    }
    clipToOutline = true
}

fun View.visible(visible: Boolean = true) {
    // false gives GONE, so the view also stops taking space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
