/*
 * Pairs a view with a presenter that holds FeatureMoreViewState, closes the modal and runs actions
 * passed to it, and exposes a shared back-stack tag constant.
 */
package com.gardatix.phoenix.featuremore.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface FeatureMoreContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, FeatureMoreViewState> {

        /**
         * Closes the modal view
         */
        fun closeModal()

        /**
         * Executes the passed action
         */
        fun executeAction(action: () -> Unit)
    }

    companion object {
        const val BACK_STACK_TAG = "FeatureMoreBackStackTag"
    }

}
