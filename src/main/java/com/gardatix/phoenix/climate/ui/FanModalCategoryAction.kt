package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting

/**
 * Modal category provider.
 * Defines category content - fan mode options, where selected option should be checked.
 */
internal class FanModalCategoryAction(presenter: ClimatePresenter) : ThermostatOptionsModalCategoryAction<ThermostatFanSetting>(
    presenter,
    { it.thermostat.supportedFanSetting },
    { it.thermostatState.currentFanSetting },
    ClimatePresenter::toFanSetting
)
