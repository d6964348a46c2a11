/*
 * Defines the status-and-button presenter and view pair. The presenter adds only
 * activateButtonAction to CustomDevicePresenter, and the view adds nothing to
 * BaseCustomDeviceView.
 */
package com.gardatix.phoenix.customdevice.components.statusandbutton

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceStatusAndButtonContract {
    interface Presenter : CustomDevicePresenter<View, CustomDeviceStatusAndButtonViewState> {
        fun activateButtonAction()
    }

    interface View : BaseCustomDeviceView
}
