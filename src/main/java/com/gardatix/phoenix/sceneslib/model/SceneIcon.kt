/*
 * Fixed set of icon choices a scene can show.
 */
package com.gardatix.phoenix.sceneslib.model

enum class SceneIcon {
    DEFAULT,
    LIGHT_BULB,
    SHADE,
    VIDEO,
    AUDIO_VIDEO,
    AUDIO,
    CUSTOM
}
