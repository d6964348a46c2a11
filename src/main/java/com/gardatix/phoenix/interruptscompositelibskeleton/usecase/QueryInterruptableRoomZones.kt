/*
 * Builds a sorted list of room zones by joining three live streams: interruptable rooms, all rooms
 * and the default room id. On each combined emission, toInerruptableZone pairs every interruptable
 * room with its Room by id. It keeps the room only if the room has a chime capability or is the
 * default room, then sorts by zone name. The result is deduplicated and shared through
 * shareReplayLatest.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.defaultroomlib.usecase.QueryDefaultRoomId
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.model.ZoneType
import com.gardatix.phoenix.interruptslib.model.InterruptRoomCapability
import com.gardatix.phoenix.interruptslib.model.InterruptableRoom
import com.gardatix.phoenix.interruptslib.usecase.QueryInterruptableRooms
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRooms

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryInterruptableRoomZones constructor(
        queryInterruptableRooms: QueryInterruptableRooms,
        queryRooms: QueryRooms,
        queryDefaultRoomId: QueryDefaultRoomId

) : QueryUseCase<List<InterruptableZone>> {

    /**
     * Returns the one stream built at construction, so every caller subscribes to the same shared
     * pipeline.
     */
    override operator fun invoke(): Flowable<List<InterruptableZone>> = interruptableZones

    private val comparator = NaturalStringComparator<InterruptableZone>({ it.zoneName })

    /**
     * combineLatest emits nothing until all three sources have emitted once. After that, any
     * source emission rebuilds the whole list, and distinctUntilChanged suppresses lists equal to
     * the previous one.
     */
    private val interruptableZones: Flowable<List<InterruptableZone>> = Flowable.combineLatest<List<InterruptableRoom>, List<Room>, Int, List<InterruptableZone>>(
            queryInterruptableRooms.invoke(),
            queryRooms.invoke(),
            queryDefaultRoomId.invoke(),
            Function3 { interruptableRooms, rooms, defaultRoomId ->
                toInerruptableZone(interruptableRooms, rooms, defaultRoomId)
            }
    ).distinctUntilChanged().shareReplayLatest()

    private fun toInerruptableZone(interruptableRooms: List<InterruptableRoom>,
                                   rooms: List<Room>,
                                   defaultRoomId: Int): List<InterruptableZone> {
        // Indexing rooms by id turns each match into a map lookup; if two rooms share an id,
        // associateBy keeps the last one.
        val roomMap = rooms.associateBy { it.id }
        return interruptableRooms
                .map { interruptableRoom ->
                    roomMap[interruptableRoom.id]?.let {
                        // Interruptable rooms with no matching Room yield null. Matched rooms are
                        // kept with CHIME_SPEAKER or CHIME_VOLUME, or when they are the default
                        // room. For example, a room with no chime capability whose id equals
                        // defaultRoomId is still kept.
                        if ((interruptableRoom.capabilities.contains(InterruptRoomCapability.CHIME_SPEAKER) ||
                                        interruptableRoom.capabilities.contains(InterruptRoomCapability.CHIME_VOLUME)) ||
                                defaultRoomId == it.id) {
                            // The zone name and id come from the Room, while capabilities and
                            // chimeVolume come from the interruptable room.
                            InterruptableZone(it.name, it.id, ZoneType.ROOM_ZONE, interruptableRoom.capabilities, interruptableRoom.chimeVolume)
                        } else {
                            // Rejected rooms become null here and are removed by filterNotNull
                            // before sorting.
                            null
                        }
                    }
                }
                .filterNotNull()
                .sortedWith(comparator)
    }
}
