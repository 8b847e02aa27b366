/*
 * Sets up the app-wide registry, toasts and module implementations, then hands PhotoSdk its host
 * callback and key before signalling ready.
 */
package com.cm.video

import android.app.Application
import android.provider.Settings
import app.main.core.factory.ComponentFactory
import app.photo.album.AlbumManager
import app.photo.album.MediaAlbumManager
import app.photo.sdk.PhotoSdk
import app.photo.sdk.core.ComponentRegistry
import app.photo.sdk.core.stats.StatsModule
import cm.lib.utils.UtilsLog
import cm.logic.utils.ToastUtils
import org.json.JSONObject

/**
 * The host of the photo module: registers the module implementations and links PhotoSdk to its
 * host values. (Context has hidden getUserId/getDeviceId, so the host is an inner object.)
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs first, because ResourceUtils, ThemeUtils and TabConfigModule read the application
        // through the registry.
        ComponentRegistry.init(this)
        ToastUtils.init(this)
        val factory = ComponentFactory.getInstance()
        factory.register(StatsModule::class.java, object : StatsModule {
            override fun handleJson(json: JSONObject?) {
                UtilsLog.log("stats", "report", json)
            }
        })
        // Must come before any createInstance of AlbumManager, an interface that cannot be built
        // by reflection; the factory then holds this one instance for the whole process.
        factory.register(AlbumManager::class.java, MediaAlbumManager(this))
        // The host is set before notifyReady; onReady, when PhotoSdk calls it, passes the theme
        // name on.
        PhotoSdk.setHostCallback(host)
        PhotoSdk.initTuSdk(this, getString(R.string.tu_sdk_key))
        PhotoSdk.notifyReady()
    }

    /**
     * Initialised at construction, before onCreate runs, although it is declared below it.
     */
    private val host = object : PhotoSdk.PhotoSdkHost {
        override fun onReady() {
            PhotoSdk.setThemeKey(getThemeName())
        }

        override fun getThemeName(): String = getString(R.string.host_theme_name)

        override fun getUserId(): String? = null

        override fun getChannel(): String = getString(R.string.host_channel)

        override fun getAppKey(): String = getString(R.string.host_app_key)

        // ANDROID_ID, or an empty string when it is null.
        override fun getDeviceId(): String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        override fun getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}
