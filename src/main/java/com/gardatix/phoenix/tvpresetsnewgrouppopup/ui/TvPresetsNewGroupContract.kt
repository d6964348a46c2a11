/*
 * Pairs a plain view with a presenter of TvPresetsNewGroupViewState that can close the popup or
 * create a preset group from a typed name.
 */
package com.gardatix.phoenix.tvpresetsnewgrouppopup.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface TvPresetsNewGroupContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, TvPresetsNewGroupViewState> {
        fun closePopup()
        fun newPresetGroup(name: String)
    }

    companion object {
        const val BACK_STACK_TAG = "TvPresetsNewGroup"
    }
}
