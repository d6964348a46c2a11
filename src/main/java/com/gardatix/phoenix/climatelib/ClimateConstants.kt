/*
 * Shared constants for climate code: a temperature scale factor, step sizes, the allowed
 * temperature range and a button animation duration.
 */
package com.gardatix.phoenix.climatelib

const val DASH: String = "-"

/**
 * The same factor, 10, is kept here as an Int and below as a Float.
 */
const val CLIMATE_TEMPERATURE_DECI_INT = 10
const val CLIMATE_TEMPERATURE_DECI = 10f

const val CLIMATE_TEMPERATURE_SETPOINT_TWEAK_AMOUNT = 5

const val CLIMATE_TEMPERATURE_RAMP_CHANGE_VALUE = 0.5f

const val CLIMATE_TEMPERATURE_MAX = 37
const val CLIMATE_TEMPERATURE_MIN = 15
const val CLIMATE_SETTINGS_BUTTON_ANIMATION_DURATION = 400L
