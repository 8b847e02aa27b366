package com.photo.app.bean

/**
 * A group of assets/frame.json; the names are the file's keys.
 */
class PhotoFrameBean(
    val group_id: Long = 0,
    val group_name: String = "",
    val frame_list: List<PhotoFrameItem> = ArrayList()
)
