/*
 * Reading, toggle and setpoint support flags for one extra climate control.
 */
package com.gardatix.phoenix.climate.ui

data class ExtraControlClimateCapability(val isCurrentReadingSupported: Boolean, val isToggleSupported: Boolean, val areSetpointsSupported:Boolean)
