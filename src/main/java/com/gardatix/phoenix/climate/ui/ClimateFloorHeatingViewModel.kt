/*
 * Immutable floor-heating display state; the current heating, setpoint and indicator resource may
 * be null, while the subtitle and on flag are required.
 */
package com.gardatix.phoenix.climate.ui

data class ClimateFloorHeatingViewModel(val currentHeating: String?,
                                        val controlSubtitle: String,
                                        val isOn: Boolean,
                                        val setpoint: String?,
                                        val activeIndicatorRes: Int?)
