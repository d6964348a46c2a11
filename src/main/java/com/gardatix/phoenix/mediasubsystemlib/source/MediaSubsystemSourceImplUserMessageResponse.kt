/*
 * Wraps a user's reply to a source message as a function object; nothing is sent until it is
 * applied to an IRpcMediaSources.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources

import io.reactivex.Completable

internal class MediaSubsystemSourceImplUserMessageResponse(
    private val sourceId: Int,
    private val buttonId: Int,
    private val userInput: String
) : Function1<IRpcMediaSources, Completable> {
    /**
     * Passes the three stored values to userMessageResponse, in the same order they were given to
     * the constructor.
     */
    override fun invoke(iRpcMediaSources: IRpcMediaSources): Completable =
        iRpcMediaSources.userMessageResponse(sourceId, buttonId, userInput)
}
