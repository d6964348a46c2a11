/*
 * Defines the contract for the room visibility screen: a plain view, and a presenter that is given
 * the full set of selected room ids on each change.
 */
package com.gardatix.phoenix.lightscenevisibility.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface LightingSceneVisibilityContract {

    companion object {
        const val BACK_STACK_TAG = "LightingSceneVisibilityBackStack"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, LightingSceneVisibilityViewState> {
        fun onVisibilityChanged(selectedRoomIds: HashSet<Int>)
    }

}
