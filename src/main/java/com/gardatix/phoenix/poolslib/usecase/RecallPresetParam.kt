/*
 * Carries the pool id and preset id that RecallPoolPreset passes to PoolsSource.recallPreset.
 */
package com.gardatix.phoenix.poolslib.usecase

data class RecallPresetParam(val poolId: Int, val poolPresetId: String)
