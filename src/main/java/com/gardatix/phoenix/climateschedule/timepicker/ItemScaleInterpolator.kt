/*
 * Scale falls from 1.2 − factor·√(input+0.2): with the default factor, input 0 gives about 0.93
 * and input 1 about 0.54.
 */
package com.gardatix.phoenix.climateschedule.timepicker

import android.view.animation.Interpolator
import kotlin.math.pow

class ItemScaleInterpolator(private val factor: Float = 0.6f) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return 1.2f - (factor * (input + 0.2).pow(0.5)).toFloat()
    }
}
