/*
 * Writes bitmaps to image files and hands them to the system: camera-folder saves go under
 * DCIM/Camera, and scratch copies go under a temp folder in the app cache. Most names are a
 * timestamp with one-second resolution, so two saves in the same second share one path, and the
 * later write replaces the earlier one. Save methods create their folder if it is missing,
 * compress at quality 100, and return the absolute path, or null on an IOException or a missing
 * bitmap. scanMediaFile and shareImage then act on such a path.
 */
package app.photo.album

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import app.photo.sdk.FileProviderConfig
import app.photo.sdk.core.ComponentRegistry
import app.photo.sdk.utils.BitmapUtils
import cm.lib.utils.UtilsEncrypt
import cm.lib.utils.UtilsMediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ImageFiles {

    /**
     * Only builds the path: the Camera folder is created if needed, but the .jpg file itself is
     * not.
     */
    fun createCameraFile(): File {
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val camera = File(dcim, "Camera")
        if (!camera.exists()) {
            camera.mkdirs()
        }

        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
        val fileName = "${format.format(Calendar.getInstance().time)}.jpg"
        return File(camera, fileName)
    }

    /**
     * Returns cache/temp/name.png without creating the file, so the same name always maps to the
     * same path.
     */
    fun createTempFile(context: Context, name: String): File {
        val cacheDir = File(context.cacheDir, "temp")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        return File(cacheDir, "$name.png")
    }

    fun saveToCameraPng(bitmap: Bitmap): String? {
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val camera = File(dcim, "Camera")
        if (!camera.exists()) {
            camera.mkdirs()
        }

        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
        val fileName = "${format.format(Calendar.getInstance().time)}.png"

        val target = File(camera, fileName)
        var output: FileOutputStream? = null
        return try {
            // The IOException branch also covers a failed mkdirs, because opening a stream in a
            // missing folder throws FileNotFoundException.
            output = FileOutputStream(target)
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            output.flush()
            target.absolutePath
        } catch (ex: IOException) {
            null
        } finally {
            // Close errors are swallowed so they cannot replace the path the try block already
            // produced.
            try {
                output?.close()
            } catch (ignore: IOException) {
            }
        }
    }

    /**
     * Rotates the bitmap by rotation (skipped when rotation is 0) and saves the result as a
     * timestamped PNG in the temp cache folder. Returns null when source or the rotated bitmap is
     * null.
     */
    fun saveRotatedTemp(
        context: Context, source: Bitmap?, rotation: Int
    ): String? {
        if (null == source) {
            return null
        }

        val cacheDir = File(context.cacheDir, "temp")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        val bitmap = if (rotation != 0) {
            BitmapUtils.rotate(source, rotation)
        } else {
            source
        }

        if (null == bitmap) {
            return null
        }

        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
        val fileName = "${format.format(Calendar.getInstance().time)}.png"

        val target = File(cacheDir, fileName)
        var output: FileOutputStream? = null
        return try {
            output = FileOutputStream(target)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            output.flush()
            target.absolutePath
        } catch (ex: IOException) {
            null
        } finally {
            try {
                output?.close()
            } catch (ignore: IOException) {
            }
        }
    }

    fun saveTempJpeg(context: Context, bitmap: Bitmap?): String? {
        if (null == bitmap) {
            return null
        }

        val cacheDir = File(context.cacheDir, "temp")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
        val cur = format.format(Calendar.getInstance().time)
        // The file name is the SHA digest of the timestamp, with no extension, and the raw
        // timestamp is used if the digest is null or blank. Calls in the same second still share a
        // name, since equal input gives an equal digest.
        var enc = UtilsEncrypt.encryptBySHA(cur)
        if (enc.isNullOrBlank()) {
            enc = cur
        }
        val target = File(cacheDir, enc)
        var output: FileOutputStream? = null
        return try {
            output = FileOutputStream(target)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            output.flush()
            target.absolutePath
        } catch (ex: IOException) {
            null
        } finally {
            try {
                output?.close()
            } catch (ignore: IOException) {
            }
        }
    }

    /**
     * png selects both the suffix and the compression format, so the two always agree; the default
     * writes JPEG to a .jpg file.
     */
    fun saveTempImage(context: Context, bitmap: Bitmap?, png: Boolean = false): String? {
        if (null == bitmap) {
            return null
        }

        val cacheDir = File(context.cacheDir, "temp")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
        val suffix = if (png) ".png" else ".jpg"
        val fileName = "${format.format(Calendar.getInstance().time)}$suffix"

        val target = File(cacheDir, fileName)
        var output: FileOutputStream? = null
        return try {
            output = FileOutputStream(target)
            bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, output)
            output.flush()
            target.absolutePath
        } catch (ex: IOException) {
            null
        } finally {
            try {
                output?.close()
            } catch (ignore: IOException) {
            }
        }
    }

    /**
     * The caller chooses the name, so saving under an existing name overwrites that file. The path
     * matches createTempFile(context, name).
     */
    fun saveNamedPng(context: Context, name: String, bitmap: Bitmap?): String? {
        if (null == bitmap) {
            return null
        }

        val cacheDir = File(context.cacheDir, "temp")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        val target = File(cacheDir, "$name.png")
        var output: FileOutputStream? = null
        return try {
            output = FileOutputStream(target)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            output.flush()
            target.absolutePath
        } catch (ex: IOException) {
            null
        } finally {
            try {
                output?.close()
            } catch (ignore: IOException) {
            }
        }
    }

    /**
     * Uses the application from ComponentRegistry, so no caller context is needed; path is passed
     * on as given, null included.
     */
    fun scanMediaFile(path: String?) {
        val app = ComponentRegistry.getApplication()
        UtilsMediaStore.scan(app, path)
    }

    /**
     * Returns false only when path is null or names no existing file. The chooser is started only
     * when some activity resolves the send intent.
     */
    fun shareImage(context: Context, path: String?): Boolean {
        if (null == path) {
            return false
        }

        val target = File(path)
        if (!target.exists()) {
            return false
        }

        val intent = Intent(Intent.ACTION_SEND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(context, FileProviderConfig.authority, target)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(target))
        }
        intent.type = "image/*"

        val title = "分享图片"
        val chooser = Intent.createChooser(intent, title)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooser)
            return true
        }
        return true
    }
}
