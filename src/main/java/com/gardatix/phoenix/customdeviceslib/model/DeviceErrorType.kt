/*
 * Lists the two error kinds a device can carry: NONE and BATTERY_LOW.
 */
package com.gardatix.phoenix.customdeviceslib.model

enum class DeviceErrorType {
    NONE,
    BATTERY_LOW
}
