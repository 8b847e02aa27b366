/*
 * Wraps one object kind; objEnum returns it unchanged.
 */
package app.make.ui

import app.photo.sdk.main.make.item.ObjType

/**
 * An extend item of the toolbar: the kind of object it adds.
 */
class ToolbarItem(private val type: ObjType) {

    fun objEnum(): ObjType = type
}
