/*
 * Builds one pager page and one equal-width tab for each entry of the tab provider. Tab clicks
 * move the pager, and page changes mark the matching tab selected.
 */
package com.cm.video.main

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.main.tab.TabRepository
import app.main.tab.ViewPagerBinder
import com.cm.video.R

/**
 * The main screen: one page per configured tab, the tab bar and the indicator under it.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val provider = TabRepository.createProvider()
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // With this behaviour only the shown page's fragment is resumed, so onResume work runs for
        // the visible tab only.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = provider.getTabCount()

            override fun getItem(position: Int): Fragment = provider.createFragment(position)
        }
        val tabBar = findViewById<LinearLayout>(R.id.tabBar)
        val items = (0 until provider.getTabCount()).map { position ->
            provider.createTabItem(this, position).also {
                it.setOnClickListener { viewPager.currentItem = position }
                // Zero width with weight 1 splits the bar equally among the tabs.
                tabBar.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        // onPageSelected is not called for the starting page, so the first tab is marked here.
        items.firstOrNull()?.isSelected = true
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Exactly one tab stays selected, the one matching the page.
                items.forEachIndexed { index, item -> item.isSelected = index == position }
            }
        })
        ViewPagerBinder(viewPager, findViewById(R.id.indicator)).bind()
    }
}
