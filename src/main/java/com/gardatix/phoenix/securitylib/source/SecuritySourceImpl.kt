/*
 * Keeps live views of the security systems and of their states, and forwards keypad presses and
 * area commands to the RPC API. Each view loads a snapshot over RPC and then folds in change items
 * that the two consumers registered in init push onto two processors. A removal from the system
 * list is also copied into the state processor, so the states of removed systems drop out as well.
 * A data-source invalidation emits an EMPTY value, and each view resubscribes on the signal from
 * isPyngReady().
 */
package com.gardatix.phoenix.securitylib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.event.SecuritySystemListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.event.SecuritySystemStatesChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.operation.RpcSecuritySystemOperationResultCode
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.securitylib.exceptions.InvalidPasscodeException
import com.gardatix.phoenix.securitylib.mapper.toRpcFunctionType
import com.gardatix.phoenix.securitylib.mapper.toRpcNumericType
import com.gardatix.phoenix.securitylib.mapper.toSecuritySystemList
import com.gardatix.phoenix.securitylib.mapper.toSecuritySystemStateList
import com.gardatix.phoenix.securitylib.mapper.toSecuritySystemStates
import com.gardatix.phoenix.securitylib.mapper.toSecuritySystems
import com.gardatix.phoenix.securitylib.model.SecuritySystem
import com.gardatix.phoenix.securitylib.model.SecuritySystemAndAreaId
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType
import com.gardatix.phoenix.securitylib.model.SecuritySystemList
import com.gardatix.phoenix.securitylib.model.SecuritySystemState
import com.gardatix.phoenix.securitylib.model.SecuritySystemStateList

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Parameters without val are only used while building the streams and registering the consumers
 * during construction.
 */
