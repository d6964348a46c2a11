/*
 * Drives a checkbox control. On start it maps the component's checkbox data into an action that
 * fills in the view state's labels, checked flag and enabled flag. When the user toggles the box,
 * it writes the new boolean back to the control's value through the base presenter's setValue.
 * Reading and writing both go through the same inherited component access, so the shown and stored
 * state come from one control.
 */
package com.gardatix.phoenix.customdevice.components.checkbox

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

class CustomDeviceCheckboxPresenter(queryCustomDeviceComponent: QueryCustomDeviceComponent,
  sendCustomDeviceCommand: SendCustomDeviceCommand,
  queryCustomDeviceAlert: QueryCustomDeviceAlert,
  setCustomDeviceValue: SetCustomDeviceValue,
  queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
  private val customDeviceTranslations: CustomDeviceTranslations) : CustomDeviceComponentPresenter<CustomDeviceControl.Checkbox, CustomDeviceCheckboxContract.View, CustomDeviceCheckboxViewState>(queryCustomDeviceComponent, sendCustomDeviceCommand, queryCustomDeviceAlert, setCustomDeviceValue, queryIsCustomDeviceLayoutPresent, customDeviceTranslations),
    CustomDeviceCheckboxContract.Presenter {

    /**
     * Starts with empty labels, unchecked and enabled until the mapped component data is applied.
     */
    override fun initialViewState() = CustomDeviceCheckboxViewState("", "", false, true)

    override fun onStart() {
        query(customDeviceComponent
                .map(this::toViewStateAction))
    }

    /**
     * Returns a function that changes the given view state in place rather than building a new
     * one. The label is read with the translated empty-value placeholder as its fallback argument,
     * and enabled is read with true as its default.
     */
    private fun toViewStateAction(checkbox: CustomDeviceControl.Checkbox): (CustomDeviceCheckboxViewState) -> Unit = { viewState ->
        viewState.label = checkbox.label.asString(customDeviceTranslations.emptyValuePlaceholder())
        viewState.secondaryLabel = checkbox.secondaryLabel.asString()
        viewState.isChecked = checkbox.value.asBoolean()
        viewState.isComponentEnabled = checkbox.enabled.asBoolean(true)
    }

    override fun toggleState(isChecked: Boolean) {
        // Uses the checkbox currently held by runWithComponent to target its value field with the
        // new checked state.
        runWithComponent { setValue(it.value, isChecked) }
    }
}
