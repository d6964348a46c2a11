/*
 * Reduces add/update and removal events into a new device state list stamped with the event's
 * revstamp. The reducers read the caller's current items, filter or merge them, and pass the
 * result to the caller's factory. Merging matches items by id and, for items already present,
 * merges only their properties.
 */
package com.gardatix.phoenix.customdeviceslib.model

import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState

sealed class CustomDeviceStateListObjectChangedEvent<out DeviceState> {

    data class AddedOrUpdated<out DeviceState>(
        val addedOrUpdated: List<DeviceState>,
        val revstamp: Long
    ) : CustomDeviceStateListObjectChangedEvent<DeviceState>()

    data class Removed<out DeviceState>(
        val removedIds: IntArray,
        val revstamp: Long
    ) : CustomDeviceStateListObjectChangedEvent<DeviceState>()
}

/**
 * Removed keeps items whose remove id is absent from removedIds, e.g. ids 1,3,5 with removedIds
 * [3] give 1,5; AddedOrUpdated matches by the add/update id, which may differ from the remove id.
 */
internal inline fun <reified T : DeviceState> reduceDeviceStateListObjectChanged(
    currentState: DeviceStateList,
    changedEvent: CustomDeviceStateListObjectChangedEvent<T>,
    createListObject: (devices: List<T>, revstamp: Long) -> DeviceStateList,
    getItems: (currentState: DeviceStateList) -> List<T>,
    getAddUpdateId: (state: T) -> Any,
    getRemoveId: (state: T) -> Int
): DeviceStateList = when (changedEvent) {
    is CustomDeviceStateListObjectChangedEvent.Removed -> getItems(currentState)
        .filterNot { changedEvent.removedIds.contains(getRemoveId(it)) }
        .let { createListObject(it, changedEvent.revstamp) }
    is CustomDeviceStateListObjectChangedEvent.AddedOrUpdated -> reduceAddedOrUpdated(
        currentItems = getItems(currentState),
        newItems = changedEvent.addedOrUpdated,
        getAddUpdateId = getAddUpdateId
    ).let { createListObject(it, changedEvent.revstamp) }
}

internal inline fun <reified T : DeviceState> reduceAddedOrUpdated(
    currentItems: List<T>,
    newItems: List<T>,
    getAddUpdateId: (state: T) -> Any
): List<T> {
    // If current items share an id, the last one wins; the map keeps first-seen order, so existing
    // items stay in place and new ids are appended.
    val updateMap = currentItems.associateBy { getAddUpdateId(it) }.toMutableMap()
    newItems.associateBy { getAddUpdateId(it) }.forEach { newItem ->
        val item = updateMap[newItem.key]
        if (item == null) updateMap[newItem.key] = newItem.value
        else {
            // Keeps every field of the existing item except properties, which become the existing
            // ones merged with the incoming ones.
            updateMap[newItem.key] = item.copy(properties = newItem.value.properties.updateProperties(item.properties)) as T
        }
    }
    return updateMap.values.toList()
}

// Replaces current properties matching a new one by key and id, and appends new properties that match none.
internal fun List<DevicePropertyState>.updateProperties(currentProperties: List<DevicePropertyState>): List<DevicePropertyState> {
    val addedProperties = this.filterNot { newProperty ->
        currentProperties.any { it.key == newProperty.key && it.id == newProperty.id }
    }
    // What is left is the incoming properties that match a current one, used to replace those in
    // place.
    val propertiesWithoutAddedProperties = this - addedProperties
    val updatedPropertyStates = currentProperties.map { property ->
        propertiesWithoutAddedProperties.firstOrNull {
            it.key == property.key && it.id == property.id
        } ?: property
    }
    // E.g. current [a1, b1] and incoming [b2, c], where b2 shares b1's key and id, give [a1, b2,
    // c].
    return updatedPropertyStates + addedProperties
}

/**
 * Works like the overload above, but one id function serves both removal and add/update matching.
 */
internal inline fun <reified T : DeviceState> reduceDeviceStateListObjectChanged(
    currentState: DeviceStateList,
    changedEvent: CustomDeviceStateListObjectChangedEvent<T>,
    createListObject: (devices: List<T>, revstamp: Long) -> DeviceStateList,
    getItems: (currentState: DeviceStateList) -> List<T>,
    getItemId: (state: T) -> Int
): DeviceStateList = when (changedEvent) {
    is CustomDeviceStateListObjectChangedEvent.Removed -> getItems(currentState)
        .filterNot { changedEvent.removedIds.contains(getItemId(it)) }
        .let { createListObject(it, changedEvent.revstamp) }
    is CustomDeviceStateListObjectChangedEvent.AddedOrUpdated -> reduceAddedOrUpdated(
        currentItems = getItems(currentState),
        newItems = changedEvent.addedOrUpdated,
        getAddUpdateId = getItemId
    ).let { createListObject(it, changedEvent.revstamp) }
}
