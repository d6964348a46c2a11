/*
 * Declares the text-display component's view and presenter contract, tying the presenter to the
 * text-display view state.
 */
package com.gardatix.phoenix.customdevice.components.textdisplay

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceTextDisplayContract {
    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, CustomDeviceTextDisplayViewState>
}
