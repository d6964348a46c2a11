/*
 * Declares the checkbox component's view and presenter pair, where the presenter adds toggleState
 * to receive the new checked state from the view.
 */
package com.gardatix.phoenix.customdevice.components.checkbox

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceCheckboxContract {

    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, CustomDeviceCheckboxViewState> {

        fun toggleState(isChecked: Boolean)
    }
}
