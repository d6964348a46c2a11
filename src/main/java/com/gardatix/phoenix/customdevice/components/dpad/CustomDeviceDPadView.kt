/*
 * Draws a directional pad for a custom device and turns touches on its buttons into presenter
 * commands. Each constructor inflates the same layout. The presenter is fetched lazily from Koin
 * and given to the base class, cast to its generic type. initialiseView hooks the pad's touch
 * listener so that clicks, holds and hold releases reach the presenter. render applies a view
 * state by enabling the pad and by showing or hiding each of its five buttons.
 */
package com.gardatix.phoenix.customdevice.components.dpad

import android.content.Context
import android.util.AttributeSet
import com.gardatix.phoenix.OnRemoteControlTouchListener
import com.gardatix.phoenix.RemoteCommand
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.extensions.enable
import kotlinx.android.synthetic.main.view_custom_device_dpad.view.*

class CustomDeviceDPadView : CustomDeviceComponentBaseView<CustomDeviceDPadViewState>,
    CustomDeviceDPadContract.View {

    // Resolved from the Koin root scope on first access, not when the view is constructed.
    private val presenter by lazy { getKoin().rootScope.get<CustomDeviceDPadContract.Presenter>() }

    // All three constructors inflate the same layout, so the pad child view exists whichever
    // constructor the platform calls.
    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_dpad)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_dpad)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateAndAttach(R.layout.view_custom_device_dpad)
    }

    // The unchecked cast holds only if the bound presenter also implements CustomDevicePresenter
    // for this view state; otherwise it fails where the result is used.
    @Suppress("UNCHECKED_CAST")
    override fun getViewPresenter(): CustomDevicePresenter<BaseView, CustomDeviceDPadViewState> =
        presenter as CustomDevicePresenter<BaseView, CustomDeviceDPadViewState>

    // A plain click sends the command with no trigger type, while a hold sends HIGH and its
    // release sends LOW, so a long press produces a HIGH then LOW pair.
    override fun initialiseView() {
        customdevice_dPadCommands.setOnRemoteControlTouchListener(object :
            OnRemoteControlTouchListener {
            override fun onClick(command: RemoteCommand) {
                presenter.executeCommand(command)
            }

            override fun onHold(command: RemoteCommand) {
                presenter.executeCommandWithTriggerType(command, CustomDeviceCommandTriggerType.HIGH)
            }

            override fun onHoldRelease(command: RemoteCommand) {
                presenter.executeCommandWithTriggerType(command, CustomDeviceCommandTriggerType.LOW)
            }
        })
    }

    override fun render(viewState: CustomDeviceDPadViewState) {
        customdevice_dPadCommands.enable(viewState.isEnabled)
        // Each flag is applied on its own: with only isCenterCommandPresent true, the four
        // direction buttons are hidden and the centre stays visible.
        if (viewState.isLeftCommandPresent) customdevice_dPadCommands.showButton(RemoteCommand.LEFT) else customdevice_dPadCommands.hideButton(RemoteCommand.LEFT)
        if (viewState.isRightCommandPresent) customdevice_dPadCommands.showButton(RemoteCommand.RIGHT) else customdevice_dPadCommands.hideButton(RemoteCommand.RIGHT)
        if (viewState.isUpCommandPresent) customdevice_dPadCommands.showButton(RemoteCommand.UP) else customdevice_dPadCommands.hideButton(RemoteCommand.UP)
        if (viewState.isDownCommandPresent) customdevice_dPadCommands.showButton(RemoteCommand.DOWN) else customdevice_dPadCommands.hideButton(RemoteCommand.DOWN)
        if (viewState.isCenterCommandPresent) customdevice_dPadCommands.showButton(RemoteCommand.CENTER) else customdevice_dPadCommands.hideButton(RemoteCommand.CENTER)
    }
}
