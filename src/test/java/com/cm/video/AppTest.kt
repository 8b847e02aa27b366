/*
 * Checks under Robolectric what the App wires up at start. PhotoSdk must answer from the App as
 * host, and reportData must reach the stats module, seen through its log line. TuSdk must get its
 * debug flag, resource class and key, and ThemeResources must choose drawables and styles for the
 * host's app key.
 */
package com.cm.video

import app.photo.sdk.PhotoSdk
import app.photo.sdk.ThemeResources
import cm.lib.utils.UtilsLog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lasque.tusdk.core.TuSdk
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** What the App links up at start: the PhotoSdk host, the stats module, TuSdk and the theme. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {

    @Test
    fun photoSdkAsksTheAppAsHost() {
        assertEquals(listOf("c1", "official", "UI_1", "1.0"), listOf(PhotoSdk.getThemeName(), PhotoSdk.getChannel(), PhotoSdk.getAppKey(), PhotoSdk.getVersionName()))
        assertNull(PhotoSdk.getUserId())
        // Even though "other" is set just before notifyReady, the theme key must read "c1"
        // afterwards.
        PhotoSdk.setThemeKey("other")
        PhotoSdk.notifyReady()
        assertEquals("c1", PhotoSdk.getThemeKey())
    }

    @Test
    fun reportDataReachesTheRegisteredStatsModule() {
        PhotoSdk.reportData(JSONObject().put("event", "open"))
        // The log line carries the reported JSON as compact text.
        assertTrue(ShadowLog.getLogsForTag(UtilsLog.TAG).any { it.msg == "stats report {\"event\":\"open\"}" })
    }

    @Test
    fun tuSdkGetsTheDebugFlagRClassAndShippedKey() {
        assertFalse(TuSdk.debugLog)
        // TuSdk must resolve resources through the editor module's R class, not the app's.
        assertEquals(com.photo.app.R::class.java, TuSdk.resourcePackageClazz)
        assertEquals("", TuSdk.appKey)
    }

    @Test
    fun themeResourcesFollowTheHostAppKey() {
        assertEquals(R.drawable.pho_bg_header_top_y1, ThemeResources.getHeaderBgRes())
        assertEquals(R.drawable.pho_icon_news_set_font_y1, ThemeResources.getFontIconRes())
        assertEquals(R.style.PinkTheme, ThemeResources.getThemeStyleRes())
        // Index 1 gives the second watermark of the official UI_1 set.
        assertEquals(R.mipmap.watermark_official_ui1_2, ThemeResources.getWatermarkRes(1))
        // A negative index must yield the fifth official watermark rather than fail.
        assertEquals(R.mipmap.watermark_official_5, ThemeResources.getWatermarkRes(-1))
    }
}
