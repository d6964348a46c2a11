/*
 * A RecyclerView for sheet content that does not handle downward drags while scrolled to the top,
 * leaving them to the surrounding sheet. onTouchEvent and dispatchNestedPreScroll both test for a
 * zero vertical offset, and lastY holds the previous touch y for the direction test.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class PulleyRecyclerView : RecyclerViewWithScrollState {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var lastY = 0f
    /**
     * lastY is updated on every event, so each move is compared with the previous one; e.g. lastY
     * 100, y 130 and offset 0 consume the move without scrolling.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val shouldDisableTouchEvent = ev.action == MotionEvent.ACTION_MOVE
                && lastY < ev.y
                && computeVerticalScrollOffset() == 0
        return if (shouldDisableTouchEvent) {
            lastY = ev.y
            true
        } else {
            lastY = ev.y
            super.onTouchEvent(ev)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Stops any fling so a new touch starts from rest.
            this.stopScroll()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        // At the top, negative dy is reported as consumed without reaching the nested-scrolling
        // parent.
        return if (computeVerticalScrollOffset() == 0 && dy < 0) {
            true
        } else {
            super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
        }
    }
}
