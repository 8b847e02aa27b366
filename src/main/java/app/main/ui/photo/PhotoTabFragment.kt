/*
 * Shows a header image, a horizontal strip of album names and a three-column photo grid, both
 * lists backed by the shared album manager. The fragment listens to the manager from onCreateView
 * until onDestroyView, and each resume asks for a delayed rescan. Scan results arrive in
 * onPhotosLoaded. Album taps go through selectItem and come back as onPhotosChanged, which refills
 * the grid and redraws both lists so the highlight follows the current album.
 */
package app.main.ui.photo

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.core.factory.ComponentFactory
import app.make.ui.ImageItemViewHolder
import app.photo.album.AlbumCallback
import app.photo.album.AlbumManager
import app.photo.sdk.ThemeResources
import app.photo.sdk.main.adapter.DataSource
import app.photo.sdk.util.BaseViewHolder
import app.photo.sdk.util.visible
import app.photo.sdk.utils.BitmapUtils
import app.photo.sdk.utils.ThemeUtils
import cm.lib.utils.UtilsSize
import com.cm.video.R
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.photo.app.main.make.MakeActivity

/**
 * The photo tab: the theme's header, the albums, and the current album's photos; a tapped photo
 * opens in the editor.
 */
class PhotoTabFragment : Fragment(), AlbumCallback {

    /**
     * The factory returns the instance App registered, so every fragment shares one manager and
     * its state.
     */
    private val manager = ComponentFactory.getInstance().createInstance(AlbumManager::class.java)

    private val albums = DataSource<BaseViewHolder, AlbumItem>({ parent ->
        val padding = UtilsSize.dpToPx(parent.context, 12f)
        BaseViewHolder(TextView(parent.context).apply { setPadding(padding, padding, padding, padding) })
    }, ::bindAlbum)

    private val photos = DataSource<ImageItemViewHolder, Photo>({ parent ->
        ImageItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false))
    }, ::bindPhoto)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_photo_tab, container, false)
        view.findViewById<ImageView>(R.id.ivHeader).setImageResource(ThemeResources.getHeaderBgRes())
        view.findViewById<RecyclerView>(R.id.rvAlbums).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = albums
        }
        view.findViewById<RecyclerView>(R.id.rvPhotos).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = photos
        }
        // Removed again in onDestroyView, so callbacks stop once the views are gone.
        manager.addListener(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The manager refuses while a scan is already pending; otherwise results come back through
        // onPhotosLoaded.
        manager.startScanAlbum(true)
    }

    override fun onDestroyView() {
        manager.removeListener(this)
        super.onDestroyView()
    }

    private fun bindAlbum(holder: BaseViewHolder, position: Int) {
        val album = albums.items[position]
        val view = holder.itemView as TextView
        view.text = album.name
        // Identity check: only the album object that is the manager's current one is drawn in the
        // theme colour.
        view.setTextColor(if (album === manager.getCurrentAlbum()) ThemeUtils.getThemeColor() else Color.BLACK)
        view.setOnClickListener { manager.selectItem(album) }
    }

    private fun bindPhoto(holder: ImageItemViewHolder, position: Int) {
        val photo = photos.items[position]
        // Decoded at bind time with the long side halved until it is at most 256 px; for example,
        // a 4000-px-wide photo is sampled by 16 to 250 px.
        holder.contentImage.setImageBitmap(BitmapUtils.decodeFile(photo.path, THUMB_SIDE))
        // Reset on every bind because holders are recycled.
        holder.badgeImage.visible(false)
        holder.itemView.setOnClickListener { MakeActivity.start(it.context, photo.path) }
    }

    override fun onPhotosLoaded(items: List<Photo>) {
        albums.items.clear()
        // Copies the manager's list into the adapter, since the manager clears its own list on the
        // next scan.
        albums.items.addAll(manager.getAlbumList())
        // The items argument is not used; onPhotosChanged also redraws the album strip.
        onPhotosChanged(manager.getCurrentAlbum().photos)
    }

    override fun onPhotosChanged(items: List<Photo>) {
        photos.items.clear()
        photos.items.addAll(items)
        photos.notifyDataSetChanged()
        albums.notifyDataSetChanged()
    }

    override fun onScanFinished() {
    }

    companion object {
        private const val THUMB_SIDE = 256
    }
}
