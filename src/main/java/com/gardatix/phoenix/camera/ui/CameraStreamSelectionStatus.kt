/*
 * Four outcomes of camera stream selection, carried by CameraViewModel.
 */
package com.gardatix.phoenix.camera.ui

enum class CameraStreamSelectionStatus {
    NO_ERROR,
    NO_DEFAULT_STREAM_SPECIFIED,
    NO_STREAM_AVAILABLE,
    NO_STREAM_WITH_LOW_ENOUGH_RESOLUTION
}
