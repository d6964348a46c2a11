/*
 * Room database that holds only the default-room table, reached through defaultRoomIdDao.
 */
package com.gardatix.phoenix.defaultroomlib.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.gardatix.phoenix.defaultroomlib.model.DefaultRoomIdEntity

@Database(
        entities = [
            (DefaultRoomIdEntity::class)],
        version = DefaultRoomIdDatabase.VERSION,
        exportSchema = false
)
abstract class DefaultRoomIdDatabase : RoomDatabase() {
    companion object {
        /**
         * Bump this when the entity's columns change. Room compares it with the stored schema
         * version when the database opens.
         */
        const val VERSION = 1
        const val NAME = "DefaultRoomId"
    }

    abstract fun defaultRoomIdDao(): DefaultRoomIdDao
}
