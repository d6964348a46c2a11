/*
 * Room table row marking one room as a favorite in one home.
 */
package com.gardatix.phoenix.roomlib.model

import androidx.room.Entity

/**
 * The composite key allows at most one favorite row per home and room pair.
 */
@Entity(tableName = "FavoriteRooms", primaryKeys = ["homeId", "roomId"])
data class FavoriteRoomEntity(
    val homeId: Int,
    val roomId: Int
)
