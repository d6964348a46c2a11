/*
 * Linear offset: input times factor, so input 1 gives 0.6 by default.
 */
package com.gardatix.phoenix.climateschedule.timepicker

import android.view.animation.Interpolator

class ItemVerticalOffsetInterpolator(private val factor: Float = 0.6f) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return input * factor
    }
}
