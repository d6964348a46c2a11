/*
 * Pairs a home id with a room id for a favorite-room request.
 */
package com.gardatix.phoenix.roomlib.model

data class FavoriteRoomRequest(
    val homeId: Int,
    val roomId: Int
)
