/*
 * Wraps a custom-devices source so that device states show a value the user just set before the
 * backend confirms it. Server state lists and the set of pending interaction keys are turned into
 * reducer functions. These are merged with locally pushed reducers and folded with scan into one
 * shared state list. setValue marks the property as interacted, pushes a reducer that writes the
 * new value, and runs the real write; if the write fails, the mark is cleared. Devices,
 * definitions and commands pass straight through to the wrapped source.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import com.gardatix.phoenix.customdeviceslib.model.DeviceList
import com.gardatix.phoenix.customdeviceslib.model.DeviceState
import com.gardatix.phoenix.customdeviceslib.model.DeviceStateList
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor

internal class OptimisticCustomDevicesSourceImpl(
        private val customDevicesSource: CustomDevicesSource,
        private val interactionTracker: InteractionTracker2<DevicePropertyKey>,
        backgroundScheduler: Scheduler) : OptimisticCustomDevicesSource, CustomDevicesSource {

    /**
     * Carries local edits as functions over the accumulated state list; they are applied on the
     * background scheduler.
     */
    private val statesReducerPublisher: PublishProcessor<DeviceStateList.() -> DeviceStateList> = PublishProcessor.create()

    /**
     * Both merged branches emit reducers, so server updates and local edits are applied one at a
     * time to the same accumulated list. scan starts from an empty list, and skip(1) drops that
     * seed so subscribers first see a reduced state. combineLatest also fires when the interaction
     * ids change, so a property is taken from the server again once its key leaves the set.
     */
    private val sharedDeviceStates: Flowable<DeviceStateList> =
            Flowable.merge(
                    Flowable
                            .combineLatest(
                                    customDevicesSource.deviceStates(),
                                    interactionTracker.interactionIds(),
                                    BiFunction { new: DeviceStateList, interactionIds: Set<DevicePropertyKey> ->

                                        { current: DeviceStateList ->
                                            new.copy(states = new.states.map {
                                                // Devices are matched by deviceId. A device absent
                                                // from the current list, as on the first server
                                                // emission, is taken from the server unchanged.
                                                val currentDeviceState = current.states.firstOrNull { cds -> cds.deviceId == it.deviceId

                                                }

                                                if (currentDeviceState == null) {
                                                    it
                                                } else {
                                                    getUpdatedState(it, currentDeviceState, interactionIds)
                                                }
                                            })
                                        }
                                    }),
                    statesReducerPublisher
                            .observeOn(backgroundScheduler))
                    .scan(DeviceStateList(listOf(), 0L), { old, map -> map(old) })
                    .skip(1)
                    .distinctUntilChanged()
                    .shareReplayLatest()

    // Properties with a pending interaction keep their current (optimistic) value.
    private fun getUpdatedState(newState: DeviceState,
                                currentState: DeviceState,
                                interactionIds: Set<DevicePropertyKey>): DeviceState {
        // Example: "power" was set locally to "on" and the server sends "off". While the key
        // (deviceId, "power") is pending, the result keeps "on"; otherwise it becomes "off". If
        // the current state lacks the property, the server value is kept.
        return newState.copy(properties = newState
                .properties
                .map { property ->
                    val currentProperty = currentState.properties.firstOrNull { (id) -> property.id == id }

                    if (interactionIds.contains(DevicePropertyKey(newState.deviceId, property.id))) {
                        val value = currentProperty?.value ?: property.value
                        property.copy(value = value)
                    } else {
                        property
                    }
                })
    }

    override fun devices(): Flowable<DeviceList> =
            customDevicesSource.devices()

    override fun deviceStates(): Flowable<DeviceStateList> =
            sharedDeviceStates

    /**
     * Both Completables are subscribed together. The local update finishes at once, so the result
     * completes or fails with the backend write.
     */
    override fun setValue(deviceId: Int, propertyId: String, value: String): Completable =
            optimisticallyUpdateValue(deviceId, propertyId, value)
                    .mergeWith(
                            customDevicesSource
                                    .setValue(deviceId, propertyId, value)
                                    .doOnError {
                                        // With the key gone, the next combined emission takes the
                                        // server value for this property, dropping the optimistic
                                        // one.
                                        interactionTracker.clear(DevicePropertyKey(deviceId, propertyId))
                                    })

    private fun optimisticallyUpdateValue(deviceId: Int, propertyId: String, newValue: String): Completable {
        return Completable.fromAction {
            // The key is marked before the reducer is pushed, so a server list combined after the
            // optimistic write already sees the property as pending.
            interactionTracker.pulseInteraction(DevicePropertyKey(deviceId, propertyId))

            statesReducerPublisher.onNext {
                reduce(deviceId) { reduceValues(propertyId, newValue) }
            }
        }
    }

    private fun DeviceState.reduceValues(propertyId: String, newValue: String) =
            copy(properties = properties.map { if (it.id == propertyId) it.copy(value = newValue) else it })

    /**
     * Runs the reducer only on the state whose deviceId matches. If none matches, for example
     * before any server emission, the list comes back with the same states.
     */
    private inline fun DeviceStateList.reduce(deviceId: Int,
                                              reducer: DeviceState.() -> DeviceState) =
            copy(states = states.map {
                if (it.deviceId == deviceId) {
                    it.reducer()
                } else {
                    it
                }
            })

    override fun deviceDefinitions(): Flowable<DeviceDefinitionList> =
            customDevicesSource
                    .deviceDefinitions()

    override fun doCommand(deviceId: Int, command: String, properties: List<String>): Completable =
            customDevicesSource
                    .doCommand(deviceId, command, properties)

    /**
     * Commands go straight to the wrapped source, with no optimistic state change.
     */
    override fun doCommandWithPressRelease(deviceId: Int, command: String, parameters: List<String>, triggerType: CustomDeviceCommandTriggerType): Completable =
            customDevicesSource
                    .doCommandWithPressRelease(deviceId, command, parameters, triggerType)
}
