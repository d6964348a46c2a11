/*
 * Lists the pan, tilt and zoom commands, one value for each direction.
 */
package com.gardatix.phoenix.cameraslib.model

enum class CameraCommand {
    TILT_UP,
    TILT_DOWN,
    PAN_LEFT,
    PAN_RIGHT,
    ZOOM_IN,
    ZOOM_OUT
}
