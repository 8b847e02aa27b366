/*
 * Observer hooks for album scans: only onScanFinished must be implemented, and showMessage
 * defaults to a toast.
 */
package app.photo.album

import cm.logic.utils.ToastUtils
import com.huantansheng.easyphotos.models.album.entity.Photo

interface AlbumCallback {

    fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    fun onPhotosChanged(items: List<Photo>) {

    }

    fun onPhotosLoaded(items: List<Photo>) {

    }

    fun onScanFinished()

}
