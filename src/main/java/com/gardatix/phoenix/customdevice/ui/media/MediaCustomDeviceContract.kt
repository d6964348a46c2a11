/*
 * Pairs the media custom device view with a presenter that emits CustomDeviceViewState; neither
 * adds members beyond its base interface.
 */
package com.gardatix.phoenix.customdevice.ui.media

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.customdevice.ui.CustomDeviceViewState

interface MediaCustomDeviceContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CustomDeviceViewState> {
    }
}
