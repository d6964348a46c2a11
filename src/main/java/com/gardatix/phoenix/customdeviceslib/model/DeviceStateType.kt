/*
 * Two connectivity states; because there are only two, isOnline() always equals !isOffline().
 */
package com.gardatix.phoenix.customdeviceslib.model

enum class DeviceStateType {
    ONLINE,
    OFFLINE;

    fun isOffline(): Boolean {
        return this == OFFLINE
    }

    fun isOnline(): Boolean {
        return this == ONLINE
    }
}
