/*
 * Declares the contract between the light scene edit view and its presenter: the view emits its
 * user input as a Flowable stream, and the presenter drives it with LightingEditSceneViewState.
 */
package com.gardatix.phoenix.lightsceneedit.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.lightsceneedit.interaction.LightingEditSceneInteraction
import io.reactivex.Flowable

interface LightingEditSceneContract {

    companion object {
        /**
         * Tag under which this screen can be put on the fragment back stack.
         */
        const val BACK_STACK_TAG = "LightingEditSceneBackStack"
    }

    interface View : BaseView {
        /**
         * The presenter is expected to subscribe to this stream to receive the view's input.
         */
        fun interactions(): Flowable<LightingEditSceneInteraction>
    }

    interface Presenter : ViewPresenter<View, LightingEditSceneViewState> {

    }
}
