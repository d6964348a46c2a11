/*
 * Applies pool-state change events to a PoolStateList through lambdas that the caller supplies. A
 * Removed event drops the items whose id is listed, and an AddedOrUpdated event merges pools by
 * id. In both cases the event's revstamp replaces the list's revstamp without any comparison. One
 * reducer overload takes separate add/update and remove id lambdas and hands merging to
 * reduceAddedOrUpdated, while the other takes a single Int id lambda and repeats the same merge
 * inline. The result is always built through createListObject, so no list is changed in place.
 */
package com.gardatix.phoenix.poolslib.model

/**
 * The type parameter is named PoolState, so inside this sealed class it stands for any type rather
 * than the model class; the reducers fix it to the model by taking
 * PoolStateListObjectChangedEvent<PoolState>.
 */
sealed class PoolStateListObjectChangedEvent<PoolState> {
    data class AddedOrUpdated<PoolState>(val addedOrUpdated: List<PoolState>, val revstamp: Long) :
        PoolStateListObjectChangedEvent<PoolState>()

    data class Removed<PoolState>(val removedIds: IntArray, val revstamp: Long) :
        PoolStateListObjectChangedEvent<PoolState>()
}


/**
 * In this overload getAddUpdateId keys the merge and may return any type, while getRemoveId must
 * give the Int that is compared against removedIds.
 */
inline fun reducePoolStateListObjectChanged (
    currentState: PoolStateList,
    changedEvent: PoolStateListObjectChangedEvent<PoolState>,
    createListObject: (List<PoolState>, Long) -> PoolStateList,
    getItems: (PoolStateList) -> List<PoolState>,
    getAddUpdateId: (PoolState) -> Any,
    getRemoveId: (PoolState) -> Int
): PoolStateList {
    return when(changedEvent) {
        is PoolStateListObjectChangedEvent.Removed -> {
            val oldItems = getItems(currentState)
            // Each item is checked with a linear scan of removedIds; an empty array keeps every
            // item, but the result still carries the event's revstamp.
            val newItems = oldItems.filterNot {  changedEvent.removedIds.contains(getRemoveId(it)) }
            return createListObject(newItems, changedEvent.revstamp)
        }
        is PoolStateListObjectChangedEvent.AddedOrUpdated -> {
            val currentItems = getItems(currentState)
            val newItems = reduceAddedOrUpdated(currentItems, changedEvent.addedOrUpdated, getAddUpdateId)

            return createListObject(newItems, changedEvent.revstamp)
        }
    }
}

/**
 * Merges [newItems] into [currentItems] by id. For pools present in both, part properties are merged by key
 * and preset active flags are taken from the new item.
 */
inline fun reduceAddedOrUpdated(
    currentItems: List<PoolState>,
    newItems: List<PoolState>,
    getAddUpdateId: (PoolState) -> Any
): List<PoolState> {
    // Keying by id into a LinkedHashMap keeps the current pools in their order; pools new to the
    // list are appended after them, and an updated pool keeps its position.
    return currentItems.associateBy { getAddUpdateId(it) }
        .toMutableMap()
        .apply {
            // associateBy keeps the last item for a repeated id, so duplicates within newItems
            // collapse to the final one.
            newItems.associateBy { getAddUpdateId(it) }
                .forEach { event ->
                    val poolState = get(event.key)
                    // A pool that is not yet in the list is inserted exactly as given, with no
                    // merging.
                    if (poolState == null) {
                        put(event.key, event.value)
                    } else {
                        // Parts missing from the new item are kept, and parts found only in the
                        // new item are added whole.
                        val newPoolParts = poolState.partStates
                            .associateBy { it.poolPartId }
                            .toMutableMap()
                            .apply {
                                event.value.partStates.forEach {
                                    if (get(it.poolPartId) == null) {
                                        put(it.poolPartId, it)
                                    } else {
                                        // For a part present on both sides, properties are merged
                                        // by key and the new value wins; for example, old {a=1,
                                        // b=2} plus new {b=3} gives {a=1, b=3}.
                                        val newProperties = getValue(it.poolPartId).properties
                                            .associateBy { devicePoolPart -> devicePoolPart.key }
                                            .toMutableMap()
                                            .apply {
                                                it.properties.forEach {
                                                    put(it.key, it)
                                                }
                                            }

                                        // The old part is copied, so all of its fields other than
                                        // properties keep their current values.
                                        put(it.poolPartId, getValue(it.poolPartId).copy(properties = newProperties.values.toList()))
                                    }
                                }
                            }

                        val newPoolPreset = poolState.poolPresetState
                            .associateBy { it.poolPresetId }
                            .toMutableMap()
                            .apply {
                                event.value.poolPresetState.forEach {
                                    if (get(it.poolPresetId) == null) {
                                        put(it.poolPresetId, it)
                                    } else {
                                        // Only isActive is taken from the new preset and every
                                        // other field of the existing preset is kept; for example,
                                        // an inactive preset 2 becomes active when the event marks
                                        // it active.
                                        put(it.poolPresetId, getValue(it.poolPresetId).copy(
                                            isActive = it.isActive
                                        ))
                                    }
                                }
                            }
                        // Pool-level fields such as state and isEnabled come from the new item,
                        // while parts and presets come from the merged maps.
                        put(event.key, event.value.copy(
                            partStates = newPoolParts.values.toList(),
                            poolPresetState = newPoolPreset.values.toList()
                        ))
                    }
                }
        }
        .values
        .toList()
}

