/*
 * Wraps a ClimateSource so that local commands show up in the state stream at once, before the
 * device confirms them. Upstream snapshots and locally issued changes both become reducer
 * functions. A single scan folds these reducers into one shared ThermostatStateList stream. While
 * the interaction tracker lists a thermostat, upstream snapshots keep that thermostat's current
 * local state instead of overwriting it. Setpoints can also be buffered per thermostat and sent
 * later in one batch. The thermostat cache filled by thermostats() feeds the dual-auto deadband
 * logic, so that logic only applies once thermostats() has emitted.
 */
package com.gardatix.phoenix.climatelib.source

import com.gardatix.phoenix.climatelib.model.Thermostat
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlMode
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType
import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.model.ThermostatList
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.model.ThermostatSchedulerState
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointMetadata
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointState
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatState
import com.gardatix.phoenix.climatelib.model.ThermostatStateList
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor

/**
 * Optimistic wrapper around any [ClimateSource] that intelligently handles filtering asynchronous updates based on user interaction,
 * adhoc optimistic updates, and buffering setting values.
 *
 * @param climateSource The underlying [ClimateSource] to be wrapped
 * @param interactionTracker Tracks locally user interactions so that they can be handled optimistically
 * @param backgroundScheduler A [Scheduler] to observe or subscribe updates from the wrapped [climateSource] on or to monitor async resources like timers on
 * @param serialScheduler A [Scheduler] to handle executing operations that are sensitive to the order that action enter pipelines such as buffered setting values
 */
