/*
 * Pairs a frame group's id with its display name.
 */
package com.photo.app.bean

class PhotoFrameGroupItem(val groupId: Long, val groupName: String)
