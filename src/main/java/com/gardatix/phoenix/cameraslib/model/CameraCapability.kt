/*
 * Lists the capabilities a camera can report, with NONE as a placeholder value.
 */
package com.gardatix.phoenix.cameraslib.model

enum class CameraCapability {
    NONE,
    TILT,
    PAN,
    ZOOM,
    AUDIO_IN,
    AUDIO_OUT
}
