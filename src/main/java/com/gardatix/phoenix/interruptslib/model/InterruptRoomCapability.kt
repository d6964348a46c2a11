/*
 * Lists the capabilities an InterruptableRoom can carry in its capabilities list.
 */
package com.gardatix.phoenix.interruptslib.model

enum class InterruptRoomCapability {
    DEFAULT,
    CHIME_SPEAKER,
    CHIME_VOLUME,
}
