/*
 * Checks that PhotoSdk's getters return fixed fallbacks before any host is set: "c1", empty
 * strings, "1.0.0" and a null user id. Once a host is set, every getter must return the host's own
 * answers. notifyReady before a host exists must not fail, and after setHostCallback it must reach
 * the host's onReady.
 */
package app.photo.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Plain JVM, so PhotoSdk starts with no host here. */
class PhotoSdkFallbackTest {

    @Test
    fun gettersFallBackBeforeAHostAndAskTheHostAfter() {
        assertEquals(listOf("c1", "", "", "", "1.0.0"), listOf(PhotoSdk.getThemeName(), PhotoSdk.getChannel(), PhotoSdk.getAppKey(), PhotoSdk.getDeviceId(), PhotoSdk.getVersionName()))
        assertNull(PhotoSdk.getUserId())
        // No host yet, so this call must be a no-op rather than an error.
        PhotoSdk.notifyReady()
        var ready = false
        PhotoSdk.setHostCallback(object : PhotoSdk.PhotoSdkHost {
            override fun onReady() { ready = true }
            override fun getThemeName() = "t"
            override fun getUserId() = "u"
            override fun getChannel() = "ch"
            override fun getAppKey() = "k"
            override fun getDeviceId() = "d"
            override fun getVersionName() = "2"
        })
        assertEquals(listOf("t", "u", "ch", "k", "d", "2"), listOf(PhotoSdk.getThemeName(), PhotoSdk.getUserId(), PhotoSdk.getChannel(), PhotoSdk.getAppKey(), PhotoSdk.getDeviceId(), PhotoSdk.getVersionName()))
        // Now that a host is set, this must call onReady and flip the flag.
        PhotoSdk.notifyReady()
        assertTrue(ready)
    }
}
