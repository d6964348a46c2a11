@file:JvmName("GhostSliderViewKt")

package com.gardatix.phoenix

import android.view.animation.LinearInterpolator

/**
 * Full 16-bit range. It is a float so the scaling divisions are not integer divisions.
 */
internal const val MAX_VALUE = 65535.0f

private const val ANNOTATED_MAX_VALUE = 65535L

private const val ANNOTATED_MIN_VALUE = 0L

internal val linearInterpolator = LinearInterpolator()

internal const val DEFAULT_ANIMATION_DURATION = 200L
