package app.photo.sdk

import android.os.Bundle

object BundleFactory {

    /**
     * Creates a new empty Bundle.
     */
    fun createBundle(): Bundle {
        return Bundle()
    }
}
