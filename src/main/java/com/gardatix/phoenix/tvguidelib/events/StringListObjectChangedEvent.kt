/*
 * Handles change events for lists of string-identified items.
 * consumeProviderListObjectChangedEvent publishes a Removed record before an AddedOrUpdated one
 * and skips null or empty parts. createStringListObjectChangedEventConsumer wraps it in an
 * EventConsumer. The reduceListObjectChanged overloads fold one record into the state through
 * createListObject. These records carry no providers or revstamp.
 */
package com.gardatix.phoenix.tvguidelib.events

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import io.reactivex.processors.PublishProcessor

/** Returns a new list object Item with items added or updated when
 * [com.gardatix.phoenix.tvguidelib.events.StringListObjectChangedEvent.AddedOrUpdated]
 * event arrives.  */
internal inline fun <ListObject, reified Item> reduceListObjectChanged(
    currentState: ListObject,
    changedEvent: StringListObjectChangedEvent<Item>,
    createListObject: (List<Item>) -> ListObject,
    getItems: ListObject.() -> List<Item>,
    getAddUpdateId: Item.() -> Any?,
    getRemoveId: Item.() -> String) =
    when (changedEvent) {
        is StringListObjectChangedEvent.Removed -> changedEvent.removedIds.run {
            // run makes removedIds the receiver of contains. Example: items "a" and "b" with
            // removedIds ["b"] keep only "a".
            getItems(currentState)
                .filter {
                    !contains(it.getRemoveId())
                }.let {
                    createListObject(it)
                }
        }
        is StringListObjectChangedEvent.AddedOrUpdated -> changedEvent.addedOrUpdated.run {
            // The generic reduceAddedOrUpdated below is the one called here, so new items come
            // first in the result.
            reduceAddedOrUpdated(getItems(currentState), changedEvent.addedOrUpdated, getAddUpdateId)
                .let {
                    createListObject(it)
                }
        }
    }

/**
 * A change to a list of items: items added or updated, or the ids of removed items.
 */
sealed class StringListObjectChangedEvent<Item> {
    data class AddedOrUpdated<Item>(val addedOrUpdated: List<Item>) : StringListObjectChangedEvent<Item>()
    data class Removed<Item>(val removedIds: List<String>) : StringListObjectChangedEvent<Item>()
}

/** Returns the new items followed by the current items whose id is not among the new ones.  */
inline fun <reified Item> reduceAddedOrUpdated(currentItems: List<Item>, newItems: List<Item>, getAddUpdateId: Item.() -> Any?) =
    currentItems.associateBy(getAddUpdateId) { it }
        .let { curMap ->
            newItems.associateBy(getAddUpdateId) { it }
                .toMutableMap()
                .apply {
                    // Only ids missing from the new map are copied over. Example: current [a(1),
                    // b(2)] and new [b2(2), c(3)] give [b2, c, a]. Items whose id is null all
                    // share one map entry.
                    curMap.forEach { currentItem ->
                        if (get(currentItem.key) == null) {
                            set(currentItem.key, currentItem.value)
                        }
                    }
                }.values.toList()
        }

inline fun <reified Event, RpcItem, reified Item> consumeProviderListObjectChangedEvent(
    event: Event,
    publisher: PublishProcessor<StringListObjectChangedEvent<Item>>,
    toItems: (List<RpcItem>) -> List<Item>,
    removedIds: Event.() -> List<String>?,
    addedOrUpdated: Event.() -> List<RpcItem>?
) {
    // takeIf turns an empty list into null. The two checks are independent, so one event can
    // publish both records.
    removedIds(event)?.takeIf { it.isNotEmpty() }?.apply {
        publisher.onNext(StringListObjectChangedEvent.Removed(this))
    }
    addedOrUpdated(event)?.takeIf { it.isNotEmpty() }?.apply {
        StringListObjectChangedEvent.AddedOrUpdated(toItems(this))
            .apply(publisher::onNext)
    }
}

/** Returns a new list object Item with items added or updated when
 * [com.gardatix.phoenix.tvguidelib.events.StringListObjectChangedEvent.AddedOrUpdated] event
 * arrives.  */

inline fun <ListObject, reified Item : Any> reduceListObjectChanged(
    currentState: ListObject,
    changedEvent: StringListObjectChangedEvent<Item>,
    createListObject: (List<Item>) -> ListObject,
    getItems: ListObject.() -> List<Item>,
    getItemId: Item.() -> String
) =
    when (changedEvent) {
        is StringListObjectChangedEvent.Removed -> changedEvent.removedIds.run {
            // Same rules as the internal overload, except that getItemId serves both removal and
            // merging and Item must be non-null.
            getItems(currentState)
                    .filter {
                        !contains(it.getItemId())
                    }.let {
                        createListObject(it)
                    }
        }
        is StringListObjectChangedEvent.AddedOrUpdated -> changedEvent.addedOrUpdated.run {
            reduceAddedOrUpdated(getItems(currentState), changedEvent.addedOrUpdated, getItemId)
                    .let {
                        createListObject(it)
                    }
        }
    }

/** Creates a new [EventConsumer] from the given arguments that will consume a specific [Event]
 * and emit the resulting [StringListObjectChangedEvent]s to [publisher].  */
inline fun <reified Event: Any, RpcItem, reified Item : Any> createStringListObjectChangedEventConsumer(
    methodName: String,
    eventName: String,
    publisher: PublishProcessor<StringListObjectChangedEvent<Item>>,
    crossinline toItems: (List<RpcItem>) -> List<Item>,
    crossinline removedIds: Event.() -> List<String>?,
    crossinline addedOrUpdated: Event.() -> List<RpcItem>?
) = object : EventConsumer<Event>(methodName, eventName, Event::class.java, MoshiProvider.get()) {
    // Hands each decoded event to consumeProviderListObjectChangedEvent; rpcEvent is not read.
    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Event) {
        consumeProviderListObjectChangedEvent(params, publisher, toItems, removedIds, addedOrUpdated)
    }
}
