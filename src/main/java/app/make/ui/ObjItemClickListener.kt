/*
 * Handles a click on an object item by selecting it in the bottom toolbar and then passing it to
 * the toolbar's object callback.
 */
package app.make.ui

import android.view.View
import app.photo.sdk.main.adapter.DataSource
import app.photo.sdk.main.make.item.ObjItem
import app.photo.sdk.util.BaseViewHolder
import com.photo.app.main.make.view.MPBottomToolBar

class ObjItemClickListener(private val dataSource: DataSource<BaseViewHolder, ObjItem>, private val position: Int, private val toolBar: MPBottomToolBar) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The position is fixed at construction and must still index dataSource.items at click
        // time.
        val item = dataSource.items[position]
        // Empty items are ignored, with no selection and no callback.
        if (!item.isEmpty) {
            toolBar.selectItem(item)
            toolBar.onObjClickListener?.invoke(item)
        }
    }
}
