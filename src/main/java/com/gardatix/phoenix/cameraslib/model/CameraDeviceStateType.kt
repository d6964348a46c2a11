/*
 * Gives a camera's device state: ONLINE, OFFLINE, or NONE when unset.
 */
package com.gardatix.phoenix.cameraslib.model

enum class CameraDeviceStateType {
    NONE,
    ONLINE,
    OFFLINE
}
