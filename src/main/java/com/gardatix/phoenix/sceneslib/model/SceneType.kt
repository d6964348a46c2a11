/*
 * Lists the kinds of scene, with checks that single out the lights and shades kinds.
 */
package com.gardatix.phoenix.sceneslib.model

enum class SceneType {
    DEFAULT,
    LIGHTS,
    SHADES,
    MEDIA,
    FANS,
    POOLS,
    SECURITY_SYSTEMS,
    OTHER,
    AUDIO,
    VIDEO,
    AUDIO_VIDEO;

    val isLights get() = this == LIGHTS
    val isShades get() = this == SHADES
}
