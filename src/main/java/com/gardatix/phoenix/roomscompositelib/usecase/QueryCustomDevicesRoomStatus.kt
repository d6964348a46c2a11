/*
 * Reports a room's custom-device status by watching the room's device ids and, for each id list,
 * combining the live state of every listed device. switchMap drops the previous combination
 * whenever the id list changes. The combined list is reduced to one status, and consecutive equal
 * statuses are suppressed.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.customdeviceslib.model.Device
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForRoom
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus
import io.reactivex.Flowable

class QueryCustomDevicesRoomStatus(
    private val queryCustomDeviceIdsForRoom: QueryCustomDeviceIdsForRoom,
    private val queryCustomDeviceById: QueryCustomDeviceById
) : QueryUseCaseWithParam<Int, SubsystemStatus> {
    @JvmName("invokeWithAny") fun invoke(param: Any): Flowable<*> = invoke((param as Number).toInt())

    override operator fun invoke(roomId: Int): Flowable<SubsystemStatus> =
        queryCustomDeviceIdsForRoom(roomId)
            .switchMap { customDeviceIds ->
                when {
                    customDeviceIds.isEmpty() -> Flowable.just<List<Device>>(emptyList())
                    else -> {
                        val customDeviceByIdFlowables =
                            customDeviceIds.map { queryCustomDeviceById(it) }

                        // combineLatest emits only after every per-device Flowable has emitted at
                        // least once. filterIsInstance drops any result that is not a Device.
                        Flowable.combineLatest(customDeviceByIdFlowables) { results ->
                            results.filterIsInstance<Device>()
                        }
                    }
                }.map(::toSubsystemStatus)
            }.distinctUntilChanged()

    /**
     * An empty list, whether from no ids or from no Device results, gives NoDevices. A list with
     * no online device gives AllDevicesOffline. Any other list gives Unknown.
     */
    fun toSubsystemStatus(customDevices: List<Device>): SubsystemStatus = when {
        customDevices.isEmpty() -> SubsystemStatus.NoDevices
        customDevices.filter { it.isOnline() }.isEmpty() -> SubsystemStatus.AllDevicesOffline
        else -> SubsystemStatus.Unknown //TODO add more states as we will implement them
    }
}
