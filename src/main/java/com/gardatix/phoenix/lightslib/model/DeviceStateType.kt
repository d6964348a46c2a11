/*
 * Connection status of a device, with a boolean check for each value.
 */
package com.gardatix.phoenix.lightslib.model

enum class DeviceStateType {
    ONLINE,
    OFFLINE;

    fun isOnline() = this == ONLINE

    fun isOffline() = this == OFFLINE
}
