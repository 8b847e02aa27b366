/*
 * A title page showing the tab_text_callshow string.
 */
package com.cm.video.main.callshow

import com.cm.video.R
import com.cm.video.main.TitleFragment

class VideoListFragment2 : TitleFragment(R.string.tab_text_callshow)
