/*
 * Declares the view and presenter contract for the action selector, with the presenter typed to
 * CustomDeviceActionSelectorViewState.
 */
package com.gardatix.phoenix.customdevice.alerts.actionselector

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CustomDeviceActionSelectorContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CustomDeviceActionSelectorViewState> {
        /**
         * Takes the chosen action as a lambda to run.
         */
        fun executeAction(action: () -> Unit)
    }

    companion object {
        const val BACK_STACK_TAG = "CustomDeviceActionSelectorBackStackTag"
    }
}
