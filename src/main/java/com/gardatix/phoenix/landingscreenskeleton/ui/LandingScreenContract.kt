/*
 * Declares the landing screen's view and presenter contracts, plus a back-stack tag constant.
 */
package com.gardatix.phoenix.landingscreenskeleton.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface LandingScreenContract {

    interface View : BaseView

    interface Presenter<StateT : LandingScreenViewState> : ViewPresenter<View, StateT> {
        fun showDiscoverHomes()
        fun showAddHomeManually()
        /**
         * Returns true when the back press should be consumed.
         */
        fun runBackAction(): Boolean
    }

    companion object {
        const val BACK_STACK_TAG = "LandingScreenBackStackTag"
    }
}
