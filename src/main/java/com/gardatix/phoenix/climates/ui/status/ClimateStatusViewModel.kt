/*
 * Holds one status row's id, title and icon resource, where iconRes 0 means no icon.
 */
package com.gardatix.phoenix.climates.ui.status

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class ClimateStatusViewModel(
        override val id: Int,
        val title: String,
        val iconRes: Int = 0,
) : DiffUtilViewModel()
