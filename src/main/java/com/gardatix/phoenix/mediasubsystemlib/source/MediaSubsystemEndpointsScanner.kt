/*
 * Folds one endpoint change event into a new MediaSubsystem. Sources, rooms, service providers and
 * capabilities are copied unchanged, and the revstamp always comes from the event.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint

import io.reactivex.functions.BiFunction

/**
 * `BiFunction<MediaSubsystem, ListObjectChangedEvent<MediaEndpoint>, MediaSubsystem>` meant to be used when
 * scanning rx events.
 */
internal object MediaSubsystemEndpointsScanner : BiFunction<MediaSubsystem, ListObjectChangedEvent<MediaEndpoint>, MediaSubsystem> {

    /**
     * This expression-bodied when has no else branch, so it compiles only because Removed and
     * AddedOrUpdated cover every event case.
     */
    override fun apply(currentState: MediaSubsystem, changedEvent: ListObjectChangedEvent<MediaEndpoint>) = when (changedEvent) {
        is ListObjectChangedEvent.Removed -> {
            // Remaining endpoints keep their original order, and removed ids that aren't present
            // are simply ignored.
            val newEndpoints = currentState.endpoints.filter { MediaEndpointIdGetter(it) !in changedEvent.removedIds }
            MediaSubsystem(currentState.sources, currentState.rooms, newEndpoints, currentState.serviceProviders, currentState.capabilites, changedEvent.revstamp)
        }
        is ListObjectChangedEvent.AddedOrUpdated -> {
            // Keying by id lets incoming endpoints replace existing ones; for example, existing
            // ids 1 and 2 plus event ids 2 and 3 yield 1, the new 2, and 3.
            val map = currentState.endpoints.associateBy(MediaEndpointIdGetter).toMutableMap()
            map.putAll(changedEvent.addedOrUpdated.associateBy(MediaEndpointIdGetter))
            // associateBy builds a LinkedHashMap, so existing endpoints keep their order and new
            // ids follow in event order; within the event, the last entry for a duplicate id wins.
            val newEndpoints = map.values.toList()

            MediaSubsystem(currentState.sources, currentState.rooms, newEndpoints, currentState.serviceProviders, currentState.capabilites, changedEvent.revstamp)
        }
    }
}
