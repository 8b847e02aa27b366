/*
 * Launches the app the way a launcher would and saves screenshots as PNG files. It uses a fixed
 * 360x640dp xhdpi screen so every run renders at the same size. shoot() runs pending main-looper
 * work before drawing, so each interaction is followed by a shot. The editor is opened on a
 * generated gradient photo in the cache directory, and its first three tools are tapped in turn.
 */
package com.cm.video

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import com.cm.video.main.MainActivity
import com.photo.app.main.make.MakeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the program (mvn -q test -Dtest=StartScreens) and writes its screens to target/screens/:
 * the main screen after start and after each tab tap, then the editor and each of its panels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreens {

    /**
     * The path is relative to the working directory, and mkdirs does nothing if the folder already
     * exists.
     */
    private val dir = File("target/screens").apply { mkdirs() }

    private fun shoot(activity: Activity, name: String) {
        // Drains a second of main-looper work so posted layouts and animations settle before the
        // capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun start() {
        // The !! makes the test fail with NullPointerException if the package has no launch
        // intent.
        val launcher = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.cm.video")!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        shoot(main, "main")
        val tabBar = main.findViewById<ViewGroup>(R.id.tabBar)
        for (i in 0 until tabBar.childCount) {
            tabBar.getChildAt(i).performClick()
            shoot(main, "main-tab$i")
        }

        val photo = File(main.cacheDir, "start.png")
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply {
            // Red grows with x and green with y, each scaled to 0 to 254, and blue is fixed at
            // 0x80. Pixel (300, 200), for example, is 0xff7f7f80.
            for (x in 0 until 600) for (y in 0 until 400) setPixel(x, y, 0xff000000.toInt() or (x * 255 / 600 shl 16) or (y * 255 / 400 shl 8) or 0x80)
            photo.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val editor = Robolectric.buildActivity(MakeActivity::class.java, Intent(main, MakeActivity::class.java).putExtra(MakeActivity.EXTRA_PATH, photo.path)).setup().get()
        shoot(editor, "editor")
        val tools = editor.findViewById<ViewGroup>(com.photo.app.R.id.llTools)
        // Relies on llTools listing crop, frame and blur first, in that order.
        for ((i, name) in listOf("crop", "frame", "blur").withIndex()) {
            tools.getChildAt(i).performClick()
            shoot(editor, "editor-$name")
        }
    }
}
