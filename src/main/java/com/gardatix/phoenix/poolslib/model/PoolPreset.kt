package com.gardatix.phoenix.poolslib.model

/**
 * A preset of a pool system.
 * @param id the ID of this preset
 * @param name the name of this preset
 * @param supportsIsActive whether this preset returns an active status
 * @param supportsToggle whether this preset can be toggled active or inactive
 */
data class PoolPreset(
    val id: String,
    val name: String,
    val supportsIsActive: Boolean,
    val supportsToggle: Boolean
)
