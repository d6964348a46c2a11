/*
 * Binds the button view to a presenter that handles a tap and a press-and-hold, the latter with a
 * trigger type.
 */
package com.gardatix.phoenix.customdevice.components.button

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType

internal interface CustomDeviceButtonContract {
    interface View : BaseCustomDeviceView
    interface Presenter : CustomDevicePresenter<View, CustomDeviceButtonViewState> {
        fun activateButtonAction()
        /**
         * The trigger type is passed unchanged to the press-and-hold command.
         */
        fun activateButtonPressAndHold(triggerType: CustomDeviceCommandTriggerType)
    }
}
