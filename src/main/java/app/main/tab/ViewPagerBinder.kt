/*
 * Keeps a ViewPagerIndicator in step with a ViewPager. bind copies the page count and the current
 * page once, then a page-change listener forwards every later selection.
 */
package app.main.tab

import androidx.viewpager.widget.ViewPager
import com.cm.video.view.ViewPagerIndicator

class ViewPagerBinder(aviewPager: ViewPager, aindicator: ViewPagerIndicator) {

    private val viewPager: ViewPager
    private val indicator: ViewPagerIndicator
    private var pageListener: ViewPager.SimpleOnPageChangeListener? = null

    init {
        viewPager = aviewPager
        indicator = aindicator
    }

    fun bind() {
        //initialize indicator
        if (viewPager.adapter != null) {
            // The page count is read only here, so bind must run after the adapter is set; later
            // count changes do not reach the indicator.
            getIndicator().setItemCount(viewPager.adapter!!.count)
        }
        // init indicator position
        indicator.setCurrentIndex(viewPager.currentItem)
        //set page change listener
        pageListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(index: Int) {
                super.onPageSelected(index)
                getIndicator().setCurrentIndex(index)
            }
        }
        // Each call to bind adds another listener, and the field keeps only the newest one.
        pageListener?.let {
            viewPager.addOnPageChangeListener(it)
        }
    }

    fun getIndicator(): ViewPagerIndicator {
        return indicator
    }
}
