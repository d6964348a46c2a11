/*
 * Identifies one property of one device; equality compares both fields.
 */
package com.gardatix.phoenix.customdeviceslib.source

data class DevicePropertyKey(
    val deviceId: Int, val propertyId: String
)
