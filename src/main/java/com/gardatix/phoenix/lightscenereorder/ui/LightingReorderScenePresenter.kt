/*
 * Presenter for the reorder-scene screen, constructed with the room id the fragment supplies. Each
 * initialViewState call builds a new state object, so no mutable title is shared.
 */
package com.gardatix.phoenix.lightscenereorder.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class LightingReorderScenePresenter(private val roomId: Int)
    : BasePresenter<LightingReorderSceneContract.View, LightingReorderSceneViewState, MainRouter>(),
    LightingReorderSceneContract.Presenter {

    override fun initialViewState(): LightingReorderSceneViewState {
        return LightingReorderSceneViewState("")
    }
}
