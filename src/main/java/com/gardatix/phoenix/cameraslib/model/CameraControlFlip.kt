/*
 * Lists which control axes, pan or tilt, a camera flips, with NONE.
 */
package com.gardatix.phoenix.cameraslib.model

enum class CameraControlFlip {
    NONE,
    FLIP_PAN,
    FLIP_TILT
}
