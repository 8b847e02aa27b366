/*
 * A compile-time constant naming the app's FileProvider authority.
 */
package app.photo.sdk

object FileProviderConfig {
    /** Must match the provider's authorities in AndroidManifest.xml. */
    const val authority = "com.cm.video.fileprovider"
}
