/*
 * Callbacks for deleting a preset and moving a channel between positions.
 */
package com.gardatix.phoenix.tvpresetedit.ui

interface TvPresetEditItemListener {
    fun deleteTvPreset(tvPresetEditViewModel: TvPresetEditViewModel)
    fun moveItem(fromPosition: Int, toPosition: Int, channelId: Long)
}
