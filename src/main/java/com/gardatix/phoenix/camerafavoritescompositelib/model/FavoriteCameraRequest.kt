/*
 * Names one favorite camera by its home id and camera id.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.model

data class FavoriteCameraRequest(val homeId: Int, val cameraId: Int)
