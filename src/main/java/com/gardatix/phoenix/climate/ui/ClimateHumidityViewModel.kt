/*
 * Immutable humidity display state; every field except the on flag may be null.
 */
package com.gardatix.phoenix.climate.ui

data class ClimateHumidityViewModel(val currentHumidity: String?,
          val isOn: Boolean,
          val setpoint: String?,
          val activeIndicatorRes: Int?)