internal class SecuritySourceImpl(
    private val apiVersionProvider: ApiVersionProvider,
    private val commandInteractionTracker: InteractionTracker2<SecuritySystemAndAreaId>,
    eventDispatcher: EventDispatcher,
    pyngReadyPublisher: PyngReadyPublisher,
    dataSourceInvalidator: DataSourceInvalidator
) : SecuritySource {
    /**
     * A PublishProcessor drops items emitted while nothing subscribes, so change events are only
     * folded in while the matching stream is active; serialize() delivers concurrent onNext calls
     * from the event handlers one at a time.
     */
    private val securitySystemListChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<SecuritySystem>>()
    private val securitySystemListChangedEvent: Flowable<ListObjectChangedEvent<SecuritySystem>> = securitySystemListChangedEventPublisher.serialize()

    private val securitySystemStateChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<SecuritySystemState>>()
    private val securitySystemStateChangedEvent: Flowable<ListObjectChangedEvent<SecuritySystemState>> = securitySystemStateChangedEventPublisher.serialize()

    /**
     * Merges invalidation resets with the live list. distinctUntilChanged drops a value equal to
     * the previous one, so a repeated EMPTY or an unchanged fold is not emitted twice.
     */
    private val securitySystems: Flowable<SecuritySystemList> =
        Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated().map { SecuritySystemList.EMPTY },
            apiVersionProvider.withRpcSecuritySystems<SecuritySystemList> { rpcSecuritySystems ->
                rpcSecuritySystems.getAllSecuritySystems()
                    .map { it.toSecuritySystemList() }
                    .flatMapPublisher { initialState ->
                        securitySystemListChangedEvent
                            .doOnNext { publishStateChangedIfRemoved(it) }
                            .scan(initialState) { currentState, changedEvent ->
                                when (changedEvent) {
                                    is ListObjectChangedEvent.Removed -> {
                                        // Drops every system whose id is in removedIds and takes
                                        // the event's revstamp, e.g. ids [1,2,3] with removedIds
                                        // [2] give [1,3].
                                        SecuritySystemList(
                                            securitySystems = currentState.securitySystems.filterNot { changedEvent.removedIds.contains(it.id) },
                                            revstamp = changedEvent.revstamp
                                        )
                                    }

                                    is ListObjectChangedEvent.AddedOrUpdated -> {
                                        // Keyed by id, putAll replaces existing entries in place
                                        // and appends new ones, since the maps keep insertion
                                        // order. For example, [1:a, 2:b] merged with [2:b2, 4:d]
                                        // gives [1:a, 2:b2, 4:d].
                                        SecuritySystemList(
                                            securitySystems = currentState.securitySystems.associateBy { it.id }.toMutableMap()
                                                .also { it.putAll(changedEvent.addedOrUpdated.associateBy { it.id }) }
                                                .values.toList(),
                                            revstamp = changedEvent.revstamp
                                        )
                                    }
                                }
                            }
                    }.resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
        ).distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Turns on state-change events before the snapshot is fetched, via andThen. This lets state
     * changes be pushed from the point the snapshot is taken.
     */
    private val securitySystemStates: Flowable<SecuritySystemStateList> =
        Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated().map { SecuritySystemStateList.EMPTY },
            apiVersionProvider.withRpcSecuritySystems<SecuritySystemStateList> { rpcSecuritySystems ->
                rpcSecuritySystems.requestAllSecuritySystemStateChangedEvents().andThen(
                    rpcSecuritySystems.getAllSecuritySystemStates()
                        .map { it.toSecuritySystemStateList() }
                        .flatMapPublisher { initialState ->
                            securitySystemStateChangedEvent
                                .scan(initialState) { currentState, changedEvent ->
                                    when (changedEvent) {
                                        is ListObjectChangedEvent.Removed -> {
                                            // Same removal rule as the system list, matched on
                                            // securitySystemId rather than id.
                                            currentState.copy(
                                                securitySystemsStates = currentState.securitySystemsStates.filterNot { changedEvent.removedIds.contains(it.securitySystemId) },
                                                revstamp = changedEvent.revstamp
                                            )
                                        }

                                        is ListObjectChangedEvent.AddedOrUpdated -> {
                                            // Same upsert rule as the system list, keyed by
                                            // securitySystemId, so one state is kept per system.
                                            currentState.copy(
                                                securitySystemsStates = currentState.securitySystemsStates.associateBy { it.securitySystemId }.toMutableMap()
                                                    .also { it.putAll(changedEvent.addedOrUpdated.associateBy { it.securitySystemId }) }
                                                    .values.toList(),
                                                revstamp = changedEvent.revstamp
                                            )
                                        }
                                    }
                                }
                        }
                ).doFinally {
                    // Runs on completion, error or cancellation of the state stream. The result of
                    // the stop call is ignored, and an error from it is swallowed by the empty
                    // handler.
                    rpcSecuritySystems.stopAllSecuritySystemStateChangedEvents()
                        .subscribe({}, {})
                }.resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
        ).distinctUntilChanged()
            .shareReplayLatest()

    init {
        // One list event can yield two items, Removed first and then AddedOrUpdated, both carrying
        // the same revstamp.
        eventDispatcher.register(object : EventConsumer<SecuritySystemListChangedEventArgs>(
            "IRpcSecuritySystem.Event",
            "SecuritySystemListChangedEvent",
            SecuritySystemListChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, args: SecuritySystemListChangedEventArgs) {
                args.let {
                    val removedIds = it.removedIds
                    // A null or empty list emits nothing for that half of the event.
                    if (removedIds != null && removedIds.isNotEmpty())
                        securitySystemListChangedEventPublisher.onNext(ListObjectChangedEvent.Removed(removedIds, it.revstamp))
                    val addedOrUpdated = it.addedOrUpdated
                    if (!addedOrUpdated.isNullOrEmpty())
                        securitySystemListChangedEventPublisher.onNext(ListObjectChangedEvent.AddedOrUpdated(addedOrUpdated.toSecuritySystems(), it.revstamp))
                }
            }
        })

        // Every state event is passed on without a size check, unlike the list consumer.
        eventDispatcher.register(object : EventConsumer<SecuritySystemStatesChangedEventArgs>(
            "IRpcSecuritySystem.Event",
            "SecuritySystemStatesChangedEvent",
            SecuritySystemStatesChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, args: SecuritySystemStatesChangedEventArgs) {
                consumeSecuritySystemStatesChangedEvent(args)
            }
        })
    }

    /**
     * Runs from doOnNext in the securitySystems chain, before the scan. A removal therefore
     * reaches the state processor only while the system list stream is subscribed. An
     * AddedOrUpdated item is not forwarded, because new systems get their states from their own
     * events.
     */
    private fun publishStateChangedIfRemoved(securitySystemListChangedEvent: ListObjectChangedEvent<SecuritySystem>) {
        when (securitySystemListChangedEvent) {
            is ListObjectChangedEvent.Removed -> {
                securitySystemStateChangedEventPublisher.onNext(
                    ListObjectChangedEvent.Removed(removedIds = securitySystemListChangedEvent.removedIds, revstamp = securitySystemListChangedEvent.revstamp)
                )
            }

            is ListObjectChangedEvent.AddedOrUpdated -> {}
        }
    }

    /**
     * A null state list becomes empty, which still emits an AddedOrUpdated item. The fold then
     * leaves the states unchanged but adopts the new revstamp.
     */
    private fun consumeSecuritySystemStatesChangedEvent(eventArgs: SecuritySystemStatesChangedEventArgs) {
        securitySystemStateChangedEventPublisher.onNext(
            ListObjectChangedEvent.AddedOrUpdated(
                addedOrUpdated = (eventArgs.securitySystemStates.securitySystemStates ?: emptyList()).toSecuritySystemStates(),
                revstamp = eventArgs.securitySystemStates.securitySystemStateRevstamp
            )
        )
    }

    /**
     * Returns the same shared stream on every call, so subscribers share one RPC subscription.
     */
    override fun securitySystems(): Flowable<SecuritySystemList> = securitySystems

    override fun securitySystemsStates(): Flowable<SecuritySystemStateList> = securitySystemStates

    /**
     * Maps the keypad function type to its RPC form and completes or fails as the RPC call does.
     */
    override fun keypadFunctionButtonPress(
        securitySystemId: Int,
        functionButtonId: Int,
        functionType: SecuritySystemKeypadFunctionType
    ): Completable =
        apiVersionProvider.withRpcSecuritySystems { rpcSecuritySystems ->
            rpcSecuritySystems.keypadFunctionButtonPress(
                securitySystemId = securitySystemId,
                functionType = functionType.toRpcFunctionType(),
                functionButtonId = functionButtonId
            )
        }

    /**
     * Maps the numeric button to its RPC form before sending the press.
     */
    override fun keypadNumericButtonPress(
        securitySystemId: Int,
        numericButtonType: SecuritySystemKeypadNumericButtonType
    ): Completable =
        apiVersionProvider.withRpcSecuritySystems { rpcSecuritySystems ->
            rpcSecuritySystems.keypadNumericButtonPress(
                securitySystemId = securitySystemId,
                numericButton = numericButtonType.toRpcNumericType()
            )
        }

    /**
     * mergeArray subscribes to both sources together and completes once both complete. An error
     * from the command fails the result even though the interaction pulse has already run.
     */
    override fun executeSecuritySystemCommand(
        securitySystemId: Int,
        areaId: Int,
        commandId: Int,
        passcode: String
    ): Completable =
        Completable.mergeArray(
            Completable.fromAction {
                // The pulse fires on subscription, keyed by the system and area pair, whatever the
                // command's outcome.
                commandInteractionTracker.pulseInteraction(
                    SecuritySystemAndAreaId(securitySystemId, areaId)
                )
            },
            apiVersionProvider.withRpcSecuritySystems { rpcSecuritySystems ->
                rpcSecuritySystems.executeSecuritySystemAreaCommand(
                    securitySystemId = securitySystemId,
                    areaId = areaId,
                    commandId = commandId,
                    passcode = passcode
                ).flatMapCompletable { operationResult ->
                    when (operationResult.resultCode) {
                        // Only SUCCESS completes. Every other result code turns into an error, so
                        // callers can rely on completion meaning the command was accepted.
                        RpcSecuritySystemOperationResultCode.SUCCESS -> Completable.complete()
                        // A wrong passcode gets its own exception type so callers can tell it
                        // apart. Any other code falls through to a generic Exception carrying the
                        // result's text.
                        RpcSecuritySystemOperationResultCode.INVALID_PASSCODE -> Completable.error(InvalidPasscodeException())
                        else -> Completable.error(Exception(operationResult.toString()))
                    }
                }

            }
        )
}
