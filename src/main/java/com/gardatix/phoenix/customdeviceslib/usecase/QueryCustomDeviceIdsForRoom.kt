/*
 * Emits the ids of custom devices in the room given as the parameter whose tile is flagged to show
 * on the room screen. It uses the same pipeline as the home query: device ids are switched into
 * combined per-id tile streams, filtered by the room-screen flag, and repeated lists are
 * suppressed.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import io.reactivex.Flowable

class QueryCustomDeviceIdsForRoom(
    private val queryCustomDevices: QueryCustomDevices,
    private val queryCustomDeviceTile: QueryCustomDeviceTile
) : QueryUseCaseWithParam<Int, List<Int>> {

    override fun invoke(param: Int): Flowable<List<Int>> {
        // For example, with devices 1 in room 3 and 2 in room 5 and param 3, ids become [1], and
        // the result is [1] only if tile 1 has showInRoomScreen set.
        return queryCustomDevices()
            .map { list ->
                list.devices.asSequence()
                    .filter { it.roomId == param }
                    .map { it.id }.toList()
            }
            .switchMap { ids ->
                if (ids.isEmpty()) {
                    // A room with no devices would leave combineLatest with no sources, which
                    // emits nothing, so an empty list is sent instead.
                    Flowable.just(emptyList<CustomDeviceIdWithVisibilityForRoom>())
                } else {
                    // Nothing is emitted until each tile stream in the room has produced a value.
                    Flowable.combineLatest(
                        ids.map { id ->
                            queryCustomDeviceTile(id)
                                .map { tile ->
                                    CustomDeviceIdWithVisibilityForRoom(
                                        id = id,
                                        shouldShowInRoom = tile.showInRoomScreen.asBoolean()
                                    )
                                }
                        }
                    ) { array ->
                        array.mapNotNull {
                            // Combined array elements arrive untyped, and this check casts them
                            // back.
                            if (it is CustomDeviceIdWithVisibilityForRoom) it else null
                        }
                    }
                }
            }
            .map { items ->
                items.filter { it.shouldShowInRoom }.map { it.id }
            }
            .distinctUntilChanged()
    }
}
