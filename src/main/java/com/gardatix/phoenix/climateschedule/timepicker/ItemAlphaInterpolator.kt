/*
 * Maps input to alpha 1 − √input, floored at 0.2: 0.25 gives 0.5, and 0.64 or more gives 0.2.
 */
package com.gardatix.phoenix.climateschedule.timepicker

import android.view.animation.Interpolator
import kotlin.math.max
import kotlin.math.pow

class ItemAlphaInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return max(1 - input.toDouble().pow(0.5).toFloat(), 0.2f)
    }
}
