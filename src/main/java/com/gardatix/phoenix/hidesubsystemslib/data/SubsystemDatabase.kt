/*
 * Room database holding only the hidden-subsystem table; its registered converters let
 * SubsystemType values be stored as integers, and callers reach queries through subsystemDao.
 */
package com.gardatix.phoenix.hidesubsystemslib.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.gardatix.phoenix.hidesubsystemslib.model.HiddenSubsystemEntity

@Database(
    version = SubsystemDatabase.VERSION,
    entities = [
        HiddenSubsystemEntity::class
    ],
    exportSchema = false
)
@TypeConverters(SubsystemTypeConverters::class)
abstract class SubsystemDatabase : RoomDatabase() {

    abstract fun subsystemDao(): SubsystemDao

    companion object {
        const val NAME = "Subsystem"
        const val VERSION = 1
    }
}
