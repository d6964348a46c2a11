/*
 * Presents a StatusAndButton custom-device control. The shared component presenter base receives
 * all the use cases, and this class maps the control onto a view state and handles the button.
 * onStart subscribes to the component stream and turns each emitted control into an action that
 * fills in the label, status, button label, enabled flag and icon. A button press obtains the
 * current control and passes its navigation and action fields to the inherited
 * runNavigationAndAction.
 */
package com.gardatix.phoenix.customdevice.components.statusandbutton

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.customdeviceslib.util.getSpinnerOrIcon

class CustomDeviceStatusAndButtonPresenter(
        queryCustomDeviceComponent: QueryCustomDeviceComponent,
        sendCustomDeviceCommand: SendCustomDeviceCommand,
        queryCustomDeviceAlert: QueryCustomDeviceAlert,
        setCustomDeviceValue: SetCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        private val customDeviceTranslations: CustomDeviceTranslations
) : CustomDeviceComponentPresenter<CustomDeviceControl.StatusAndButton,
        CustomDeviceStatusAndButtonContract.View,
        CustomDeviceStatusAndButtonViewState>(queryCustomDeviceComponent,
        sendCustomDeviceCommand,
        queryCustomDeviceAlert,
        setCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent,
        customDeviceTranslations), CustomDeviceStatusAndButtonContract.Presenter {

    /**
     * Starts with blank text, no icon and enabled, until the first control arrives; enabled
     * matches the true passed to asBoolean below.
     */
    override fun initialViewState(): CustomDeviceStatusAndButtonViewState {
        return CustomDeviceStatusAndButtonViewState(label = "", buttonLabel = "", status = "", isComponentEnabled = true, icon = CustomDeviceIcon.None)
    }

    override fun onStart() {
        // Each emitted control is mapped to a function that mutates the view state passed to it,
        // and that stream of functions is handed to the inherited query.
        query(customDeviceComponent.map(this::toViewStateAction))
    }

    /**
     * Only the label gets the translations' empty-value placeholder; status and button label call
     * asString without one, and the status icon string goes through getSpinnerOrIcon.
     */
    private fun toViewStateAction(statusAndButton: CustomDeviceControl.StatusAndButton): (CustomDeviceStatusAndButtonViewState) -> Unit =
            {
                it.label = statusAndButton.label.asString(customDeviceTranslations.emptyValuePlaceholder())
                it.status = statusAndButton.status.asString()
                it.buttonLabel = statusAndButton.buttonLabel.asString()
                it.isComponentEnabled = statusAndButton.enabled.asBoolean(true)
                it.icon = getSpinnerOrIcon(statusAndButton.statusIcon.asString())
            }


    override fun activateButtonAction() {
        runWithComponent(this::handleButtonAction)
    }

    private fun handleButtonAction(statusAndButton: CustomDeviceControl.StatusAndButton) {
        runNavigationAndAction(statusAndButton.navigation, statusAndButton.buttonAction,
                statusAndButton.actionParameters, statusAndButton.navigationParameters)
    }

}
