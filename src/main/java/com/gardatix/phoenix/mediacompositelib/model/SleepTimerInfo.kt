/*
 * Groups a room's name, remaining sleep time and power state.
 */
package com.gardatix.phoenix.mediacompositelib.model

data class SleepTimerInfo(
        val roomName: String,
        val sleepTimeRemaining: Long,
        val isRoomPoweredOn : Boolean
)
