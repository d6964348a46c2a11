/*
 * Declares the Room database that holds the favorite and hidden room tables at schema version 2.
 * It includes a migration that adds the hidden rooms table when upgrading from version 1.
 */
package com.gardatix.phoenix.roomlib.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gardatix.phoenix.roomlib.model.FavoriteRoomEntity
import com.gardatix.phoenix.roomlib.model.HiddenRoomEntity

@Database(
    entities = [
        FavoriteRoomEntity::class,
        HiddenRoomEntity::class],
    version = RoomsDatabase.VERSION,
    exportSchema = false
)
abstract class RoomsDatabase : RoomDatabase() {

    companion object {
        internal const val NAME = "Room"
        /**
         * Room compares this with the version stored on disk when the database opens. It runs
         * migrations to go from the stored version to this one.
         */
        internal const val VERSION = 2

        val MIGRATION_1_2: Migration = object : Migration(1, 2){
            override fun migrate(database: SupportSQLiteDatabase) {
                // The columns and the composite key must match HiddenRoomEntity, because Room
                // checks the table against the entity. IF NOT EXISTS keeps this step harmless if
                // the table already exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS HiddenRooms (homeId INTEGER NOT NULL, roomId INTEGER NOT NULL, PRIMARY KEY(homeId, roomId))")
            }
        }
    }

    abstract fun roomsDao(): RoomsDao
}
