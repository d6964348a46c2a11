/*
 * A Room database whose only table is current_zone, at schema version 1, giving access to its DAO.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.data

import androidx.room.Database
import androidx.room.RoomDatabase

import com.gardatix.phoenix.mobileinterruptscompositelib.model.CurrentInterruptZoneEntity

@Database(entities = [CurrentInterruptZoneEntity::class], version = 1, exportSchema = false)
abstract class CurrentInterruptZoneDatabase : RoomDatabase() {

    abstract fun currentInterruptZoneDao(): CurrentInterruptZoneDao

    companion object {
        /**
         * The annotation's version literal is separate from VERSION, so changing one does not
         * change the other.
         */
        const val NAME = "CurrentInterruptZone"
        const val VERSION = 1
    }

}
