/*
 * Binds a source id into a function that fetches that source's player position from
 * IRpcMediaSources and exposes the result as a Flowable of Int.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources

import io.reactivex.Flowable

internal class GetPlayerPositionCall(private val sourceId: Int) : (IRpcMediaSources) -> Flowable<Int> {

    override fun invoke(iRpcMediaSources: IRpcMediaSources): Flowable<Int> {
        return iRpcMediaSources.getPlayerPosition(sourceId).toFlowable()
    }
}
