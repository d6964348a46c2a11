/*
 * Pairs a list-button view, which adds nothing to the base view, with a presenter that adds one
 * user action: opening the items screen.
 */
package com.gardatix.phoenix.customdevice.components.listbutton

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

internal interface CustomDeviceListButtonContract {
    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, CustomDeviceListButtonViewState> {
        fun openItemsScreen()
    }
}
