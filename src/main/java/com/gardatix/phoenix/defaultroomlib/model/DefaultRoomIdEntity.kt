/*
 * Entity whose primary key defaults to 1, so each upsert keeps a single default-room-id row.
 */
package com.gardatix.phoenix.defaultroomlib.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DefaultRoomId")
data class DefaultRoomIdEntity(
        val roomId: Int
) {
    companion object {
        const val ID = 1
    }
    @PrimaryKey
    var id: Int = ID
}
