/*
 * Builds, from a thermostat state and an interaction map, a function that later updates a view
 * state via the presenter.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import io.reactivex.functions.BiFunction

/**
 * Class used to map data from [ThermostatWithState] to [ClimateViewState]
 */
internal class OnStartMapper(private val presenter: ClimatePresenter) :
    BiFunction<ThermostatWithState, Map<Int, Int>, (ClimateViewState) -> Unit> {
    override fun apply(
        thermostatWithState: ThermostatWithState,
        interactions: Map<Int, Int>
    ): (ClimateViewState) -> Unit {

        // The presenter runs only once the lambda gets a view state; only whether key 100 exists
        // matters, not its value.
        return { viewState ->
            presenter.toClimateViewState(
                viewState,
                thermostatWithState, interactions.containsKey(100)
            )
        }
    }

}
