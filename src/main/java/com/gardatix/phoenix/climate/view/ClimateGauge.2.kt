package com.gardatix.phoenix.climate.view

private const val MIN_SWEEP_ANGLE = 0.1f
private const val SHADER_ADJUSTMENT_ANGLE = -10
private const val CANVAS_ROTATE_ANGLE = (-254).toFloat()
/**
 * Equals GAUGE_END_ANGLE minus GAUGE_START_ANGLE, 345 - 15 = 330; change all three together.
 */
private const val MAX_SWEEP_ANGLE = 330f
private const val GAUGE_END_ANGLE = 345f
private const val GAUGE_START_ANGLE = 15f
private const val THUMB_SHADOW_SPREAD = 3f
private const val START_ANGLE = 0.0f
private const val INDICATOR_TOUCH_SENSITIVITY = 10f

private const val CLIMATE_HEAT_COLOR = -1226931
private const val CLIMATE_COOL_COLOR = -16717078

private const val SINGLE_AUTO = 2

private const val COOLING = 0
private const val HEATING = 1
