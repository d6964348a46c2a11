/*
 * Turns a ThermostatWithState into a tile model ready for display. It formats the current
 * temperature for its unit and builds a status text from the mode, an active floor-warming reading
 * and an active humidity reading. Inside from(), with() makes bare names such as currentMode and
 * currentExtraControlStates refer to the thermostat state. The id, name, setpoints and deadband
 * come from the thermostat itself.
 */
package com.gardatix.phoenix.climatelib.model.viewmodel

import com.gardatix.phoenix.climatelib.CLIMATE_TEMPERATURE_DECI
import com.gardatix.phoenix.climatelib.CLIMATE_TEMPERATURE_DECI_INT
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlMode
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatSetpoint
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointState
import com.gardatix.phoenix.climatelib.model.ThermostatUnit
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.translations.toCurrentTileModeText
import com.gardatix.phoenix.climatelib.translations.toTemperatureWithUnit

data class ThermostatViewModel(
    val thermostatId: Int,
    val title: String,
    val temperature: String,
    val status: String,
    val hasLowBattery: Boolean,
    val isOffline: Boolean,
    val hasSupportedThermostatModes: Boolean,
    val heatCoolDeadband: Int,
    val thermostatMode: ThermostatMode,
    val thermostatSetpoints: List<ThermostatSetpoint>,
    val thermostatSetpointState: List<ThermostatSetpointState>
) {

    companion object {
        fun from(
            thermostatWithState: ThermostatWithState,
            climateResources: ClimateResources,
            climateTranslations: ClimateTranslations,
        ): ThermostatViewModel = with(thermostatWithState.thermostatState) {

            // Only the first floor-warming control in ON or AUTO is used. If there is none, its
            // reading is null and the status gets no floor temperature.
            val floorWarmingState = currentExtraControlStates.firstOrNull {
                it.type == ThermostatExtraControlType.FLOOR_WARMING &&
                        (it.currentMode == ThermostatExtraControlMode.ON || it.currentMode == ThermostatExtraControlMode.AUTO)
            }

            val currentReading = floorWarmingState?.currentReading

            // Humidity is matched the same way. Only an ON or AUTO humidity control adds a
            // percentage to the status.
            val humidityState = currentExtraControlStates.firstOrNull {
                it.type == ThermostatExtraControlType.HUMIDITY &&
                        (it.currentMode == ThermostatExtraControlMode.ON || it.currentMode == ThermostatExtraControlMode.AUTO)
            }

            // The raw reading value is passed on as the percentage, without scaling.
            val humidityPercentage = humidityState?.currentReading?.value

            val unit = currentTemperature.unit
            // The when covers every ThermostatUnit, so adding a unit forces a new branch here.
            val temperature = when (unit) {
                // Float division keeps the fraction, and the decimal formatter shows it.
                ThermostatUnit.DECI_CELSIUS ->
                    climateTranslations.getTemperatureFormatDecimal((currentTemperature.value.toFloat() / CLIMATE_TEMPERATURE_DECI))

                // Integer division drops any fraction before formatting.
                ThermostatUnit.DECI_FAHRENHEIT ->
                    climateTranslations.getTemperatureFormat((currentTemperature.value / CLIMATE_TEMPERATURE_DECI_INT))

                // Integer division by 10 truncates, so 455 gives 45.
                ThermostatUnit.PERCENTAGE ->
                    climateTranslations.getTemperatureFormatPercentage(
                        (currentTemperature.value / 10)
                    )

                // An unknown unit shows the raw value with no unit.
                ThermostatUnit.UNKNOWN ->
                    climateTranslations.getNumberWithoutUnit((currentTemperature.value))
            }

            // hasSupportedThermostatModes is false only if some supported mode is NONE_SUPPORTED.
            // An empty mode list still gives true. The setpoint lists are passed through
            // unchanged.
            ThermostatViewModel(
                thermostatId = thermostatWithState.thermostat.id,
                title = thermostatWithState.thermostat.name,
                temperature = temperature,
                status = climateTranslations.getClimateStatus(
                    thermostatMode = currentMode.toCurrentTileModeText(climateResources),
                    floorHeatingTemperature = currentReading?.value?.toTemperatureWithUnit(
                        currentReading.unit,
                        climateTranslations
                    ),
                    humidityPercentage = humidityPercentage
                ),
                hasLowBattery = hasLowBattery,
                isOffline = isOffline,
                hasSupportedThermostatModes = !thermostatWithState.thermostat.supportedModes.any { it == ThermostatMode.NONE_SUPPORTED },
                heatCoolDeadband = thermostatWithState.thermostat.heatCoolDeadband,
                thermostatMode = this.currentMode,
                thermostatSetpoints = thermostatWithState.thermostat.supportedSetpoints,
                thermostatSetpointState = this.currentSetPointStates

            )
        }
    }

}
