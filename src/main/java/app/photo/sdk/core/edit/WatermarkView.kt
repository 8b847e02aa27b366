/*
 * In MakeActivity, onBitmapUpdated shows an uncommitted preview, onConfirm commits the last
 * preview, and onCancel shows the committed photo again.
 */
package app.photo.sdk.core.edit

import android.graphics.Bitmap
import android.view.View

interface WatermarkView {

    fun setActionListener(listener: ActionListener)

    interface ActionListener {
        val originBitmap: Bitmap?

        fun onBitmapUpdated(type: Int, extra: Any?, bitmap: Bitmap?)

        fun onCancel(view: View, type: Int)

        fun onConfirm(type: Int)
    }
}
