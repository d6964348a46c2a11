/*
 * Switches one light load fully on by sending the lights source a single load state that pairs the
 * load id with MAX_LIGHT_VALUE, mirroring the off command.
 */
package com.gardatix.phoenix.lightslib.usecase

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.gardatix.phoenix.lightslib.constants.MAX_LIGHT_VALUE
import com.gardatix.phoenix.lightslib.source.LightsSource
import io.reactivex.Completable

@Mockable
class TurnLightLoadOn(private val lightsSource: LightsSource) : CommandUseCaseWithParam<Int> {

    /**
     * A one-element array carries the state because setLoadStates accepts several at once.
     */
    override fun invoke(param: Int): Completable =
        lightsSource.setLoadStates(arrayOf(onStateForLoad(param)))

    // 65535 is the full-on level
    private fun onStateForLoad(lightLoadId: Int) =
        RpcLightLoadState(lightLoadId, MAX_LIGHT_VALUE)
}
