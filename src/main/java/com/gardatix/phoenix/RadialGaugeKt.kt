@file:JvmName("RadialGaugeKt")

package com.gardatix.phoenix

/**
 * Represents the starting angle of the gauge arc.
 * This constant is used to define the beginning point of the gauge's progress arc,
 * measured in degrees from the horizontal axis (3 o'clock position).
 */
internal const val START_ANGLE: Float = 0F

/**
 * Represents the maximum sweep angle of the gauge arc.
 * This constant is used to define the total angular range that the gauge's progress
 * arc can cover, measured in degrees. A value of 330 degrees means the gauge can
 * span from the starting point around the full circle, leaving a 30-degree gap.
 */
internal const val MAX_SWEEP_ANGLE: Float = 330F

/**
 * Represents the angle by which the canvas is rotated before drawing the gauge.
 * This constant is used to orient the gauge correctly on the view.
 */
internal const val CANVAS_ROTATE_ANGLE: Float = -254F

/**
 * Represents the duration of the animation in milliseconds for the gauge's value changes.
 * This constant is used to define the length of the animation when transitioning
 * between different values on the gauge.
 */
internal const val ANIMATOR_DURATION_MILLIS: Long = 1000L

/**
 * Multiplier applied to the line width to inset the gauge arc from the view bounds.
 */
internal const val SHADOW_SIZE_MULTIPLIER: Float = 1.25F
