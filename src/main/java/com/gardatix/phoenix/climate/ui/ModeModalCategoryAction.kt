package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.climatelib.model.ThermostatMode

/**
 * Modal category provider.
 * Defines category content - climate modes options, where selected option should be checked.
 */
internal class ModeModalCategoryAction(presenter: ClimatePresenter) : ThermostatOptionsModalCategoryAction<ThermostatMode>(
    presenter,
    { it.thermostat.supportedModes },
    { it.thermostatState.currentMode },
    ClimatePresenter::toClimateMode
)
