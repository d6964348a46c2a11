/*
 * Defines the discover-home screen's view and presenter contract: the presenter works with
 * DiscoverHomeViewState and sends a chosen discovery info, retries, and runs the not-compatible
 * action.
 */
package com.gardatix.phoenix.discoverhomeskeleton.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo

interface DiscoverHomeContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, DiscoverHomeViewState> {
        fun send(pyngDiscoveryInfo: PyngDiscoveryInfo)
        fun tryAgain()
        fun runPyngNotCompatibleAction()
    }

    companion object {
        const val BACK_STACK_TAG = "DiscoverHomeBackStackTag"
    }
}
