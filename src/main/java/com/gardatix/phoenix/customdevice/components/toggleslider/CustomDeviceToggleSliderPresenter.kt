/*
 * Builds toggle-slider view state from the device component combined with the set of active
 * interaction ids, and sends user switch and slider changes back through setValue. While the
 * tracker reports the switch or slider id, the matching field (isOn or sliderValue) is set to null
 * rather than to the device value. The slider works in integer indexes: device values are turned
 * into indexes for display, and a chosen index is turned back into a formatted value string.
 * Slider metadata is checked first, and bad metadata raises the error flag instead of rendering
 * the slider.
 */
package com.gardatix.phoenix.customdevice.components.toggleslider

import com.gardatix.phoenix.core.extension.isNull
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdevice.components.util.convertIndexToFormattedStringValue
import com.gardatix.phoenix.customdevice.components.util.convertValueToIndex
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.interaction.Interaction
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import kotlin.math.abs
import kotlin.math.round

class CustomDeviceToggleSliderPresenter(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    private val customDeviceTranslations: CustomDeviceTranslations,
    private val interactionTracker: InteractionTracker2<Int>
) : CustomDeviceComponentPresenter<
        CustomDeviceControl.ToggleSlider,
        CustomDeviceToggleSliderContract.View,
        CustomDeviceToggleSliderViewState
        >(
    queryCustomDeviceComponent,
    sendCustomDeviceCommand,
    queryCustomDeviceAlert,
    setCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations
), CustomDeviceToggleSliderContract.Presenter {

    override fun initialViewState() = CustomDeviceToggleSliderViewState("", "", false, -1, 1, false, false)

    override fun onStart() {
        // combineLatest emits when either the component or the active ids change, so the view
        // state is rebuilt when an interaction ends even if no new device data arrives.
        query(Flowable.combineLatest(
            customDeviceComponent,
            interactionTracker.interactionIds(),
            BiFunction<CustomDeviceControl.ToggleSlider, Set<Int>, (CustomDeviceToggleSliderViewState) -> Unit>
            { toggleSlider, interactionIds ->
                toViewStateAction(toggleSlider, interactionIds)
            }
        ))

    }

    override fun toggleComponent(isChecked: Boolean) {
        // Pulsing the switch id before the value is set means that, while the tracker reports it,
        // toViewStateAction leaves isOn null.
        interactionTracker.pulseInteraction(CUSTOM_DEVICE_TOGGLE_SLIDER_SWITCH_INTERACTION_ID)
        runWithComponent {
            setValue(it.toggleValue, isChecked)
        }
    }

    override fun setSliderInteraction(interaction: Interaction.FatSliderEvent) {
        // Maps each gesture phase onto the tracker: START opens the slider interaction, MOVE
        // pulses it and END closes it.
        when (interaction) {
            Interaction.FatSliderEvent.START -> interactionTracker.interactionStart(
                CUSTOM_DEVICE_TOGGLE_SLIDER_SLIDER_INTERACTION_ID
            )
            Interaction.FatSliderEvent.MOVE -> interactionTracker.pulseInteraction(
                CUSTOM_DEVICE_TOGGLE_SLIDER_SLIDER_INTERACTION_ID
            )
            Interaction.FatSliderEvent.END -> interactionTracker.interactionEnd(
                CUSTOM_DEVICE_TOGGLE_SLIDER_SLIDER_INTERACTION_ID
            )
        }
    }

    override fun setSliderValue(value: Int) {
        // The index is converted with the metadata of whichever numeric field type the slider
        // holds; a slider field of any other type sends nothing.
        runWithComponent {
            (it.sliderValue as? CustomDeviceField.IntegerValue)?.let { integerValue ->
                setValue(it.sliderValue, convertIndexToFormattedStringValue(value, integerValue))
            }
            (it.sliderValue as? CustomDeviceField.DecimalValue)?.let { decimalValue ->
                setValue(it.sliderValue, convertIndexToFormattedStringValue(value, decimalValue))
            }
        }
    }

    // Returns a function that captures this component and these ids, and mutates whatever view
    // state it is given.
    private fun toViewStateAction(
        toggleSlider: CustomDeviceControl.ToggleSlider,
        interactionIds: Set<Int>
    )= { viewState: CustomDeviceToggleSliderViewState ->
            viewState.label = toggleSlider.label.asString(customDeviceTranslations.emptyValuePlaceholder())
            viewState.status = toggleSlider.secondaryLabel.asString()
            // While the switch is being interacted with, its state is left to the view
            viewState.isOn = if(interactionIds.contains(CUSTOM_DEVICE_TOGGLE_SLIDER_SWITCH_INTERACTION_ID)) null
                            else toggleSlider.toggleValue.asBoolean()
            viewState.isComponentEnabled = toggleSlider.enabled.asBoolean(true)

            when (toggleSlider.sliderValue) {
                is CustomDeviceField.IntegerValue -> renderWithIntValues(toggleSlider, viewState, interactionIds)
                is CustomDeviceField.DecimalValue -> renderWithDecimalValues(toggleSlider, viewState, interactionIds)
                else -> showErrorState(viewState)
            }
        }

    private fun renderWithIntValues(
        toggleSlider: CustomDeviceControl.ToggleSlider,
        viewState: CustomDeviceToggleSliderViewState,
        interactionIds: Set<Int>
    ) {
        (toggleSlider.sliderValue as CustomDeviceField.IntegerValue).run {
            // On invalid metadata only the error flag is set, so sliderMax and sliderValue are
            // left as they were.
            if (isIntMetadataInvalid(value, minValue, maxValue, stepSize)) showErrorState(viewState)
            else {
                hideErrorState(viewState)
                renderSlider(
                    viewState,
                    convertValueToIndex(maxValue!!, this), convertValueToIndex(value, this),
                    interactionIds
                )
            }
        }
    }

    private fun renderWithDecimalValues(
        toggleSlider: CustomDeviceControl.ToggleSlider,
        viewState: CustomDeviceToggleSliderViewState,
        interactionIds: Set<Int>
    ) {
        (toggleSlider.sliderValue as CustomDeviceField.DecimalValue).run {
            if (isDecimalMetadataInvalid(value, minValue, maxValue, stepSize)) showErrorState(viewState)
            else {
                hideErrorState(viewState)
                renderSlider(
                    viewState,
                    convertValueToIndex(maxValue!!, this), convertValueToIndex(value, this),
                    interactionIds
                )
            }
        }
    }

    // Valid only when min, max and step are all set, step is non-zero, min is below max, the range
    // divides evenly by the step and value lies in min..max inclusive; the && chain
    // short-circuits, so the !! calls run only after the null checks pass. For example, min 0, max
    // 10 and step 3 fail because 10 % 3 = 1, while step 2 passes.
    private fun isIntMetadataInvalid(value: Int, minValue: Int?, maxValue: Int?, stepSize: Int?) =
        !(!(minValue.isNull() || maxValue.isNull() || stepSize.isNull()) &&
            !(stepSize == 0 || minValue!! >= maxValue!!) &&
            !isIntStepInvalid(minValue, maxValue, stepSize!!) &&
            value in minValue..maxValue)

    private fun isIntStepInvalid(minValue: Int, maxValue: Int, stepSize: Int) =
        (maxValue - minValue) % stepSize != 0

    // Same rules as the integer check, using a tolerance for the step division.
    private fun isDecimalMetadataInvalid(value: Double, minValue: Double?, maxValue: Double?, stepSize: Double?) =
        !(!(minValue.isNull() || maxValue.isNull() || stepSize.isNull()) &&
            !(stepSize == 0.0 || minValue!! >= maxValue!!) &&
            !isDecimalStepInvalid(minValue, maxValue, stepSize!!) &&
            value in minValue..maxValue)

    private fun isDecimalStepInvalid(minValue: Double, maxValue: Double, stepSize: Double): Boolean {
        // For example, min 0.0, max 0.3 and step 0.1 give 2.9999999999999996, which is within
        // epsilon of 3 and passes; max 1.0 with step 0.3 gives 3.33 and fails.
        with((maxValue - minValue) / stepSize) {
            // The step count must be whole, within floating point tolerance on either side
            return abs(this - round(this)) > epsilon
        }
    }

    private fun renderSlider(viewState: CustomDeviceToggleSliderViewState, sliderMax: Int, sliderValue: Int, interactionIds: Set<Int>) {
        viewState.sliderMax = sliderMax
        // While a drag is tracked, the position is left null so device updates do not move the
        // thumb under the user's finger.
        viewState.sliderValue = if(interactionIds.contains(CUSTOM_DEVICE_TOGGLE_SLIDER_SLIDER_INTERACTION_ID)) null
                                else sliderValue
    }

    private fun showErrorState(viewState: CustomDeviceToggleSliderViewState) {
        viewState.shouldShowError = true
    }

    private fun hideErrorState(viewState: CustomDeviceToggleSliderViewState) {
        viewState.shouldShowError = false
    }
}

/**
 * Tolerance for treating a floating point step count as whole.
 */
private const val epsilon = 0.0000001
/**
 * The two ids must differ so that the tracker can report the switch and the slider separately.
 */
private const val CUSTOM_DEVICE_TOGGLE_SLIDER_SWITCH_INTERACTION_ID = 1
private const val CUSTOM_DEVICE_TOGGLE_SLIDER_SLIDER_INTERACTION_ID = 2
