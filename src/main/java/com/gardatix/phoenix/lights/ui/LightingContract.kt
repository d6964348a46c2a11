/*
 * Sets out the lighting screen's contract. The view supplies its room id and a stream of per-load
 * touch interactions. The presenter takes the view's commands: load level and on/off, whole-room
 * step and ramp, scene recall and the scene more action. It also pushes LightingViewState to the
 * view. BACK_STACK_TAG names the back stack this screen belongs to.
 */
package com.gardatix.phoenix.lights.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.lights.interaction.LightsInteraction
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import io.reactivex.Flowable

interface LightingContract {

    companion object {
        const val BACK_STACK_TAG = "LightingBackStack"
    }

    interface View : BaseView {

        fun interactions(): Flowable<LightsInteraction>

        val roomId: Int
    }

    interface Presenter : ViewPresenter<View, LightingViewState> {

        fun setLoadLevel(loadId: Int, loadLevel: Int)

        fun turnLoadOn(loadId: Int)

        fun turnLoadOff(loadId: Int)

        fun showMoreLights()

        fun activateScene(sceneId: Int, sceneState: SceneStateType)

        fun rampLightsUp()

        fun rampLightsDown()

        fun stopRamping()

        fun incrementLights()

        fun decrementLights()
    }
}
