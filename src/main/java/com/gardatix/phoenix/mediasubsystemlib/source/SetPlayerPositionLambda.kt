/*
 * Captures a source id and position, and when invoked forwards both to
 * IRpcMediaSources.setPlayerPosition, returning its Completable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import io.reactivex.Completable

internal class SetPlayerPositionLambda(
    private val sourceId: Int,
    private val position: Int
) : (IRpcMediaSources) -> Completable {
    override fun invoke(iRpcMediaSources: IRpcMediaSources): Completable {
        return iRpcMediaSources.setPlayerPosition(sourceId, position)
    }
}
