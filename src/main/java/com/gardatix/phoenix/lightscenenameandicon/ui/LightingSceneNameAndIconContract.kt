/*
 * Defines this screen's view-presenter contract. The presenter receives a changed name, icon or
 * both, each defaulting to null when omitted, and a constant names the screen's back-stack entry.
 */
package com.gardatix.phoenix.lightscenenameandicon.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.icons.SceneIcon

interface LightingSceneNameAndIconContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<LightingSceneNameAndIconContract.View, LightingSceneNameAndIconViewState> {
        fun onNameOrIconChanged(sceneName: String? = null, sceneIcon: SceneIcon? = null)
    }

    companion object {
        const val BACK_STACK_TAG: String = "LightingSceneNameAndIconBackStack"
    }
}
