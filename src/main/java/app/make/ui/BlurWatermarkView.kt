/*
 * Lets the user switch between the original bitmap and a blurred version of it, and reports the
 * bitmap being shown to the WatermarkView.ActionListener. setActionListener must be called before
 * blurring can work, because it supplies the source bitmap. The origin and blur panels swap which
 * one shows its top child, and the seek bar appears only for blur. Cancel and confirm notify the
 * listener, then reset the seek bar and drop the source bitmap.
 */
package app.make.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import app.photo.sdk.core.edit.WatermarkView
import app.photo.sdk.util.blur
import app.photo.sdk.util.roundCorners
import app.photo.sdk.util.visible
import com.photo.app.R
import kotlinx.android.synthetic.main.view_mk_blur.view.*

class BlurWatermarkView : FrameLayout, WatermarkView {

    private var actionListener: WatermarkView.ActionListener? = null
    // This is the source for every blur, so repeated blurs never stack on an earlier result.
    private var originBitmap: Bitmap? = null
    private var blurBitmap: Bitmap? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_mk_blur, this)
        initViews()
    }

    override fun setActionListener(listener: WatermarkView.ActionListener) {
        actionListener = listener
        originBitmap = listener.originBitmap
    }

    private fun initViews() {
        flOrigin.roundCorners(8)
        flBlur.roundCorners(8)
        flOrigin.setOnClickListener {
            showOrigin(it)
        }
        flBlur.setOnClickListener {
            showBlur(it)
        }
        // This starts on the original panel. It runs before setActionListener, while
        // actionListener is still null, so nothing is reported yet.
        flOrigin.performClick()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The blur is computed only when a drag ends, not on each progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    applyBlur(it.progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }
        })
        imageCancel.setOnClickListener { onCancelClick(it) }
        imageConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun showOrigin(view: View) {
        flOrigin.setTopChildVisible(true)
        flBlur.setTopChildVisible(false)
        llSeekbar.visibility = View.INVISIBLE
        // 11 is the type id this view reports to the action listener
        actionListener?.onBitmapUpdated(11, null, originBitmap)
    }

    private fun showBlur(view: View) {
        flBlur.setTopChildVisible(true)
        flOrigin.setTopChildVisible(false)
        llSeekbar.visible()
        applyBlur(seekBar.progress)
    }

    private fun onCancelClick(view: View) {
        actionListener?.onCancel(this, 11)
        resetSeekBar()
    }

    private fun onConfirmClick(view: View) {
        actionListener?.onConfirm(11)
        resetSeekBar()
    }

    // Progress is passed straight to blur as its second argument, and each result replaces
    // blurBitmap.
    private fun applyBlur(progress: Int) {
        // At progress 0 this returns early and leaves the last reported bitmap in place. Dragging
        // back to 0 therefore does not restore the original.
        if (progress <= 0) {
            return
        }
        originBitmap?.let {
            blurBitmap = blur(it, progress, false)
            actionListener?.onBitmapUpdated(11, null, blurBitmap)
        }
    }

    private fun resetSeekBar() {
        seekBar.progress = 0
        // With originBitmap null, applyBlur does nothing and showOrigin reports null until
        // setActionListener supplies a bitmap again.
        originBitmap = null
    }

    // Toggles the last-added child, which FrameLayout draws above the others. An empty layout is
    // left unchanged.
    private fun FrameLayout.setTopChildVisible(visible: Boolean) {
        if (childCount > 0) {
            val topView = getChildAt(childCount - 1)
            topView.visible(visible)
        }
    }
}
