/*
 * RecyclerView that, while disabled, returns true from onInterceptTouchEvent for every event, so
 * the touches go to the list itself rather than its children.
 */
package com.gardatix.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

open class DisablingRecyclerView : RecyclerView {

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // When enabled, interception falls back to the normal RecyclerView behaviour.
        return if (isEnabled) super.onInterceptTouchEvent(e) else true
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,attrs,defStyle)
}
