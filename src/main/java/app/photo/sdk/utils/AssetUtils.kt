/*
 * Reads a whole asset file as UTF-8 text and closes the stream.
 */
package app.photo.sdk.utils

import android.content.Context

object AssetUtils {

    @JvmStatic
    fun readText(context: Context, name: String): String {
        return context.assets.open(name).bufferedReader().use { it.readText() }
    }
}
