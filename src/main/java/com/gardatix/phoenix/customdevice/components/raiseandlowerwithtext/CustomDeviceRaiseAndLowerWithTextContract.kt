/*
 * Declares the view and presenter pair for the raise-and-lower-with-text component; its presenter
 * adds two user actions, one lowering and one raising the shown value.
 */
package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceRaiseAndLowerWithTextContract {

    interface View: BaseCustomDeviceView

    interface Presenter: CustomDevicePresenter<View, CustomDeviceRaiseAndLowerWithTextViewState> {

        fun activateLowerAction()

        fun activateRaiseAction()
    }
}
