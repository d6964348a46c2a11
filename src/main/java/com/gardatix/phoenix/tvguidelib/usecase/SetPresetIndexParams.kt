/*
 * Holds a preset id, its provider ids and the target index.
 */
package com.gardatix.phoenix.tvguidelib.usecase

data class SetPresetIndexParams(
        val presetId: Int,
        val setOfProviderIds : List<String>,
        val moveToIndex: Int
)
