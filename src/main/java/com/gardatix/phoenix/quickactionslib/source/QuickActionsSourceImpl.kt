/*
 * Keeps a live list of quick actions. It fetches the full list through the RPC quick actions
 * interface, then applies removal and add-or-update change events on top of it. Those events come
 * from a consumer registered in init, which pushes them into a processor that the scan reads from.
 * The fetch is re-run whenever the pyng-ready stream triggers a resubscribe, and each run restarts
 * the fold from its newly fetched list. A data source invalidation emits QuickActionList.EMPTY,
 * equal consecutive lists are dropped, and the result is shared among subscribers.
 */
package com.gardatix.phoenix.quickactionslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.event.QuickActionListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.quickactionslib.mapper.toQuickActions
import com.gardatix.phoenix.quickactionslib.model.QuickAction
import com.gardatix.phoenix.quickactionslib.model.QuickActionList
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

internal class QuickActionsSourceImpl constructor(
        private val apiVersionProvider: ApiVersionProvider,
        dataSourceInvalidator: DataSourceInvalidator,
        eventDispatcher: EventDispatcher,
        pyngReadyPublisher: PyngReadyPublisher
) : QuickActionsSource {
    private val quickActionsListChangedEventsPublisher = PublishProcessor.create<ListObjectChangedEvent<QuickAction>>()
    /**
     * serialize() lets the event handler call onNext from any thread without breaking the scan's
     * sequential contract.
     */
    internal val quickActionsListChangedEvents = quickActionsListChangedEventsPublisher.serialize()
    /**
     * Both sources feed one stream, so an invalidation replaces the current list with EMPTY until
     * the fetch chain emits again.
     */
    private val quickActions: Flowable<QuickActionList> = Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated().map { QuickActionList.EMPTY },
            apiVersionProvider.withRpcQuickActions<QuickActionList> {
                // A null quickActions field is mapped to an empty list, so the initial state
                // always has a list.
                it.getAllQuickActions()
                        .map { QuickActionList(toQuickActions(it.quickActions ?: emptyList()), it.quickActionListRevstamp) }
                        .flatMapPublisher { initialState ->
                            // Apply incremental list change events on top of the initially fetched list
                            quickActionsListChangedEvents
                                    .scan(initialState, { currentState, changedEvent ->
                                        when (changedEvent) {
                                            is ListObjectChangedEvent.Removed -> {
                                                // For example, ids [1,2,3] with removedIds [2] give
                                                // [1,3], and the event's revstamp replaces the
                                                // previous one.
                                                QuickActionList(currentState.quickActions
                                                        .filter { !changedEvent.removedIds.contains(it.id) }, changedEvent.revstamp)
                                            }
                                            is ListObjectChangedEvent.AddedOrUpdated -> {
                                                // Keying by id merges updates in place. Ids [1,2]
                                                // plus [2,3] give [1,2,3]: entry 2 keeps its
                                                // position but holds the new object, and id 3 is
                                                // appended.
                                                QuickActionList(currentState.quickActions.associateBy { it.id }
                                                        .plus(changedEvent.addedOrUpdated.associateBy { it.id })
                                                        .values.toList(), changedEvent.revstamp)
                                            }
                                        }
                                    })
                        }
                        .resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
    ).distinctUntilChanged()
            .shareReplayLatest()

    init {
        // The consumer is registered as soon as the source is constructed.
        eventDispatcher.register(object : EventConsumer<QuickActionListChangedEventArgs>(
                "IRpcQuickActions.Event",
                "QuickActionListChangedEvent",
                QuickActionListChangedEventArgs::class.java,
                MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: QuickActionListChangedEventArgs) {
                // Removals are published before additions, so an id that is both removed and added
                // in one event ends up present. A null or empty list publishes nothing.
                params.removedQuickActionIds
                        ?.takeUnless { it.isEmpty() }
                        ?.let {
                            quickActionsListChangedEventsPublisher.onNext(
                                    ListObjectChangedEvent.Removed(it, params.quickActionListRevstamp)
                            )
                        }

                params.addedOrUpdatedQuickActions
                        ?.takeUnless { it.isEmpty() }
                        ?.let {
                            quickActionsListChangedEventsPublisher.onNext(
                                    ListObjectChangedEvent.AddedOrUpdated(toQuickActions(it), params.quickActionListRevstamp)
                            )
                        }
            }
        })
    }

    override fun quickActions(): Flowable<QuickActionList> = quickActions

    /**
     * The call is made through the same RPC interface that supplies the list, and it does not
     * touch the cached list.
     */
    override fun executeQuickAction(quickActionId: Int): Completable = apiVersionProvider.withRpcQuickActions { it.executeQuickAction(quickActionId) }
}
