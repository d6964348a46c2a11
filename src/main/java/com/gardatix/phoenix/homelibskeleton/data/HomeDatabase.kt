/*
 * Room database holding the HomeEntity and ActiveHomeEntity tables at schema version 6. The
 * companion's migrations step the HomeEntity table up one version at a time from 2, and each one
 * only adds columns with ALTER TABLE against the table named by NAME. Room runs them in sequence,
 * so an install at version 2 passes through all four in order.
 */
package com.gardatix.phoenix.homelibskeleton.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gardatix.phoenix.homelibskeleton.model.ActiveHomeEntity
import com.gardatix.phoenix.homelibskeleton.model.HomeEntity

@Database(entities = [HomeEntity::class, ActiveHomeEntity::class], version = HomeDatabase.VERSION)
abstract class HomeDatabase : RoomDatabase() {

    abstract fun activeHomeDao(): ActiveHomeDao
    abstract fun homeDao(): HomeDao

    companion object {
        /**
         * Must equal the end version of the newest migration, here 6 from MIGRATION_5_6.
         */
        const val VERSION = 6

        // If you add a migration, do not forget to update HomeDatabase#VERSION !!
        val MIGRATION_2_3 = object: Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // These columns are nullable, so existing rows simply get NULL and need no
                // default.
                database.execSQL("ALTER TABLE $NAME ADD COLUMN remoteIpAddressOrHostname TEXT")
                database.execSQL("ALTER TABLE $NAME ADD COLUMN port INTEGER")
            }
        }

        val MIGRATION_3_4 = object: Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE $NAME ADD COLUMN localPort INTEGER")
                database.execSQL("ALTER TABLE $NAME ADD COLUMN remotePort INTEGER")
            }
        }

        val MIGRATION_4_5 = object: Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE $NAME ADD COLUMN pyngUUID TEXT")
            }
        }

        // SerialNumber, macAddress, cloudReachabilityStatus, cloudRemoteId and cloudPort field added
        val MIGRATION_5_6 = object: Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE $NAME ADD COLUMN serialNumber TEXT")
                database.execSQL("ALTER TABLE $NAME ADD COLUMN macAddress TEXT")
                // SQLite cannot add a NOT NULL column without a default, so existing rows are
                // filled with 0.
                database.execSQL("ALTER TABLE $NAME ADD COLUMN cloudReachabilityStatus INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE $NAME ADD COLUMN cloudRemoteId TEXT")
                database.execSQL("ALTER TABLE $NAME ADD COLUMN cloudPort INTEGER")
            }
        }

        // This name is defined by @Entity annotation
        const val NAME = "HomeEntity"
    }
}
