/*
 * Room table row marking one room as hidden in one home.
 */
package com.gardatix.phoenix.roomlib.model

import androidx.room.Entity

/**
 * The composite key allows at most one hidden row per pair.
 */
@Entity(tableName = "HiddenRooms", primaryKeys = ["homeId", "roomId"])
data class HiddenRoomEntity(
    val homeId: Int,
    val roomId: Int
)
