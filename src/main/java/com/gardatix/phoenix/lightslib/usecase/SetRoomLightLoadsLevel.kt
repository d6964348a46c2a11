/*
 * Sets every load in a room to one level and duration, sending all of them in a single
 * setLoadStates call.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.gardatix.phoenix.lightslib.constants.DEFAULT_SET_LIGHT_VALUE_DURATION
import com.gardatix.phoenix.lightslib.source.LightsSource

class SetRoomLightLoadsLevel(
    private val lightsSource: LightsSource,
    private val queryRoomLightLoads: QueryRoomLightLoads
) : CommandUseCaseWithParam<SetRoomLightLoadsLevel.Request> {

    /**
     * firstOrError acts on one snapshot of the room's loads, so later emissions are ignored. If
     * the stream completes without emitting, the Completable fails with NoSuchElementException. An
     * empty room still passes an empty array to setLoadStates.
     */
    override operator fun invoke(param: Request) = queryRoomLightLoads(param.roomId).firstOrError()
        .map { loadList ->
            loadList.loads.map { load ->
                RpcLightLoadState(
                    loadId = load.id,
                    destinationLevel = param.destinationLevel,
                    duration = param.duration
                )
            }.toTypedArray()
        }.flatMapCompletable { lightsSource.setLoadStates(it) }

    data class Request(val roomId: Int, val destinationLevel: Int, val duration: Int = DEFAULT_SET_LIGHT_VALUE_DURATION)
}
