/*
 * Drives a toggle control's view by combining the current toggle component with the interaction
 * tracker's active ids into view-state updates, and sends user input back through the base
 * presenter's helpers. The view state only follows the component once onStart has subscribed. A
 * tap first pulses interaction id 1, then writes the checked value to the component's toggleValue.
 * While that id is in the tracker's map, isOn is null instead of the stored value. The dots action
 * passes the component's navigation and parameters to runNavigationAndAction with a None action.
 */
package com.gardatix.phoenix.customdevice.components.toggle

import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * Key used both to pulse the interaction on tap and to look it up in the tracker's id map, so both
 * uses must share it.
 */
private const val CUSTOM_DEVICE_TOGGLE_INTERACTION_ID = 1

class CustomDeviceTogglePresenter constructor(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    private val customDeviceTranslations: CustomDeviceTranslations,
    private val interactionTracker: InteractionTracker
) : CustomDeviceComponentPresenter<CustomDeviceControl.Toggle, CustomDeviceToggleContract.View,
    CustomDeviceToggleViewState>(
    queryCustomDeviceComponent, sendCustomDeviceCommand, queryCustomDeviceAlert,
    setCustomDeviceValue, queryIsCustomDeviceLayoutPresent, customDeviceTranslations
),
    CustomDeviceToggleContract.Presenter {

    /**
     * State shown before the first component emission: blank texts, off, no dots and disabled.
     */
    override fun initialViewState() =
        CustomDeviceToggleViewState(
            label = "",
            status = "",
            isOn = false,
            shouldShowDots = false,
            isComponentEnabled = false
        )

    override fun onStart() {
        // combineLatest emits only after both streams have emitted once, then again whenever
        // either changes. So a change in the tracker's ids re-evaluates isOn even if the component
        // does not emit.
        Flowable
            .combineLatest(
                customDeviceComponent,
                interactionTracker.interactionIds(),
                BiFunction { component, interactionId -> toViewStateAction(component, interactionId) }
            )
            .query()
    }

    /**
     * Returns a lambda that mutates the given view state in place. Enabled falls back to the true
     * passed to asBoolean, and dots are shown for any navigation other than None.
     */
    private fun toViewStateAction(
        component: CustomDeviceControl.Toggle,
        interactionIds: Map<Int, Int>
    ) = { it: CustomDeviceToggleViewState ->
        it.label = component.label.asString(customDeviceTranslations.emptyValuePlaceholder())
        it.status = component.secondaryLabel.asString()
        // While a toggle interaction is in progress the state is left undetermined
        it.isOn =
            if (interactionIds.containsKey(CUSTOM_DEVICE_TOGGLE_INTERACTION_ID))
                null
            else
                component.toggleValue.asBoolean()
        it.shouldShowDots = component.navigation !is CustomDeviceNavigation.None
        it.isComponentEnabled = component.enabled.asBoolean(true)
    }

    override fun activateDotsAction() {
        runWithComponent(this::handleDotsAction)
    }

    override fun toggleComponent(isChecked: Boolean) {
        // Pulsed before setValue so that, while the tracker reports this id, toViewStateAction
        // emits isOn as null rather than the component's stored value.
        interactionTracker.pulseInteraction(CUSTOM_DEVICE_TOGGLE_INTERACTION_ID)
        runWithComponent { setValue(it.toggleValue, isChecked) }
    }

    /**
     * Navigation and its parameters come from the component, while the action slot gets a None
     * action and the list argument is empty.
     */
    private fun handleDotsAction(component: CustomDeviceControl.Toggle) {
        runNavigationAndAction(
            component.navigation,
            CustomDeviceAction.None("action"),
            emptyList(),
            component.navigationParameters
        )
    }

}
