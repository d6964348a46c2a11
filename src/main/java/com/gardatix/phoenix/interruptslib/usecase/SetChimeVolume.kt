/*
 * Sets a room's chime volume through InterruptsSource, but only once QueryIsApiSupported reports
 * the interrupts API supported at the RpcApiVersions.Interrupts.THREE level. Only the first
 * support result decides the outcome, and a support query that completes without emitting makes
 * the command fail with NoSuchElementException.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.interruptslib.source.InterruptsSource

import io.reactivex.Completable

class SetChimeVolume(
    private val queryIsApiSupported: QueryIsApiSupported,
    private val interruptsSource: InterruptsSource
) : CommandUseCaseWithParam<SetChimeVolumeParams> {

    override operator fun invoke(param: SetChimeVolumeParams): Completable {
        return queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.INTERRUPTS,
                RpcApiVersions.Interrupts.THREE.value
            )
        )
            .firstOrError()
            .flatMapCompletable {
                when (it) {
                    // Both skip cases complete normally, so callers cannot tell a skipped write
                    // from a successful one.
                    QueryIsApiSupported.Result.NotConnected -> Completable.complete()
                    QueryIsApiSupported.Result.ApiSupported -> interruptsSource.setChimeVolume(param.roomId, param.level)
                    QueryIsApiSupported.Result.ApiNotSupported -> Completable.complete()
                }
            }
    }
}