/**
 * This overload uses one Int id lambda for both removing and merging; its AddedOrUpdated branch
 * repeats the merge from reduceAddedOrUpdated inline, so any change to the merge rules has to be
 * made in both places.
 */
inline fun reducePoolStateListObjectChanged (
    currentState: PoolStateList,
    changedEvent: PoolStateListObjectChangedEvent<PoolState>,
    createListObject: (List<PoolState>, Long) -> PoolStateList,
    getItems: (PoolStateList) -> List<PoolState>,
    getItemId: (PoolState) -> Int
): PoolStateList {
    return when(changedEvent) {
        is PoolStateListObjectChangedEvent.Removed -> {
            val oldItems = getItems(currentState)
            val newItems = oldItems.filterNot {  changedEvent.removedIds.contains(getItemId(it)) }
            return createListObject(newItems, changedEvent.revstamp)
        }
        is PoolStateListObjectChangedEvent.AddedOrUpdated -> {
            val currentItems = getItems(currentState)
            // Follows the same steps as reduceAddedOrUpdated: existing order is kept, new pools go
            // last, parts merge their properties by key, and presets take only isActive from the
            // event.
            val newItems = currentItems.associateBy { getItemId(it) }
                .toMutableMap()
                .apply {
                    changedEvent.addedOrUpdated
                        .associateBy { getItemId(it) }
                        .forEach { event ->
                            val poolState = get(event.key)
                            if (poolState == null) {
                                put(event.key, event.value)
                            } else {
                                val newPoolParts = poolState.partStates
                                    .associateBy { it.poolPartId }
                                    .toMutableMap()
                                    .apply {
                                        event.value.partStates.forEach {
                                            if (get(it.poolPartId) == null) {
                                                put(it.poolPartId, it)
                                            } else {
                                                val newProperties = getValue(it.poolPartId).properties
                                                    .associateBy { devicePoolPart -> devicePoolPart.key }
                                                    .toMutableMap()
                                                    .apply {
                                                        it.properties.forEach {
                                                            put(it.key, it)
                                                        }
                                                    }

                                                put(it.poolPartId, getValue(it.poolPartId).copy(properties = newProperties.values.toList()))
                                            }
                                        }
                                    }

                                val newPoolPreset = poolState.poolPresetState
                                    .associateBy { it.poolPresetId }
                                    .toMutableMap()
                                    .apply {
                                        event.value.poolPresetState.forEach {
                                            if (get(it.poolPresetId) == null) {
                                                put(it.poolPresetId, it)
                                            } else {
                                                put(it.poolPresetId, getValue(it.poolPresetId).copy(
                                                    isActive = it.isActive
                                                ))
                                            }
                                        }
                                    }
                                put(event.key, event.value.copy(
                                    partStates = newPoolParts.values.toList(),
                                    poolPresetState = newPoolPreset.values.toList()
                                ))
                            }
                        }
                }
                .values
                .toList()

            return createListObject(newItems, changedEvent.revstamp)
        }
    }
}
