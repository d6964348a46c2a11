/*
 * RoomService case for poolId; interactionTrackerTimeout defaults to null and counts toward
 * equality.
 */
package com.gardatix.phoenix.roomskeleton.model

data class PoolService(
        val poolId: Int,
        val interactionTrackerTimeout: Long? = null
) : RoomService()
