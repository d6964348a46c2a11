/*
 * Disables interrupts for a zone looked up by name, but only when the connection supports
 * interrupts API version THREE. For a room zone, the interrupt ids go to the interrupts source
 * tied to that zone's id. A device zone delegates to DisableInterruptsForDevice, which acts on the
 * active home.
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

class DisableInterruptsForInterruptableZone(
    private val interruptsSource: InterruptsSource,
    private val disableInterruptsForDevice: DisableInterruptsForDevice,
    internal val queryInterruptableZoneByName: QueryInterruptableZoneByName,
    private val queryIsApiSupported: QueryIsApiSupported
) : CommandUseCaseWithParam<DisableInterruptsForInterruptableZonesParams> {

    /**
     * Not connected and unsupported both complete without any change, so callers cannot tell a
     * skipped call from a successful one.
     */
    override fun invoke(param: DisableInterruptsForInterruptableZonesParams): Completable =
        queryIsApiSupported(
            QueryIsApiSupported.Param(
                RpcApiType.INTERRUPTS,
                RpcApiVersions.Interrupts.THREE.value
            )
        ).firstOrError().flatMapCompletable {
            when (it) {
                QueryIsApiSupported.Result.NotConnected -> Completable.complete()
                QueryIsApiSupported.Result.ApiSupported -> {
                    // Only the first zone emitted for the name is used. An empty stream fails the
                    // Completable.
                    queryInterruptableZoneByName(param.interruptableZoneName)
                        .firstOrError()
                        .flatMapCompletable { getCorrectCompletable(param.interruptIds, it) }
                }
                QueryIsApiSupported.Result.ApiNotSupported -> Completable.complete()
            }
        }

    /**
     * For a room zone with zoneId 12 and ids [4, 7], the source receives [InterruptRoomList(4,
     * [12]), InterruptRoomList(7, [12])]. Because this when is an expression, it must cover every
     * ZoneType.
     */
    internal fun getCorrectCompletable(interruptsIds: List<Int>, interruptableZone: InterruptableZone): Completable =
        when (interruptableZone.zoneType) {
            ZoneType.ROOM_ZONE -> interruptsSource.disableInterrupts(
                interruptsIds.map { InterruptRoomList(it, listOf(interruptableZone.zoneId)) }
            )
            ZoneType.DEVICE_ZONE -> disableInterruptsForDevice.invoke(interruptsIds)
        }
}
