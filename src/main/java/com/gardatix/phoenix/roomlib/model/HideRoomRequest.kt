/*
 * Pairs a home id with a room id; both the hide and unhide use cases build it.
 */
package com.gardatix.phoenix.roomlib.model

data class HideRoomRequest(
    val homeId: Int,
    val roomId: Int
)
