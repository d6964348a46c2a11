package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import io.reactivex.functions.BiFunction

internal object MediaSubsystemSourcesReducer : BiFunction<MediaSubsystem, ListObjectChangedEvent<MediaSource>, MediaSubsystem> {

    /**
     * Existing ids keep their position but take the new source; new ids go last. Sources [A1, B1]
     * plus [B2, C1] gives [A1, B2, C1].
     */
    override fun apply(
        currentState: MediaSubsystem,
        changedEvent: ListObjectChangedEvent<MediaSource>
    ): MediaSubsystem {

        // Every event yields a new state stamped with the event's revstamp. Rooms, endpoints,
        // service providers and capabilities pass through unchanged.
        return when(changedEvent) {
            is ListObjectChangedEvent.AddedOrUpdated<MediaSource> -> {
                // Getting all sources by id
                val sourcesMap = currentState.sources.associateBy(MediaSource::id).toMutableMap()
                // Update them by added or updated sources by id
                sourcesMap.putAll(changedEvent.addedOrUpdated.associateBy(MediaSource::id))
                // Return new state
                MediaSubsystem(
                    sourcesMap.values.toList(), // Convert back to list
                    currentState.rooms,
                    currentState.endpoints,
                    currentState.serviceProviders,
                    currentState.capabilites,
                    changedEvent.revstamp)
            } // end added or updated()
            is ListObjectChangedEvent.Removed -> {
                MediaSubsystem(
                    currentState.sources.filterNot {// Filtering away sources that matches the removed ids
                        // Ids not among current sources are ignored, so an empty removedIds keeps
                        // every source.
                        changedEvent.removedIds.contains(it.id)
                    },
                    currentState.rooms,
                    currentState.endpoints,
                    currentState.serviceProviders,
                    currentState.capabilites,
                    changedEvent.revstamp)
            }
        } // end of when()
    } // end of apply()
}
