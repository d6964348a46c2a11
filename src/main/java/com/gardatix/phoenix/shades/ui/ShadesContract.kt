/*
 * Defines the view and presenter contract for the shades screen, with the presenter typed over
 * ShadesViewState. The presenter offers step, ramp and stop commands for one shade's position and
 * tilt, the same commands for all shades together, scene activation, and navigation to a shade
 * group.
 */
package com.gardatix.phoenix.shades.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.sceneslib.model.SceneStateType

interface ShadesContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, ShadesViewState> {
        /**
         * Same parameter shape as the adapter's scene click callback, (Int, SceneStateType).
         */
        fun activateScene(sceneId: Int, sceneState: SceneStateType)
        fun incrementShadePosition(shadeId: Int)
        fun decrementShadePosition(shadeId: Int)
        fun stopShadeRamping(shadeId: Int)
        fun rampShadePositionUp(shadeId: Int)
        fun rampShadePositionDown(shadeId: Int)
        fun decrementShadeTilt(shadeId: Int)
        fun incrementShadeTilt(shadeId: Int)
        fun rampShadeTiltUp(shadeId: Int)
        fun rampShadeTiltDown(shadeId: Int)
        fun stopRamping()
        fun rampShadesUp()
        fun rampShadesDown()
        fun incrementShades()
        fun decrementShades()
        fun navigateToShadeGroup(groupId: Int)
    }

    companion object {
        /**
         * Tag used to name this screen's back stack entry.
         */
        const val BACK_STACK_TAG = "ShadesBackStack"
    }
}
