package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.doorslib.model.DoorCapability.CLOSE
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorType.GARAGE_DOOR
import com.gardatix.phoenix.doorslib.model.DoorType.GATE
import com.gardatix.phoenix.doorslib.model.DoorType.LOCK
import com.gardatix.phoenix.doorslib.model.DoorWithState

/**
 * Internal helper method that filters door types based on the capabilities of metadata.
 *
 * @return sorted list of available door types
 */
internal fun getDoorTypesWithFeedbackCapability(
    locksWithState: List<DoorWithState>,
    garageDoorsWithState: List<DoorWithState>,
    gatesWithState: List<DoorWithState>
): List<DoorType> {
    val accessSystems = mutableListOf<DoorType>()
    // Each type is judged on its whole list of doors through hasItemsAndAll, not on any single
    // door with CLOSE.
    if (locksWithState.hasItemsAndAll { it.door.capabilities.contains(CLOSE) }) {
        accessSystems.add(LOCK)
    }
    if (garageDoorsWithState.hasItemsAndAll { it.door.capabilities.contains(CLOSE) }) {
        accessSystems.add(GARAGE_DOOR)
    }
    if (gatesWithState.hasItemsAndAll { it.door.capabilities.contains(CLOSE) }) {
        accessSystems.add(GATE)
    }
    // The result follows DoorType.value, not the order the types were added here, so both helpers
    // return types in the same order.
    return accessSystems.sortedBy { it.value }
}

/**
 * Internal helper method that filters door types without looking at capabilities,
 * keeping every type that has at least one door.
 *
 * @return sorted list of available door types
 */
internal fun getDoorTypesWithoutFeedbackCapability(
    locksWithState: List<DoorWithState>,
    garageDoorsWithState: List<DoorWithState>,
    gatesWithState: List<DoorWithState>
): List<DoorType> {
    val accessSystems = mutableListOf<DoorType>()
    // Capabilities and door state are ignored here, so one door of any kind is enough to list its
    // type.
    if (locksWithState.isNotEmpty()) {
        accessSystems.add(LOCK)
    }
    if (garageDoorsWithState.isNotEmpty()) {
        accessSystems.add(GARAGE_DOOR)
    }
    if (gatesWithState.isNotEmpty()) {
        accessSystems.add(GATE)
    }
    return accessSystems.sortedBy { it.value }
}
