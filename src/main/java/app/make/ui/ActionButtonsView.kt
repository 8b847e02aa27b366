/*
 * Inflates a save and share button bar into a FrameLayout and forwards each button's clicks to
 * optional lambdas that callers assign after construction. Save passes the clicked view, and share
 * passes nothing.
 */
package app.make.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.photo.sdk.core.edit.WatermarkView
import com.photo.app.R

class ActionButtonsView(context: Context) : FrameLayout(context), WatermarkView {
    var onShareListener: (() -> Unit)? = null
    var onSaveListener: ((View) -> Unit)? = null
    private var actionListener: WatermarkView.ActionListener? = null

    init {
        inflate(context, R.layout.view_action_buttons, this)
        // The lambdas are read at click time, so assigning them after init still works, and a null
        // lambda makes the click do nothing.
        findViewById<View>(R.id.btnSave).setOnClickListener { onSaveListener?.invoke(it) }
        findViewById<View>(R.id.btnShare).setOnClickListener { onShareListener?.invoke() }
    }

    override fun setActionListener(listener: WatermarkView.ActionListener) {
        actionListener = listener
    }

    fun setButtonLayoutVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout while it is hidden.
        findViewById<RelativeLayout>(R.id.ll_bottom).visibility = if (visible) VISIBLE else INVISIBLE
    }
}
