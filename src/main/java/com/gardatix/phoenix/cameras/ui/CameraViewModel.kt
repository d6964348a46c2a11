/*
 * Immutable row model for one camera, carrying display flags, snapshot location, mirroring,
 * rotation and optional credentials.
 */
package com.gardatix.phoenix.cameras.ui

data class CameraViewModel(
    override val id: Int,
    val cameraTitle: String,
    val isFavorite: Boolean,
    val isOnline: Boolean,
    val snapshotUri: String,
    val mirrorX: Boolean,
    val mirrorY: Boolean,
    val cwRotationDegrees: Int,
    val username: String?,
    val password: String?
) : CameraListViewModel(id)
