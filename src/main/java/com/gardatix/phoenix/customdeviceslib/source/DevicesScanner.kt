/*
 * Takes a seed device list and follows the shared device-list change events, folding each one into
 * a new DeviceList. The seed is emitted first, then one list per event. Each event goes to
 * publishStateChangedIfRemoved on impl before it is folded in.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.customdeviceslib.model.Device
import com.gardatix.phoenix.customdeviceslib.model.DeviceList

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

internal class DevicesScanner(
        private val impl: CustomDevicesSourceImpl): Function<DeviceList, Flowable<DeviceList>> {

    /**
     * A Removed event drops devices whose id is in removedIds, so unknown ids have no effect, and
     * it takes the event's revstamp.
     */
    override fun apply(initialState: DeviceList): Flowable<DeviceList> {
        return impl.deviceListChangedEvent
                .doOnNext(impl::publishStateChangedIfRemoved)
                .scan(initialState, BiFunction<DeviceList, ListObjectChangedEvent<Device>, DeviceList> { currentState, changedEvent ->
                    when (changedEvent) {
                        is ListObjectChangedEvent.Removed ->
                            DeviceList(
                                    currentState.devices.filter { !changedEvent.removedIds.contains(it.id) },
                                    changedEvent.revstamp)
                        is ListObjectChangedEvent.AddedOrUpdated -> {
                            // Added or updated devices replace the known ones with the same id
                            val devicesById = currentState.devices.associateBy(Device::id).toMutableMap()
                            // Whole devices are replaced, not merged: device 3 from the event
                            // fully overwrites the known device 3. Within one event, a repeated id
                            // keeps its last entry.
                            devicesById.putAll(changedEvent.addedOrUpdated.associateBy(Device::id))
                            // Known devices keep their order and new ids are appended.
                            DeviceList(devicesById.values.toList(), changedEvent.revstamp)
                        }
                    }
                })
    }
}
