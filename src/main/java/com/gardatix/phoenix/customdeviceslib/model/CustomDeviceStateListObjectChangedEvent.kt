package com.gardatix.phoenix.customdeviceslib.model

/**
 * Because the type parameter is `out`, an event of a subtype can be used wherever an event of its
 * supertype is expected.
 */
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
