/*
 * Links the reorder-scene view to its presenter. The view exposes user interactions as a Flowable,
 * and the presenter is typed on that view and LightingReorderSceneViewState.
 */
package com.gardatix.phoenix.lightscenereorder.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.lightscenereorder.interactor.LightingReorderSceneInteraction
import io.reactivex.Flowable

interface LightingReorderSceneContract {
    interface View : BaseView {
        fun interactions(): Flowable<LightingReorderSceneInteraction>
    }

    interface Presenter : ViewPresenter<View, LightingReorderSceneViewState>

    companion object {
        const val BACK_STACK_TAG = "LightingReorderSceneBackStack"
    }
}
