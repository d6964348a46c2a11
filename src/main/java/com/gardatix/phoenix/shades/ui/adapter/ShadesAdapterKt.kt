/*
 * Holds file-private animation and percentage-range constants, plus one linear interpolator shared
 * across the module.
 */
@file:JvmName("ShadesAdapterKt")

package com.gardatix.phoenix.shades.ui.adapter

import android.view.animation.LinearInterpolator

private const val DEFAULT_ANIMATION_DURATION = 200L

private const val MIN_PERCENTAGE = 0
private const val MAX_PERCENTAGE = 100

private const val TILT_EMPTY = ""

internal val linearInterpolator = LinearInterpolator()
