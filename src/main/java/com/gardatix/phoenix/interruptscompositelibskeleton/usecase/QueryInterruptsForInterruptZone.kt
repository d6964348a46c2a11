/*
 * Resolves the interrupts to show for a zone named by the parameter, but only once version three
 * of the interrupts API is confirmed supported. Control passes from the API check to a one-shot
 * zone lookup by name, and then to one of two sources. Room zones get every available interrupt,
 * marked enabled when the zone's id is in its room list. Device zones get the device's interrupts
 * as they are.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.model.ZoneType
import com.gardatix.phoenix.interruptslib.model.InterruptWithStatus
import com.gardatix.phoenix.interruptslib.usecase.QueryAvailableInterrupts

import io.reactivex.Flowable

class QueryInterruptsForInterruptZone(
    private val queryInterruptableZoneByName: QueryInterruptableZoneByName,
    private val queryAvailableInterrupts: QueryAvailableInterrupts,
    private val queryInterruptsForDevice: QueryInterruptsForDevice,
    private val queryIsApiSupported: QueryIsApiSupported
) : QueryUseCaseWithParam<String, List<InterruptWithStatus>> {

    private val comparator = NaturalStringComparator<InterruptWithStatus> { it.interrupt.message }

    /**
     * switchMap drops the inner stream of the previous API result whenever a new result arrives,
     * so a lost connection stops the zone query.
     */
    override operator fun invoke(param: String): Flowable<List<InterruptWithStatus>> = queryIsApiSupported(
        QueryIsApiSupported.Param(
            RpcApiType.INTERRUPTS,
            RpcApiVersions.Interrupts.THREE.value
        )
    )
        .switchMap {
            when (it) {
                // Emits nothing while disconnected, so subscribers see no list until a later
                // result switches to another branch.
                QueryIsApiSupported.Result.NotConnected -> Flowable.never()
                // An unsupported API yields one empty list rather than an error.
                QueryIsApiSupported.Result.ApiNotSupported -> Flowable.just<List<InterruptWithStatus>>(emptyList())
                QueryIsApiSupported.Result.ApiSupported -> {
                    // Only the first zone emission is used, so later changes to that zone are not
                    // followed; a zone stream that completes without emitting makes firstOrError
                    // fail with NoSuchElementException.
                    queryInterruptableZoneByName(param)
                        .firstOrError()
                        .toFlowable()
                        .switchMap {
                            getAvailableInterrupts(it)
                        }
                }
            }
        }

    private fun getAvailableInterrupts(interruptableZone: InterruptableZone): Flowable<List<InterruptWithStatus>> =
        when (interruptableZone.zoneType) {
            // The list is rebuilt and re-sorted on every emission of available interrupts, ordered
            // by each interrupt's message through the comparator.
            ZoneType.ROOM_ZONE -> queryAvailableInterrupts()
                .map { availableInterrupts ->
                    availableInterrupts.interrupts.map { interrupt ->
                        InterruptWithStatus(interrupt, interrupt.enabledInRooms.contains(interruptableZone.zoneId))
                    }.sortedWith(comparator)
                }
            // Device interrupts are passed through without the comparator's ordering.
            ZoneType.DEVICE_ZONE -> queryInterruptsForDevice()
        }
}
