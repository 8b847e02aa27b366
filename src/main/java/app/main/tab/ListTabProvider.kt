/*
 * Serves tabs from a fixed list: each position maps to its TabType, which picks both the tab item
 * (through TabItemFactory) and the page fragment. Positions outside the list throw.
 */
package app.main.tab

import android.content.Context
import androidx.fragment.app.Fragment
import app.main.ui.photo.PhotoTabFragment
import com.cm.video.main.callshow.PrettyGirlFragment2
import com.cm.video.main.callshow.VideoListFragment2
import com.cm.video.main.setting.SettingFragment
import com.cm.video.view.TabType

class ListTabProvider(@JvmField val tabs: List<TabType>) : TabProvider {

    override fun getTabCount(): Int {
        return tabs.size
    }

    override fun createTabItem(context: Context, position: Int): TabItem {
        return TabItemFactory.createTabItem(context, tabs[position])
    }

    override fun getTabType(position: Int): TabType {
        return tabs[position]
    }

    override fun createFragment(position: Int): Fragment {
        // There is no else branch, so a new TabType will not compile until a case is added here.
        return when (tabs[position]) {
            TabType.photo -> PhotoTabFragment()
            TabType.mvideo -> PrettyGirlFragment2()
            TabType.callshow -> VideoListFragment2()
            TabType.my -> SettingFragment.newInstance()
        }
    }
}
