/*
 * Builds a live stream of the service provider list. It fetches the subsystem once, converts it to
 * MediaSubsystem and uses it as the seed for a scan over impl.serviceProviderListChangedEvent.
 * Each change event is folded into a new MediaSubsystem, and only its serviceProviders are emitted
 * downstream. Because scan emits the seed first, subscribers get the initial list before any
 * change arrives. The whole chain goes through resubscribeWhen, driven by
 * impl.pyngReadyPublisher.isPyngReady().
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystem
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEventForStringId
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProvider
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

internal class ServiceProviderSourceLambda(
    private val impl: MediaSubsystemSourceImpl
) : (IRpcMedia) -> Flowable<List<MediaServiceProvider>> {
    override fun invoke(iRpcMedia: IRpcMedia): Flowable<List<MediaServiceProvider>> {
        val subsystem = iRpcMedia.getSubsystem(0L)
        return subsystem.map(RpcMediaSubsystem::toMediaSubsystem)
            .flatMapPublisher { initialState ->
                // Applies each service provider list change to the running subsystem state
                impl.serviceProviderListChangedEvent.scan(
                    initialState,
                    BiFunction<MediaSubsystem, ListObjectChangedEventForStringId<MediaServiceProvider>, MediaSubsystem> { currentState, changedEvent ->
                        val idOf = MediaServiceProvider::id
                        // Both branches build a fresh MediaSubsystem instead of mutating the
                        // current one. Every other list and capabilites are copied unchanged, and
                        // revstamp is taken from the event.
                        when (changedEvent) {
                            is ListObjectChangedEventForStringId.Removed -> {
                                // Providers whose id is in removedIds are dropped and the rest
                                // keep their order; removed ids not present are ignored. Example:
                                // [a, b, c] with removedIds {b, x} gives [a, c].
                                MediaSubsystem(
                                    currentState.sources,
                                    currentState.rooms,
                                    currentState.endpoints,
                                    currentState.serviceProviders.filterNot { changedEvent.removedIds.contains(idOf(it)) },
                                    currentState.capabilites,
                                    changedEvent.revstamp
                                )
                            }
                            is ListObjectChangedEventForStringId.AddedOrUpdated -> {
                                // Merge by id: updated entries replace existing ones, new ones are appended
                                MediaSubsystem(
                                    currentState.sources,
                                    currentState.rooms,
                                    currentState.endpoints,
                                    currentState.serviceProviders.associateBy(idOf)
                                        .toMutableMap().apply {
                                            // Both maps come from associateBy and keep insertion
                                            // order, so an existing id keeps its position with the
                                            // new value and unknown ids go at the end. Example:
                                            // [a, b] plus [b', c] gives [a, b', c]. Duplicate ids
                                            // within one list collapse to the last entry.
                                            this += changedEvent.addedOrUpdated.associateBy(idOf)
                                        }.values.toList(),
                                    currentState.capabilites,
                                    changedEvent.revstamp
                                )
                            }
                        }
                    }
                )
            }
            .map(MediaSubsystem::serviceProviders)
            .resubscribeWhen(impl.pyngReadyPublisher.isPyngReady())
    }
}
