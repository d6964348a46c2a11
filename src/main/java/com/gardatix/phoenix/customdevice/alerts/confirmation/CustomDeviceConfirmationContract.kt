/*
 * Declares the view and presenter pair for a confirmation alert. The presenter is typed on its own
 * view state and receives the confirmed action as a lambda. A shared tag names the alert's
 * back-stack entry.
 */
package com.gardatix.phoenix.customdevice.alerts.confirmation

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CustomDeviceConfirmationContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CustomDeviceConfirmationViewState> {
        fun executeAction(action: () -> Unit)
    }

    companion object {
        const val BACK_STACK_TAG: String =" CustomDeviceConfirmationBackStackTag"
    }
}
