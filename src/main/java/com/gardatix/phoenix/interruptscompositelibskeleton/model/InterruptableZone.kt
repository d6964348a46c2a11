/*
 * Holds one interruptable zone's identity, type, capabilities and volume as an immutable value.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.model

import com.gardatix.phoenix.interruptslib.model.InterruptRoomCapability

data class InterruptableZone(
    val zoneName: String,
    val zoneId: Int,
    val zoneType: ZoneType,
    val zoneCapability: List<InterruptRoomCapability>,
    val zoneVolume: Int
) {

    companion object {
        /**
         * Placeholder zone: id -1, no capabilities, volume 0.
         */
        val EMPTY: InterruptableZone = InterruptableZone("", -1, ZoneType.DEVICE_ZONE, emptyList(), 0)
    }
}
