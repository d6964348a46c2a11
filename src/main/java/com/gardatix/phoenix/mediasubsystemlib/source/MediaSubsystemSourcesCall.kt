/*
 * Turns the media subsystem into a stream of source lists. One getSubsystem(0) read seeds a scan
 * over each source-list change event, and every folded state is reduced to its sources.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource

import io.reactivex.Flowable

internal class MediaSubsystemSourcesCall(private val impl: MediaSubsystemSourceImpl) :
    (IRpcMedia) -> Flowable<List<MediaSource>> {
    /**
     * Because scan emits its seed first, subscribers get the starting list before any change
     * arrives. Resubscribing re-runs getSubsystem(0) rather than keeping the last folded state.
     */
    override fun invoke(iRpcMedia: IRpcMedia): Flowable<List<MediaSource>> {

        // Starts from the subsystem state and folds every source list change into it
        return iRpcMedia.getSubsystem(0)
            .map { it.toMediaSubsystem() }
            .flatMapPublisher { mediaSubsystem -> impl.sourceListChangedEvent.scan(mediaSubsystem, MediaSubsystemSourcesReducer) }
            .map { subsystem -> subsystem.sources }
            .resubscribeWhen(impl.pyngReadyPublisher.isPyngReady())
    }
}
