/*
 * Reducer that scan uses to fold each room ListObjectChangedEvent into a new MediaSubsystem. Only
 * rooms and revstamp change; sources, endpoints, service providers and capabilites are carried
 * over from the current state.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystem
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom
import io.reactivex.functions.BiFunction

internal object MediaSubsystemMediaRoomsReducer : BiFunction<MediaSubsystem, ListObjectChangedEvent<MediaRoom>, MediaSubsystem> {

    /**
     * Each branch builds a new MediaSubsystem rather than altering currentState, and takes
     * revstamp from the event.
     */
    override fun apply(
        currentState: MediaSubsystem,
        changedEvent: ListObjectChangedEvent<MediaRoom>
    ): MediaSubsystem {
        // AddedOrUpdated merges by id in an insertion-ordered map: a known id is replaced in its
        // place and a new id is appended. For example, [1,2] plus [2',3] gives [1,2',3]. If an id
        // repeats, the last one wins.
        return when(changedEvent) {
            is ListObjectChangedEvent.AddedOrUpdated<MediaRoom> -> {
                // Getting all rooms by id
                val sourcesMap = currentState.rooms.associateBy(MediaRoom::id).toMutableMap()
                // Update them by added or updated rooms by id
                sourcesMap.putAll(changedEvent.addedOrUpdated.associateBy(MediaRoom::id))
                // Return new state
                MediaSubsystem(
                    currentState.sources,
                    sourcesMap.values.toList(), // Convert back to list
                    currentState.endpoints,
                    currentState.serviceProviders,
                    currentState.capabilites,
                    changedEvent.revstamp)
            } // endAddedOrUpdated()
            is ListObjectChangedEvent.Removed -> {
                MediaSubsystem(
                    currentState.sources,
                    currentState.rooms.filterNot {
                        // Keeps rooms whose id is not in removedIds, in their order, and ignores
                        // unknown ids. For example, [1,2,3] minus {2,9} gives [1,3].
                        changedEvent.removedIds.contains(it.id)
                    },
                    currentState.endpoints,
                    currentState.serviceProviders,
                    currentState.capabilites,
                    changedEvent.revstamp)
            }
        } // end of when()
    } // end of apply()
}
