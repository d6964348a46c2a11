/*
 * Switches one light load off by sending the lights source a single load state that pairs the load
 * id with the minimum light value.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.gardatix.phoenix.lightslib.constants.MIN_LIGHT_VALUE
import com.gardatix.phoenix.lightslib.source.LightsSource
import io.reactivex.Completable

@Mockable
class TurnLightLoadOff(private val lightsSource: LightsSource) : CommandUseCaseWithParam<Int> {

    /**
     * The one state is wrapped in an array because setLoadStates takes a batch.
     */
    override fun invoke(param: Int): Completable =
        lightsSource.setLoadStates(arrayOf(onStateForLoad(param)))

    private fun onStateForLoad(lightLoadId: Int) = RpcLightLoadState(lightLoadId, MIN_LIGHT_VALUE)
}
