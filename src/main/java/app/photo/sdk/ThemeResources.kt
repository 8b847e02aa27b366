/*
 * Maps the current theme to drawable and style resources: each getter switches on a theme id taken
 * from PhotoSdk.getAppKey, with a default for unknown ids. Both theme values are read once, when
 * the object is first touched, so a host set later is not seen.
 */
package app.photo.sdk

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.photo.app.R

object ThemeResources {

    private var themeName = PhotoSdk.getThemeName()
    private var themeId = PhotoSdk.getAppKey()

    /** 字体图标 */
    @DrawableRes
    fun getFontIconRes(): Int {
        return when (themeId) {
            "UI_1" -> R.drawable.pho_icon_news_set_font_y1
            "UI_2" -> R.drawable.pho_icon_news_set_font_ui2
            "UI_3" -> R.drawable.pho_icon_news_set_font_ui3
            "UI_4" -> R.drawable.pho_icon_news_set_font_ui4
            else -> R.drawable.pho_icon_news_set_font
        }
    }

    /** 顶部banner */
    @DrawableRes
    fun getHeaderBgRes(): Int {
        // Unlike the font icon, UI_5 has its own header here.
        return when (themeId) {
            "UI_1" -> R.drawable.pho_bg_header_top_y1
            "UI_2" -> R.drawable.pho_bg_header_top_ui2
            "UI_3" -> R.drawable.pho_bg_header_top_ui3
            "UI_4" -> R.drawable.pho_bg_header_top_ui4
            "UI_5" -> R.drawable.pho_bg_header_top_ui5
            else -> R.drawable.pho_bg_header_top
        }
    }

    /**
     * 主题色
     */
    @StyleRes
    fun getThemeStyleRes(): Int {
        // UI_1 has no style of its own and falls back to PinkTheme, like unknown ids.
        return when (themeId) {
            "UI_2" -> R.style.BlackTheme
            "UI_3" -> R.style.GreenTheme
            "UI_4" -> R.style.RedTheme
            else -> R.style.PinkTheme
        }
    }

    /**
     * 水印图标
     */
    @DrawableRes
    fun getWatermarkRes(index: Int): Int {
        // A negative index returns the same resource as index 4 of the default array, whatever the
        // theme. Valid indices are 0 to 4, since each array has five entries, and larger ones
        // throw ArrayIndexOutOfBoundsException. For example, index 1 under UI_2 returns the second
        // UI_2 entry.
        if (index < 0) {
            return R.mipmap.watermark_official_5
        }
        val array: Array<Int>
        when (themeId) {
            "UI_1" -> {
                 array = arrayOf( R.mipmap.watermark_official_ui1_1,R.mipmap.watermark_official_ui1_2, R.mipmap.watermark_official_ui1_3,R.mipmap.watermark_official_ui1_4,R.mipmap.watermark_official_ui1_5)
                return array[index]
            }
            "UI_2" -> {
                array = arrayOf(R.mipmap.watermark_official_ui2_1,R.mipmap.watermark_official_ui2_2, R.mipmap.watermark_official_ui2_3,R.mipmap.watermark_official_ui2_4,R.mipmap.watermark_official_ui2_5)
                return array[index]
            }
            else -> {
                array = arrayOf( R.mipmap.watermark_official_1,R.mipmap.watermark_official_2, R.mipmap.watermark_official_3,R.mipmap.watermark_official_4,R.mipmap.watermark_official_5)
                return array[index]
            }
        }
    }

    /**
     * 某种情况需要使用文字
     */
    fun preferWordTheme(fallback: Boolean): Boolean {
        // Returns true only for the theme name word_y1; without a host the name is c1, so fallback
        // is returned.
        if (themeName == "word_y1"){
            return true
        }
        return fallback
    }

}
