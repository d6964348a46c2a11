/*
 * Trigger modes for media commands, each paired with a string form in value.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

enum class MediaCommandTriggerType(
    val value: String
) {
    PULSE("Pulse"),
    HIGH("High"),
    LOW("Low");
}
