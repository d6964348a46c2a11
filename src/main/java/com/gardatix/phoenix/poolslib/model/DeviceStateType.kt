package com.gardatix.phoenix.poolslib.model

/**
 * The connection state of a device.
 */
enum class DeviceStateType {
    /**
     * UNINITIALIZED is separate from OFFLINE, so callers must handle three states, not two.
     */
    ONLINE, OFFLINE, UNINITIALIZED
}
