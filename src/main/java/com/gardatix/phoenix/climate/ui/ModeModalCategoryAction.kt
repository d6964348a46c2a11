package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalAction
import io.reactivex.Flowable

/**
 * Modal category provider.
 * Defines category content - climate modes options, where selected option should be checked.
 */

internal class ModeModalCategoryAction(private val presenter: ClimatePresenter) : () -> Flowable<List<ClimateModalAction>> {
    /**
     * Emits a new list on every thermostat update. Options keep the supportedModes order, and only
     * the one equal to currentMode is marked selected.
     */
    override fun invoke(): Flowable<List<ClimateModalAction>> {
        return presenter.queryThermostatWithStateShared
            .map { thermostatWithState ->
                thermostatWithState.thermostat.supportedModes.map {
                    presenter.toClimateMode(
                        it == thermostatWithState.thermostatState.currentMode,
                        it
                    )
                }
            }
    }
}
