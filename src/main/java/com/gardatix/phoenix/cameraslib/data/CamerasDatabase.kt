/*
 * Declares the Room database whose single entity is the favorite-camera row, at schema version 1,
 * and hands out its DAO.
 */
package com.gardatix.phoenix.cameraslib.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.gardatix.phoenix.cameraslib.model.FavoriteCameraEntity

@Database(entities = [FavoriteCameraEntity::class], version = CamerasDatabase.VERSION)
abstract class CamerasDatabase : RoomDatabase() {
    abstract fun camerasDao(): CamerasDao

    companion object {
        const val NAME = "Camera"
        const val VERSION = 1
    }
}
