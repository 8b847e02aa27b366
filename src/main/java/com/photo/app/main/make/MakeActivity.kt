/*
 * An editor holding two bitmaps: photo, the committed result that save, share, transforms and
 * panels start from, and preview, a panel's uncommitted result. The toolbar's extend items pick a
 * kind, the add button adds an object of that kind and opens its panel, and tapping an object
 * reopens its panel. Panels report back through CropManager, FramePanel.FrameActionListener and
 * WatermarkView.ActionListener. Confirming commits through showPhoto, cancelling shows photo
 * again, and both close the panel. The activity is the registered CropManager while it lives.
 */
package com.photo.app.main.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.make.ui.ActionButtonsView
import app.make.ui.BlurWatermarkView
import app.photo.album.ImageFiles
import app.photo.sdk.ThemeResources
import app.photo.sdk.core.ComponentRegistry
import app.photo.sdk.core.crop.CropManager
import app.photo.sdk.core.edit.WatermarkView
import app.photo.sdk.core.edit.transform.Transform
import app.photo.sdk.main.make.item.ObjItem
import app.photo.sdk.main.make.item.ObjType
import app.photo.sdk.utils.BitmapUtils
import cm.logic.utils.ToastUtils
import com.photo.app.R
import com.photo.app.bean.PhotoFrameItem
import com.photo.app.main.make.view.MPBottomToolBar
import com.photo.app.view.FrameImageView
import h.k.a.k.t.crop.CropView
import h.k.a.k.t.frame.FramePanel

/**
 * The editor: shows the photo given by EXTRA_PATH, opens a panel for each object of the toolbar,
 * applies the transforms, and saves or shares the result.
 */
class MakeActivity : Activity(), CropManager, FramePanel.FrameActionListener, WatermarkView.ActionListener {

