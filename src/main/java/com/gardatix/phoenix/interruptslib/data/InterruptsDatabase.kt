/*
 * Declares the Room database that holds interrupt entities, along with the migration that moves
 * its schema from version 1 to version 2.
 */
package com.gardatix.phoenix.interruptslib.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.gardatix.phoenix.interruptslib.model.InterruptEntity

@Database(entities = [InterruptEntity::class], version = InterruptsDatabase.VERSION)
abstract class InterruptsDatabase : RoomDatabase() {

    abstract fun interruptsDao(): InterruptsDao

    companion object {
        const val NAME = "Interrupts"
        const val VERSION = 2

        /**
         * Version 2 keys rows by the pair (homeId, id). This migration builds a new table with
         * that key, copies every old row into it with homeId set to -1, drops the old table and
         * renames the new one. As a result, migrated rows carry homeId -1 and are matched only by
         * queries for that home id.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // creating the table
                database.execSQL("CREATE TABLE InterruptsTemp (" +
                        "homeId INTEGER NOT NULL DEFAULT -1, " +
                        "id INTEGER NOT NULL, " +
                        "isEnabled INTEGER NOT NULL, " +
                        "CONSTRAINT PK_Interrupt PRIMARY KEY (homeId, id))")

                // copy all values from old table
                database.execSQL("INSERT INTO InterruptsTemp SELECT -1, id, isEnabled FROM Interrupts")

                // drop old created table
                database.execSQL("DROP TABLE Interrupts")

                // rename
                database.execSQL("ALTER TABLE InterruptsTemp RENAME TO Interrupts")
            }

        }
    }
}
