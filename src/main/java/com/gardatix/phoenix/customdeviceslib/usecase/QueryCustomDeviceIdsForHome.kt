/*
 * Emits the ids of custom devices whose tile is flagged to show on the home screen, and emits
 * again whenever the device list or any tile changes. Each device list is turned into one tile
 * stream per id, and switchMap drops the previous set of tile streams when a new list arrives. The
 * visibility flags are filtered, and a list equal to the previous one is not emitted again.
 */
package com.gardatix.phoenix.customdeviceslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QueryCustomDeviceIdsForHome(
    private val queryCustomDevices: QueryCustomDevices,
    private val queryCustomDeviceTile: QueryCustomDeviceTile
) : QueryUseCase<List<Int>> {

    override fun invoke(): Flowable<List<Int>> {
        return queryCustomDevices()
            .map { list -> list.devices.map { it.id } }
            .switchMap { ids ->
                if (ids.isEmpty()) {
                    // combineLatest over no sources emits nothing, so an empty device list
                    // produces an empty result here instead.
                    Flowable.just(emptyList<CustomDeviceIdWithVisibilityForHome>())
                } else {
                    // The first combined value appears only after every tile stream has emitted
                    // once, and the array keeps the order of ids.
                    Flowable.combineLatest(
                        ids.map { id ->
                            queryCustomDeviceTile(id)
                                .map { tile ->
                                    CustomDeviceIdWithVisibilityForHome(
                                        id = id,
                                        shouldShowInHome = tile.showInHomeScreen.asBoolean()
                                    )
                                }
                        }
                    ) { array ->
                        array.mapNotNull {
                            // The combiner receives untyped array elements, so this type check
                            // recovers the typed items.
                            if (it is CustomDeviceIdWithVisibilityForHome) it else null
                        }
                    }
                }
            }
            .map { items ->
                items.filter { it.shouldShowInHome }.map { it.id }
            }
            .distinctUntilChanged()
    }
}
