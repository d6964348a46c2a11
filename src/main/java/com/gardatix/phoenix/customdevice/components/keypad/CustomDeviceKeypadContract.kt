/*
 * Pairs the keypad view with a presenter that holds CustomDeviceKeypadViewState and turns key
 * presses into device commands.
 */
package com.gardatix.phoenix.customdevice.components.keypad

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType

interface CustomDeviceKeypadContract {

    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, CustomDeviceKeypadViewState> {
        fun executeCommand(command: KeypadCommand)
        /**
         * Same as executeCommand, but the caller also chooses the trigger type sent with the key.
         */
        fun executeCommandWithTriggerType(command: KeypadCommand, triggerType: CustomDeviceCommandTriggerType)
    }
}
