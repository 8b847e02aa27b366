/*
 * A title page for tab_text_my; newInstance attaches the arguments Bundle that BundleFactory
 * creates.
 */
package com.cm.video.main.setting

import app.photo.sdk.BundleFactory
import com.cm.video.R
import com.cm.video.main.TitleFragment

class SettingFragment : TitleFragment(R.string.tab_text_my) {

    companion object {
        fun newInstance(): SettingFragment {
            return SettingFragment().apply { arguments = BundleFactory.createBundle() }
        }
    }
}
