/*
 * Enables a list of interrupts for one named zone, but only when the connected system reports
 * interrupts API version three. invoke takes the first support result, looks the zone up by name,
 * and passes the ids and zone to getCorrectCompletable, which picks the room or device path by the
 * zone's type. If the system is not connected or the API is unsupported, the Completable finishes
 * at once without enabling anything.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.model.ZoneType
import com.gardatix.phoenix.interruptslib.model.InterruptRoomList
import com.gardatix.phoenix.interruptslib.source.InterruptsSource

import io.reactivex.Completable

class EnableInterruptsForInterruptableZone(
    private val interruptsSource: InterruptsSource,
    private val enableInterruptsForDevice: EnableInterruptsForDevice,
    private val queryInterruptableZoneByName: QueryInterruptableZoneByName,
    private val queryIsApiSupported: QueryIsApiSupported
) : CommandUseCaseWithParam<EnableInterruptsForInterruptableZonesParams> {
    /**
     * Both firstOrError calls turn a stream that completes without emitting into an error, so the
     * returned Completable fails rather than completing silently.
     */
    override fun invoke(param: EnableInterruptsForInterruptableZonesParams) =
        queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.INTERRUPTS,
                RpcApiVersions.Interrupts.THREE.value
            )
        ).firstOrError().flatMapCompletable {
            when (it) {
                QueryIsApiSupported.Result.NotConnected -> Completable.complete()

                QueryIsApiSupported.Result.ApiSupported ->
                    queryInterruptableZoneByName(param.interruptableZoneName)
                        .firstOrError()
                        .flatMapCompletable { interruptableZone ->
                            getCorrectCompletable(
                                param.interruptIds,
                                interruptableZone
                            )
                        }
                QueryIsApiSupported.Result.ApiNotSupported -> Completable.complete()
            }
        }

    private fun getCorrectCompletable(interruptsIds: List<Int>, interruptableZone: InterruptableZone): Completable {
        return when (interruptableZone.zoneType) {
            // Each id becomes its own entry that holds only this zone's id; ids [4, 7] with zoneId
            // 12 give (4, [12]) and (7, [12]).
            ZoneType.ROOM_ZONE ->  interruptsSource.enableInterrupts(interruptsIds.map { identification ->
                InterruptRoomList(identification, listOf(interruptableZone.zoneId))
            })
            // Device zones pass only the ids on, and zoneId is not used on this path.
            ZoneType.DEVICE_ZONE -> enableInterruptsForDevice(interruptsIds)
        }
    }
}
