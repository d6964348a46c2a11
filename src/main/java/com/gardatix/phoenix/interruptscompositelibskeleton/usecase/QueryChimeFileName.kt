/*
 * Picks the chime file name for an interrupt from the interrupts API version and works it out
 * again each time the version stream emits; switchMap drops the previous inner stream.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.interruptslib.model.Interrupt

import io.reactivex.Flowable

class QueryChimeFileName  internal constructor(
    private val apiVersionProvider: ApiVersionProvider,
    private val queryChimeFileNameForChimeType: QueryChimeFileNameForChimeType
) : QueryUseCaseWithParam<Interrupt, String> {

    override fun invoke(param: Interrupt): Flowable<String> {
        return apiVersionProvider.rpcApiVersion(RpcApiType.INTERRUPTS)
            .switchMap {
                when {
                    // The elvis operator binds tighter than >=, so a null version counts as -1.
                    // Version 3 or higher uses the interrupt's own chime name, versions 1 and 2
                    // map its chime type, and anything lower reaches the else branch.
                    it.version ?: -1 >= 3 -> Flowable.just(param.chimeName.fileName)
                    it.version ?: -1 >= 1 -> queryChimeFileNameForChimeType(param.chime)
                    else -> Flowable.just("")
                }
            }
    }
}
