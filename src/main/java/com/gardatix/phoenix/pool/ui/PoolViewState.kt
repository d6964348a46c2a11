/*
 * Mutable screen state holding a title, an optional summary, the part rows and the preset entries.
 */
package com.gardatix.phoenix.pool.ui

import com.gardatix.phoenix.pool.model.PoolPresetViewModel

data class PoolViewState (
        var title: String,
        var summary: String?,
        var poolPartViewModels: List<PoolPartViewModel>,
        var presetViewModels: List<PoolPresetViewModel>
)
