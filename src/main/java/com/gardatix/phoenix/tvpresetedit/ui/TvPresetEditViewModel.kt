/*
 * Holds one channel row's display data; its diff key joins id and name, e.g. "7-News".
 */
package com.gardatix.phoenix.tvpresetedit.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class TvPresetEditViewModel(
    val channelId: Int,
    val channelNumber: String,
    val channelName: String,
    val logoUri: String
) : DiffUtilViewModel("$channelId-$channelName")
