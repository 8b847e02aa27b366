/*
 * Resolves colours and strings from the application context, which ComponentRegistry.init must
 * have set.
 */
package app.main.utils

import app.photo.sdk.core.ComponentRegistry

object ResourceUtils {

    fun getColor(id: Int): Int = ComponentRegistry.getApplication().getColor(id)

    fun getString(id: Int): String = ComponentRegistry.getApplication().getString(id)
}
