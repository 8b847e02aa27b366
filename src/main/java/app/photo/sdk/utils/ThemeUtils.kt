/*
 * Maps the theme style that ThemeResources reports to its colour resource, and resolves that
 * colour through the application.
 */
package app.photo.sdk.utils

import androidx.annotation.ColorRes
import app.photo.sdk.ThemeResources
import app.photo.sdk.core.ComponentRegistry
import com.photo.app.R

/**
 * The colour of the theme that ThemeResources picks.
 */
object ThemeUtils {

    @JvmStatic
    fun getThemeColor(): Int = ComponentRegistry.getApplication().getColor(getThemeColorRes())

    @ColorRes
    fun getThemeColorRes(): Int {
        // Any style other than the three listed falls back to pink.
        return when (ThemeResources.getThemeStyleRes()) {
            R.style.BlackTheme -> R.color.theme_black
            R.style.GreenTheme -> R.color.theme_green
            R.style.RedTheme -> R.color.theme_red
            else -> R.color.theme_pink
        }
    }
}
