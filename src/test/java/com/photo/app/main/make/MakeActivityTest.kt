/*
 * Exercises MakeActivity end to end under Robolectric, each test on a fresh editor opened on a
 * 60x40 PNG with 30 red columns on the left and 30 blue on the right. Helpers reach the bottom
 * toolbar, the panel container where tool panels appear, and the bitmap shown in FrameImageView.
 * Taps are wrapped in main-looper idling, because RecyclerView rows must be laid out before they
 * can be found. Results are checked by reading pixels, view state and log lines.
 */
package com.photo.app.main.make

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.make.ui.BlurWatermarkView
import app.photo.sdk.FileProviderConfig
import app.photo.sdk.main.make.item.ObjType
import cm.lib.utils.UtilsLog
import com.photo.app.R
import com.photo.app.main.make.view.MPBottomToolBar
import com.photo.app.main.make.view.TemplateListView
import com.photo.app.view.FrameImageView
import h.k.a.k.t.crop.CropView
import h.k.a.k.t.frame.FramePanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The editor on a 60x40 photo, red on the left half and blue on the right. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeActivityTest {

    /**
     * JUnit builds a new test instance for every test, so each test gets its own activity and
     * photo.
     */
    private val activity: MakeActivity = run {
        val app = RuntimeEnvironment.getApplication()
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(RED)
            // Columns 30 to 59 turn blue, so x = 29 is the last red column and sits right on the
            // edge.
            for (x in 30 until 60) for (y in 0 until 40) setPixel(x, y, BLUE)
        }
        val file = File(app.cacheDir, "photo.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        Robolectric.buildActivity(MakeActivity::class.java, Intent(app, MakeActivity::class.java).putExtra(MakeActivity.EXTRA_PATH, file.path)).setup().get()
    }
    private val toolBar: MPBottomToolBar = activity.findViewById(R.id.toolBar)
    private val panel: ViewGroup = activity.findViewById(R.id.panelContainer)

    /**
     * Reads the bitmap the image view currently shows, so it reflects each applied edit.
     */
    private fun photo() = (activity.findViewById<FrameImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The index follows llTools order: a type's ordinal for type tools, then values().size for
     * rotate and values().size + 1 for flip.
     */
    private fun tool(index: Int) = toolBar.findViewById<ViewGroup>(R.id.llTools).getChildAt(index).performClick()

    /**
     * Idles first so the rows are laid out. It then clicks the whole row or its child with the
     * given id, and idles again so the results land.
     */
    private fun tapItem(list: RecyclerView, position: Int, id: Int = View.NO_ID) {
        idle()
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == View.NO_ID) item else item.findViewById(id)).performClick()
        idle()
    }

    private fun click(id: Int) = panel.findViewById<View>(id).performClick()

    /**
     * The tests expect ll_bottom hidden while a frame panel is open and shown again after a crop
     * is applied.
     */
    private fun barVisible() = activity.findViewById<View>(R.id.ll_bottom).visibility == View.VISIBLE

    @Test
    fun toolbarAddsObjectsOpensTheirPanelsAndTransforms() {
        // Tapping the placeholder at position 0 must open no panel.
        tapItem(toolBar.findViewById(R.id.rvObj), 0)
        assertEquals(0, panel.childCount)

        tool(ObjType.FRAME.ordinal)
        // The frame object is appended after the placeholder and becomes the selection.
        assertEquals(listOf(null, ObjType.FRAME), toolBar.objects.items.map { it.objEnum() })
        assertEquals(ObjType.FRAME, toolBar.currentObj!!.objEnum())
        assertTrue(panel.getChildAt(0) is FramePanel)
        assertTrue(!barVisible())
        // After tapping blur while the frame panel is open and then tapping the frame row, the
        // frame panel and frame selection must remain.
        tool(ObjType.BLUR.ordinal)
        tapItem(toolBar.findViewById(R.id.rvObj), 1)
        assertTrue(panel.getChildAt(0) is FramePanel)
        assertEquals(ObjType.FRAME, toolBar.currentObj!!.objEnum())

        // Flip: the top-left pixel turning blue shows a horizontal mirror.
        tool(ObjType.values().size + 1)
        assertEquals(BLUE, photo().getPixel(0, 0))
        // Rotate: 60x40 becomes 40 wide and 60 high. The log line carries the current object's
        // type as JSON.
        tool(ObjType.values().size)
        assertEquals(listOf(40, 60), listOf(photo().width, photo().height))
        assertTrue(ShadowLog.getLogsForTag(UtilsLog.TAG).any { it.msg == "edit transform_rotate {\"type\":\"frame\"}" })
    }

    @Test
    fun templateTapSelectsAndScrolls() {
        val templates = activity.findViewById<TemplateListView>(R.id.templateList)
        // Tapping row 3 must set selectedPosition and show that row's badge.
        tapItem(templates.binding.recyclerView, 3)
        assertEquals(3, templates.selectedPosition)
        assertEquals(View.VISIBLE, templates.binding.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.imageBadge).visibility)
    }

    @Test
    fun cropAppliesTheChosenRatioCentredAndCancelKeepsThePhoto() {
        tool(ObjType.CROP.ordinal)
        assertTrue(panel.getChildAt(0) is CropView)
        // Row 1 of the ratio list is 1:1, as the log line below confirms.
        tapItem(panel.findViewById(R.id.recyclerView), 1)
        click(R.id.fl_apply)
        // A centred 1:1 crop of 60x40 keeps 40x40 starting at x = 10. Its left column is red, and
        // x = 39 maps to original column 49, which is blue.
        assertEquals(listOf(40, 40), listOf(photo().width, photo().height))
        assertEquals(listOf(RED, BLUE), listOf(photo().getPixel(0, 0), photo().getPixel(39, 0)))
        assertTrue(barVisible())
        assertTrue(ShadowLog.getLogsForTag(UtilsLog.TAG).any { it.msg == "edit crop {\"size\":\"1:1\"}" })

        tool(ObjType.CROP.ordinal)
        tapItem(panel.findViewById(R.id.recyclerView), 2)
        // Giving up after choosing another ratio must keep the 40x40 photo and close the panel.
        click(R.id.fl_give_up)
        assertEquals(40, photo().height)
        assertEquals(0, panel.childCount)
    }

    @Test
    fun frameShowsOverThePhotoAndApplyBakesItInButNoneLeavesIt() {
        val imageView = activity.findViewById<FrameImageView>(R.id.imageView)
        tool(ObjType.FRAME.ordinal)
        // The tap goes to the iv_frame child, not the row. Row 1 sets a frame and row 0 clears it,
        // as the frame field shows.
        tapItem(panel.findViewById(R.id.rvFrame), 1, R.id.iv_frame)
        assertNotNull(imageView.frame)
        tapItem(panel.findViewById(R.id.rvFrame), 0, R.id.iv_frame)
        assertNull(imageView.frame)
        // Applying with no frame chosen leaves the pixels unchanged.
        click(R.id.fl_apply)
        assertEquals(RED, photo().getPixel(0, 0))

        tool(ObjType.FRAME.ordinal)
        tapItem(panel.findViewById(R.id.rvFrame), 1, R.id.iv_frame)
        // Applying bakes the frame into the bitmap and clears the overlay. The corner changes,
        // while (20, 20) must stay red.
        click(R.id.fl_apply)
        assertNull(imageView.frame)
        assertNotEquals(RED, photo().getPixel(0, 0))
        assertEquals(RED, photo().getPixel(20, 20))
    }

    @Test
    @Config(qualifiers = "w100dp")
    fun smoothScrollPastTheLastVisibleFrameAlignsItToTheStart() {
        tool(ObjType.FRAME.ordinal)
        idle()
        val frames = panel.findViewById<RecyclerView>(R.id.rvFrame)
        (panel.getChildAt(0) as FramePanel).scrollToPosition(frames, 2, true)
        // Two seconds of looper time let the smooth scroll finish before the first visible
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, (frames.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun blurChangesThePixelsConfirmKeepsItCancelRestores() {
        // Opens blur, picks the blur option and sets strength 5. It then fires onStopTrackingTouch
        // directly, because setting progress in code does not call it.
        fun blur() {
            tool(ObjType.BLUR.ordinal)
            val view = panel.getChildAt(0) as BlurWatermarkView
            view.findViewById<View>(R.id.flBlur).performClick()
            val seekBar = view.findViewById<SeekBar>(R.id.seekBar)
            seekBar.progress = 5
            shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        }
        blur()
        // Pixel (29, 20) is the red column next to the blue half, so any blur mixes blue into it.
        assertNotEquals(RED, photo().getPixel(29, 20))
        click(R.id.imageCancel)
        assertEquals(RED, photo().getPixel(29, 20))

        blur()
        click(R.id.imageConfirm)
        val blurred = photo().getPixel(29, 20)
        assertNotEquals(RED, blurred)
        // Reopening blur must show the confirmed pixels, not the original ones.
        tool(ObjType.BLUR.ordinal)
        assertEquals(blurred, photo().getPixel(29, 20))
    }

    @Test
    fun saveWritesToTheCameraFolderAndShareStartsAChooser() {
        activity.findViewById<View>(R.id.btnSave).performClick()
        // single() fails unless exactly one path was scanned.
        val saved = ShadowMediaScannerConnection.getSavedPaths().single()
        assertTrue(saved.contains("/DCIM/Camera/") && File(saved).exists())
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())

        val sharer = ComponentName("com.example.share", "Share")
        shadowOf(activity.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(activity.packageManager).addIntentFilterForActivity(sharer, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/*")
        })
        // FileProvider keeps its roots per authority for the whole sandbox, so this is the one test that shares.
        activity.findViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The image must go out as a content URI under the FileProvider authority, not as a file
        // path.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(listOf("content", FileProviderConfig.authority), listOf(uri.scheme, uri.authority))
    }

    /**
     * Opaque ARGB colours as signed ints, the form getPixel returns.
     */
    private companion object {
        const val RED = 0xffff0000.toInt()
        const val BLUE = 0xff0000ff.toInt()
    }
}
