/*
 * Holds one favorite channel's display data. Its diff key joins channel id and number: id 42 with
 * number "7" gives "42-7".
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class MediaTvFavoritesViewModel(
    val presetId: Int,
    val channelId: Long,
    val channelNumber: String,
    val logoUri: String,
    val scheduleViewModel: ScheduleViewModel
) : DiffUtilViewModel("$channelId-$channelNumber")
