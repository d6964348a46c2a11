/*
 * Declares the view and presenter pair for a directional-pad control. The presenter is tied to its
 * own view-state type and offers two ways to send the command bound to a pressed direction.
 */
package com.gardatix.phoenix.customdevice.components.dpad

import com.gardatix.phoenix.RemoteCommand
import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType

interface CustomDeviceDPadContract {
    interface View : BaseCustomDeviceView

    interface Presenter :
        CustomDevicePresenter<View, CustomDeviceDPadViewState> {
        fun executeCommand(command: RemoteCommand)

        /**
         * Same lookup as executeCommand, but it also carries how the press was triggered.
         */
        fun executeCommandWithTriggerType(command: RemoteCommand, triggerType: CustomDeviceCommandTriggerType)
    }
}
