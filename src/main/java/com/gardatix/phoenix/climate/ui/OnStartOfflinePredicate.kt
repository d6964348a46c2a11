/*
 * Reports true on start when the thermostat is the EMPTY constant or its device is OFFLINE.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.climatelib.model.ThermostatDeviceStateType
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import io.reactivex.functions.Predicate

internal object OnStartOfflinePredicate : Predicate<ThermostatWithState> {
    /**
     * Short-circuit: EMPTY matches without reading its device state.
     */
    override fun test(it: ThermostatWithState): Boolean =
        it == ThermostatWithState.EMPTY
                || it.thermostatState.deviceState == ThermostatDeviceStateType.OFFLINE
}
