/*
 * The view and presenter contract for this screen: the presenter takes a
 * LightingSceneAddMoreLightsViewState and is told the id of the room the user picks.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface LightingSceneAddMoreLightsContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, LightingSceneAddMoreLightsViewState> {
        fun onRoomSelected(roomId: Int)
    }

    companion object {
        const val BACK_STACK_TAG = "LightingSceneAddMoreLightsBackStack"
    }
}
