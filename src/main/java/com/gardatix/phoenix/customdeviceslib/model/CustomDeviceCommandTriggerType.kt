/*
 * Command trigger kinds, each paired with its display string.
 */
package com.gardatix.phoenix.customdeviceslib.model

enum class CustomDeviceCommandTriggerType(val value: String) {
    PULSE("Pulse"),
    HIGH("High"),
    LOW("Low");
}
