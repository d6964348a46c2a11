/*
 * Stores favorites as a Room row keyed on the homeId and cameraId pair, so one camera id can be a
 * favorite in several homes.
 */
package com.gardatix.phoenix.cameraslib.model

import androidx.room.Entity

@Entity(tableName = "Cameras", primaryKeys = ["homeId", "cameraId"])
data class FavoriteCameraEntity(val homeId: Int, val cameraId: Int)
