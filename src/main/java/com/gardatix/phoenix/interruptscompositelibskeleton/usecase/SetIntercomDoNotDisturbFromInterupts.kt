/*
 * Writes the composite do-not-disturb value to the intercom do-not-disturb setting, but only when
 * version one of the interrupts API is reported as supported. When the panel is not connected, or
 * the API is not supported, the command completes without writing anything.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDoNotDisturb

import io.reactivex.Completable

class SetIntercomDoNotDisturbFromInterupts(
    private val setDoNotDisturb: SetDoNotDisturb,
    private val queryIsApiSupported: QueryIsApiSupported,
    private val queryCompositeDoNotDisturb: QueryCompositeDoNotDisturb
) : CommandUseCase {

    override operator fun invoke(): Completable =
        queryIsApiSupported(
            QueryIsApiSupported.Param(RpcApiType.INTERRUPTS, RpcApiVersions.Interrupts.ONE.value)
        ).switchMapCompletable { result ->
            when (result) {
                QueryIsApiSupported.Result.NotConnected -> Completable.complete()
                QueryIsApiSupported.Result.ApiSupported -> {
                    // switchMapCompletable drops an unfinished write whenever the composite value
                    // emits again, so only the latest value is applied.
                    queryCompositeDoNotDisturb().switchMapCompletable(setDoNotDisturb::invoke)
                }
                QueryIsApiSupported.Result.ApiNotSupported -> Completable.complete()
            }
        }
}
