/*
 * Row data for a camera in error, holding the message its row shows.
 */
package com.gardatix.phoenix.cameras.ui

data class ErrorCameraViewModel(
    override val id: Int,
    val cameraTitle: String,
    val isFavorite: Boolean,
    val errorMessage: String
) : CameraListViewModel(id)
