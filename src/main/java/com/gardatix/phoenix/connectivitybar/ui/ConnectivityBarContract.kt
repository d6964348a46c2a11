package com.gardatix.phoenix.connectivitybar.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface ConnectivityBarContract {

    interface View : BaseView

    /**
     * Renders the connection state of the active home as a [ConnectivityBarViewState].
     */
    interface Presenter : ViewPresenter<View, ConnectivityBarViewState>
}
