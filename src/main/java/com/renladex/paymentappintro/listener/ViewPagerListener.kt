/*
 * Adapts ViewPager page changes to a lambda that receives only the newly selected page position.
 */
package com.renladex.paymentappintro.listener

import androidx.viewpager.widget.ViewPager

class ViewPagerListener(private val closure: (position: Int) -> Unit) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(p0: Int) {
    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }

    override fun onPageSelected(position: Int) {
        closure(position)
    }
}
