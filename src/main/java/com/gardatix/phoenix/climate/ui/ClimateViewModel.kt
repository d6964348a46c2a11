/*
 * Holds the main climate panel's data, built by ClimatePresenter.toClimateViewModel from each
 * thermostat state. A null thermostatMode or fan means the thermostat does not support it. A null
 * climateSetpoints list means setpoints are withheld while the user drags, and an empty list means
 * the thermostat supports no modes. The presenter fills showSchedule from whether the thermostat
 * lists any supported setpoints, and deadband from the thermostat's heat/cool deadband.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.climatelib.model.ClimateScale
import com.gardatix.phoenix.climatelib.model.ClimateSetpoint
import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.extensions.isNotNull

data class ClimateViewModel(val currentGaugeValue: Int,
                            val currentTemperatureText: String,
                            val thermostatMode: ThermostatMode?,
                            val fan: ThermostatFanSetting?,
                            val scheduleMode: String,
                            val climateScale: ClimateScale,
                            var climateSetpoints: List<ClimateSetpoint>?,
                            val currentScheduleEvent: String?,
                            val nextScheduleEvent: String?,
                            val deadband: Int,
                            val showSchedule: Boolean) {

    /**
     * True when mode or fan is supported, or showSchedule is set. When false, the panel has no
     * mode, fan or schedule controls to offer.
     */
    fun hasClimateControls() =
            thermostatMode.isNotNull() || fan.isNotNull() || showSchedule
    
    companion object {
        /**
         * The placeholder before any state arrives: gauge value -1 and an empty setpoint list
         * rather than null.
         */
        val EMPTY = ClimateViewModel(currentGaugeValue = -1,
                                     currentTemperatureText = "",
                                     thermostatMode = null, fan = null,
                                     scheduleMode = "",
                                     climateScale = ClimateScale.EMPTY,
                                     climateSetpoints = listOf(),
                                     currentScheduleEvent = null,
                                     nextScheduleEvent = null,
                                     deadband = 0,
                                     showSchedule = false)
    }
}
