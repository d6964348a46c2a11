/*
 * Declares the contract between the selection screen's view and its presenter. The presenter
 * receives the selected item's value, and a back stack tag constant is shared here.
 */
package com.gardatix.phoenix.customdevice.components.selectionscreen

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceSelectionContract {

    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, CustomDeviceSelectionViewState> {
        fun selectItem(value: String)
    }

    companion object {
        const val BACK_STACK_TAG = "CustomDeviceSelectionBackStackTag"
    }
}
