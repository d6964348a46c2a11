/*
 * Joins the thermostat list with the list of thermostat states into one name-sorted stream of
 * pairs, built once per instance and shared by every invoke call. combineLatest emits nothing
 * until both sources have emitted, then rebuilds the whole list whenever either source emits
 * again. Rebuilt lists equal to the previous one are dropped before the stream goes through the
 * shareReplayLatest extension.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatList
import com.gardatix.phoenix.climatelib.model.ThermostatStateList
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryThermostatsWithState(
    queryAllThermostats: QueryAllThermostats,
    queryAllThermostatStates: QueryAllThermostatStates
) : QueryUseCase<List<ThermostatWithState>> {

    private val comparator = NaturalStringComparator<ThermostatWithState> { it.thermostat.name }

    /**
     * Built in the constructor, so the two source queries are called once per instance rather than
     * once per invoke.
     */
    private val thermostatsWithState: Flowable<List<ThermostatWithState>> =
        Flowable.combineLatest(
            queryAllThermostats(),
            queryAllThermostatStates(),
            BiFunction { thermostatList: ThermostatList, thermostatStates: ThermostatStateList ->
                toThermostatsWithState(thermostatList, thermostatStates)
            }
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<List<ThermostatWithState>> =
        thermostatsWithState

    private fun toThermostatsWithState(
        thermostatList: ThermostatList,
        thermostatStates: ThermostatStateList
    ): List<ThermostatWithState> {
        // Indexes states by thermostat id; if two states share an id, associateBy keeps the last
        // one.
        val statePerThermostat = thermostatStates.states.associateBy { it.thermostatId }

        return thermostatList.thermostats
            .asSequence()
            .filter { statePerThermostat.containsKey(it.id) }
            .map { ThermostatWithState(it, statePerThermostat.getValue(it.id)) }
            .sortedWith(comparator)
            .toList()
    }

}
