// The view properties that Kotlin Android Extensions generates for layout view_mk_blur, written by hand
// (the plugin has no working compiler plugin for this Kotlin).
package kotlinx.android.synthetic.main.view_mk_blur.view

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.photo.app.R

/**
 * Each property looks the view up by id on every access, with nothing cached. Because the type is
 * non-null, a missing id throws instead of returning null.
 */
val View.flOrigin: FrameLayout get() = findViewById(R.id.flOrigin)
val View.flBlur: FrameLayout get() = findViewById(R.id.flBlur)
val View.llSeekbar: LinearLayout get() = findViewById(R.id.llSeekbar)
val View.seekBar: SeekBar get() = findViewById(R.id.seekBar)
val View.imageCancel: TextView get() = findViewById(R.id.imageCancel)
val View.imageConfirm: TextView get() = findViewById(R.id.imageConfirm)
