/*
 * Pairs the mutable list of channel rows with the preset group's name.
 */
package com.gardatix.phoenix.tvpresetedit.ui

data class TvPresetEditViewState (
    var tvPresetEditViewModelList: MutableList<TvPresetEditViewModel>,
    var presetGroupName: String
)
