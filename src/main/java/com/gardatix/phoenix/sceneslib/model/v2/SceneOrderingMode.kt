/*
 * Lists how a room's scenes are ordered, with UNINITIALIZED declared first.
 */
package com.gardatix.phoenix.sceneslib.model.v2

enum class SceneOrderingMode {
    UNINITIALIZED,
    DEFAULT,
    EXPLICIT
}
