/*
 * Pairs the channel add-search screen's view with a presenter that also acts as the row check
 * listener, receives search text changes, and takes the channel list to add or update as a preset.
 */
package com.gardatix.phoenix.tvpresetaddsearch.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface TvPresetAddSearchContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, TvPresetAddSearchViewState>,
        AddChannelCheckListener {
        fun onSearchTextChanged(queryString: String)
        fun addOrUpdatePreset(tvChannelList: List<TvPresetAddSearchViewModel>)
    }

    companion object {
        const val BACK_STACK_TAG = "TvPresetAddSearchBackStack"
    }
}
