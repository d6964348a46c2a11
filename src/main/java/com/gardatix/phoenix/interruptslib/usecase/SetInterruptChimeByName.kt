/*
 * Assigns a chime to an interrupt by its ChimeFriendlyName, sending the change through
 * InterruptsSource only when QueryIsApiSupported reports the interrupts API supported at the THREE
 * version. Just the first support result is used, and a support query that completes empty fails
 * the command with NoSuchElementException.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.interruptslib.source.InterruptsSource

import io.reactivex.Completable

class SetInterruptChimeByName(
    private val queryIsApiSupported: QueryIsApiSupported,
    private val interruptsSource: InterruptsSource
) : CommandUseCaseWithParam<SetInterruptChimeByNameParams> {

    override operator fun invoke(param: SetInterruptChimeByNameParams): Completable {
        return queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.INTERRUPTS,
                RpcApiVersions.Interrupts.THREE.value
            )
        )
            .firstOrError()
            .flatMapCompletable {
                when (it) {
                    // A missing connection or an unsupported API skips the call and still
                    // completes, so the caller sees success either way.
                    QueryIsApiSupported.Result.NotConnected -> Completable.complete()
                    QueryIsApiSupported.Result.ApiSupported -> interruptsSource.setInterruptChimeByName(
                        param.interruptId,
                        param.chimeName
                    )
                    QueryIsApiSupported.Result.ApiNotSupported -> Completable.complete()
                }
            }
    }
}
