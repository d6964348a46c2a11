/*
 * Defines the view and presenter contract for the connect-welcome screen. The fragment forwards
 * clicks to the presenter's actions, and the presenter drives the view through the view state
 * type. The StartAction values are passed in when the screen is created.
 */
package com.gardatix.phoenix.cloudrelayconnectwelcome.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayConnectWelcomeContract {

    enum class StartAction {
        SHOW_POST_DELAY, NONE
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CloudRelayConnectWelcomeViewState> {
        fun executeNotNowAction()
        fun clickClaimMyHome()
        fun disableClaimMyHome()
    }

    companion object {
        const val BACK_STACK_TAG = "CloudRelayConnectWelcomeContractTag"
    }
}
