/*
 * Drives the keypad component by mapping customDeviceComponent through toViewStateAction and
 * passing the result to query on start, so each keypad control becomes an update of the view
 * state. Key presses send the key's numberLabel as the single parameter of the control's
 * buttonPressAction. A press that carries a trigger type goes through the press-and-hold send use
 * case instead of runAsCommand. Before any control is mapped, the initial state enables everything
 * with empty labels.
 */
package com.gardatix.phoenix.customdevice.components.keypad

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

class CustomDeviceKeypadPresenter(
        queryCustomDeviceComponent: QueryCustomDeviceComponent,
        sendCustomDeviceCommand: SendCustomDeviceCommand,
        val sendCustomDeviceCommandPressAndHold: SendCustomDeviceCommandPressAndHold,
        queryCustomDeviceAlert: QueryCustomDeviceAlert,
        setCustomDeviceValue: SetCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        customDeviceTranslations: CustomDeviceTranslations
) : CustomDeviceComponentPresenter<CustomDeviceControl.Keypad, CustomDeviceKeypadContract.View, CustomDeviceKeypadViewState>(
        queryCustomDeviceComponent, sendCustomDeviceCommand, queryCustomDeviceAlert, setCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent, customDeviceTranslations
), CustomDeviceKeypadContract.Presenter {

    /**
     * Both function buttons start enabled but with blank labels. The first mapped control can
     * disable a button whose label stays blank.
     */
    override fun initialViewState() = CustomDeviceKeypadViewState(
            isEnabled = true,
            isFirstFunctionEnabled = true,
            isSecondFunctionEnabled = true,
            firstFunctionLabel = "",
            secondFunctionLabel = ""
    )

    override fun onStart() {
        query(
                customDeviceComponent
                        .map(::toViewStateAction)
        )
    }

    /**
     * Returns a lambda that mutates the given state instead of building a new one. Labels must be
     * assigned before the function-enabled flags because the flags read them. Missing enabled
     * values default to true. For example, a first label that resolves to "  " with
     * firstFunctionButtonEnabled true gives isFirstFunctionEnabled false.
     */
    private fun toViewStateAction(keypad: CustomDeviceControl.Keypad) = { viewState: CustomDeviceKeypadViewState ->
        viewState.isEnabled = keypad.enabled.asBoolean(true)
        viewState.firstFunctionLabel = keypad.firstFunctionButtonLabel.asString()
        viewState.secondFunctionLabel = keypad.secondFunctionButtonLabel.asString()
        // A function button is only enabled when it also has a visible label
        viewState.isFirstFunctionEnabled = keypad.firstFunctionButtonEnabled.asBoolean(true)
                && viewState.firstFunctionLabel.isNotBlank()
        viewState.isSecondFunctionEnabled = keypad.secondFunctionButtonEnabled.asBoolean(true)
                && viewState.secondFunctionLabel.isNotBlank()
    }

    override fun executeCommand(command: KeypadCommand) {
        // The key's numberLabel becomes the only parameter, so a press of "5" sends listOf("5").
        runWithComponent { component -> component.buttonPressAction.runAsCommand(listOf(command.numberLabel)) }
    }

    override fun executeCommandWithTriggerType(command: KeypadCommand, triggerType: CustomDeviceCommandTriggerType) {
        runWithComponent { component ->
            component.buttonPressAction.runAsCommandWithTriggerType(
                    listOf(command.numberLabel),
                    triggerType
            )
        }
    }

    /**
     * Declared as a member extension so it can reach this presenter's use case. Only the trigger
     * type must be given, and parameters default to an empty list.
     */
    fun CustomDeviceAction.runAsCommandWithTriggerType(
            parameters: List<String> = emptyList(),
            triggerType: CustomDeviceCommandTriggerType
    ) {
        // Only Command actions can be sent. Any other action kind is logged as a warning and
        // nothing is sent. The Param carries the device id, command id, parameters and trigger
        // type in that order.
        when (this) {
            is CustomDeviceAction.Command -> runCommand(
                    sendCustomDeviceCommandPressAndHold(
                            SendCustomDeviceCommandPressAndHold.Param(
                                    componentIdentifier.deviceId,
                                    commandId,
                                    parameters,
                                    triggerType
                            )
                    )
            )
            else -> Timber.w("Expected command action '$actionName' for component " +
                    "${componentIdentifier.componentId}, but received $this")
        }
    }
}
