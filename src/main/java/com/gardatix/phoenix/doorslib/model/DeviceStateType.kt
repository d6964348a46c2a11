/*
 * Marks whether a device is reachable; DoorState treats anything except OFFLINE as online.
 */
package com.gardatix.phoenix.doorslib.model

enum class DeviceStateType {
    ONLINE,
    OFFLINE
}
