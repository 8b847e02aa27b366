/*
 * Each kind carries its label string resource.
 */
package app.photo.sdk.main.make.item

import androidx.annotation.StringRes
import com.photo.app.R

/**
 * The kinds of object the editor adds, each with its panel.
 */
enum class ObjType(@StringRes val textRes: Int) {
    CROP(R.string.crop), FRAME(R.string.frame), BLUR(R.string.blur);

    /**
     * Lowercase name; for example, CROP gives "crop".
     */
    fun getTypeName(): String = name.lowercase()
}
