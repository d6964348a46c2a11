/*
 * Holds one stored zone name per home, with home_id as primary key; EMPTY is a placeholder row
 * with home id -1.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "current_zone")
data class CurrentInterruptZoneEntity(
    @PrimaryKey
    @ColumnInfo(name = "home_id")
    val homeId: Int,
    @ColumnInfo(name = "current_zone")
    val currentDeviceZone: String
) {
    companion object {
        val EMPTY = CurrentInterruptZoneEntity(-1, "")
    }
}
