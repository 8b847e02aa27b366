/*
 * Supplies a HotPicBean to callers through a single getter.
 */
package app.make.ui

import com.photo.app.bean.HotPicBean

interface HotPicProvider {

    fun getHotPic(): HotPicBean

}
