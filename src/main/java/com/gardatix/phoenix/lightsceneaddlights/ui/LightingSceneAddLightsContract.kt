/*
 * Defines the contract for adding lights to a scene. The presenter takes load on/off and level
 * commands, ramp and step commands, a request for more lights and selection updates. The view
 * supplies its interactions as a Flowable.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.lightsceneaddlights.interactions.LightingSceneAddLightsInteraction
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLightsRoomLightLoads
import io.reactivex.Flowable

interface LightingSceneAddLightsContract {

    interface Presenter : ViewPresenter<View, LightingSceneAddLightsViewState> {
        fun turnLoadOn(loadId: Int)
        fun turnLoadOff(loadId: Int)
        fun setLoadLevel(loadId: Int, loadLevel: Int)
        fun rampLightsUp()
        fun rampLightsDown()
        /**
         * Takes no load id, like the ramp commands it follows.
         */
        fun stopRamping()
        fun incrementLights()
        fun decrementLights()
        fun addMoreLights()
        /**
         * Takes the whole room selection, meaning its room id and load ids.
         */
        fun updateLoadSelectionChange(lightLoads: LightSceneAddLightsRoomLightLoads)
    }

    interface View : BaseView {

        fun interactions(): Flowable<LightingSceneAddLightsInteraction>

    }

    companion object {
        const val BACK_STACK_TAG = "LightSceneAddLightsBackStack"
    }

}
