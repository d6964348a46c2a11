/*
 * Turns a selector button component into display state and handles taps on it. On start it
 * subscribes to the component stream and maps each emitted SelectorButton to a function. That
 * function fills the view state with the name of the item matching the current value, the label
 * and the enabled flag. A tap either routes to a selection page keyed by the component's
 * identifiers or shows a toast when there are no items.
 */
package com.gardatix.phoenix.customdevice.components.selectorbutton

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdevice.components.selectorbutton.CustomDeviceSelectorButtonContract.Presenter
import com.gardatix.phoenix.customdevice.components.selectorbutton.CustomDeviceSelectorButtonContract.View
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField.IntegerValue
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField.StringValue
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl.BaseButton.SelectorButton
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

class CustomDeviceSelectorButtonPresenter(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    private val customDeviceTranslations: CustomDeviceTranslations
) : CustomDeviceComponentPresenter<SelectorButton, View, CustomDeviceSelectorButtonViewState>(
    queryCustomDeviceComponent = queryCustomDeviceComponent,
    sendCustomDeviceCommand = sendCustomDeviceCommand,
    queryCustomDeviceAlert = queryCustomDeviceAlert,
    setCustomDeviceValue = setCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent = queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations = customDeviceTranslations
),
    Presenter {

    /**
     * Empty text and enabled until the first component emission overwrites these fields.
     */
    override fun initialViewState() = CustomDeviceSelectorButtonViewState(
        value = "",
        description = "",
        isEnabled = true
    )

    override fun onStart() = query(customDeviceComponent.map(::toViewStateAction))

    /**
     * Returns a mutator for the existing state rather than a new state. A value with no matching
     * item, or a blank name, falls back to the translated placeholder. For example, StringValue
     * "b" with items a and b shows b's name, while "z" shows the placeholder.
     */
    private fun toViewStateAction(selectorButton: SelectorButton): (CustomDeviceSelectorButtonViewState) -> Unit = { viewState ->
        viewState.value = getSelectedValue(selectorButton.value)
            ?.takeUnless { it.isEmpty() || it.isBlank() }
            ?: customDeviceTranslations.emptyValuePlaceholder()
        viewState.description = selectorButton.label.asString(customDeviceTranslations.emptyValuePlaceholder())
        viewState.isEnabled = selectorButton.enabled.asBoolean(true)
    }

    /**
     * Null when no item matches. Any field type other than integer or string yields the
     * placeholder directly.
     */
    private fun getSelectedValue(value: CustomDeviceField): String? = when (value) {
        is IntegerValue -> toIntegerValue(value = value.value, items = value.items)
        is StringValue -> toStringValue(value = value.value, items = value.items)
        else -> customDeviceTranslations.emptyValuePlaceholder()
    }

    /**
     * The first item whose value equals the current one wins, so duplicate values resolve to the
     * earliest name.
     */
    private fun toStringValue(
        value: String,
        items: List<CustomDeviceField.Item<String>>
    ) = items.firstOrNull { it.value == value }?.name

    private fun toIntegerValue(
        value: Int,
        items: List<CustomDeviceField.Item<Int>>
    ) = items.firstOrNull { it.value == value }?.name

    /**
     * Only integer and string fields can carry an item list, so every other field type takes the
     * toast path.
     */
    override fun openSelection() = runWithComponent { selectorButton ->
        val hasList = when (val value = selectorButton.value) {
            is IntegerValue -> value.items.isNotEmpty()
            is StringValue -> value.items.isNotEmpty()
            else -> false
        }
        when (hasList) {
            true -> showSelectionScreen()
            false -> dispatchRoutingAction {
                // Here the label is read with asString() and no fallback, unlike the description,
                // which falls back to the placeholder.
                it.showToast(customDeviceTranslations.emptySelectionList(selectorButton.label.asString()))
            }
        }
    }

    private fun showSelectionScreen() {
        dispatchRoutingAction {
            // Passes the device, layout, component and scope identifiers of this component, plus
            // its input parameters converted to navigation models and collected into an array.
            it.showCustomDeviceSelectionPage(
                componentIdentifier.deviceId,
                componentIdentifier.layoutId,
                componentIdentifier.componentId,
                componentIdentifier.scopeId,
                componentIdentifier.inputParameters.map { parameter -> parameter.toNavigationModel() }.toTypedArray()
            )
        }
    }
}
