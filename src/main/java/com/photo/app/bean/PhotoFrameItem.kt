/*
 * Names a frame drawable and its group; getIdentifier returns 0 for an unknown name, which then
 * acts like the none entry.
 */
package com.photo.app.bean

import android.content.Context

/**
 * A frame of assets/frame.json: the name of its drawable; an empty name is the "none" entry.
 */
class PhotoFrameItem(var groupId: Long = 0, val frame: String = "") {

    /** The frame's drawable, or 0 for the "none" entry. */
    fun getFrameResId(context: Context): Int {
        return if (frame.isEmpty()) 0 else context.resources.getIdentifier(frame, "drawable", context.packageName)
    }
}
