/*
 * Presents a custom-device button group by turning the ButtonGroup control into a list of button
 * view models stored on the view state. onStart maps customDeviceComponent through
 * toViewStateAction and passes the result to query. Each mapped value is an action that replaces
 * the whole list on the state it is given.
 */
package com.gardatix.phoenix.customdevice.components.buttongroup

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

/**
 * All six use cases pass straight to CustomDeviceComponentPresenter, and this class keeps none of
 * them itself.
 */
class CustomDeviceButtonGroupPresenter(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    customDeviceTranslations: CustomDeviceTranslations
) : CustomDeviceComponentPresenter<
        CustomDeviceControl.ButtonGroup,
        CustomDeviceButtonGroupContract.View,
        CustomDeviceButtonGroupViewState
        >(
    queryCustomDeviceComponent,
    sendCustomDeviceCommand,
    queryCustomDeviceAlert,
    setCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations
), CustomDeviceButtonGroupContract.Presenter {

    // The list starts empty, and toViewStateAction always replaces it rather than appending to it.
    override fun initialViewState() = CustomDeviceButtonGroupViewState(
        buttonGroupViewModels = emptyList()
    )

    // Only builds the mapped source and hands it to query, so the view state is not touched here
    // directly.
    override fun onStart() {
        query(customDeviceComponent.map(::toViewStateAction))
    }

    // Returns a closure rather than mutating now, so the list lands on whichever state the action
    // runs against. Buttons are dropped when asBoolean(true) on their visible value is false,
    // keeping their order. For example, [Button a, hidden SelectorButton b, SelectorButton c]
    // gives [ButtonViewModel(a), SelectorButtonViewModel(c)], each with componentIdentifier copied
    // and componentId set to the button id.
    private fun toViewStateAction(buttonGroup: CustomDeviceControl.ButtonGroup): ((CustomDeviceButtonGroupViewState) -> Unit) = { viewState: CustomDeviceButtonGroupViewState ->
        viewState.buttonGroupViewModels = buttonGroup.buttons
            .asSequence()
            .filter { it.visible.asBoolean(true) }
            .map { baseButton ->
                when(baseButton) {
                    is CustomDeviceControl.BaseButton.Button -> ButtonGroupViewModel.ButtonViewModel(componentIdentifier.copy(componentId = baseButton.id))
                    is CustomDeviceControl.BaseButton.SelectorButton -> ButtonGroupViewModel.SelectorButtonViewModel(componentIdentifier.copy(componentId = baseButton.id))
                }
            }
            .toList()
        Unit
    }
}
