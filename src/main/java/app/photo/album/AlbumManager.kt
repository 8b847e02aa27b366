/*
 * Album service contract covering album and photo listing, scanning, and tracking of selected
 * albums, with AlbumCallback as its observer type.
 */
package app.photo.album

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo

interface AlbumManager : ICMMgr, ICMObserver<AlbumCallback> {

    fun getAlbumList(): List<AlbumItem>

    fun getDefaultAlbum(): AlbumItem

    fun getAllPhotos(): List<Photo>

    fun randomItemCount(): Int {
        // The range is inclusive, so each call returns 3 or 4, chosen at random.
        return (3..4).random()
    }

    fun startScanAlbum(delay: Boolean, limitTime: Long = Long.MAX_VALUE): Boolean
    fun selectItem(item: AlbumItem)
    fun getCurrentAlbum(): AlbumItem
    fun getSelectedPhotos(clear: Boolean): List<Photo>
    fun clearSelection()
    fun hasSelection(): Boolean
    fun deselectItem(item: AlbumItem)
}
