/*
 * Holds one zone's name and id and passes the name to DiffUtilViewModel.
 */
package com.gardatix.phoenix.naxchimeszones.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class NAXChimesZoneViewModel(
    val zoneName: String,
    val zoneId: Int
) : DiffUtilViewModel(zoneName)
