/*
 * Presents a custom device button. It shows the button component's label, icon and enabled flag,
 * runs the button's navigation and action on a tap, and sends only its command with a trigger type
 * on press-and-hold. Both interactions take the first resolved component through runWithComponent,
 * so they act only once the presenter has an identifier and a matching button. Component lookup,
 * navigation and error toasts come from the base presenter.
 */
package com.gardatix.phoenix.customdevice.components.button

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommandPressAndHold
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.customdeviceslib.util.getSpinnerOrIcon

import timber.log.Timber

internal class CustomDeviceButtonPresenter(
        queryCustomDeviceComponent: QueryCustomDeviceComponent,
        sendCustomDeviceCommand: SendCustomDeviceCommand,
        val sendCustomDeviceCommandPressAndHold: SendCustomDeviceCommandPressAndHold,
        queryCustomDeviceAlert: QueryCustomDeviceAlert,
        setCustomDeviceValue: SetCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        customDeviceTranslations: CustomDeviceTranslations)
    : CustomDeviceComponentPresenter<CustomDeviceControl.BaseButton.Button, CustomDeviceButtonContract.View, CustomDeviceButtonViewState>(
        queryCustomDeviceComponent,
        sendCustomDeviceCommand,
        queryCustomDeviceAlert,
        setCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent,
        customDeviceTranslations), CustomDeviceButtonContract.Presenter {

    /**
     * Starts with an empty label, no icon and the button disabled, until the first component
     * arrives.
     */
    override fun initialViewState(): CustomDeviceButtonViewState {
        return CustomDeviceButtonViewState("", CustomDeviceIcon.None, false)
    }

    override fun onStart() {
        // Each button emitted maps to a function that updates a view state, and query receives
        // these functions rather than whole states.
        val flowable = customDeviceComponent.map(this::toViewStateAction)

        query(flowable)
    }

    /**
     * Copies the label, the icon and the enabled flag; the icon string goes through
     * getSpinnerOrIcon, and asBoolean receives true as its fallback.
     */
    private fun toViewStateAction(button: CustomDeviceControl.BaseButton.Button): (CustomDeviceButtonViewState) -> Unit =
            { viewState ->
                viewState.label = button.label.asString()
                viewState.icon = getSpinnerOrIcon(button.icon.asString())
                viewState.isComponentEnabled = button.enabled.asBoolean(true)
            }

    override fun activateButtonAction() {
        runWithComponent(this::handleButtonAction)
    }

    override fun activateButtonPressAndHold(triggerType: CustomDeviceCommandTriggerType) {
        runWithComponent{ button ->
            handleButtonActionWithPressAndHold(button, triggerType)
        }
    }

    /**
     * A tap runs both navigation and action through the base class, which skips them with a
     * warning when both are None.
     */
    private fun handleButtonAction(button: CustomDeviceControl.BaseButton.Button) {
        runNavigationAndAction(button.navigation,
                               button.action,
                               button.actionparameters,
                               button.navigationparameters)
    }

    /**
     * Press-and-hold ignores the navigation and its parameters.
     */
    private fun handleButtonActionWithPressAndHold(button: CustomDeviceControl.BaseButton.Button,
                                                   triggerType: CustomDeviceCommandTriggerType) {
        runActionWithTriggerType(button.action, button.actionparameters, triggerType)
    }

    private fun runActionWithTriggerType(
            action: CustomDeviceAction,
            actionParameters: List<CustomDeviceField> = emptyList(),
            triggerType: CustomDeviceCommandTriggerType
    ) {
        // Only Command actions are sent, through the press-and-hold use case with the trigger
        // type, while other actions log a warning. The result goes to runCommand without the toast
        // that handleRunCommandError would give.
        when (action) {
            is CustomDeviceAction.Command -> runCommand(sendCustomDeviceCommandPressAndHold(
                    SendCustomDeviceCommandPressAndHold.Param(componentIdentifier.deviceId,
                                                              action.commandId,
                                                              actionParameters.map { it.value.toString() },
                                                              triggerType)))
            else -> Timber.w("Expected command action '${action.actionName}' for component " +
                             "${componentIdentifier.componentId}, but received $action")
        }
    }
}
