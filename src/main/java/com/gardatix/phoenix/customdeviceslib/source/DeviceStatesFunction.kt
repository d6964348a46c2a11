/*
 * Builds a live stream of every custom device's state from one RPC handle. It first requests
 * state-change events, then fetches all current states as a seed. Each later change event from the
 * shared stream on impl is folded into that seed, and a new list is emitted each time. The whole
 * chain is wrapped with resubscribeWhen, driven by isPyngReady on the ready publisher.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices
import com.gardatix.phoenix.customdeviceslib.mapper.toDeviceStateList
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceStateListObjectChangedEvent
import com.gardatix.phoenix.customdeviceslib.model.DeviceState
import com.gardatix.phoenix.customdeviceslib.model.DeviceStateList
import com.gardatix.phoenix.customdeviceslib.model.updateProperties

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * Used as a plain function from an RPC handle to a state stream; impl supplies the change events
 * that are folded into the snapshot.
 */
internal class DeviceStatesFunction(
        private val impl: CustomDevicesSourceImpl,
        private val pyngReadyPublisher: PyngReadyPublisher): (IRpcCustomDevices) -> Flowable<DeviceStateList> {

    override fun invoke(iRpcCustomDevices: IRpcCustomDevices): Flowable<DeviceStateList> {
        // andThen runs the snapshot fetch only after the event request completes, and
        // flatMapPublisher subscribes to the change events only after the snapshot arrives.
        // doFinally runs on completion, error or cancel, and subscribes to the stop call with
        // empty handlers, so its errors are dropped. A Removed event keeps only states whose
        // deviceId is not in removedIds, so unknown ids change nothing, and it takes the event's
        // revstamp.
        return iRpcCustomDevices
                .requestAllDeviceStateChangedEvents()
                .andThen(
                        iRpcCustomDevices.getAllDeviceStates()
                                .map { toDeviceStateList(it) }
                                .flatMapPublisher { initialState ->
                                    impl.deviceStateChangedEvent.scan(initialState,
                                            BiFunction<DeviceStateList, CustomDeviceStateListObjectChangedEvent<DeviceState>, DeviceStateList> { currentState, changedEvent ->
                                                when (changedEvent) {
                                                    is CustomDeviceStateListObjectChangedEvent.Removed ->
                                                        DeviceStateList(
                                                                currentState.states.filter { !changedEvent.removedIds.contains(it.deviceId) },
                                                                changedEvent.revstamp)
                                                    is CustomDeviceStateListObjectChangedEvent.AddedOrUpdated -> {
                                                        // The mutable copy keyed by deviceId leaves
                                                        // currentState untouched. If the current list holds
                                                        // duplicate ids, they collapse to the last one.
                                                        val statesById = currentState.states.associateBy(DeviceState::deviceId).toMutableMap()
                                                        // New states are added as they are; known ones get their properties merged
                                                        changedEvent.addedOrUpdated.associateBy(DeviceState::deviceId).forEach { (id, state) ->
                                                            val existing = statesById[id]
                                                            // Example: if state 7 is known, the existing object
                                                            // is kept and only its properties change, so any
                                                            // other fields of the incoming state 7 are dropped.
                                                            // An unknown id 9 is inserted whole.
                                                            statesById[id] = if (existing == null) {
                                                                state
                                                            } else {
                                                                // The incoming properties are the receiver and the
                                                                // existing ones the argument, so the merge rules
                                                                // belong to updateProperties.
                                                                existing.copy(properties = state.properties.updateProperties(existing.properties))
                                                            }
                                                        }
                                                        // Insertion-ordered map: known states keep their
                                                        // positions, new ids go at the end. The list's
                                                        // revstamp becomes the event's.
                                                        DeviceStateList(statesById.values.toList(), changedEvent.revstamp)
                                                    }
                                                }
                                            })
                                })
                .doFinally { iRpcCustomDevices.stopAllDeviceStateChangedEvents().subscribe({}, {}) }
                .resubscribeWhen(pyngReadyPublisher.isPyngReady())
    }
}
