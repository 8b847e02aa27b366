/*
 * Strategy for painting a tab indicator into a rectangle, given its selection state.
 */
package app.main.tab

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

interface TabIndicatorDrawer {

    fun drawIndicator(selected: Boolean, rect: RectF, paint: Paint, canvas: Canvas)

}
