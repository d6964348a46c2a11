/*
 * Holds one thermostat setpoint indicator with its range, step, unit and optional color, and can
 * snap its value to the step.
 */
package com.gardatix.phoenix.climate.model

import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatUnit

data class ClimateIndicator(
    val type: ThermostatSetpointType,
    val value: Float,
    val min: Float,
    val max: Float,
    val step: Int,
    val unit: ThermostatUnit,
    val color: Int? = null
) {
    fun toValidIndicator(): ClimateIndicator {
        // Rounds value to the nearest multiple of step: 22.6 with step 2 gives 11.3, which rounds
        // to 11, so the result is 22.0; min and max are not applied.
        return this.copy(value = (Math.round(this.value / this.step) * this.step).toFloat())
    }
}
