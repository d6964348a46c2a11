/*
 * Reports vertical movement between successive touch events; call resetWith at gesture start so
 * the first delta isn't measured from a stale position.
 */
package com.gardatix.phoenix.climateschedule.timepicker

import android.view.MotionEvent

class ScrollTracker {
    private var lastInteractionY = 0f

    fun resetWith(event: MotionEvent) {
        lastInteractionY = event.y
    }

    fun getScrollAmount(event: MotionEvent): Float {
        val dY = event.y - lastInteractionY
        lastInteractionY = event.y
        return dY
    }
}
