/*
 * Groups a mutable value, destination, x offset, bounds and paint.
 */
package com.gardatix.phoenix

import android.graphics.Paint
import android.graphics.RectF

internal class Indicator(
    var value: Int,
    var destination: Int,
    var x: Int,
    var bounds: RectF,
    var paint: Paint
)
