/*
 * Models selectable climate modal rows as a sealed hierarchy: each row holds a selected flag, a
 * title, one thermostat value and a callback typed to that same value, so the row's value can be
 * passed to its own callback.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatSchedulerState

/**
 * Subclasses override both properties, so a when over an action can match all three cases below
 * exhaustively.
 */
sealed class ClimateModalAction(
    open val isSelected: Boolean,
    open val title: String
) {
    data class ClimateModeAction(
        override val isSelected: Boolean,
        override val title: String,
        val thermostatMode: ThermostatMode,
        val action: (ThermostatMode) -> Unit
    ) : ClimateModalAction(isSelected, title)

    data class ClimateFanAction(
        override val isSelected: Boolean,
        override val title: String,
        val thermostatFanSetting: ThermostatFanSetting,
        val action: (ThermostatFanSetting) -> Unit
    ) : ClimateModalAction(isSelected, title)

    data class ClimateScheduleAction(
        override val isSelected: Boolean,
        override val title: String,
        val thermostatSchedulerState: ThermostatSchedulerState,
        val action: (ThermostatSchedulerState) -> Unit
    ) : ClimateModalAction(isSelected, title)
}
