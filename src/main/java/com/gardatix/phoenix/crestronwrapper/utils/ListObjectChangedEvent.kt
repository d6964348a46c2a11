/*
 * Models changes to an id-keyed list as Removed and AddedOrUpdated events, each carrying a
 * revstamp. consumeListObjectChangedEvent, or the EventConsumer built by
 * createListObjectChangedEventConsumer, splits one RPC event into up to two such events on a
 * PublishProcessor. reduceListObjectChanged applies one event to a state and rebuilds it through
 * the caller's createListObject. Removal filters items by id. Add-or-update merges through
 * reduceAddedOrUpdated, so an existing id is replaced in place and a new id is appended.
 */
package com.gardatix.phoenix.crestronwrapper.utils

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import io.reactivex.processors.PublishProcessor

sealed class ListObjectChangedEvent<Item> {
    /**
     * Data-class equality compares removedIds by array reference. Two Removed events holding the
     * same ids in different arrays are therefore not equal.
     */
    data class Removed<Item>(
            val removedIds: IntArray,
            val revstamp: Long

    ) : ListObjectChangedEvent<Item>()

    data class AddedOrUpdated<Item>(
            val addedOrUpdated: List<Item>,
            val revstamp: Long

    ) : ListObjectChangedEvent<Item>()
}

/**
 * Takes separate id getters for matching removals and additions. The event's revstamp always
 * replaces the state's. Example: items with remove ids 1, 2 and 3 plus Removed([2]) leave items 1
 * and 3.
 */
internal fun <ListObject, Item> reduceListObjectChanged(
    currentState: ListObject,
    changedEvent: ListObjectChangedEvent<Item>,
    createListObject: (items: List<Item>, revstamp: Long) -> ListObject,
    getItems: ListObject.() -> List<Item>,
    getAddUpdateId: Item.() -> Any?,
    getRemoveId: Item.() -> Int
): ListObject =
    when (changedEvent) {
        is ListObjectChangedEvent.Removed -> createListObject(
            currentState
                .getItems()
                .filter { it.getRemoveId() !in changedEvent.removedIds },
            changedEvent.revstamp
        )
        is ListObjectChangedEvent.AddedOrUpdated -> {
            createListObject(
                reduceAddedOrUpdated(
                    currentItems = currentState.getItems(),
                    newItems = changedEvent.addedOrUpdated,
                    getAddUpdateId = getAddUpdateId
                ),
                changedEvent.revstamp
            )
        }
    }

// Merges new items into the current ones by id; new items replace current items with the same id.
internal inline fun <Item> reduceAddedOrUpdated(
    currentItems: List<Item>,
    newItems: List<Item>,
    getAddUpdateId: Item.() -> Any?
): List<Item> =
    currentItems
        .associateBy { it.getAddUpdateId() }
        .let { currentItemMap ->
            newItems
                .associateBy { it.getAddUpdateId() }
                .let { addedOrUpdatedItemsMap ->
                    currentItemMap
                        .toMutableMap()
                        .apply {
                            // put keeps an existing key's position in the LinkedHashMap, so
                            // replaced items stay where they were and new ids go at the end.
                            // Current A1, B2 plus new B2', C3 gives A1, B2', C3. Items that share
                            // an id, null included, collapse to the last one.
                            addedOrUpdatedItemsMap.forEach { entry ->
                                put(entry.key, entry.value)
                            }
                        }
                        .values
                        .toList()
                }
        }

/**
 * Emits Removed before AddedOrUpdated, both with the event's revstamp. A null or empty list emits
 * nothing, and toItems runs only on a non-empty list. If both events are reduced in order, an id
 * found in both lists stays present but moves to the end.
 */
internal inline fun <Event, RpcItem, Item> consumeListObjectChangedEvent(
    event: Event,
    publisher: PublishProcessor<ListObjectChangedEvent<Item>>,
    toItems: List<RpcItem>.() -> List<Item>,
    removedIds: Event.() -> IntArray?,
    addedOrUpdated: Event.() -> List<RpcItem>?,
    revstamp: Event.() -> Long
) {
    event.removedIds()?.let {
        if (it.isNotEmpty())
            publisher.onNext(
                ListObjectChangedEvent.Removed(
                    removedIds = it,
                    revstamp = event.revstamp()
                )
            )
    }

    event.addedOrUpdated()?.let {
        if (it.isNotEmpty())
            publisher.onNext(
                ListObjectChangedEvent.AddedOrUpdated(
                    addedOrUpdated = it.toItems(),
                    revstamp = event.revstamp()
                )
            )
    }
}

/**
 * Overload for items that use one Int id both for removal and for add-or-update matching.
 */
internal fun <ListObject, Item> reduceListObjectChanged(
    currentState: ListObject,
    changedEvent: ListObjectChangedEvent<Item>,
    createListObject: (items: List<Item>, revstamp: Long) -> ListObject,
    getItems: ListObject.() -> List<Item>,
    getItemId: Item.() -> Int
): ListObject =
    when (changedEvent) {
        is ListObjectChangedEvent.Removed -> createListObject(
            currentState
                .getItems()
                .filter { it.getItemId() !in changedEvent.removedIds },
            changedEvent.revstamp
        )
        is ListObjectChangedEvent.AddedOrUpdated -> {
            createListObject(
                reduceAddedOrUpdated(
                    currentItems = currentState.getItems(),
                    newItems = changedEvent.addedOrUpdated,
                    getAddUpdateId = getItemId
                ),
                changedEvent.revstamp
            )
        }
    }

/**
 * Performs the same split as consumeListObjectChangedEvent, but inside an EventConsumer. Event is
 * reified so that its class can serve as the params type. The lambdas are noinline because the
 * returned object keeps them.
 */
internal inline fun <reified Event, RpcItem, Item> createListObjectChangedEventConsumer(
    methodName: String,
    eventName: String,
    publisher: PublishProcessor<ListObjectChangedEvent<Item>>,
    noinline toItems: List<RpcItem>.() -> List<Item>,
    noinline removedIds: Event.() -> IntArray?,
    noinline addedOrUpdated: Event.() -> List<RpcItem>?,
    noinline revstamp: Event.() -> Long
) = object : EventConsumer<Event>(
    eventMethod = methodName,
    eventName = eventName,
    paramsType = Event::class.java,
    moshi = MoshiProvider.get()
) {
    override fun handle(
        rpcEvent: RpcPyngResponse.RpcEvent,
        params: Event
    ) {
        publisher.apply {
            params.removedIds()
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    onNext(
                        ListObjectChangedEvent.Removed(
                            removedIds = it,
                            revstamp = params.revstamp()
                        )
                    )
                }
            params.addedOrUpdated()
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    onNext(
                        ListObjectChangedEvent.AddedOrUpdated(
                            addedOrUpdated = it.toItems(),
                            revstamp = params.revstamp()
                        )
                    )
                }
        }
    }
}
