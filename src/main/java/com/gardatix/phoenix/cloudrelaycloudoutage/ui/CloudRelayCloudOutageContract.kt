/*
 * Declares the presenter and view roles for the outage screen, plus the back-stack tag used to
 * close it.
 */
package com.gardatix.phoenix.cloudrelaycloudoutage.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayCloudOutageContract {
    interface Presenter : ViewPresenter<View, CloudRelayCloudOutageViewState> {
        fun onConnectLocallyClick()
    }

    interface View : BaseView {

    }

    companion object {
        /**
         * The presenter uses this tag to mark the screen's back-stack entry for closing.
         */
        const val BACK_STACK_TAG = "CloudRelayCloudOutageBackStackTag"
    }
}
