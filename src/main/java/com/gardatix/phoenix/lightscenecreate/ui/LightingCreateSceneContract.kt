/*
 * Declares the create-light-scene screen's view and presenter pair. The presenter holds
 * LightingCreateSceneViewState, takes the screen's button and scene-option taps, and turns a fade
 * time in milliseconds into display text.
 */
package com.gardatix.phoenix.lightscenecreate.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.lightsceneskeleton.view.SceneOptionClickListener

interface LightingCreateSceneContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, LightingCreateSceneViewState>, SceneOptionClickListener {
        fun onEditLoadsForRoom(roomId: Int)

        fun onAddLights()

        fun onSceneNameAndIcon()

        fun saveScene()

        fun formatFadeTimeForDisplay(fadeTime: Long): String
    }

    companion object {
        const val BACK_STACK_TAG = "LightingCreateSceneBackStack"
    }
}
