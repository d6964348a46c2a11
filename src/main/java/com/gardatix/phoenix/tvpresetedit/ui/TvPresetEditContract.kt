/*
 * Pairs the TV preset edit view with a presenter that also handles item events, adding channels
 * and the more action.
 */
package com.gardatix.phoenix.tvpresetedit.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface TvPresetEditContract {

    companion object {
        const val BACK_STACK_TAG = "TvPresetEditStackTag"
    }

    interface View : BaseView {
    }

    interface Presenter : ViewPresenter<View, TvPresetEditViewState>, TvPresetEditItemListener {
        fun addChannels()

        fun onMoreClicked()
    }
}
