/*
 * Capabilities a light load can list; LightLoad checks the three preset values among them.
 */
package com.gardatix.phoenix.lightslib.model

enum class LightLoadCapability {
    SWITCHED,
    PRESET_2,
    PRESET_3,
    PRESET_4,
    DIMMABLE,
    RGB,
    RGBW,
    COLOR_TEMP
}
