/*
 * Builds the schedule options for a climate modal, always two in the fixed order ACTIVE, then
 * INACTIVE. Each is made by presenter.toSchedule from a flag, the current schedule id and its own
 * state. The flag is true only for the state that equals the thermostat's current scheduler state.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.climatelib.model.ThermostatSchedulerState
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalAction
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * Modal category provider.
 * Defines category content - schedule options, where selected option should be checked.
 */

internal class ScheduleModalCategoryAction(private val presenter: ClimatePresenter) : () -> Flowable<List<ClimateModalAction>> {
    override fun invoke(): Flowable<List<ClimateModalAction>> {
        // The second source is a single fixed list, so a new options list comes only after each
        // emission of the shared thermostat flowable. For example, a current state of INACTIVE
        // gives ACTIVE with the flag false and INACTIVE with the flag true.
        return Flowable.combineLatest(
            presenter.queryThermostatWithStateShared,
            Flowable.just(listOf(ThermostatSchedulerState.ACTIVE, ThermostatSchedulerState.INACTIVE)),
            BiFunction<ThermostatWithState, List<ThermostatSchedulerState>, List<ClimateModalAction>> { thermostatWithState, schedulerStates ->
                schedulerStates.map { schedulerState ->
                    presenter.toSchedule(
                        schedulerState == thermostatWithState.thermostatState.currentSchedulerState,
                        thermostatWithState.thermostatState.currentScheduleId, schedulerState
                    )
                }
            })
    }
}
