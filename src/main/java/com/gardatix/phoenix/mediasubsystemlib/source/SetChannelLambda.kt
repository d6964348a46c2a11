/*
 * Captures a source id and channel string, and when invoked forwards both to
 * IRpcMediaSources.setChannel, returning its Completable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import io.reactivex.Completable

internal class SetChannelLambda(
    private val sourceId: Int,
    private val channel: String
) : (IRpcMediaSources) -> Completable {
    override fun invoke(iRpcMediaSources: IRpcMediaSources): Completable {
        return iRpcMediaSources.setChannel(sourceId, channel)
    }
}
