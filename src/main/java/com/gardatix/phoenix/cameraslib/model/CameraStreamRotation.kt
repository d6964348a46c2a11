/*
 * Gives clockwise stream rotation in 90-degree steps, with NONE for no rotation.
 */
package com.gardatix.phoenix.cameraslib.model

enum class CameraStreamRotation {
    NONE,
    ROTATE_CW_90,
    ROTATE_CW_180,
    ROTATE_CW_270
}
