/*
 * Rotates, mirrors and sample-decodes bitmaps; rotate and flip return null instead of throwing
 * when createBitmap fails.
 */
package app.photo.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

object BitmapUtils {

    /** A new bitmap turned clockwise by degrees, or null when it can't be made. */
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap? {
        return transform(bitmap, Matrix().apply { postRotate(degrees.toFloat()) })
    }

    /** A new bitmap mirrored left to right, or null when it can't be made. */
    fun flip(bitmap: Bitmap): Bitmap? {
        return transform(bitmap, Matrix().apply { postScale(-1f, 1f) })
    }

    private fun transform(bitmap: Bitmap, matrix: Matrix): Bitmap? {
        return try {
            // filter true smooths the transformed pixels.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {
            null
        }
    }

    /** Decodes the file, halving its size until neither side exceeds maxSide; null when it can't be read. */
    fun decodeFile(path: String?, maxSide: Int): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The first pass reads only the size, without allocating pixels.
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        // Doubles the sample until the long side fits; for example, 3000×2000 with a limit of 2048
        // stops at 2 and decodes about 1500×1000.
        while (maxOf(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2
        }
        // The second pass decodes the pixels at that sample size.
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
