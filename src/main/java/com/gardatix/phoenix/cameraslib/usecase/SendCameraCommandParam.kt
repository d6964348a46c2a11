/*
 * Bundles the ID, command and trigger type that SendCameraCommand passes to the camera source.
 */
package com.gardatix.phoenix.cameraslib.usecase

import com.gardatix.phoenix.cameraslib.model.CameraCommand
import com.gardatix.phoenix.cameraslib.model.CameraCommandTriggerType

data class SendCameraCommandParam(
    val cameraId: Int,
    val cameraCommand: CameraCommand,
    val triggerType: CameraCommandTriggerType
)
