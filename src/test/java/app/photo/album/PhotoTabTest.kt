/*
 * Drives MainActivity's photo tab and MediaAlbumManager against a fake media store provider. It is
 * registered under the authority "media", the one MediaStore URIs use. The provider returns three
 * fixed rows, two in DCIM/Camera and one in Pictures/Shots, and can be switched to throw
 * SecurityException. The tests check album grouping and that the editor opens with the tapped
 * photo's path. They also check the toast for an unreadable store, the age limit on scans,
 * refusing a second scan while one is pending, and falling back to the default album on deselect.
 */
package app.photo.album

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.core.factory.ComponentFactory
import com.cm.video.R
import com.cm.video.main.MainActivity
import com.photo.app.main.make.MakeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The photo tab over a media store with two folders and three photos. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTabTest {

    /**
     * Only query does anything; the other operations return empty answers.
     */
    class MediaStoreProvider : ContentProvider() {
        var readable = true
        /**
         * Columns are id, name, path and age in seconds. query turns the age into a timestamp, so
         * photo c is 90 seconds old.
         */
        private val rows = listOf(
            listOf(1L, "a.jpg", "/sdcard/DCIM/Camera/a.jpg", 10L),
            listOf(2L, "b.png", "/sdcard/Pictures/Shots/b.png", 20L),
            listOf(3L, "c.jpg", "/sdcard/DCIM/Camera/c.jpg", 90L)
        )

        /**
         * The cursor takes the caller's projection as its column names and matches values by
         * position. A projection of other than four columns makes addRow throw.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            if (!readable) throw SecurityException("no permission") else MatrixCursor(projection).apply {
                val now = System.currentTimeMillis() / 1000
                // Keeps the first three values and replaces the age with now minus age, in
                // seconds. With now at 1000, c's 90 becomes 910.
                for (row in rows) addRow(row.take(3) + (now - row[3] as Long))
            }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun photoTabListsAlbumsSelectsAndOpensTheEditor() {
        // Installed before the activity starts, so the first scan reads these rows.
        val store = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        // Runs a second of main-looper work so the scan can deliver its albums.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val albums = activity.findViewById<RecyclerView>(R.id.rvAlbums)
        val grid = activity.findViewById<RecyclerView>(R.id.rvPhotos)
        val manager = ComponentFactory.getInstance().createInstance(AlbumManager::class.java)
        // The all-photos album comes first, then one album per parent folder, in that order.
        assertEquals(listOf("所有照片", "Camera", "Shots"), manager.getAlbumList().map { it.name })
        assertEquals(manager.getDefaultAlbum(), manager.getCurrentAlbum())
        assertEquals(3, grid.adapter!!.itemCount)

        // Position 1 is Camera, so the grid must narrow to a and c.
        albums.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Camera", manager.getCurrentAlbum().name)
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals(listOf("a.jpg", "c.jpg"), manager.getSelectedPhotos(true).map { it.name })
        // Choosing an album alone does not count as a selection.
        assertFalse(manager.hasSelection())

        // Tapping the second Camera photo must start the editor with c's path.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MakeActivity::class.java.name, started.component!!.className)
        assertEquals("/sdcard/DCIM/Camera/c.jpg", started.getStringExtra(MakeActivity.EXTRA_PATH))

        // From here query throws. The scan call must still return true, and the failure must show
        // as the toast.
        store.readable = false
        assertTrue(manager.startScanAlbum(false))
        assertEquals("无法读取相册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun scanKeepsPhotosWithinTheLimitAnswersFalseWhileBusyAndDeselectFallsBack() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val manager = MediaAlbumManager(RuntimeEnvironment.getApplication())
        // With a 60_000 limit, a and b at 10 and 20 seconds old are kept and c at 90 seconds is
        // dropped, as asserted below.
        assertTrue(manager.startScanAlbum(true, 60_000))
        // Called while the first scan is still pending, so it must answer false.
        assertFalse(manager.startScanAlbum(false))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("a.jpg", "b.png"), manager.getAllPhotos().map { it.name })
        val camera = manager.getAlbumList()[1]
        manager.selectItem(camera)
        // Deselecting the current album must return to the default album and leave no selection.
        manager.deselectItem(camera)
        assertEquals(manager.getDefaultAlbum(), manager.getCurrentAlbum())
        assertFalse(manager.hasSelection())
    }
}
