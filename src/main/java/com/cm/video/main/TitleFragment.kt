/*
 * Shows its string resource centred in a TextView. Subclasses pass a fixed string through a
 * no-argument constructor, which the fragment manager needs in order to recreate them.
 */
package com.cm.video.main

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A plain page that shows its tab's title.
 */
open class TitleFragment(private val titleRes: Int) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            setText(titleRes)
            gravity = Gravity.CENTER
        }
    }
}
