/*
 * Keeps a live view of thermostats and their states, built from an RPC climate service, and passes
 * user commands to that service. Each of the two streams starts from a full snapshot fetched over
 * RPC and then applies change events. These events come from event consumers registered in the
 * init block and flow through PublishProcessors. A removal from the thermostat list is also pushed
 * into the state event stream, so the states of removed thermostats drop out too. Invalidating the
 * data source emits an empty list on each stream, and schedule add-or-update results are turned
 * into typed errors.
 */
package com.gardatix.phoenix.climatelib.source

import com.gardatix.phoenix.climatelib.exception.DuplicateScheduleNameException
import com.gardatix.phoenix.climatelib.exception.InvalidScheduleNameException
import com.gardatix.phoenix.climatelib.exception.InvalidScheduleSetpointsException
import com.gardatix.phoenix.climatelib.exception.SchedulerNotAvailableException
import com.gardatix.phoenix.climatelib.exception.UnexpectedErrorException
import com.gardatix.phoenix.climatelib.exception.UninitializedErrorException
import com.gardatix.phoenix.climatelib.mapper.toRpcThermostatExtraControlMode
import com.gardatix.phoenix.climatelib.mapper.toRpcThermostatExtraControlType
import com.gardatix.phoenix.climatelib.mapper.toRpcThermostatFanSetting
import com.gardatix.phoenix.climatelib.mapper.toRpcThermostatMode
import com.gardatix.phoenix.climatelib.mapper.toRpcThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.mapper.toRpcThermostateSetpointType
import com.gardatix.phoenix.climatelib.mapper.toThermostatList
import com.gardatix.phoenix.climatelib.mapper.toThermostatStateList
import com.gardatix.phoenix.climatelib.mapper.toThermostatStates
import com.gardatix.phoenix.climatelib.mapper.toThermostats
import com.gardatix.phoenix.climatelib.model.Thermostat
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlMode
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType
import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.model.ThermostatList
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatState
import com.gardatix.phoenix.climatelib.model.ThermostatStateList
import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.event.ThermostatListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.event.ThermostatStatesChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleOperationResultCode
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Only apiVersionProvider is kept as a field, because every command method needs it. The other
 * three parameters are used only while the streams and event consumers are being built.
 */
