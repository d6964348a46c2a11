/*
 * Immutable snapshot of one camera for display: identity and room, online state, snapshot URI and
 * nullable stream URI, aspect ratio, mirroring and clockwise rotation, stream selection status,
 * supported commands and nullable credentials.
 */
package com.gardatix.phoenix.camera.ui

import com.gardatix.phoenix.cameraslib.model.CameraCommand

/**
 * As a data class, equals, hashCode and copy cover every constructor property, so a change means
 * building a new copy.
 */
data class CameraViewModel(
        val id: Int,
        val cameraTitle: String,
        val cameraName: String,
        val roomName: String,
        val isOnline: Boolean,
        val snapshotUri: String,
        val streamUri: String?,
        val aspectRatioX: Int,
        val aspectRatioY: Int,
        val mirrorX: Boolean,
        val mirrorY: Boolean,
        val cwStreamRotationDegrees: Int,
        val cameraStreamSelectionStatus: CameraStreamSelectionStatus,
        val supportedCommands: List<CameraCommand>,
        val hasPtzError: Boolean,
        val password: String?,
        val username: String?
        )
