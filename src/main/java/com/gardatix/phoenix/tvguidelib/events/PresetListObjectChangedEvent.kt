/*
 * Turns media preset list change events into typed change records and folds those records into a
 * new list state. The consume function and the consumer factory read removed ids, added or updated
 * RPC presets and order updates from an event through caller-supplied accessors. They publish up
 * to three records to a shared PublishProcessor, in the order Removed, AddedOrUpdated,
 * OrderChanged. Each record carries the provider ids from the first order update and the event's
 * revstamp. The reduce functions take the current state and one record and build a new state
 * through createListObject, using reduceAddedOrUpdated for merging and reduceNewListOrder for
 * reordering.
 */
package com.gardatix.phoenix.tvguidelib.events

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event.MediaPresetListUpdate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPreset
import com.gardatix.phoenix.tvguidelib.model.MediaPreset
import io.reactivex.processors.PublishProcessor

/**
 * The reducers pass each variant's providers and revstamp to createListObject, so the new state
 * takes them from the record and does not keep the earlier state's providers.
 */
sealed class PresetListObjectChangedEvent {

    abstract val providers: List<String>

    abstract val revstamp: Long

    data class AddedOrUpdated(
        val addedOrUpdated: List<MediaPreset>,

        override val providers: List<String>,

        override val revstamp: Long
    ): PresetListObjectChangedEvent()

    /**
     * Because this is an IntArray, data-class equality compares it by identity, not by content.
     */
    data class Removed(
        val removedIds: IntArray,

        override val providers: List<String>,

        override val revstamp: Long
    ): PresetListObjectChangedEvent()

    /**
     * Holds only the first update of the event's list; reduceNewListOrder reads its
     * newOrderOfPresetIds.
     */
    data class OrderChanged(
        val mediaPresetListUpdate: MediaPresetListUpdate,

        override val providers: List<String>,

        override val revstamp: Long
    ): PresetListObjectChangedEvent()

}

/**
 * Splits an incoming event into Removed, AddedOrUpdated and OrderChanged events
 * and publishes each non-empty part.
 */
inline fun <Event> consumePresetListObjectChangedEvent(
    event: Event,
    publisher: PublishProcessor<PresetListObjectChangedEvent>,
    toMediaPresets: (List<RpcMediaPreset>) -> List<MediaPreset>,
    removedIds: (Event) -> IntArray?,
    addedOrUpdated: (Event) -> List<RpcMediaPreset>?,
    orderChanged: (Event) -> List<MediaPresetListUpdate>?,
    revstamp: (Event) -> Long
) {
    // All three published records share these providers, so an event without order updates yields
    // Removed and AddedOrUpdated records with empty providers.
    var providers = emptyList<String>()
    orderChanged(event)?.let { mediaPresetListUpdate ->
        providers = mediaPresetListUpdate.firstOrNull()?.setOfProviderIds ?: emptyList()
    }

    // return@also leaves only this block, so a null or empty id array publishes nothing and the
    // later steps still run.
    removedIds(event)?.also { removedIds ->
        if (removedIds.isEmpty()) return@also
        publisher.onNext(
            PresetListObjectChangedEvent.Removed(removedIds, providers, revstamp(event))
        )
    }

    addedOrUpdated(event)?.also { addedOrUpdated ->
        if (addedOrUpdated.isEmpty()) return@also
        publisher.onNext(
            PresetListObjectChangedEvent.AddedOrUpdated(
                toMediaPresets(addedOrUpdated),
                providers, revstamp(event)
            )
        )
    }

    // The record is published only when a first update exists and its new order is non-empty; any
    // later updates in the list are ignored.
    orderChanged(event)?.also { presetListUpdate ->
        if (presetListUpdate.firstOrNull()?.newOrderOfPresetIds?.isNotEmpty() != true) return@also
        publisher.onNext(
            PresetListObjectChangedEvent.OrderChanged(
                presetListUpdate.first(), providers, revstamp(event)
            )
        )
    }
}

/**
 * The accessors are crossinline because they are called from the anonymous object's handle rather
 * than from the inlined body.
 */
inline fun <reified Event> createListObjectChangedEventConsumer(
    methodName: String,
    eventName: String,
    publisher: PublishProcessor<PresetListObjectChangedEvent>,
    crossinline toMediaPresets: (List<RpcMediaPreset>) -> List<MediaPreset>,
    crossinline removedIds: (Event) -> IntArray?,
    crossinline addedOrUpdated: (Event) -> List<RpcMediaPreset>?,
    crossinline orderChanged: (Event) -> List<MediaPresetListUpdate>?,
    crossinline revstamp: (Event) -> Long
): EventConsumer<Event>
= object : EventConsumer<Event>(
    methodName,
    eventName,
    Event::class.java,
    MoshiProvider.get()
) {

    // Applies the same steps in the same order as consumePresetListObjectChangedEvent to the
    // decoded params; rpcEvent is not read.
    override fun handle(
        rpcEvent: RpcPyngResponse.RpcEvent,
        params: Event
    ) {
        var providers = emptyList<String>()
        orderChanged(params)?.let { mediaPresetListUpdate ->
            providers = mediaPresetListUpdate.firstOrNull()?.setOfProviderIds ?: emptyList()
        }

        removedIds(params)?.also { removedIds ->
            if (removedIds.isEmpty()) return@also
            publisher.onNext(
                PresetListObjectChangedEvent.Removed(removedIds, providers, revstamp(params))
            )
        }

        addedOrUpdated(params)?.also { addedOrUpdated ->
            if (addedOrUpdated.isEmpty()) return@also
            publisher.onNext(
                PresetListObjectChangedEvent.AddedOrUpdated(
                    toMediaPresets(addedOrUpdated), providers, revstamp(params)
                )
            )
        }

        orderChanged(params)?.also { presetListUpdate ->
            if (presetListUpdate.firstOrNull()?.newOrderOfPresetIds?.isNotEmpty() != true) return@also
            publisher.onNext(
                PresetListObjectChangedEvent.OrderChanged(
                    presetListUpdate.first(), providers, revstamp(params)
                )
            )
        }
    }

}

