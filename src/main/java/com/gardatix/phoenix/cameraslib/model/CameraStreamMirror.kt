/*
 * Lists the stream mirroring options along the X or Y axis, with NONE.
 */
package com.gardatix.phoenix.cameraslib.model

enum class CameraStreamMirror {
    NONE,
    MIRROR_X,
    MIRROR_Y
}