class OptimisticClimateSourceImpl(
    private val climateSource: ClimateSource,
    internal val interactionTracker: InteractionTracker,
    private val backgroundScheduler: Scheduler,
    private val serialScheduler: Scheduler
): OptimisticClimateSource {

    // A Map<thermostatId, thermostat> of the latest thermostat device information
    private var thermostatIdToThermostat: Map<Int, Thermostat> = emptyMap()
    /**
     * Maps thermostatId to setpoint type to the latest requested setting, so a later scheduled
     * value for the same type replaces the earlier one. Both scheduleSetSetpoint and
     * executePendingScheduledSetpointCommands touch it only inside actions subscribed on
     * serialScheduler.
     */
    private val pendingSetpointActions: MutableMap<Int, MutableMap<ThermostatSetpointType, Int>> = mutableMapOf()
    /**
     * Every local change is pushed here as a function from the current list to the next one.
     * PublishProcessor keeps no history, so a reducer reaches the scan only if the merged stream
     * is subscribed when it is emitted.
     */
    internal val statesReducerPublisher: PublishProcessor<(ThermostatStateList) -> ThermostatStateList> = PublishProcessor.create()
    /**
     * The combineLatest branch turns each pair of upstream snapshot and interaction map into a
     * reducer that replaces the whole list. For example, if thermostat 5 is in interactionIds and
     * the user has set heat to 70 while upstream still reports 68, the 70 survives. The empty seed
     * is removed by skip(1), so subscribers only see lists produced by real reducers.
     * distinctUntilChanged drops reducers that leave the list equal, such as a change aimed at an
     * unknown id.
     */
    private val thermostatStates: Flowable<ThermostatStateList> = Flowable.merge(
        Flowable.combineLatest(
            climateSource.thermostatStates(),
            interactionTracker.interactionIds(),
            BiFunction { newStates: ThermostatStateList, interactionIds: Map<Int, Int> ->
                { currentStates: ThermostatStateList ->
                    ThermostatStateList(
                        states = newStates.states.map { newState ->
                            if (interactionIds.containsKey(newState.thermostatId)) {
                                // If the thermostat has no local state yet, for example on the
                                // first snapshot, the upstream state is used. The result is built
                                // from newStates, so a thermostat missing upstream is dropped even
                                // while interacting, and the revstamp always comes from upstream.
                                currentStates.states.firstOrNull { it.thermostatId == newState.thermostatId } ?: newState
                            } else {
                                newState
                            }
                        },
                        revstamp = newStates.revstamp
                    )
                }
            }
        ),
        statesReducerPublisher
            .observeOn(backgroundScheduler)
    ).scan(
        ThermostatStateList(emptyList(), 0),
        BiFunction<ThermostatStateList, (ThermostatStateList) -> ThermostatStateList, ThermostatStateList> { accumulator, reducer ->
            reducer.invoke(accumulator)
        }
    ).skip(1).distinctUntilChanged().shareReplayLatest()

    /**
     * Refreshes the id-to-thermostat cache as a side effect of each emission, and only while this
     * Flowable is subscribed. associateBy keeps the last thermostat for a duplicated id. An empty
     * cache makes reduceSetpoints skip the deadband branch.
     */
    override fun thermostats(revstamp: Long): Flowable<ThermostatList> = climateSource.thermostats(revstamp = revstamp).doOnNext {
        thermostatIdToThermostat = it.thermostats.associateBy { thermostat ->
            thermostat.id
        }
    }

    override fun thermostatStates(): Flowable<ThermostatStateList> = thermostatStates

    /**
     * Records the setting and, through mergeWith, applies the optimistic update at the same time,
     * but nothing reaches climateSource until executePendingScheduledSetpointCommands runs. For
     * example, scheduling HEAT 70 then HEAT 72 leaves only 72 to be sent.
     */
    override fun scheduleSetSetpoint(thermostatId: Int, type: ThermostatSetpointType, newSetting: Int): Completable =
        Completable.fromAction {
            if (!pendingSetpointActions.containsKey(thermostatId)) {
                pendingSetpointActions[thermostatId] = mutableMapOf()
            }
            pendingSetpointActions[thermostatId]?.set(type, newSetting)
        }.subscribeOn(
            serialScheduler
        ).observeOn(
            backgroundScheduler
        ).mergeWith(
            optimisticallyUpdateSetpoint(thermostatId, type, newSetting)
        )

    /**
     * defer makes the remove happen at subscription time on serialScheduler, in line with earlier
     * record actions queued there. remove both reads and clears the entry, so a second call finds
     * nothing and just completes. All buffered types are sent in parallel with merge. If any send
     * fails, the result errors, and the entries are already gone at that point.
     */
    override fun executePendingScheduledSetpointCommands(thermostatId: Int): Completable = Completable.defer {
        // If there are no pending setpoint actions for this thermostat, no-op
        (pendingSetpointActions.remove(thermostatId)?.let { pendingSetpoints ->
            Completable.merge(
                pendingSetpoints.map {
                    // Each buffered type/setting pair becomes its own upstream setSetpoint call.
                    climateSource.setSetpoint(
                        thermostatId = thermostatId,
                        type = it.key,
                        newSetting = it.value
                    )
                }
            )
        } ?: Completable.complete()).subscribeOn(backgroundScheduler)
    }.subscribeOn(serialScheduler)

    /**
     * Sends immediately without buffering. Both completables are subscribed together, and nothing
     * here reverts the local value if the upstream call fails.
     */
    override fun setSetpoint(thermostatId: Int, type: ThermostatSetpointType, newSetting: Int): Completable =
        optimisticallyUpdateSetpoint(thermostatId, type, newSetting)
            .mergeWith(
                climateSource.setSetpoint(thermostatId, type, newSetting)
            )

    /**
     * Shared by setSetpoint and scheduleSetSetpoint, so both direct and buffered setpoints show up
     * locally in the same way, including the dual-auto deadband adjustment.
     */
    private fun optimisticallyUpdateSetpoint(thermostatId: Int, type: ThermostatSetpointType, newSetting: Int): Completable =
        Completable.fromAction {
            // Pulses the same thermostatId that the combineLatest reducer looks up in
            // interactionIds, before the local change is pushed.
            interactionTracker.pulseInteraction(thermostatId)
            statesReducerPublisher.onNext { currentStates ->
                currentStates.reduce(thermostatId) { thermostatState ->
                    reduceSetpoints(thermostatState, type, newSetting)
                }
            }
        }

    override fun setMode(thermostatId: Int, newMode: ThermostatMode): Completable {
        return Completable.fromAction {
            // Unlike the other setters, this clears the interaction instead of pulsing it, so the
            // next upstream snapshot replaces this thermostat completely. Setpoints are emptied
            // because the new mode may use different ones, and none are shown until upstream
            // supplies them.
            interactionTracker.clear(thermostatId) // Clear this thermostat from user interaction, so new data coming in thereafter can dirty again.
            statesReducerPublisher.onNext { currentStates ->
                currentStates.reduce(thermostatId) { thermostatState ->
                    thermostatState.copy(
                        currentMode = newMode,
                        currentSetPointStates = emptyList()
                    )
                }
            }
        }.mergeWith(climateSource.setMode(thermostatId, newMode))
    }

    /**
     * Same pulse-then-reduce pattern as setSetpoint, with only the fan setting replaced locally.
     */
    override fun setFanSpeed(thermostatId: Int, newSpeed: ThermostatFanSetting): Completable =
        Completable
            .fromAction {
                interactionTracker.pulseInteraction(thermostatId)
                statesReducerPublisher.onNext { currentStates ->
                    currentStates.reduce(thermostatId) { thermostatState ->
                        thermostatState.copy(currentFanSetting = newSpeed)
                    }
                }
            }
            .mergeWith(
                climateSource.setFanSpeed(thermostatId, newSpeed)
            )

    /**
     * Only extra-control entries of the matching type change. If none match, the state stays
     * equal, although the interaction is still pulsed.
     */
    override fun setExtraControlSetpoint(thermostatId: Int, type: ThermostatExtraControlType, newSetting: Int): Completable =
        Completable
            .fromAction {
                interactionTracker.pulseInteraction(thermostatId)
                statesReducerPublisher.onNext { currentStates ->
                    currentStates.reduce(thermostatId) { thermostatState ->
                        thermostatState.copy(
                            currentExtraControlStates = thermostatState.currentExtraControlStates.map { extraControlState ->
                                if (extraControlState.type == type) {
                                    extraControlState.copy(currentSetpoint = newSetting)
                                } else {
                                    extraControlState
                                }
                            }
                        )
                    }
                }
            }
            .mergeWith(
                climateSource.setExtraControlSetpoint(thermostatId, type, newSetting)
            )

    /**
     * Mirrors setExtraControlSetpoint but replaces the mode instead of the setpoint of matching
     * entries.
     */
    override fun setExtraControlMode(
        thermostatId: Int,
        type: ThermostatExtraControlType,
        newSetting: ThermostatExtraControlMode
    ): Completable =
        Completable
            .fromAction {
                interactionTracker.pulseInteraction(thermostatId)
                statesReducerPublisher.onNext { currentStates ->
                    currentStates.reduce(thermostatId) { thermostatState ->
                        thermostatState.copy(
                            currentExtraControlStates = thermostatState.currentExtraControlStates.map { extraControlState ->
                                if (extraControlState.type == type) {
                                    extraControlState.copy(currentMode = newSetting)
                                } else {
                                    extraControlState
                                }
                            }
                        )
                    }
                }
            }
            .mergeWith(
                climateSource.setExtraControlMode(thermostatId, type, newSetting)
            )

    /**
     * The optimistic change is thermostat-wide, and scheduleId is only passed to the upstream
     * call.
     */
    override fun setThermostatScheduleState(
        thermostatId: Int,
        scheduleId: Int,
        enabledState: Boolean
    ): Completable =
        Completable
            .fromAction {
                interactionTracker.pulseInteraction(thermostatId)
                statesReducerPublisher.onNext { currentStates ->
                    currentStates.reduce(thermostatId) {
                        it.copy(
                            currentSchedulerState = if (enabledState) ThermostatSchedulerState.ACTIVE else ThermostatSchedulerState.INACTIVE
                        )
                    }
                }
            }
            .mergeWith(
                climateSource.setThermostatScheduleState(thermostatId, scheduleId, enabledState)
            )

    // These calls are passed directly through without optimistic updates.
    override fun addOrUpdateThermostatScheduleEvent(
        thermostatId: Int,
        scheduleId: Int,
        newOrModifiedEvent: ThermostatScheduleEvent
    ): Completable = climateSource.addOrUpdateThermostatScheduleEvent(
        thermostatId = thermostatId,
        scheduleId = scheduleId,
        newOrModifiedEvent = newOrModifiedEvent
    )

    override fun deleteThermostatScheduleEvent(
        thermostatId: Int,
        scheduleId: Int,
        eventId: Int
    ): Completable = climateSource.deleteThermostatScheduleEvent(
        thermostatId = thermostatId,
        scheduleId = scheduleId,
        eventId = eventId
    )

    override fun setThermostatStateChangedMinimumTime(minimumTime: Int): Completable = climateSource.setThermostatStateChangedMinimumTime(minimumTime)

    override fun setThermostatListChangedMinimumTime(minimumTime: Int): Completable = climateSource.setThermostatListChangedMinimumTime(minimumTime)

    /**
     * In DUAL_AUTO, with both heat and cool states, their metadata and a cached thermostat
     * present, this keeps cool minus heat at least the deadband. It does so by moving the other
     * setpoint, or by clamping the requested one when the other would leave its range. In all
     * other cases it only replaces the matching type.
     */
    internal fun reduceSetpoints(thermostatState: ThermostatState, type: ThermostatSetpointType, newSetting: Int): ThermostatState {
        val thermostat: Thermostat? = thermostatIdToThermostat[thermostatState.thermostatId]
        val heatState: ThermostatSetpointState? = thermostatState.currentSetPointStates.firstOrNull { it.type == ThermostatSetpointType.HEAT }
        val coolState: ThermostatSetpointState? = thermostatState.currentSetPointStates.firstOrNull { it.type == ThermostatSetpointType.COOL }
        val heatSetpointMetadata: ThermostatSetpointMetadata? = thermostat?.supportedSetpoints?.firstOrNull { it.type == ThermostatSetpointType.HEAT }?.metadata
        val coolSetpointMetadata: ThermostatSetpointMetadata? = thermostat?.supportedSetpoints?.firstOrNull { it.type == ThermostatSetpointType.COOL }?.metadata

        val shouldHandleHeatAutoCondition = thermostatState.currentMode == ThermostatMode.DUAL_AUTO
                && heatState != null
                && coolState != null
                && heatSetpointMetadata != null
                && coolSetpointMetadata != null
                && thermostat != null

        if (shouldHandleHeatAutoCondition) {
            val deadband = thermostat!!.heatCoolDeadband
            // Keep the other setpoints around as they may be other setpoint types like humidity, etc.
            val filtered = thermostatState.currentSetPointStates.filter { it.type != ThermostatSetpointType.COOL && it.type != ThermostatSetpointType.HEAT }
            // Example with deadband 3 and cool 75: new heat 74 gives 75 - 74 = 1 < 3, so cool
            // becomes 77. If cool max is 80, the result is heat 74, cool 77. If the max is 76,
            // heat becomes 72 and cool stays 75, so the requested 74 is not kept.
            if (type == ThermostatSetpointType.HEAT && coolState!!.currentSetting - newSetting < deadband) {
                val newCoolSetpoint = newSetting + deadband
                val newHeatState = heatState!!.copy(currentSetting = newSetting)
                val newCoolState = coolState.copy(currentSetting = newCoolSetpoint)
                return thermostatState.copy(
                    currentSetPointStates = filtered + if (newCoolSetpoint <= coolSetpointMetadata!!.maxValue) {
                        listOf(newHeatState, newCoolState) // If we are within deadband, with room to grow, just adjust the cool accordingly
                    } else {
                        // if the new heat will force the deadband violation but we are currently smaller than the cool max, update the heat's value to the max amount under again (push heat)
                        listOf(heatState.copy(currentSetting = coolState.currentSetting - deadband), coolState.copy())
                    }
                )
            }

            // Example with deadband 3 and heat 68: new cool 69 gives 69 - 68 = 1 < 3, so heat
            // becomes 66. If heat min is 60, the result is cool 69, heat 66. If the min is 67,
            // cool becomes 71 and heat stays 68.
            if (type == ThermostatSetpointType.COOL && newSetting - heatState!!.currentSetting < deadband) {
                val newHeatSetpoint = newSetting - deadband
                val newHeatState = heatState.copy(currentSetting = newHeatSetpoint)
                val newCoolState = coolState!!.copy(currentSetting = newSetting)
                return thermostatState.copy(
                    currentSetPointStates = filtered + if (newHeatSetpoint >= heatSetpointMetadata!!.minValue) {
                        listOf(newCoolState, newHeatState) // If we are within deadband, with room to grow, just adjust the heat accordingly
                    } else {
                        // if the new cool will force the deadband violation but we are currently bigger than the heat min, update the cool's value to the min amount over again (push cool)
                        listOf(coolState.copy(currentSetting = heatState.currentSetting + deadband), heatState.copy())
                    }
                )
            }
        }
        // Also reached in dual-auto when the gap already meets the deadband. If no setpoint has
        // this type, the state is returned unchanged, and the order is preserved.
        return thermostatState.copy(
            currentSetPointStates = thermostatState.currentSetPointStates.map {
                if (it.type == type) {
                    it.copy(currentSetting = newSetting)
                } else {
                    it
                }
            }
        )
    }

    /**
     * Applies the reducer to every state with this id and copies the rest through. When no id
     * matches, the result equals the input and is later dropped by distinctUntilChanged.
     */
    private fun ThermostatStateList.reduce(thermostatId: Int, reducer: (ThermostatState) -> ThermostatState): ThermostatStateList =
        copy(
            states = states.map {
                if (it.thermostatId == thermostatId) reducer.invoke(it) else it
            }
        )
}
