/*
 * Pairs the tab's view with a presenter that holds PoolLightsTabViewState and takes a new device
 * property value keyed by interaction id.
 */
package com.gardatix.phoenix.poollights.ui.tab

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface PoolLightsTabContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, PoolLightsTabViewState> {
        fun setDevicePropertyValue(interactionId: Int, newValue: String)
    }
}
