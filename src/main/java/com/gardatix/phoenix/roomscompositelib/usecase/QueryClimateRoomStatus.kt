/*
 * Turns the live thermostat list of one room into a single climate status. Each list from the
 * injected room query goes through a decision chain: no thermostats, none online, all online ones
 * off, exactly one active, or several active. The temperature helpers format readings and
 * setpoints through the climate translations. Consecutive equal statuses are dropped by
 * distinctUntilChanged.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatOperationalState
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.translations.toTemperatureWithoutUnit
import com.gardatix.phoenix.climatelib.usecase.QueryRoomThermostatsWithState
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus
import io.reactivex.Flowable

class QueryClimateRoomStatus(
    private val queryRoomThermostatsWithState: QueryRoomThermostatsWithState,
    private val climateTranslations: ClimateTranslations
) : QueryUseCaseWithParam<Int, SubsystemStatus> {

    /**
     * Orders thermostats by name, so the first() calls below pick the same thermostat whatever
     * order the query returns them in.
     */
    private val comparator = NaturalStringComparator<ThermostatWithState> { it.thermostat.name }

    /**
     * The parameter must be a Number, or the cast throws ClassCastException; a Long or Double is
     * narrowed by toInt.
     */
    @JvmName("invokeWithAny") fun invoke(param: Any): Flowable<*> = invoke((param as Number).toInt())

    override operator fun invoke(roomId: Int): Flowable<SubsystemStatus> =
        queryRoomThermostatsWithState(roomId).map {
            when {
                it.isEmpty() -> SubsystemStatus.NoDevices
                else -> {
                    // The sort order carries into the filtered list below, because filter keeps
                    // order.
                    val onlineThermostats = it.filter { thermostat ->
                        thermostat.thermostatState.isOnline
                    }.sortedWith(comparator)

                    when {
                        onlineThermostats.isEmpty() -> SubsystemStatus.AllDevicesOffline
                        else -> {
                            // The count left after dropping off thermostats chooses the branch.
                            // Example: A online heating, B online off, C offline gives online [A,
                            // B] and filtered [A], so the single-thermostat branch runs for A.
                            val filteredOnlineThermostats = onlineThermostats.filter { thermostat ->
                                !thermostat.isThermostatStateOff
                            }
                            // Every online thermostat is off, so only the temperature of the first
                            // by name is shown.
                            if (filteredOnlineThermostats.isEmpty()) {
                                SubsystemStatus.WithStatus(
                                    getCurrentTemperature(onlineThermostats.first())
                                )
                            } else if (filteredOnlineThermostats.size == 1) {
                                val thermostat = filteredOnlineThermostats.first()
                                SubsystemStatus.WithStatus(
                                    checkCurrentOperationalState(
                                        getCurrentTemperature(thermostat),
                                        thermostat
                                    )
                                )
                            } else {
                                // Several thermostats are active, so the combined text uses the
                                // temperature of the first active one by name.
                                SubsystemStatus.WithStatus(
                                    climateTranslations.temperatureWithMultipleThermostats(
                                        getCurrentTemperature(filteredOnlineThermostats.first())
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }.distinctUntilChanged()

    private fun getCurrentTemperature(thermostatWithState: ThermostatWithState) =
        with(thermostatWithState.thermostatState.currentTemperature) {
            toTemperatureWithoutUnit(value, unit, climateTranslations)
        }

    private fun checkCurrentOperationalState(
        currentTemperature: String,
        thermostat: ThermostatWithState
    ): String {
        val thermostatState = thermostat.thermostatState
        val operationalStates = thermostatState.currentOperationalStates

        // Cooling is checked before heating, so a thermostat reporting both is shown as cooling.
        // With no matching setpoint the plain temperature is returned.
        return when {
            operationalStates.any { it == ThermostatOperationalState.COOL_ACTIVE } ->
                getSetpointTemperature(thermostat, ThermostatSetpointType.COOL)?.let {
                    climateTranslations.coolingToTemperature(currentTemperature, it)
                } ?: currentTemperature

            operationalStates.any {
                it == ThermostatOperationalState.HEAT_ACTIVE ||
                        it == ThermostatOperationalState.AUX_HEAT_ACTIVE
            } -> getSetpointTemperature(thermostat, ThermostatSetpointType.HEAT)?.let {
                climateTranslations.heatingToTemperature(currentTemperature, it)
            } ?: currentTemperature

            else -> currentTemperature
        }
    }

    private fun getSetpointTemperature(
        thermostat: ThermostatWithState,
        thermostatSetpointType: ThermostatSetpointType
    ): String? {
        val thermostatState = thermostat.thermostatState
        // Takes the first setpoint in list order whose type matches or is SINGLE_AUTO, or null if
        // none does. The value is formatted in the current reading's unit.
        return thermostatState.currentSetPointStates.firstOrNull {
            it.type == thermostatSetpointType ||
                    it.type == ThermostatSetpointType.SINGLE_AUTO
        }?.let {
            toTemperatureWithoutUnit(
                it.currentSetting,
                thermostatState.currentTemperature.unit,
                climateTranslations
            )
        }
    }
}