class ClimateSourceImpl(
        private val apiVersionProvider: ApiVersionProvider,
        dataSourceInvalidator: DataSourceInvalidator,
        eventDispatcher: EventDispatcher,
        pyngReadyPublisher: PyngReadyPublisher
) : ClimateSource {
    /**
     * The event consumers push onto the raw processor, and the thermostats stream subscribes
     * through the serialized view below. A PublishProcessor buffers nothing, so events sent while
     * no fold is subscribed are lost.
     */
    private val thermostatListChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<Thermostat>>()
    internal val thermostatListChangedEvent = thermostatListChangedEventPublisher.serialize()

    private val thermostatStateChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<ThermostatState>>()
    internal val thermostatStateChangedEvent = thermostatStateChangedEventPublisher.serialize()

    /**
     * The thermostat list is folded from a snapshot. Example: the state holds ids 1 and 2, and
     * AddedOrUpdated carries ids 2 and 3. The map keeps id 1, replaces id 2 in place and appends
     * id 3, giving [1, 2', 3]. A later Removed event with id 1 then leaves [2', 3]. Each folded
     * list takes the event's revstamp, and scan emits the snapshot itself first.
     */
    private val thermostats: Flowable<ThermostatList> = Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated().map { ThermostatList.EMPTY },
            apiVersionProvider.withRpcClimate<ThermostatList> { it.getAllThermostats()
                    .map { it.toThermostatList() }
                    .flatMapPublisher { initialState ->
                        thermostatListChangedEvent
                                .doOnNext { publishStateChangedIfRemoved(it) }
                                .scan(initialState) { currentState, changedEvent ->
                                    when (changedEvent) {
                                        is ListObjectChangedEvent.Removed -> ThermostatList(
                                                currentState.thermostats.filter { !changedEvent.removedIds.contains(it.id) },
                                                changedEvent.revstamp
                                        )
                                        is ListObjectChangedEvent.AddedOrUpdated -> ThermostatList(
                                                currentState.thermostats.associateBy { it.id }.toMutableMap()
                                                        .apply { putAll(changedEvent.addedOrUpdated.associateBy { it.id }) }
                                                        .values.toList(),
                                                changedEvent.revstamp
                                        )
                                    }
                                }
                    }
                    .resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
    ).distinctUntilChanged().shareReplayLatest()

    /**
     * States are kept keyed by thermostatId, with the same merge and remove rules as the
     * thermostat list. The subscription to state change events is requested before the snapshot is
     * fetched, because andThen only subscribes to getAllThermostatStates after that request
     * completes. Cancellation, completion and error all reach doFinally, which sends the stop
     * request and ignores its outcome.
     */
    private val thermostatStates: Flowable<ThermostatStateList> = Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated().map { ThermostatStateList.EMPTY },
            apiVersionProvider.withRpcClimate<ThermostatStateList> { rpcClimate ->
                rpcClimate.requestAllThermostatStateChangedEvents()
                        .andThen(rpcClimate.getAllThermostatStates()
                                .map { it.toThermostatStateList() }
                                .flatMapPublisher { initialState ->
                                    thermostatStateChangedEvent
                                            .scan(initialState) { currentState, changedEvent ->
                                                when (changedEvent) {
                                                    is ListObjectChangedEvent.Removed -> ThermostatStateList(
                                                            currentState.states.filter { !changedEvent.removedIds.contains(it.thermostatId) },
                                                            changedEvent.revstamp
                                                    )
                                                    is ListObjectChangedEvent.AddedOrUpdated -> ThermostatStateList(
                                                            currentState.states.associateBy { it.thermostatId }.toMutableMap()
                                                                    .apply { putAll(changedEvent.addedOrUpdated.associateBy { it.thermostatId }) }
                                                                    .values.toList(),
                                                            changedEvent.revstamp
                                                    )
                                                }
                                            }
                                })
                        // stop the state change events once the stream ends
                        .doFinally { rpcClimate.stopAllThermostatStateChangedEvents().subscribe({}, {}) }
                        .resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
    ).distinctUntilChanged().shareReplayLatest()

    /**
     * Both consumers are matched by the interface and event name and decode their parameters with
     * Moshi into the given args class. Registering them in init means events can reach the
     * processors as soon as the instance exists.
     */
    init {
        eventDispatcher.register(object : EventConsumer<Any?>(
                "IRpcClimate.Event",
                "ThermostatListChangedEvent",
                ThermostatListChangedEventArgs::class.java,
                MoshiProvider.get()
        ) {
            // A removal is published before an addition, and both carry the same
            // thermostatListRevstamp. If one event both removes id 4 and adds id 5, scan first
            // drops 4 and then adds 5. The second emission's revstamp matches the first, so only
            // the list contents tell the two apart.
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                (params as ThermostatListChangedEventArgs).apply {
                    removedThermostatIds?.takeIf { it.isNotEmpty() }
                            ?.let { thermostatListChangedEventPublisher.onNext(ListObjectChangedEvent.Removed(it, thermostatListRevstamp)) }
                    // A null or empty list makes takeIf yield null, so nothing is published for
                    // that half of the event.
                    addedOrUpdatedThermostats.takeIf { it.isNullOrEmpty().not() }
                            ?.let {
                                val thermostats = it.toThermostats()
                                thermostatListChangedEventPublisher.onNext(ListObjectChangedEvent.AddedOrUpdated(thermostats, thermostatListRevstamp))
                            }
                }
            }
        })
        eventDispatcher.register(object : EventConsumer<Any?>(
                "IRpcClimate.Event",
                "ThermostatStatesChangedEvent",
                ThermostatStatesChangedEventArgs::class.java,
                MoshiProvider.get()
        ) {
            // The work is delegated to an internal method so the conversion can be called without
            // going through the dispatcher.
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                consumeThermostatStatesChangedEvent(params as ThermostatStatesChangedEventArgs)
            }
        })
    }

    /**
     * Returns the one shared stream created at construction, so every caller sees the same folded
     * list.
     */
    override fun thermostats(revstamp: Long): Flowable<ThermostatList> = thermostats

    override fun thermostatStates(): Flowable<ThermostatStateList> = thermostatStates

    /**
     * Each setter here and below is one withRpcClimate call that converts the model value to its
     * RPC counterpart. The return type is inferred from withRpcClimate.
     */
    override fun setSetpoint(thermostatId: Int, type: ThermostatSetpointType, newSetting: Int) =
            apiVersionProvider.withRpcClimate { it.setSetpoint(thermostatId, type.toRpcThermostateSetpointType(), newSetting) }

    override fun setMode(thermostatId: Int, newMode: ThermostatMode) =
            apiVersionProvider.withRpcClimate { it.setMode(thermostatId, newMode.toRpcThermostatMode()) }

    override fun setFanSpeed(thermostatId: Int, newSpeed: ThermostatFanSetting) =
            apiVersionProvider.withRpcClimate { it.setFanSpeed(thermostatId, newSpeed.toRpcThermostatFanSetting()) }

    override fun setExtraControlSetpoint(thermostatId: Int, type: ThermostatExtraControlType, newSetting: Int) =
            apiVersionProvider.withRpcClimate { it.setExtraControlSetpoint(thermostatId, type.toRpcThermostatExtraControlType(), newSetting) }

    override fun setExtraControlMode(thermostatId: Int, type: ThermostatExtraControlType, newSetting: ThermostatExtraControlMode) =
            apiVersionProvider.withRpcClimate { it.setExtraControlMode(thermostatId, type.toRpcThermostatExtraControlType(), newSetting.toRpcThermostatExtraControlMode()) }

    override fun setThermostatScheduleState(thermostatId: Int, scheduleId: Int, enabledState: Boolean) =
            apiVersionProvider.withRpcClimate { it.setThermostatScheduleState(thermostatId, scheduleId, enabledState) }

    /**
     * The RPC reports failure as a result value rather than as a stream error. flatMapCompletable
     * hands it to the validator, which turns it into completion or an error.
     */
    override fun addOrUpdateThermostatScheduleEvent(
            thermostatId: Int,
            scheduleId: Int,
            newOrModifiedEvent: ThermostatScheduleEvent
    ): Completable = apiVersionProvider.withRpcClimate { rpcClimate ->
        rpcClimate.addOrUpdateThermostatScheduleEvent(
                thermostatId,
                scheduleId,
                newOrModifiedEvent.toRpcThermostatScheduleEvent()
        ).flatMapCompletable {
            validateAddOrUpdateCommandsResultSuccess(it)
        }
    }

    override fun deleteThermostatScheduleEvent(thermostatId: Int, scheduleId: Int, eventId: Int) =
            apiVersionProvider.withRpcClimate { it.deleteThermostatScheduleEvent(thermostatId, scheduleId, eventId) }

    override fun setThermostatStateChangedMinimumTime(minimumTime: Int) =
            apiVersionProvider.withRpcClimate { it.setThermostatStateChangedMinimumTime(minimumTime) }

    override fun setThermostatListChangedMinimumTime(minimumTime: Int) =
            apiVersionProvider.withRpcClimate { it.setThermostatListChangedMinimumTime(minimumTime) }


    /**
     * The when lists every result code. SUCCESS completes, and each failure code maps to its own
     * exception type, which callers can tell apart with onErrorResumeNext or a type check.
     */
    internal fun validateAddOrUpdateCommandsResultSuccess(thermostatScheduleOperationResult: RpcThermostatScheduleOperationResult): Completable =
            when (thermostatScheduleOperationResult.resultCode) {
                RpcThermostatScheduleOperationResultCode.SUCCESS -> Completable.complete()
                RpcThermostatScheduleOperationResultCode.INVALID_NAME -> Completable.error(InvalidScheduleNameException(getClimateScheduleErrorMessage(thermostatScheduleOperationResult.eventId, thermostatScheduleOperationResult.resultCode)))
                RpcThermostatScheduleOperationResultCode.DUPLICATE_NAME -> Completable.error(DuplicateScheduleNameException(getClimateScheduleErrorMessage(thermostatScheduleOperationResult.eventId, thermostatScheduleOperationResult.resultCode)))
                RpcThermostatScheduleOperationResultCode.SCHEDULER_NOT_AVAILABLE -> Completable.error(SchedulerNotAvailableException(getClimateScheduleErrorMessage(thermostatScheduleOperationResult.eventId, thermostatScheduleOperationResult.resultCode)))
                RpcThermostatScheduleOperationResultCode.INVALID_SETPOINTS -> Completable.error(InvalidScheduleSetpointsException(getClimateScheduleErrorMessage(thermostatScheduleOperationResult.eventId, thermostatScheduleOperationResult.resultCode)))
                RpcThermostatScheduleOperationResultCode.UNEXPECTED_ERROR -> Completable.error(UnexpectedErrorException(getClimateScheduleErrorMessage(thermostatScheduleOperationResult.eventId, thermostatScheduleOperationResult.resultCode)))
                RpcThermostatScheduleOperationResultCode.UNINITIALIZED -> Completable.error(UninitializedErrorException(getClimateScheduleErrorMessage(thermostatScheduleOperationResult.eventId, thermostatScheduleOperationResult.resultCode)))
            }

    /**
     * For example, eventId 7 with DUPLICATE_NAME gives "Add or update operation failed for 7 with
     * DUPLICATE_NAME" when the enum keeps its default toString.
     */
    private fun getClimateScheduleErrorMessage(scheduleEventId: Int, resultCode: RpcThermostatScheduleOperationResultCode): String =
            "Add or update operation failed for $scheduleEventId with $resultCode"

    /**
     * The removal is re-sent with the same ids and revstamp, so the state fold filters out states
     * whose thermostatId matches a removed thermostat. AddedOrUpdated events are not forwarded.
     */
    internal fun publishStateChangedIfRemoved(event: ListObjectChangedEvent<Thermostat>) {
        if (event is ListObjectChangedEvent.Removed) {
            thermostatStateChangedEventPublisher.onNext(ListObjectChangedEvent.Removed(event.removedIds, event.revstamp))
        }
    }

    /**
     * A null states list becomes an empty AddedOrUpdated event. In the fold that leaves the states
     * unchanged and only replaces the revstamp, and distinctUntilChanged drops the emission if
     * that revstamp is also unchanged.
     */
    internal fun consumeThermostatStatesChangedEvent(params: ThermostatStatesChangedEventArgs) {
        val thermostatStates = params.rpcThermostatStateList.states?.toThermostatStates() ?: emptyList()
        thermostatStateChangedEventPublisher.onNext(
                ListObjectChangedEvent.AddedOrUpdated(thermostatStates, params.rpcThermostatStateList.revstamp)
        )
    }
}
