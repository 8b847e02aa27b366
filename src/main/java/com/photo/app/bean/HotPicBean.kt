/*
 * A class with no members; instances carry only their identity.
 */
package com.photo.app.bean

class HotPicBean
