/*
 * Sets one load to a target level by sending a one-element RpcLightLoadState array to
 * setLoadStates and returning its result. The duration in Request falls back to
 * DEFAULT_SET_LIGHT_VALUE_DURATION when omitted.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.gardatix.phoenix.lightslib.constants.DEFAULT_SET_LIGHT_VALUE_DURATION
import com.gardatix.phoenix.lightslib.source.LightsSource

@Mockable
class SetLightLoadLevel(private val lightsSource: LightsSource) :
    CommandUseCaseWithParam<SetLightLoadLevel.Request> {

    override operator fun invoke(param: Request) = lightsSource.setLoadStates(toLoadStatesArray(param))

    /**
     * setLoadStates takes an array, so the single load is wrapped; SetRoomLightLoadsLevel uses the
     * same call for many loads.
     */
    private fun toLoadStatesArray(param: Request) = arrayOf(
        RpcLightLoadState(
            loadId = param.loadId,
            destinationLevel = param.destinationLevel,
            duration = param.duration
        )
    )

    data class Request(val loadId: Int, val destinationLevel: Int, val duration: Int = DEFAULT_SET_LIGHT_VALUE_DURATION)
}
