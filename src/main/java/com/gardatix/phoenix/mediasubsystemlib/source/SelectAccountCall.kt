/*
 * Pairs a source id with an account id string; invoke asks IRpcMediaSources.selectAccount to
 * select that account on that source and returns the Completable unchanged.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources

import io.reactivex.Completable

internal class SelectAccountCall(private val sourceId: Int, private val mediaSourceAccountId: String) :
    (IRpcMediaSources) -> Completable {
    override fun invoke(iRpcMediaSource: IRpcMediaSources): Completable {
        return iRpcMediaSource.selectAccount(sourceId, mediaSourceAccountId)
    }
}
