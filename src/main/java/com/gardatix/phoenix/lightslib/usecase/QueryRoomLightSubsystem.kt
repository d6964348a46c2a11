/*
 * Turns each emission of a room's load states into a subsystem summary. An empty state list gives
 * a null LightsState.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.lightslib.model.LightLoadState

class QueryRoomLightSubsystem(
    private val queryRoomLightLoadStates: QueryRoomLightLoadStates
) : QueryUseCaseWithParam<Int, LightsSubsystemState> {

    override operator fun invoke(param: Int) =
        queryRoomLightLoadStates(param).map { LightsSubsystemState(toLightState(it.loadStates)) }

    private fun toLightState(states: List<LightLoadState>) =
        if (states.isNotEmpty())
            /**
             * The on flag counts only online devices, but the error flag also counts offline
             * devices and any load errors.
             */
            LightsState(
                states.filter { it.deviceState.isOnline() }.any { it.isLightOn },
                states.any { it.loadErrors.isNotEmpty() || it.deviceState.isOffline() })
        else
            null
}
