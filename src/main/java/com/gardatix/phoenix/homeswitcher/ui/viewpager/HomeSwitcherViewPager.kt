/*
 * Lays out the home pager so that one or several cards show around a centred card. It does this
 * through horizontal padding. The page count is set with setPageCount, and render then picks the
 * padding from the count and a boolean resource. That padding depends on the view's current width,
 * so it needs a measured layout. With the multi-item resource, touch and swipe are turned off for
 * one or two pages.
 */
package com.gardatix.phoenix.homeswitcher.ui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.extensions.setHorizontalPadding
import com.gardatix.phoenix.homeswitcher.R
import kotlin.math.max

class HomeSwitcherViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * This is read once from a resource, so single-item mode is fixed per configuration.
     */
    private val singleItemLayout: Boolean by lazy {
        resources.getBoolean(R.bool.homeswitcher_hasPageTransformer)
    }

    private var viewPagerOffset: Int = 0
    private var pageCount: Int = 0

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false without calling super means the pager does not consume the gesture, so a
        // multi-item layout with one or two homes cannot be swiped.
        return if (isSingleItemLayout() || pageCount > 2) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isSingleItemLayout() || pageCount > 2) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    fun setPageCount(pageCount: Int){
        this.pageCount = pageCount
        // This keeps every page attached, so the transformer can style all of them.
        this.offscreenPageLimit = pageCount
    }

    fun render() {
        // This is half an item plus a margin; for example, a width of 300 and a margin of 20 give
        // 160.
        viewPagerOffset = (resources.getDimensionPixelSize(R.dimen.homeswitcher_item_width) + pageMargin) / 2

        if (isSingleItemLayout()) {
            setSingleItemLayout()
        } else {
            setMultiItemLayout()
        }
    }

    private fun setSingleItemLayout() {
        setHorizontalPadding(calculateHorizontalPadding())
    }

    private fun setMultiItemLayout() {
        when (pageCount) {
            1 -> setHorizontalPadding(calculateHorizontalPadding())
            2 -> centerItems()
            else -> setPadding(viewPagerOffset, paddingTop, viewPagerOffset, paddingBottom)
        }
    }

    private fun centerItems() {
        setHorizontalPadding(calculateHorizontalPadding())

        // This shifts both paddings by the offset, which moves the content left by half an item,
        // so the two cards sit centred together.
        setPadding(paddingLeft - viewPagerOffset, paddingTop,
            paddingRight + viewPagerOffset, paddingBottom)
    }

    private fun calculateHorizontalPadding(): Int {
        val centeredItemWidth = resources.getDimensionPixelSize(R.dimen.homeswitcher_item_width)
        var horizontalPadding = resources.getDimensionPixelSize(R.dimen.homeswitcher_viewpager_unselectedItem_minWidth)
        horizontalPadding += pageMargin

        // For example, a width of 1080 and an item width of 600 give 240, which is used only if it
        // is larger than the minimum width plus the margin.
        if (centeredItemWidth != 0) { // width defined
            val halfWidthDifference = (width - centeredItemWidth) / 2
            horizontalPadding = max(halfWidthDifference, horizontalPadding)
        }

        return horizontalPadding
    }

    private fun isSingleItemLayout(): Boolean {
        return singleItemLayout
    }
}
