/*
 * Room database whose only table holds the do-not-disturb entity, exposing one DAO; the companion
 * holds the schema version read by the annotation and a name constant.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.gardatix.phoenix.interruptscompositelibskeleton.model.RoomDoNotDisturbEnabledEntity

/**
 * With exportSchema false, no schema file is written; changing the entity without raising VERSION
 * makes Room fail when opening an existing database.
 */
@Database(entities = arrayOf(RoomDoNotDisturbEnabledEntity::class), version = InterruptsDoNotDisturbDatabase.VERSION, exportSchema = false)
internal abstract class InterruptsDoNotDisturbDatabase : RoomDatabase() {

    abstract fun interruptsDoNotDisturbDao(): InterruptsDoNotDisturbDao

    companion object {
        /**
         * Database version
         */
        internal const val VERSION = 1

        /**
         * Database name
         */
        internal const val NAME = "InterruptsDoNotDisturb"
    }

}
