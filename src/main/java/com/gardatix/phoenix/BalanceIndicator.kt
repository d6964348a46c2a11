/*
 * Holds a mutable x position, bounding rectangle and paint for a balance indicator.
 */
package com.gardatix.phoenix

import android.graphics.Paint
import android.graphics.RectF

internal class BalanceIndicator(
        var x: Int,
        var bounds: RectF,
        var paint: Paint)
