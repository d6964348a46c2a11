/*
 * Plays a named chime in a room, but only when the connection reports support for interrupts API
 * version THREE. In every other case it completes without doing anything. Only the first support
 * result is used, through firstOrError, so each call checks once and then finishes. It does not
 * follow later changes in support. If the support stream completes without emitting, the returned
 * Completable fails with NoSuchElementException.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported.Result.ApiNotSupported
import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported.Result.ApiSupported
import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported.Result.NotConnected
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.interruptslib.source.InterruptsSource
import io.reactivex.Completable

class PlayChime(
        private val queryIsApiSupported: QueryIsApiSupported,
        private val interruptsSource: InterruptsSource
) : CommandUseCaseWithParam<PlayChimeParams>{

    override fun invoke(param: PlayChimeParams): Completable =
            queryIsApiSupported(QueryIsApiSupported.Param(
                    RpcApiType.INTERRUPTS,
                    RpcApiVersions.Interrupts.THREE.value))
                    .firstOrError()
                    .flatMapCompletable {
                        // NotConnected and ApiNotSupported both complete normally, so a caller
                        // cannot tell a skipped chime from a played one.
                        when(it) {
                            NotConnected -> Completable.complete()
                            ApiSupported -> interruptsSource.playChime(param.roomId, param.chimeName)
                            ApiNotSupported -> Completable.complete()
                        }
                    }

}
