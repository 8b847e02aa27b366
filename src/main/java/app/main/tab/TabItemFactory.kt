/*
 * Builds the view item for each tab type. Every type gets its own pair of drawables and its own
 * label string, while all items share the two tab colors read from resources.
 */
package app.main.tab

import android.content.Context
import app.main.utils.ResourceUtils
import com.cm.video.R
import com.cm.video.view.TabType

object TabItemFactory {

    /**
     * Read once when the object is initialized and shared by every TabItem built afterwards.
     */
    @JvmField
    val normalColor = ResourceUtils.getColor(R.color.color_tab_normal)
    @JvmField
    val selectedColor = ResourceUtils.getColor(R.color.color_tab_select)

    fun createTabItem(context: Context, type: TabType): TabItem {
        return buildTabItem(context, type)
    }

    /**
     * The when over TabType is exhaustive with no else, so each new type needs a case here. The
     * label strings are looked up on every call; the colors are not.
     */
    fun buildTabItem(context: Context, type: TabType): TabItem {
        return when (type) {
            TabType.photo -> TabItem(
                context,
                R.drawable.ic_bianji_w,
                R.drawable.ic_bianji_x,
                ResourceUtils.getString(R.string.tab_text_photo),
                normalColor,
                selectedColor
            )
            TabType.mvideo -> TabItem(
                context,
                R.drawable.ic_xiaojiejie_w,
                R.drawable.ic_xiaojiejie_x,
                ResourceUtils.getString(R.string.tab_text_xiaojiejie),
                normalColor,
                selectedColor
            )
            TabType.callshow -> TabItem(
                context,
                R.drawable.ic_shenghuoquan_w,
                R.drawable.ic_shenghuoquan_x,
                ResourceUtils.getString(R.string.tab_text_callshow),
                normalColor,
                selectedColor
            )
            TabType.my -> TabItem(
                context,
                R.drawable.ic_wode_w,
                R.drawable.ic_wode_x,
                ResourceUtils.getString(R.string.tab_text_my),
                normalColor,
                selectedColor
            )
        }
    }
}
