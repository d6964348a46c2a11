/*
 * Declares the rename-group popup's contract: the presenter closes the popup or renames the group,
 * and the view only renders state.
 */
package com.gardatix.phoenix.tvpresetsrenamegrouppopup.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface TvPresetsRenameGroupContract {

    interface Presenter : ViewPresenter<View, TvPresetsRenameGroupViewState> {

        fun closePopup()
        fun renamePresetGroup(name: String)

    }

    interface View : BaseView


    companion object {
        const val BACK_STACK_TAG = "TvPresetsRenameGroup"
    }

}
