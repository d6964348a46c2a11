/*
 * Holds an immutable snapshot of one media room's settings and live state. A shared EMPTY instance
 * stands for "no room".
 */
package com.gardatix.phoenix.mediaroomlib.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RoomCapabilities

data class MediaRoom(
        val id: Int,
        val roomId: Int,
        val name: String,
        val endpointIds: List<Int>,
        val sourceIds: List<Int>,
        val canPowerOn: Boolean,
        val capabilities: RoomCapabilities,
        val volume: Byte,
        val isMuted: Boolean,
        val isPoweredOn: Boolean,
        val sleepTimeRemaining: Long,
        val activeSourceIds: List<Int>,
        val audioSources: List<Int>,
        val videoSources: List<Int>
) {
        /**
         * Compares by reference rather than data-class equality, so a separately built room with
         * identical default values still counts as not empty.
         */
        fun isEmpty() = this === EMPTY
        fun isNotEmpty() = this !== EMPTY

        companion object {
                /**
                 * Uses zero ids and volume, a blank name, empty lists and false flags, and builds
                 * its RoomCapabilities from 0.
                 */
                val EMPTY = MediaRoom(
                    0,
                    0,
                    "",
                    emptyList(),
                    emptyList(),
                    false,
                    RoomCapabilities(0),
                    0,
                    false,
                    false,
                    0,
                    emptyList(),
                    emptyList(),
                    emptyList()
                )
        }
}
