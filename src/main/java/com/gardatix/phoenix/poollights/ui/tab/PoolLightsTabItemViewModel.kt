/*
 * Immutable row for one light color; id is used for list diffing and isSelected may be null.
 */
package com.gardatix.phoenix.poollights.ui.tab

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class PoolLightsTabItemViewModel(
        override val id: Int,
        val value: String,
        val categoryName: String,
        val categoryItem: String,
        val isSelected: Boolean?) : DiffUtilViewModel (id)
