/*
 * Loads the configured tab order, wraps it in a provider, and caches the last loaded list.
 */
package app.main.tab

import app.main.core.factory.ComponentFactory
import app.main.core.module.TabConfigModule
import com.cm.video.view.TabType

object TabRepository {

    @JvmField
    var cachedTabs: List<TabType> = ArrayList()

    fun createProvider(): TabProvider {
        return ListTabProvider(loadTabs())
    }

    fun loadTabs(): List<TabType> {
        val tabs = mutableListOf<TabType>()
        val config = ComponentFactory.getInstance().createInstance(TabConfigModule::class.java)
        for (item in config.getTabList()) {
            try {
                // A name that matches no TabType makes valueOf throw; the entry is logged and
                // skipped, so [photo, foo, my] yields [photo, my].
                tabs.add(TabType.valueOf(item))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cachedTabs = tabs
        return tabs
    }
}
