/*
 * Holds a room's id, capabilities and chime volume; EMPTY uses id -1 and volume 0.
 */
package com.gardatix.phoenix.interruptslib.model

data class InterruptableRoom(
    val id: Int,
    val capabilities: List<InterruptRoomCapability>,
    val chimeVolume: Int
) {
    companion object {
        val EMPTY = InterruptableRoom(-1, emptyList(), 0)
    }
}
