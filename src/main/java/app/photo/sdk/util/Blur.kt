/*
 * Blurs by averaging each pixel with its neighbours within radius, first along rows, then along
 * columns. Each pass writes its output transposed, so the second pass brings the image back
 * upright.
 */
package app.photo.sdk.util

import android.graphics.Bitmap

/**
 * Box blur of the given radius in pixels, a horizontal and a vertical pass. With reuse the result
 * is written into bitmap itself when it is mutable; otherwise into a copy.
 */
fun blur(bitmap: Bitmap, radius: Int, reuse: Boolean): Bitmap {
    val out = if (reuse && bitmap.isMutable) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true)
    val w = out.width
    val h = out.height
    val pixels = IntArray(w * h)
    val transposed = IntArray(w * h)
    out.getPixels(pixels, 0, w, 0, 0, w, h)
    blurRows(pixels, transposed, w, h, radius)
    blurRows(transposed, pixels, h, w, radius)
    out.setPixels(pixels, 0, w, 0, 0, w, h)
    return out
}

/** Blurs each row of src (rows of w pixels) and writes it as a column of dst. */
private fun blurRows(src: IntArray, dst: IntArray, w: Int, h: Int, radius: Int) {
    val div = 2 * radius + 1
    val sums = IntArray(4)
    for (y in 0 until h) {
        val row = y * w
        sums.fill(0)
        for (i in -radius..radius) {
            // Seeds the window for x = 0; indexes past an edge repeat the edge pixel.
            addPixel(sums, src[row + i.coerceIn(0, w - 1)], 1)
        }
        for (x in 0 until w) {
            // Integer average per channel, packed back as ARGB; for example, radius 2 divides each
            // sum by 5.
            dst[x * h + y] = (sums[0] / div shl 24) or (sums[1] / div shl 16) or (sums[2] / div shl 8) or (sums[3] / div)
            addPixel(sums, src[row + minOf(x + radius + 1, w - 1)], 1)
            // Slides the window one step: adds the pixel entering on the right and drops the one
            // leaving on the left, both clamped to the row.
            addPixel(sums, src[row + maxOf(x - radius, 0)], -1)
        }
    }
}

private fun addPixel(sums: IntArray, pixel: Int, sign: Int) {
    // ushr keeps the alpha byte from sign-extending.
    sums[0] += sign * (pixel ushr 24)
    sums[1] += sign * (pixel shr 16 and 0xff)
    sums[2] += sign * (pixel shr 8 and 0xff)
    sums[3] += sign * (pixel and 0xff)
}
