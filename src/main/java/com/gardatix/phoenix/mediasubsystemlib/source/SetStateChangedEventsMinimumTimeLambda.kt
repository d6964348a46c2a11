/*
 * Captures a minimum time and, when invoked on an IRpcMedia, passes it to
 * setStateChangedEventsMinimumTime, returning that Completable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import io.reactivex.Completable

internal class SetStateChangedEventsMinimumTimeLambda(
    private val minimumTime: Int
) : (IRpcMedia) -> Completable {
    override fun invoke(iRpcMedia: IRpcMedia): Completable {
        return iRpcMedia.setStateChangedEventsMinimumTime(minimumTime)
    }
}
