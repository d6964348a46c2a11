/*
 * Captures a source id and tuner frequency string, and when invoked forwards both to
 * IRpcMediaSources.setTunerFrequency, returning its Completable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import io.reactivex.Completable

internal class SetTunerFrequencyLambda(
    private val sourceId: Int,
    private val tunerFrequency: String
) : (IRpcMediaSources) -> Completable {
    override fun invoke(iRpcMediaSources: IRpcMediaSources): Completable {
        return iRpcMediaSources.setTunerFrequency(sourceId, tunerFrequency)
    }
}
