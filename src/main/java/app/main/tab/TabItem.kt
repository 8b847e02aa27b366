/*
 * A vertical tab view with the icon above the text. setSelected swaps the icon resource and the
 * text colour between the normal and the selected pair.
 */
package app.main.tab

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tab of the tab bar: icon over text; the selected state switches the icon and the text colour.
 */
class TabItem(
    context: Context,
    private val iconRes: Int,
    private val selectedIconRes: Int,
    text: String,
    private val normalColor: Int,
    private val selectedColor: Int
) : LinearLayout(context) {

    private val icon = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        textView.text = text
        textView.gravity = Gravity.CENTER
        addView(icon)
        addView(textView)
        // Runs the override once so the normal icon and colour are applied; without it the icon
        // starts empty and the text keeps its default colour.
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        icon.setImageResource(if (selected) selectedIconRes else iconRes)
        textView.setTextColor(if (selected) selectedColor else normalColor)
    }
}
