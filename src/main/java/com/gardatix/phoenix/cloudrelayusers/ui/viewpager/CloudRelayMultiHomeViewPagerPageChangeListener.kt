/*
 * Forwards only page-selection events from a ViewPager to the given closure with the new page
 * index, ignoring scroll events.
 */
package com.gardatix.phoenix.cloudrelayusers.ui.viewpager

import androidx.viewpager.widget.ViewPager

class CloudRelayMultiHomeViewPagerPageChangeListener(private val closure: (Int) -> Unit) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        closure(position)
    }

}
