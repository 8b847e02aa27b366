/*
 * name returns the lowercase constant exactly; for example, photo gives "photo".
 */
package com.cm.video.view

/**
 * The names are the words of the tab config.
 */
enum class TabType {
    photo, mvideo, callshow, my
}
