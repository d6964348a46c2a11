/*
 * Pairs the multi-home view with a presenter typed to CloudRelayMultiHomeViewState; neither
 * interface adds members beyond its base.
 */
package com.gardatix.phoenix.cloudrelayusers.ui.multihome

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayMultiHomeContract {
    interface View : BaseView {
    }

    interface Presenter : ViewPresenter<CloudRelayMultiHomeContract.View, CloudRelayMultiHomeViewState> {
    }
}
