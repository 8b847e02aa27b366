/*
 * Checks the main screen's tab bar. The titles must come from the tab config in order, and the
 * first tab must start selected. Tapping a tab must move the ViewPager, the tab selection and the
 * ViewPagerIndicator together. A second test swaps in a config with an unknown name and a repeated
 * one, and expects TabRepository.loadTabs to drop the unknown entry while keeping order and
 * duplicates.
 */
package com.cm.video

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.main.core.factory.ComponentFactory
import app.main.core.module.TabConfigModule
import app.main.tab.TabItem
import app.main.tab.TabRepository
import com.cm.video.main.MainActivity
import com.cm.video.view.TabType
import com.cm.video.view.ViewPagerIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    @Test
    fun tabsFollowTheConfigAndATapMovesPageTabAndIndicator() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val tabBar = activity.findViewById<LinearLayout>(R.id.tabBar)
        // Each TabItem's second child holds its title text.
        val titles = (0 until tabBar.childCount).map { ((tabBar.getChildAt(it) as TabItem).getChildAt(1) as TextView).text }
        assertEquals(listOf("编辑", "小姐姐", "来电秀", "我的"), titles)
        assertTrue(tabBar.getChildAt(0).isSelected)

        tabBar.getChildAt(2).performClick()
        // The page change must be settled once pending main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertTrue(tabBar.getChildAt(2).isSelected)
        assertFalse(tabBar.getChildAt(0).isSelected)
        val indicator = activity.findViewById<ViewPagerIndicator>(R.id.indicator)
        // The indicator has one position per tab, so four positions for the four titles.
        assertEquals(4, indicator.itemCount)
        assertEquals(2, indicator.current)
    }

    @Test
    fun unknownTabNamesAreSkippedKeepingOrderAndRepeats() {
        val config = object : TabConfigModule() {
            override fun getTabList() = listOf("my", "photo", "live", "photo")
        }
        // ComponentFactory is process-wide, so the finally block removes the replacement and later
        // tests see the default config again.
        ComponentFactory.getInstance().register(TabConfigModule::class.java, config)
        try {
            assertEquals(listOf(TabType.my, TabType.photo, TabType.photo), TabRepository.loadTabs())
        } finally {
            ComponentFactory.getInstance().unregister(TabConfigModule::class.java, config)
        }
    }
}
