/*
 * Checks under Robolectric, with native graphics, that each ImageFiles save method writes a file
 * BitmapFactory can decode. It also checks that the camera save lands under DCIM/Camera and is
 * handed to the media scanner, and that sharing refuses a null or absent path. A 40x20 solid red
 * bitmap is the input throughout.
 */
package app.photo.album

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaScannerConnection

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFilesTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Wider than tall, so a 90-degree rotation shows up as swapped sides.
     */
    private val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(0xffff0000.toInt()) }

    @Test
    fun savesWriteImagesThatDecode() {
        val camera = ImageFiles.saveToCameraPng(bitmap)!!
        assertTrue(camera.contains("/DCIM/Camera/"))
        assertEquals(40, BitmapFactory.decodeFile(camera).width)
        val rotated = BitmapFactory.decodeFile(ImageFiles.saveRotatedTemp(app, bitmap, 90))
        // Rotating 40x20 by 90 degrees must give 20 wide and 40 high.
        assertEquals(listOf(20, 40), listOf(rotated.width, rotated.height))
        for (path in listOf(ImageFiles.saveTempJpeg(app, bitmap), ImageFiles.saveTempImage(app, bitmap, true), ImageFiles.saveNamedPng(app, "n", bitmap))) {
            assertNotNull(BitmapFactory.decodeFile(path))
        }
        ImageFiles.scanMediaFile(camera)
        // The shadow records scanned paths instead of running a real scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(camera))
    }

    @Test
    fun shareRefusesAMissingFile() {
        assertFalse(ImageFiles.shareImage(app, null))
        assertFalse(ImageFiles.shareImage(app, app.cacheDir.path + "/missing.png"))
    }
}
