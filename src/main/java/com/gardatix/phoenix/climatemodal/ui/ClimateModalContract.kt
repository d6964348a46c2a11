/*
 * Sets out the view and presenter pair for the climate modal: the presenter drives a view with
 * ClimateModalViewState, runs an action that was tapped, and closes the modal.
 */
package com.gardatix.phoenix.climatemodal.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalAction

interface ClimateModalContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, ClimateModalViewState> {

        fun executeAction(climateModalAction: ClimateModalAction)

        fun closeModal()
    }

    companion object {
        const val BACK_STACK_TAG = "ClimateModalBackStackTag"
    }
}
