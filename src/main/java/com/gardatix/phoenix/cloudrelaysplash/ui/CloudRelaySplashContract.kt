package com.gardatix.phoenix.cloudrelaysplash.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

/**
 * MVP contract, interface between the splash fragment view and presenter.
 */
interface CloudRelaySplashContract {

    companion object {
        /**
         * Tag for this screen's back stack entry, kept in the contract so the view and routing
         * code share the same string.
         */
        const val BACK_STACK_TAG: String = "CloudRelaySplashBackStackTag"
    }

    /**
     * The [BaseView] Mvp view interface used to communicate with splash fragment.
     */
    interface View : BaseView

    /**
     * The [ViewPresenter] Mvp presenter interface used to communicate with the splash fragment
     * presenter.
     */
    interface Presenter : ViewPresenter<View, CloudRelaySplashViewState> {
        /**
         * Terminates the application. Called when the back button is pressed.
         */
        fun closeApplication()
    }
}
