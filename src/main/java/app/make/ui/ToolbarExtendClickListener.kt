/*
 * Notifies the toolbar's extend callback with the item's object type, then clicks the toolbar's
 * add button programmatically.
 */
package app.make.ui

import android.view.View
import android.widget.FrameLayout
import com.photo.app.R
import com.photo.app.main.make.view.MPBottomToolBar

class ToolbarExtendClickListener(private val toolBar: MPBottomToolBar, private val item: ToolbarItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        toolBar.onExtendItemClickListener?.invoke(item.objEnum())
        // The add button's own click handling runs after the callback.
        toolBar.findViewById<FrameLayout>(R.id.flAdd).performClick()
    }
}
