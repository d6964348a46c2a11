/*
 * Declares the view and presenter pair for a selector button. The presenter extends the shared
 * custom device presenter contract with an openSelection action.
 */
package com.gardatix.phoenix.customdevice.components.selectorbutton

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceSelectorButtonContract {

    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, CustomDeviceSelectorButtonViewState> {

        fun openSelection()
    }
}
