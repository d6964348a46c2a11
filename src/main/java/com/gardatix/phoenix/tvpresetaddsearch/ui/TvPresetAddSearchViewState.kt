/*
 * Carries the shown and cached channel row lists, a boxed cancel-button flag, the checked-item
 * count and the group name, all of them reassignable.
 */
package com.gardatix.phoenix.tvpresetaddsearch.ui

import com.gardatix.phoenix.core.Box

data class TvPresetAddSearchViewState(
    var tvChannelViewModelList: List<TvPresetAddSearchViewModel>,
    var tvChannelListCache: List<TvPresetAddSearchViewModel>,
    var enableCancelButton: Box<Boolean>,
    var totalItemChecked: Int,
    var presetGroupName: String
)
