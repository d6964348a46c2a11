package com.gardatix.phoenix.pool.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

/**
 * View model for a pool preset item.
 */
data class PoolPresetViewModel(val presetId: String,
                               val title: String,
                               val supportsIsActive: Boolean, //true if the preset item has a defined value for isActive
                               val supportsToggle: Boolean, //true if this preset item can toggle into, and out of, 'active'
                               val isActive: Boolean, //true if this preset item is active
                               val imageKey: Int) : DiffUtilViewModel(presetId)
