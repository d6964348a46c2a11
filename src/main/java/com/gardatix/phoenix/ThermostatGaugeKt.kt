@file:JvmName("ThermostatGaugeKt")

package com.gardatix.phoenix

const val MIN_SWEEP_ANGLE = 0.1f
const val ANIMATOR_DURATION_MILLIS = 1000L
/**
 * Equals GAUGE_END_ANGLE minus GAUGE_START_ANGLE: 345 - 15 = 330 degrees of arc.
 */
const val MAX_SWEEP_ANGLE = 330.0f
const val THUMB_SHADOW_SPREAD = 3f
const val SHADOW_SIZE_MULTIPLIER = 1.25f
const val INDICATOR_TOUCH_SENSITIVITY = 1.0

// Setpoint types
const val COOLING = 0
const val HEATING = 1
const val SINGLE_AUTO = 2

// Canvas Angles
const val GAUGE_START_ANGLE = 15.0
const val GAUGE_END_ANGLE = 345.0
const val CANVAS_ROTATE_ANGLE = -254f
const val SHADER_ADJUSTMENT_ANGLE = -10f
const val START_ANGLE = 0f