/**
 * Removal compares getRemoveId against the Int array, while merging and reordering key presets by
 * getAddUpdateId, which may return any type.
 */
inline fun <ListObject> reducePresetListObjectChanged(
    currentState: ListObject,
    changedEvent: PresetListObjectChangedEvent,
    createListObject: (providers: List<String>, mediaPresets: List<MediaPreset>, revstamp: Long) -> ListObject,
    getMediaPresets: (state: ListObject) -> List<MediaPreset>,
    getAddUpdateId: (mediaPreset: MediaPreset) -> Any,
    getRemoveId: (mediaPreset: MediaPreset) -> Int
): ListObject {

    // Exhaustive over the sealed class. Example for Removed: presets with ids [1,2,3] and
    // removedIds [2,9] give [1,3]; unknown ids are ignored.
    return when (changedEvent) {
        is PresetListObjectChangedEvent.Removed ->
            createListObject(
                changedEvent.providers,
                getMediaPresets(currentState).filterNot { mediaPreset ->
                    changedEvent.removedIds.contains(getRemoveId(mediaPreset))
                },
                changedEvent.revstamp
            )

        is PresetListObjectChangedEvent.AddedOrUpdated ->
            createListObject(
                changedEvent.providers,
                reduceAddedOrUpdated(
                    getMediaPresets(currentState),
                    changedEvent.addedOrUpdated,
                    getAddUpdateId
                ),
                changedEvent.revstamp
            )

        is PresetListObjectChangedEvent.OrderChanged ->
            createListObject(
                changedEvent.providers,
                reduceNewListOrder(
                    getMediaPresets(currentState),
                    changedEvent.mediaPresetListUpdate,
                    getAddUpdateId
                ),
                changedEvent.revstamp
            )
    }
}

/**
 * Uses one Int id for removal, merging and reordering; the Int-returning function is accepted
 * where a (MediaPreset) -> Any is expected.
 */
internal inline fun <ListObject> reducePresetListObjectChanged(
    currentState: ListObject,
    changedEvent: PresetListObjectChangedEvent,
    createListObject: (providers: List<String>, mediaPresets: List<MediaPreset>, revstamp: Long) -> ListObject,
    getMediaPresets: (state: ListObject) -> List<MediaPreset>,
    getMediaPresetId: (mediaPreset: MediaPreset) -> Int
): ListObject {

    return when (changedEvent) {
        is PresetListObjectChangedEvent.Removed ->
            createListObject(
                changedEvent.providers,
                getMediaPresets(currentState).filterNot { mediaPreset ->
                    changedEvent.removedIds.contains(getMediaPresetId(mediaPreset))
                },
                changedEvent.revstamp
            )

        is PresetListObjectChangedEvent.AddedOrUpdated ->
            createListObject(
                changedEvent.providers,
                reduceAddedOrUpdated(
                    getMediaPresets(currentState),
                    changedEvent.addedOrUpdated,
                    getMediaPresetId
                ),
                changedEvent.revstamp
            )

        is PresetListObjectChangedEvent.OrderChanged ->
            createListObject(
                changedEvent.providers,
                reduceNewListOrder(
                    getMediaPresets(currentState),
                    changedEvent.mediaPresetListUpdate,
                    getMediaPresetId
                ),
                changedEvent.revstamp
            )
    }
}

/**
 * Replaces presets with matching ids and appends new ones, keeping the current order.
 */
inline fun reduceAddedOrUpdated(
    currentMediaPresets: List<MediaPreset>,
    newMediaPresets: List<MediaPreset>,
    getAddUpdateId: (mediaPreset: MediaPreset) -> Any
): List<MediaPreset> {

    // associateBy keeps insertion order; if two current presets share an id, the later one takes
    // the earlier one's position.
    val mapById = currentMediaPresets
        .associateBy { mediaPreset -> getAddUpdateId(mediaPreset) }
        .toMutableMap()

    // Putting an existing key replaces the value in place, and a new key goes to the end. Example:
    // current [A(1), B(2)] and new [B2(2), C(3)] give [A, B2, C].
    newMediaPresets
        .associateBy { mediaPreset -> getAddUpdateId(mediaPreset) }
        .toMutableMap()
        .onEach { (presetId, mediaPreset) -> mapById[presetId] = mediaPreset }

    return mapById.values.toList()
}

/**
 * Orders the presets by the given ids; falls back to the current list when nothing matches.
 */
inline fun reduceNewListOrder(
    currentMediaPresets: List<MediaPreset>,
    reorderedMediaPresets: MediaPresetListUpdate,
    getOrderId: (mediaPreset: MediaPreset) -> Any
): List<MediaPreset> {

    // Lookups use the ids from newOrderOfPresetIds, so they match only when getOrderId returns
    // values equal to those ids.
    val mapById = currentMediaPresets.associateBy { mediaPreset ->
        getOrderId(mediaPreset)
    }

    // Unknown ids are dropped, and presets missing from the new order are left out. Example:
    // current ids [1,2,3] with order [3,1,9] give [3,1]. A null array or no match returns
    // currentMediaPresets.
    val newOrderList = reorderedMediaPresets
        .newOrderOfPresetIds
        ?.asList()?.mapNotNull { presetId -> mapById[presetId] }
        ?.ifEmpty { null }
        ?: return currentMediaPresets

    return newOrderList
}
