/*
 * Turns decoded RPC events into list-change events and applies those changes to list state. The
 * EventConsumer built by createListObjectChangedEventConsumerForStringId decodes each event with
 * the shared Moshi instance and passes it to consumeListObjectChangedEventForStringId. That
 * function publishes a Removed event before an AddedOrUpdated event on the same PublishProcessor.
 * The reduceListObjectChangedForStringId overloads apply one such event to a list object and
 * return a new one built from the remaining items and the event's revstamp.
 */
package com.gardatix.phoenix.crestronwrapper.utils

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import io.reactivex.processors.PublishProcessor

/**
 * Null or empty lists publish nothing. When both lists are present, one event produces two
 * emissions, removals first, each calling revstamp(event) separately.
 */
inline fun <Event, RpcItem, Item> consumeListObjectChangedEventForStringId(
    event: Event,
    publisher: PublishProcessor<ListObjectChangedEventForStringId<Item>>,
    toItems: (List<RpcItem>) -> List<Item>,
    removedIds: (Event) -> List<String>?,
    addedOrUpdated: (Event) -> List<RpcItem>?,
    revstamp: (Event) -> Long
) {
    removedIds(event)
        ?.takeIf { removedIds -> removedIds.isNotEmpty() }
        ?.let { removedIds ->
            ListObjectChangedEventForStringId.Removed<Item>(
                removedIds,
                revstamp(event)
            )
        }
        ?.run { publisher.onNext(this) }
    // toItems runs only on a non-empty list. If it returns an empty list, an AddedOrUpdated with
    // no items is still published.
    addedOrUpdated(event)
        ?.takeIf { addedOrUpdated -> addedOrUpdated.isNotEmpty() }
        ?.let { addedOrUpdated -> toItems(addedOrUpdated) }
        ?.let { addedOrUpdated ->
            ListObjectChangedEventForStringId.AddedOrUpdated(
                addedOrUpdated,
                revstamp(event)
            )
        }
        ?.run { publisher.onNext(this) }
}

/**
 * The reified Event supplies Event::class.java to the consumer. The returned object reuses the
 * same lambdas for every event it handles.
 */
inline fun <reified Event : Any, RpcItem, Item> createListObjectChangedEventConsumerForStringId(
    methodName: String,
    eventName: String,
    publisher: PublishProcessor<ListObjectChangedEventForStringId<Item>>,
    crossinline toItems: (List<RpcItem>) -> List<Item>,
    noinline removedIds: (Event) -> List<String>?,
    crossinline addedOrUpdated: (Event) -> List<RpcItem>?,
    noinline revstamp: (Event) -> Long
) = object : EventConsumer<Event>(methodName, eventName, Event::class.java, moshi = MoshiProvider.get()) {
    override fun handle(
        rpcEvent: RpcPyngResponse.RpcEvent,
        params: Event
    ) {
        consumeListObjectChangedEventForStringId(
            params,
            publisher,
            toItems,
            removedIds = removedIds,
            addedOrUpdated = addedOrUpdated,
            revstamp = revstamp
        )
    }
}

inline fun <ListObject, Item> reduceListObjectChangedForStringId(
    currentState: ListObject,
    changedEvent: ListObjectChangedEventForStringId<Item>,
    createListObject: (List<Item>, Long) -> ListObject,
    getItems: ListObject.() -> List<Item>,
    getItemId: Item.() -> String
): ListObject = when (changedEvent) {
    is ListObjectChangedEventForStringId.AddedOrUpdated -> currentState.run {
        // Example: current ids a,b with an update of b',c gives a,b',c. The map keeps insertion
        // order, so b keeps its position and new ids go last. Items with duplicate ids collapse to
        // the last one.
        val addedOrUpdatedById = changedEvent.addedOrUpdated.associateBy(getItemId)
        getItems()
            .associateBy(getItemId)
            .toMutableMap()
            .apply {
                putAll(addedOrUpdatedById)
            }
            .values
            .toList()
            .let { items -> createListObject(items, changedEvent.revstamp) }
    }

    is ListObjectChangedEventForStringId.Removed -> currentState.run {
        // Ids that match no item are ignored, but the revstamp still changes.
        getItems()
            .filter { item -> item.getItemId() !in changedEvent.removedIds }
            .let { items ->
                createListObject(items, changedEvent.revstamp)
            }
    }
}

/**
 * Merges by getAddUpdateId, which can be any key type, while removals match the string from
 * getRemoveId.
 */
inline fun <ListObject, Item> reduceListObjectChangedForStringId(
    currentState: ListObject,
    changedEvent: ListObjectChangedEventForStringId<Item>,
    createListObject: (List<Item>, Long) -> ListObject,
    getItems: ListObject.() -> List<Item>,
    getAddUpdateId: Item.() -> Any,
    getRemoveId: Item.() -> String
): ListObject = when (changedEvent) {
    is ListObjectChangedEventForStringId.AddedOrUpdated -> currentState.run {
        // Keys depend on equals and hashCode of the value that getAddUpdateId returns.
        val addedOrUpdatedById = changedEvent.addedOrUpdated.associateBy(getAddUpdateId)
        getItems()
            .associateBy(getAddUpdateId)
            .toMutableMap()
            .apply {
                putAll(addedOrUpdatedById)
            }
            .values
            .toList()
            .let { items -> createListObject(items, changedEvent.revstamp) }
    }

    is ListObjectChangedEventForStringId.Removed -> currentState.run {
        getItems()
            .filter { item -> item.getRemoveId() !in changedEvent.removedIds }
            .let { items ->
                createListObject(items, changedEvent.revstamp)
            }
    }
}
