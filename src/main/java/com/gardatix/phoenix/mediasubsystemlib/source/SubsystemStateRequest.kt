/*
 * Keeps a live media subsystem state for one IRpcMedia. It asks for all state-change events,
 * fetches one full snapshot, then folds each partial event from impl.subsystemStateChangedEvent
 * into the latest state. Each emitted state also flags the endpoints that the most recent event
 * touched. When the chain ends it asks the RPC object to stop the events, and the whole chain is
 * passed to resubscribeWhen with impl's pyng-ready signal.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystemState
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaEndpointStates
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaServiceProviderStates
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaSourceStates
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaSubsystemState
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystemState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import timber.log.Timber

/**
 * Holds only impl, which gives both the event stream and the readiness signal. As a data class,
 * two requests built on the same impl compare equal.
 */
internal data class SubsystemStateRequest(private val impl: MediaSubsystemSourceImpl) : (IRpcMedia) -> Flowable<MediaSubsystemState> {
    /**
     * andThen makes the snapshot fetch wait until the event request completes. If that request
     * fails, no snapshot is fetched and the error goes downstream. scan emits the mapped snapshot
     * first, then one merged state per event.
     */
    override fun invoke(iRpcMedia: IRpcMedia): Flowable<MediaSubsystemState> =
            iRpcMedia.requestAllStateChangedEvents()
                    .andThen(
                            iRpcMedia.getSubsystemState(0)
                                    .map { it.toMediaSubsystemState() }
                                    .flatMapPublisher { initialState ->
                                        impl.subsystemStateChangedEvent
                                                .scan(initialState, BiFunction { currentState: MediaSubsystemState, newState: RpcMediaSubsystemState ->
                                                    Timber.i("subsystemState: start update")
                                                    // Merge partial updates into the current state, keyed by id
                                                    val updatedSourceStates =
                                                            newState.sourceStates?.let { newSourceStates ->
                                                                currentState.sourceStates.associateBy { it.id }
                                                                        .toMutableMap()
                                                                        .apply {
                                                                            // putAll replaces entries whose id already exists
                                                                            // and appends new ids, while ids missing from the
                                                                            // update stay. Insertion order is kept, so [A1,B1]
                                                                            // plus [B2,C1] gives [A1,B2,C1]. A null list keeps
                                                                            // the current list, and if an id repeats only its
                                                                            // last entry survives.
                                                                            putAll(newSourceStates.toMediaSourceStates().associateBy { it.id })
                                                                        }.values.toList()
                                                            }
                                                                    ?: currentState.sourceStates


                                                    // The same merge as for sources. This merged list is
                                                    // searched again below to set the update flags.
                                                    val updatedEndpointStates =
                                                            newState.endpointStates?.let { newStateEndpointStates ->
                                                                currentState.endpointStates.associateBy { it.id }
                                                                        .toMutableMap()
                                                                        .apply {
                                                                            putAll(newStateEndpointStates.toMediaEndpointStates().associateBy { it.id })
                                                                        }.values.toList()
                                                            }
                                                                    ?: currentState.endpointStates

                                                    // The same id-keyed merge for service providers. A
                                                    // null list in the event keeps the previous list.
                                                    val updatedServiceProviderStates =
                                                            newState.serviceProviderStates?.let { newServiceProviderStates ->
                                                                currentState.serviceProviderStates.associateBy { it.id }
                                                                        .toMutableMap()
                                                                        .apply {
                                                                            putAll(newServiceProviderStates.toMediaServiceProviderStates().associateBy { it.id })
                                                                        }.values.toList()
                                                            }
                                                                    ?: currentState.serviceProviderStates


                                                    // copy is shallow, so items that were carried over
                                                    // are the same objects that the previous emitted
                                                    // state holds.
                                                    currentState.copy(
                                                                    sourceStates = updatedSourceStates,
                                                                    endpointStates = updatedEndpointStates,
                                                                    serviceProviderStates = updatedServiceProviderStates
                                                            )
                                                            .apply {
                                                                endpointStates?.run {
                                                                    // The reset comes first so that the flag reflects
                                                                    // only this event. Because carried-over endpoint
                                                                    // objects are shared with earlier states, the reset
                                                                    // also changes them there.
                                                                    forEach { it.isCurrentSourceUpdated = false }

                                                                    // Only ids in this event's raw endpoint list get
                                                                    // flagged. For example, an event holding only E2
                                                                    // leaves E2 true and every other endpoint false, and
                                                                    // a null list leaves all of them false.
                                                                    newState.endpointStates?.forEach { updatedEndpointState ->
                                                                        this.find { it.id == updatedEndpointState.id }
                                                                                ?.run {
                                                                                    Timber.i("subsystemState:mark as updated epid=${this.id} csid=${this.currentSource} iaa=${this.isAudioActive} isr=${this.isReady}")
                                                                                    this.isCurrentSourceUpdated = true
                                                                                }
                                                                    }
                                                                }
                                                            }
                                                })
                                    }
                    ).doFinally {
                        // Runs each time this inner chain completes, fails or is cancelled. The
                        // stop call is fire-and-forget, and its failure is only logged.
                        iRpcMedia.stopAllStateChangedEvents()
                                .subscribe({ }, { Timber.e(it) })
                    }
                    .resubscribeWhen(impl.pyngReadyPublisher.isPyngReady())
}
