/*
 * Reads the tab_config string-array from the application's resources on each call, so
 * ComponentRegistry.init must have run first.
 */
package app.main.core.module

import app.photo.sdk.core.ComponentRegistry
import com.cm.video.R

/**
 * The tab names, in order, from the tab_config string-array.
 */
open class TabConfigModule {

    open fun getTabList(): List<String> {
        return ComponentRegistry.getApplication().resources.getStringArray(R.array.tab_config).toList()
    }
}
