package com.gardatix.phoenix.diagnostics.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

/**
 * This contract defines the interfaces of the different components that are involved
 * in the presentation of the content related to diagnostics: the view side, which is composed
 * by the Fragment, and the logic side, which is composed by the Presenter.
 */
interface DiagnosticsContract {

    companion object {
        /**
         * Tag for the back stack entry of the diagnostics screen.
         */
        const val BACK_STACK_TAG = "DiagnosticsBackStackTag"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, DiagnosticsViewState> {
        /**
         * Receives the new switch state each time the enable switch changes, whether tapped
         * directly or through its row.
         */
        fun enableLogging(isEnabled: Boolean)
        /**
         * Called when the submit text is tapped.
         */
        fun showSubmitPopup()
    }
}
