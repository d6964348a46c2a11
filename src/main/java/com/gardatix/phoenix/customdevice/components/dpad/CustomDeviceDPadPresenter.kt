/*
 * Drives a directional-pad control. On start, each DPad component emitted by customDeviceComponent
 * is turned into an update of the view state. On a press, the action bound to the pressed
 * direction is looked up and sent. Plain presses go through the inherited runAsCommand. Presses
 * with a trigger type go through the press-and-hold use case held in this class. Both paths run
 * inside runWithComponent, so they act on the component that call supplies.
 */
package com.gardatix.phoenix.customdevice.components.dpad

import com.gardatix.phoenix.RemoteCommand
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommandPressAndHold
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

import timber.log.Timber

/**
 * Only the press-and-hold use case is kept as a property here, because the trigger-type path is
 * built in this class. The other use cases are passed straight to the base presenter.
 */
class CustomDeviceDPadPresenter(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    val sendCustomDeviceCommandPressAndHold: SendCustomDeviceCommandPressAndHold,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    customDeviceTranslations: CustomDeviceTranslations
) : CustomDeviceComponentPresenter<CustomDeviceControl.DPad, CustomDeviceDPadContract.View, CustomDeviceDPadViewState>(
    queryCustomDeviceComponent,
    sendCustomDeviceCommand,
    queryCustomDeviceAlert,
    setCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations
), CustomDeviceDPadContract.Presenter {

    /**
     * The state starts with all six constructor arguments set to true. It keeps this until
     * onStart's query delivers a component and overwrites the flags.
     */
    override fun initialViewState(): CustomDeviceDPadViewState {
        return CustomDeviceDPadViewState(
            true,
            true,
            true,
            true,
            true,
            true
        )
    }

    override fun onStart() {
        query(
            customDeviceComponent
                .map(this::toViewStateAction)
        )
    }

    /**
     * Returns a mutation rather than a new state, so the base query can apply it to the current
     * view state. A direction counts as present only when its action is a
     * CustomDeviceAction.Command. For example, if buttonDPadCenter holds any other action type,
     * isCenterCommandPresent becomes false.
     */
    private fun toViewStateAction(customDeviceComponent: CustomDeviceControl.DPad): (CustomDeviceDPadViewState) -> Unit =
        { viewState ->
            viewState.isEnabled = customDeviceComponent.enabled.asBoolean(defaultValue = true)

            viewState.isLeftCommandPresent = customDeviceComponent.buttonDPadLeft is CustomDeviceAction.Command
            viewState.isRightCommandPresent = customDeviceComponent.buttonDPadRight is CustomDeviceAction.Command
            viewState.isUpCommandPresent = customDeviceComponent.buttonDPadUp is CustomDeviceAction.Command
            viewState.isDownCommandPresent = customDeviceComponent.buttonDPadDown is CustomDeviceAction.Command
            viewState.isCenterCommandPresent = customDeviceComponent.buttonDPadCenter is CustomDeviceAction.Command
        }

    /**
     * The when is used as an expression with no else branch, so it must cover every RemoteCommand
     * case. A new RemoteCommand case needs a matching branch here and in
     * executeCommandWithTriggerType.
     */
    override fun executeCommand(command: RemoteCommand) {
        runWithComponent { component ->
            when (command) {
                RemoteCommand.LEFT -> component.buttonDPadLeft
                RemoteCommand.RIGHT -> component.buttonDPadRight
                RemoteCommand.UP -> component.buttonDPadUp
                RemoteCommand.DOWN -> component.buttonDPadDown
                RemoteCommand.CENTER -> component.buttonDPadCenter
            }.runAsCommand()
        }
    }

    /**
     * Uses the same direction-to-button mapping as executeCommand. It sends through the
     * press-and-hold use case so that triggerType reaches the device command.
     */
    override fun executeCommandWithTriggerType(command: RemoteCommand, triggerType: CustomDeviceCommandTriggerType){
        runWithComponent { component ->
            when(command) {
                RemoteCommand.LEFT -> component.buttonDPadLeft
                RemoteCommand.RIGHT -> component.buttonDPadRight
                RemoteCommand.UP -> component.buttonDPadUp
                RemoteCommand.DOWN -> component.buttonDPadDown
                RemoteCommand.CENTER -> component.buttonDPadCenter
            }.runAsCommandWithTriggerType(
                triggerType = triggerType
            )
        }
    }

    /**
     * Declared inside the presenter so it can reach componentIdentifier and runCommand. Callers in
     * this class never pass parameters, so the list is always empty for them.
     */
    fun CustomDeviceAction.runAsCommandWithTriggerType(
        parameters: List<String> = emptyList(),
        triggerType: CustomDeviceCommandTriggerType
    ){
        if (this is CustomDeviceAction.Command) {
            runCommand(
                sendCustomDeviceCommandPressAndHold(
                    SendCustomDeviceCommandPressAndHold.Param(
                        deviceId = componentIdentifier.deviceId,
                        command = commandId,
                        parameters = parameters,
                        triggerType = triggerType
                    )
                )
            )
        } else {
            // Nothing is sent for a non-command action; the press is only logged as a warning.
            Timber.w("Expected command action '${actionName}' " +
                    "for component ${componentIdentifier.componentId}, but received $this"
            )
        }
    }
}
