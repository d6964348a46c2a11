/*
 * A ScrollView for sheet content that enables nested scrolling and hides the overscroll effect and
 * the scrollbar. While scrollY is 0, it does not handle downward drags, leaving them to the
 * surrounding sheet. Each constructor repeats the same setup, and lastY holds the previous touch y
 * for the direction test.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class PulleyScrollView : ScrollViewWithScrollState {

    constructor(context: Context) : super(context) {
        isNestedScrollingEnabled = true
        // disabling overscroll effect
        overScrollMode = View.OVER_SCROLL_NEVER
        // disabling scrollbar
        isVerticalScrollBarEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isNestedScrollingEnabled = true
        overScrollMode = View.OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        isNestedScrollingEnabled = true
        overScrollMode = View.OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
    }

    private var lastY = 0f
    /**
     * Every event records its y in lastY; a move whose y exceeds the previous one at scrollY 0 is
     * consumed without calling super, e.g. 200 then 240 at the top.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val shouldDisableTouchEvent = ev.action == MotionEvent.ACTION_MOVE
                && lastY < ev.y
                && scrollY == 0
        return if (shouldDisableTouchEvent) {
            lastY = ev.y
            true
        } else {
            lastY = ev.y
            super.onTouchEvent(ev)
        }
    }

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int,
        consumed: IntArray?, offsetInWindow: IntArray?
    ): Boolean =
        if (scrollY == 0 && dy < 0) {
            true
        } else {
            super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
        }
}
