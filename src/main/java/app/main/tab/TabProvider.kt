/*
 * Contract a tab host uses to ask, by position, for the tab count, the tab item, the type and the
 * page fragment.
 */
package app.main.tab

import android.content.Context
import androidx.fragment.app.Fragment
import com.cm.video.view.TabType

interface TabProvider {

    fun getTabCount(): Int

    fun createTabItem(context: Context, position: Int): TabItem

    fun getTabType(position: Int): TabType

    fun createFragment(position: Int): Fragment

}
