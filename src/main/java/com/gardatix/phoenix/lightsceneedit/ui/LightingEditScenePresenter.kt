/*
 * Presenter for the light scene edit screen. It is built with the room id passed in by the
 * fragment, and it routes through MainRouter.
 */
package com.gardatix.phoenix.lightsceneedit.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class LightingEditScenePresenter (private val roomId: Int) : BasePresenter<LightingEditSceneContract.View, LightingEditSceneViewState, MainRouter>(),
    LightingEditSceneContract.Presenter {

    override fun initialViewState(): LightingEditSceneViewState {
        // The screen starts with an empty title.
        return LightingEditSceneViewState("")
    }

}
