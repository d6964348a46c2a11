/*
 * Declares the Room database for passcode entries, hidden areas and hidden systems, with
 * SecurityDao providing the queries over all three tables.
 */
package com.gardatix.phoenix.securitycompositelib.dao

import androidx.room.Database
import androidx.room.RoomDatabase

import com.gardatix.phoenix.securitycompositelib.model.HiddenSecurityAreaEntity
import com.gardatix.phoenix.securitycompositelib.model.HiddenSecuritySystemEntity
import com.gardatix.phoenix.securitycompositelib.model.SecurityPasscodeEntryEntity

@Database(
        entities = [
            SecurityPasscodeEntryEntity::class,
            HiddenSecurityAreaEntity::class,
            HiddenSecuritySystemEntity::class
        ], version = SecurityDatabase.VERSION
)
abstract class SecurityDatabase : RoomDatabase() {
    companion object {
        const val NAME = "Security"
        /**
         * Room checks this against the stored schema, so changing any entity's columns needs a
         * higher version and a migration, or opening the database fails.
         */
        const val VERSION = 1
    }

    abstract fun securityDao(): SecurityDao
}
