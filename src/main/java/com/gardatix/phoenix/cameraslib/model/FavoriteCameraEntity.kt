package com.gardatix.phoenix.cameraslib.model

/**
 * Links a camera id to a home id and holds no other camera data.
 */
data class FavoriteCameraEntity(val homeId: Int, val cameraId: Int)
