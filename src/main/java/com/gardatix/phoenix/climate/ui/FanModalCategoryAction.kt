package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalAction
import io.reactivex.Flowable

/**
 * Modal category provider.
 * Defines category content - fan mode options, where selected option should be checked.
 */

internal class FanModalCategoryAction(private val presenter: ClimatePresenter) : () -> Flowable<List<ClimateModalAction>> {
    /**
     * Emits a new list on every thermostat update. Options keep the supportedFanSetting order, and
     * only the one equal to currentFanSetting is marked selected.
     */
    override fun invoke(): Flowable<List<ClimateModalAction>> {
        return presenter.queryThermostatWithStateShared
            .map { thermostatWithState ->
                thermostatWithState.thermostat.supportedFanSetting.map {
                    presenter.toFanSetting(
                        it == thermostatWithState.thermostatState.currentFanSetting,
                        it
                    )
                }
            }
    }
}
