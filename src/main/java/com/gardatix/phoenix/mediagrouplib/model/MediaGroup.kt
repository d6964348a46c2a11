/*
 * Holds the state of one media group as an immutable value: its rooms, sources, power, mute,
 * volume and sleep timer. A shared EMPTY instance stands for no group, and emptiness is tested by
 * reference identity.
 */
package com.gardatix.phoenix.mediagrouplib.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RoomCapabilities

data class MediaGroup(
    val id: Int,
    val name: String,
    val capabilities: RoomCapabilities,
    val roomIds: List<Int>,
    val sourceIds: List<Int>,
    val canPowerOn: Boolean,
    val activeSourceIds: List<Int>,
    val problemSourceIds: List<Int>,
    val isMuted: Boolean,
    val isPoweredOn: Boolean,
    val sleepTimeRemaining: Long,
    val volume: Byte,
    val audioSources: List<Int>,
    val videoSources: List<Int>
) {
    /**
     * Uses reference identity, not data-class equality. So EMPTY.copy(), or any group built with
     * the same zero values, reports isNotEmpty() as true.
     */
    fun isNotEmpty() = this !== EMPTY

    fun isEmpty() = this === EMPTY

    companion object {
        /**
         * Shared sentinel whose exact instance must be passed around, because isEmpty and
         * isNotEmpty compare by identity.
         */
        val EMPTY =
            MediaGroup(
                id = 0,
                name = "",
                capabilities = RoomCapabilities(0),
                roomIds = listOf(),
                sourceIds = listOf(),
                canPowerOn = false,
                activeSourceIds = listOf(),
                problemSourceIds = listOf(),
                isMuted = false,
                isPoweredOn = false,
                sleepTimeRemaining = 0,
                volume = 0,
                audioSources = listOf(),
                videoSources = listOf()
            )
    }
}
