/*
 * Holds one channel row's display fields plus a mutable selection flag, and gives
 * DiffUtilViewModel the key channelId-providerStationName, so 7 and KXYZ give "7-KXYZ".
 */
package com.gardatix.phoenix.tvpresetaddsearch.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class TvPresetAddSearchViewModel(
    val channelId: Long,
    val providerStationName: String,
    val providerStationFullName: String,
    val source: String,
    val type: String,
    val number: String,
    val stationImageKey: String,
    val isHd: Boolean,
    var isSelected: Boolean
) : DiffUtilViewModel("$channelId-$providerStationName")
