package app.photo.album

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.photo.sdk.FileProviderConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaScannerConnection

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFilesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(0xffff0000.toInt()) }

    @Test
    fun savesWriteImagesThatDecode() {
        val camera = ImageFiles.saveToCameraPng(bitmap)!!
        assertTrue(camera.contains("/DCIM/Camera/"))
        assertEquals(40, BitmapFactory.decodeFile(camera).width)
        val rotated = BitmapFactory.decodeFile(ImageFiles.saveRotatedTemp(app, bitmap, 90))
        assertEquals(listOf(20, 40), listOf(rotated.width, rotated.height))
        for (path in listOf(ImageFiles.saveTempJpeg(app, bitmap), ImageFiles.saveTempImage(app, bitmap, true), ImageFiles.saveNamedPng(app, "n", bitmap))) {
            assertNotNull(BitmapFactory.decodeFile(path))
        }
        ImageFiles.scanMediaFile(camera)
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(camera))
    }

    @Test
    fun shareRefusesAMissingFileAndSharesAContentUri() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        assertFalse(ImageFiles.shareImage(activity, app.cacheDir.path + "/missing.png"))
        val sharer = ComponentName("com.example.share", "Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(app.packageManager).addIntentFilterForActivity(sharer, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/*")
        })

        assertTrue(ImageFiles.shareImage(activity, ImageFiles.saveTempImage(activity, bitmap)))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(listOf("content", FileProviderConfig.authority), listOf(uri.scheme, uri.authority))
    }
}
