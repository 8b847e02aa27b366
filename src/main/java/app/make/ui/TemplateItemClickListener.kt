/*
 * Handles a template tab click by smoothly scrolling the template RecyclerView to the item's
 * scroll position and then recording that tab as selected.
 */
package app.make.ui

import android.view.View
import app.photo.sdk.main.adapter.DataSource
import app.photo.sdk.util.BaseViewHolder
import com.photo.app.main.make.view.TemplateListView

class TemplateItemClickListener(
    private val templateList: TemplateListView,
    private val position: Int,
    private val dataSource: DataSource<BaseViewHolder, TemplateListView.Item>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Clicking the tab that is already selected does nothing, so it never triggers a repeat
        // scroll.
        if (templateList.selectedPosition == position) {
            return
        }
        dataSource.items[position].scrollPosition()
        templateList.binding.recyclerView.smoothScrollToPosition(dataSource.items[position].scrollPosition())
        // The position is stored only after scrolling starts.
        templateList.selectedPosition = position
    }
}
