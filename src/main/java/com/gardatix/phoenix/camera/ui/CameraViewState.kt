/*
 * Mutable holder pairing a CameraViewModel with touchpanel sleep and mirroring-support flags.
 */
package com.gardatix.phoenix.camera.ui

/**
 * Plain class with var properties, so equality is by reference.
 */
class CameraViewState(
        var cameraViewModel: CameraViewModel,
        var touchpanelIsAsleep: Boolean,
        var mirroringAndRotationSupported: Boolean
)
