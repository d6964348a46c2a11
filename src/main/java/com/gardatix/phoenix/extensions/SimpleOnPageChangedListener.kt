package com.gardatix.phoenix.extensions

import androidx.viewpager.widget.ViewPager

/**
 * [ViewPager.OnPageChangeListener] with empty callbacks, so a listener overrides only those it needs.
 */
open class SimpleOnPageChangedListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
