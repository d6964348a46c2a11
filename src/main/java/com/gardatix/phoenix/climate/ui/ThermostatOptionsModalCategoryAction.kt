package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalAction
import io.reactivex.Flowable

/**
 * Modal category provider of one thermostat setting. Emits a new list on every thermostat update:
 * the [supported] options in their order, and only the one equal to [current] marked selected.
 */
internal open class ThermostatOptionsModalCategoryAction<T>(
    private val presenter: ClimatePresenter,
    private val supported: (ThermostatWithState) -> List<T>,
    private val current: (ThermostatWithState) -> T,
    private val toAction: ClimatePresenter.(isSelected: Boolean, option: T) -> ClimateModalAction
) : () -> Flowable<List<ClimateModalAction>> {

    override fun invoke(): Flowable<List<ClimateModalAction>> {
        return presenter.queryThermostatWithStateShared
            .map { thermostatWithState ->
                supported(thermostatWithState).map {
                    presenter.toAction(it == current(thermostatWithState), it)
                }
            }
    }
}
