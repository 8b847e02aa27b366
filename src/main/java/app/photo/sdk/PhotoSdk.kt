/*
 * Static entry point linking the photo SDK to its host app. The host registers a PhotoSdkHost, and
 * the getters forward to it, falling back to fixed defaults while none is set. It also starts
 * TuSdk, forwards stats JSON, and holds a theme key string.
 */
package app.photo.sdk

import android.content.Context
import androidx.fragment.app.Fragment
import app.photo.sdk.core.ComponentRegistry
import app.photo.sdk.core.stats.StatsModule
import com.photo.app.R
import e.b.a.d_2
import org.json.JSONObject
import org.lasque.tusdk.core.TuSdk

object PhotoSdk {

    private var themeKey = "empty"
    fun getThemeKey(): String {
        return themeKey
    }

    /**
     * Without a host this returns c1. ThemeResources reads this value once when it initializes, so
     * setHostCallback has to run before ThemeResources is first used.
     */
    @JvmStatic
    fun getThemeName(): String {
        val host = hostCallback
        return if (host == null) {
            "c1"
        } else {
            host.getThemeName()
        }
    }

    @JvmStatic
    fun getUserId(): String? {
        return hostCallback?.getUserId()
    }

    @JvmStatic
    fun getChannel(): String {
        return hostCallback?.getChannel() ?:""
    }

    @JvmStatic
    fun getAppKey(): String {
        return hostCallback?.getAppKey() ?:""
    }

    @JvmStatic
    fun getDeviceId(): String {
        return hostCallback?.getDeviceId() ?:""
    }

    @JvmStatic
    fun getVersionName(): String {
        return hostCallback?.getVersionName() ?:"1.0.0"
    }

    /**
     * Only one host is held; a later setHostCallback replaces the earlier one.
     */
    private var hostCallback: PhotoSdkHost? = null

    @JvmStatic
    fun setHostCallback(callback: PhotoSdkHost) {
        hostCallback = callback
    }

    @JvmStatic
    fun notifyReady() {
        hostCallback?.onReady()
    }

    fun reportData(json: JSONObject?) {
        // Each call obtains a StatsModule instance from ComponentRegistry and passes it json as
        // given, null included.
        ComponentRegistry.getInstance().createInstance(StatsModule::class.java).handleJson(json)
    }

    fun initTuSdk(context: Context, tuId: String) {
        TuSdk.enableDebugLog(false)
        TuSdk.setResourcePackageClazz(R::class.java)
        TuSdk.init(context, tuId)
    }


    fun setThemeKey(value: String) {
        themeKey = value
    }

    private var initialized = false
    fun prepareFragment(fragment: Fragment) {}

    fun requestPermission(permissionCallback: ((d_2, (List<String>) -> Unit) -> Unit)) {
    }

    interface PhotoSdkHost {
        fun onReady()
        fun getThemeName():String
        fun getUserId(): String?
        fun getChannel(): String
        fun getAppKey(): String
        fun getDeviceId(): String
        fun getVersionName(): String
    }
}
