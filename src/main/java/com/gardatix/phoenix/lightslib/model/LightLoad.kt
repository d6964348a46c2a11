/*
 * Describes a light load in a room and the capabilities it lists.
 */
package com.gardatix.phoenix.lightslib.model

data class LightLoad(
    val id: Int,
    val roomId: Int,
    val name: String,
    val capabilities: List<LightLoadCapability>
) {
    /**
     * True when any capability is PRESET_2, PRESET_3 or PRESET_4; an empty capability list gives
     * false.
     */
    fun hasPresetCapability() = capabilities.any { capability ->
        capability == LightLoadCapability.PRESET_2
                || capability == LightLoadCapability.PRESET_3
                || capability == LightLoadCapability.PRESET_4
    }
}
