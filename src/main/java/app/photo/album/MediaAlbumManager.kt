/*
 * Builds the album list from a media store query: a fresh "all photos" album first, then one album
 * per parent folder in order of first appearance. A scan runs on the calling thread or, when
 * delayed, on the main thread, and the scanning flag allows only one pending scan at a time.
 * Listeners are called on a copy of the list, so they may unregister during a callback. Selecting
 * an album makes it current and reports its photos. A scan replaces every album object and resets
 * the current album and the selection.
 */
package app.photo.album

import android.content.ContentUris
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.photo.app.R
import java.io.File

/**
 * Scans the images of the media store into the "all photos" album and one album per folder.
 */
class MediaAlbumManager(private val context: Context) : AlbumManager {

    private val listeners = ArrayList<AlbumCallback>()
    private val albums = ArrayList<AlbumItem>()
    /**
     * Insertion-ordered and free of duplicates; getSelectedPhotos follows this order.
     */
    private val selection = LinkedHashSet<AlbumItem>()
    /**
     * Replaced by a new object on each scan, so callers holding the old one no longer match it by
     * identity.
     */
    private var defaultAlbum = AlbumItem(context.getString(R.string.album_all_photos), "")
    private var currentAlbum = defaultAlbum
    private var scanning = false

    override fun addListener(listener: AlbumCallback) {
        listeners.add(listener)
    }

    override fun removeListener(listener: AlbumCallback) {
        listeners.remove(listener)
    }

    override fun getAlbumList(): List<AlbumItem> = albums

    override fun getDefaultAlbum(): AlbumItem = defaultAlbum

    override fun getAllPhotos(): List<Photo> = defaultAlbum.photos

    override fun getCurrentAlbum(): AlbumItem = currentAlbum

    /** Answers false while a scan runs; with delay the scan runs a little later on the main thread. */
    override fun startScanAlbum(delay: Boolean, limitTime: Long): Boolean {
        if (scanning) {
            return false
        }
        // Set before posting, so a second call during the delay is refused.
        scanning = true
        if (delay) {
            Handler(Looper.getMainLooper()).postDelayed({ scan(limitTime) }, SCAN_DELAY_MS)
        } else {
            scan(limitTime)
        }
        return true
    }

    private fun scan(limitTime: Long) {
        val photos = try {
            queryPhotos(limitTime)
        } catch (e: Exception) {
            null
        }
        // Cleared before the listeners are called, so a listener may start the next scan.
        scanning = false
        if (photos == null) {
            listeners.toList().forEach {
                it.showMessage(context.getString(R.string.album_read_failed))
                it.onScanFinished()
            }
            return
        }
        // A new default album and a cleared list mean nothing from the previous scan remains.
        defaultAlbum = AlbumItem(defaultAlbum.name, "")
        albums.clear()
        albums.add(defaultAlbum)
        val folders = HashMap<String, AlbumItem>()
        for (photo in photos) {
            defaultAlbum.addImageItem(photo)
            val folder = File(photo.path).parent ?: ""
            // For example, /a/x.jpg, /b/y.jpg and /a/z.jpg give all (3), a (x, z) and b (y); the
            // album name is the folder's last path part.
            folders.getOrPut(folder) { AlbumItem(File(folder).name, folder).also { albums.add(it) } }.addImageItem(photo)
        }
        currentAlbum = defaultAlbum
        selection.clear()
        listeners.toList().forEach {
            it.onPhotosLoaded(defaultAlbum.photos)
            it.onScanFinished()
        }
    }

    /** The photos added within limitTime ms before now, newest first; null when the store can't be read. */
    private fun queryPhotos(limitTime: Long): List<Photo>? {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED
        )
        val now = System.currentTimeMillis()
        val cursor = context.contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
            ?: return null
        return cursor.use {
            val photos = ArrayList<Photo>()
            while (it.moveToNext()) {
                // DATE_ADDED is in seconds, so it is scaled to compare in milliseconds; columns
                // are read by their place in projection.
                val time = it.getLong(3) * 1000
                // Keeps a row added at most limitTime ms ago; for example, 86400000 keeps the last
                // day.
                if (now - time <= limitTime) {
                    photos.add(Photo(it.getString(1), ContentUris.withAppendedId(uri, it.getLong(0)), it.getString(2), time))
                }
            }
            photos
        }
    }

    override fun selectItem(item: AlbumItem) {
        selection.add(item)
        setCurrent(item)
    }

    override fun deselectItem(item: AlbumItem) {
        selection.remove(item)
        if (currentAlbum === item) {
            setCurrent(defaultAlbum)
        }
    }

    private fun setCurrent(item: AlbumItem) {
        if (currentAlbum !== item) {
            currentAlbum = item
            listeners.toList().forEach { it.onPhotosChanged(item.photos) }
        }
    }

    override fun getSelectedPhotos(clear: Boolean): List<Photo> {
        // A photo in two selected albums, such as all photos and its own folder, appears twice.
        val photos = selection.flatMap { it.photos }
        if (clear) {
            selection.clear()
        }
        return photos
    }

    override fun clearSelection() {
        selection.clear()
    }

    override fun hasSelection(): Boolean = selection.isNotEmpty()

    companion object {
        private const val SCAN_DELAY_MS = 300L
    }
}
