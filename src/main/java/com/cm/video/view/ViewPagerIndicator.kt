/*
 * Splits its width into itemCount equal cells and asks the drawer to draw each one. The drawer
 * fills the middle half of the current cell with the tab-select colour. setItemCount and
 * setCurrentIndex both trigger a redraw.
 */
package com.cm.video.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.main.tab.TabIndicatorDrawer
import app.main.utils.ResourceUtils
import com.cm.video.R

/**
 * One cell per page; each cell's rect is drawn through the drawer, which marks the current one.
 */
class ViewPagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Resolved once at construction, so ComponentRegistry.init must have run.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ResourceUtils.getColor(R.color.color_tab_select) }
    private val rect = RectF()
    private val drawer = object : TabIndicatorDrawer {
        override fun drawIndicator(selected: Boolean, rect: RectF, paint: Paint, canvas: Canvas) {
            if (selected) {
                // Middle half: a 100-px cell from 100 to 200 gets a bar from 125 to 175.
                canvas.drawRect(rect.left + rect.width() / 4, rect.top, rect.right - rect.width() / 4, rect.bottom, paint)
            }
        }
    }
    var itemCount = 0
        private set
    var current = 0
        private set

    fun setItemCount(count: Int) {
        itemCount = count
        invalidate()
    }

    fun setCurrentIndex(index: Int) {
        current = index
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn when the count is zero or negative.
        if (itemCount <= 0) return
        val cell = width.toFloat() / itemCount
        for (i in 0 until itemCount) {
            // rect is reused for every cell, so onDraw allocates nothing.
            rect.set(i * cell, 0f, (i + 1) * cell, height.toFloat())
            drawer.drawIndicator(i == current, rect, paint, canvas)
        }
    }
}