    private lateinit var imageView: FrameImageView
    private lateinit var panelContainer: FrameLayout
    private lateinit var actionButtons: ActionButtonsView
    private lateinit var photo: Bitmap
    /** What the image view shows: the photo, or a panel's preview of it. */
    private var preview: Bitmap? = null
    /**
     * -1 means a free ratio; reset each time a panel opens.
     */
    private var cropRatio = -1f
    /**
     * Set by an extend item; the add button does nothing until a kind has been chosen.
     */
    private var chosenType: ObjType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Comes before setContentView so the inflated views take the theme's attributes.
        setTheme(ThemeResources.getThemeStyleRes())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make)
        imageView = findViewById(R.id.imageView)
        panelContainer = findViewById(R.id.panelContainer)
        // The long side is sampled down to at most 2048 px. If decoding fails, the activity
        // finishes and onCreate returns before anything is registered.
        showPhoto(BitmapUtils.decodeFile(intent.getStringExtra(EXTRA_PATH), MAX_SIDE) ?: run {
            finish()
            return
        })
        // Replaces any earlier registration; onDestroy removes it only if it is still this
        // activity.
        ComponentRegistry.getFactory().register(CropManager::class.java, this)

        val toolBar = findViewById<MPBottomToolBar>(R.id.toolBar)
        toolBar.onExtendItemClickListener = { chosenType = it }
        toolBar.findViewById<View>(R.id.flAdd).setOnClickListener {
            chosenType?.let {
                // The same kind may be added more than once.
                toolBar.addObj(ObjItem(it))
                openPanel(it)
            }
        }
        // The empty placeholder has no kind and opens nothing.
        toolBar.onObjClickListener = { item -> item.objEnum()?.let { openPanel(it) } }
        // A failed transform leaves the photo as it is; a successful one becomes the new photo.
        toolBar.onTransformClickListener = { transform ->
            val changed = if (transform == Transform.ROTATE) BitmapUtils.rotate(photo, 90) else BitmapUtils.flip(photo)
            changed?.let { showPhoto(it) }
        }

        actionButtons = ActionButtonsView(this)
        findViewById<FrameLayout>(R.id.actionContainer).addView(actionButtons)
        // The toast reports success only when a path came back.
        actionButtons.onSaveListener = {
            val path = ImageFiles.saveToCameraPng(photo)
            ImageFiles.scanMediaFile(path)
            ToastUtils.show(getString(if (path != null) R.string.save_success else R.string.save_failed))
        }
        // Writes a temporary copy of photo, then shares that copy.
        actionButtons.onShareListener = { ImageFiles.shareImage(this, ImageFiles.saveTempImage(this, photo)) }
    }

    override fun onDestroy() {
        ComponentRegistry.getFactory().unregister(CropManager::class.java, this)
        super.onDestroy()
    }

    /** Replaces an open panel, dropping its preview, and hides the action bar while it is open. */
    private fun openPanel(type: ObjType) {
        // Removes the open panel, its frame overlay and its preview, and clears the ratio, so
        // nothing carries over from the last panel.
        panelContainer.removeAllViews()
        imageView.setFrame(0)
        showPhoto(photo)
        cropRatio = -1f
        // when is used as a value, so a new ObjType constant needs a branch here to compile.
        panelContainer.addView(when (type) {
            ObjType.CROP -> CropView(this)
            ObjType.FRAME -> FramePanel(this, imageView).also { it.setOnButtonClick(this) }
            ObjType.BLUR -> BlurWatermarkView(this).also { it.setActionListener(this) }
        })
        actionButtons.setButtonLayoutVisible(false)
    }

    private fun closePanel() {
        panelContainer.removeAllViews()
        actionButtons.setButtonLayoutVisible(true)
    }

    /**
     * Commits: the bitmap becomes both photo and preview.
     */
    private fun showPhoto(bitmap: Bitmap) {
        photo = bitmap
        preview = bitmap
        imageView.setImageBitmap(bitmap)
    }

    override fun setCropRatio(ratio: Float) {
        cropRatio = ratio
    }

    /** Crops to the largest centred rect of the ratio; the free ratio keeps the whole photo. */
    override fun applyCrop() {
        if (cropRatio > 0) {
            // Takes the largest centred rect of the ratio; for example, 4000×3000 at 0.75 gives
            // 2250×3000 at x 875, y 0.
            val width = minOf(photo.width, Math.round(photo.height * cropRatio))
            val height = minOf(photo.height, Math.round(photo.width / cropRatio))
            showPhoto(Bitmap.createBitmap(photo, (photo.width - width) / 2, (photo.height - height) / 2, width, height))
        }
        // The panel closes even when nothing was cropped.
        closePanel()
    }

    override fun cancelCrop() = closePanel()

    /**
     * Only the overlay changes; 0 for the none entry clears it.
     */
    override fun onFrameSelected(item: PhotoFrameItem) = imageView.setFrame(item.getFrameResId(this))

    /** Draws the shown frame into the photo. */
    override fun onApply() {
        imageView.frame?.let { frame ->
            val framed = photo.copy(Bitmap.Config.ARGB_8888, true)
            frame.setBounds(0, 0, framed.width, framed.height)
            frame.draw(Canvas(framed))
            showPhoto(framed)
        }
        // Clears the overlay now that the frame is part of the photo, so it is not shown twice;
        // with no frame the photo is unchanged.
        onCancel()
    }

    override fun onCancel() {
        imageView.setFrame(0)
        closePanel()
    }

    /**
     * Always the committed photo, so each blur preview starts from it and not from an earlier
     * preview.
     */
    override val originBitmap: Bitmap?
        get() = photo

    override fun onBitmapUpdated(type: Int, extra: Any?, bitmap: Bitmap?) {
        // Shown on screen but not committed until onConfirm.
        preview = bitmap
        imageView.setImageBitmap(bitmap)
    }

    override fun onConfirm(type: Int) {
        preview?.let { showPhoto(it) }
        closePanel()
    }

    override fun onCancel(view: View, type: Int) {
        // Drops the preview by showing the committed photo again.
        showPhoto(photo)
        closePanel()
    }

    companion object {
        const val EXTRA_PATH = "path"
        /**
         * The longest side, in pixels, of the decoded photo.
         */
        private const val MAX_SIDE = 2048

        fun start(context: Context, path: String?) {
            context.startActivity(Intent(context, MakeActivity::class.java).putExtra(EXTRA_PATH, path))
        }
    }
}
