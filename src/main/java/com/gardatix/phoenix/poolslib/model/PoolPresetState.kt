package com.gardatix.phoenix.poolslib.model

/**
 * The state of a pool preset, containing a pool preset ID and active/inactive state.
 * @param poolPresetId the ID of the pool preset
 * @param isActive whether the pool preset is active or inactive
 */
data class PoolPresetState(val poolPresetId: String, val isActive: Boolean)
