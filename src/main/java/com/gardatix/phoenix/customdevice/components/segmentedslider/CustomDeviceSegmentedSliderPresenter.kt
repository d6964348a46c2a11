/*
 * Turns a device's segmented-slider control into view state, and writes the position the user
 * picks back to the device. onStart combines the component stream with the interaction tracker's
 * active ids. Each new component value, and each touch start or end, rebuilds the state through
 * toViewStateAction. The state becomes a segmented slider of two to five labels, a plain seek bar
 * addressed by index, or the error state. The choice depends on the field type and on whether the
 * field has an item list or min, max and step bounds. Indexes coming back from the view are mapped
 * to item values, or converted with convertIndexToFormattedStringValue, and then passed to
 * setValue.
 */
package com.gardatix.phoenix.customdevice.components.segmentedslider

import com.gardatix.phoenix.core.extension.step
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
import com.gardatix.phoenix.customdeviceslib.util.formatValueWithoutTrailingZeros
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.interaction.Interaction
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

private const val CUSTOM_DEVICE_SLIDER_INTERACTION_ID = 1

private const val MIN_INDICATORS_COUNT = 1
private const val MAX_INDICATORS_COUNT = 5

class CustomDeviceSegmentedSliderPresenter(
        queryCustomDeviceComponent: QueryCustomDeviceComponent,
        sendCustomDeviceCommand: SendCustomDeviceCommand,
        queryCustomDeviceAlert: QueryCustomDeviceAlert,
        setCustomDeviceValue: SetCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        customDeviceTranslations: CustomDeviceTranslations,
        private val interactionTracker: InteractionTracker2<Int>)
    : CustomDeviceComponentPresenter<CustomDeviceControl.SegmentedSlider, CustomDeviceSegmentedSliderContract.View,
        CustomDeviceSegmentedSliderViewState>(queryCustomDeviceComponent, sendCustomDeviceCommand,
        queryCustomDeviceAlert, setCustomDeviceValue, queryIsCustomDeviceLayoutPresent, customDeviceTranslations),
        CustomDeviceSegmentedSliderContract.Presenter {

    /**
     * Starts as SliderType.NONE, which the view shows as the error message, until a component
     * emission picks a slider.
     */
    override fun initialViewState() =
            CustomDeviceSegmentedSliderViewState("", SliderType.NONE, 0,  emptyList(), false, -1, 1)

    override fun onStart() {
        // combineLatest emits only after both sources have emitted once, and then on every change
        // of either. So a touch start or end re-renders with the last known component, without
        // waiting for a device update.
        query(
                Flowable.combineLatest(
                        customDeviceComponent,
                        interactionTracker.interactionIds(),
                        BiFunction(::toViewStateAction)
                )
        )
    }

    /**
     * START and END add and remove the shared INTERACTION_ID in the tracker. While the id is
     * present, every render leaves currentValue null, so the view does not move the slider under
     * the user's finger.
     */
    override fun setSegmentedSliderInteraction(interaction: Interaction.Event) {
        when (interaction) {
            Interaction.Event.START -> interactionTracker.interactionStart(INTERACTION_ID)
            Interaction.Event.END -> interactionTracker.interactionEnd(INTERACTION_ID)
        }
    }

    override fun startSimpleSliderInteraction() {
        interactionTracker.interactionStart(INTERACTION_ID)
    }

    /**
     * The tracker entry ends before the value is sent. Only the release position is written,
     * because the view's onProgressChanged does nothing.
     */
    override fun endSimpleSliderInteraction(value: Int) {
        interactionTracker.interactionEnd(INTERACTION_ID)
        setSegmentedSliderValue(value)
    }

    /**
     * value is a slider index, not a device value. Fields other than integer, decimal or string
     * are ignored.
     */
    override fun setSegmentedSliderValue(value: Int) {
        runWithComponent {
            when(it.value) {
                is CustomDeviceField.IntegerValue -> setIntegerValue(it, value)
                is CustomDeviceField.DecimalValue -> setDecimalValue(it, value)
                is CustomDeviceField.StringValue -> setStringValue(it, value)
                else -> Unit
            }
        }
    }

    /**
     * With one to five items, the index picks the item's value directly: index 2 of items [a, b,
     * c] sends c's value. An index outside the list throws IndexOutOfBoundsException. An empty or
     * longer list means the seek bar was shown, so the index is converted back through the field's
     * scale.
     */
    private fun setDecimalValue(it: CustomDeviceControl.SegmentedSlider, value: Int) {
        val decimalValue = it.value as CustomDeviceField.DecimalValue

        if (decimalValue.items.isNotEmpty() && decimalValue.items.size <= SLIDER_MAX) {
            setValue(it.value, decimalValue.items[value].value)
        } else {
            setValue(it.value, convertIndexToFormattedStringValue(value, decimalValue))
        }
    }

    private fun setIntegerValue(it: CustomDeviceControl.SegmentedSlider, value: Int) {
        val integerValue = it.value as CustomDeviceField.IntegerValue

        if (integerValue.items.isNotEmpty() && integerValue.items.size <= SLIDER_MAX) {
            setValue(it.value, integerValue.items[value].value)
        } else {
            setValue(it.value, convertIndexToFormattedStringValue(value, integerValue))
        }
    }

    /**
     * String fields only render as a segmented list, so there is no scale to convert through.
     * Outside a one-to-five item list, no value is sent.
     */
    private fun setStringValue(it: CustomDeviceControl.SegmentedSlider, value: Int) {
        val stringValue = it.value as CustomDeviceField.StringValue

        if (stringValue.items.isNotEmpty() && stringValue.items.size <= SLIDER_MAX) {
            setValue(it.value, stringValue.items[value].value)
        }
    }

    /**
     * Returns a mutation applied to the current state rather than a new state. The title and
     * enabled flag are set on every emission, whatever the slider type.
     */
    private fun toViewStateAction(segmentedSlider: CustomDeviceControl.SegmentedSlider, interactionIds: Set<Int>): CustomDeviceSegmentedSliderViewState.() -> Unit = {
        title = segmentedSlider.label.asString()
        isComponentEnabled = segmentedSlider.enabled.asBoolean(true)

        when(segmentedSlider.value) {
            is CustomDeviceField.IntegerValue -> renderWithIntValues(segmentedSlider, interactionIds)
            is CustomDeviceField.DecimalValue -> renderWithDecimalValues(segmentedSlider, interactionIds)
            is CustomDeviceField.StringValue -> renderWithStringValues(segmentedSlider, interactionIds)
            else -> renderErrorState()
        }
    }

    private fun CustomDeviceSegmentedSliderViewState.renderWithStringValues(segmentedSlider: CustomDeviceControl.SegmentedSlider, interactionIds: Set<Int>) {
        val segmentedSliderValue = segmentedSlider.value as CustomDeviceField.StringValue
        val items = segmentedSliderValue.items
        val currentValue = segmentedSliderValue.value

        when {
            // Needs two to five labelled items; fewer or more leaves the type NONE.
            items.isEmpty() || items.size <= 1 || items.size > SLIDER_MAX -> renderErrorState()

            else -> {
                renderSegmentedSlider(items.map { it.name })

                // indexOf gives -1 when the device's current value matches no item.
                this.currentValue = if (interactionIds.contains(INTERACTION_ID)) null
                else items.map { it.value }.indexOf(currentValue)
            }
        }
    }

    private fun CustomDeviceSegmentedSliderViewState.renderWithIntValues(segmentedSlider: CustomDeviceControl.SegmentedSlider, interactionIds: Set<Int>) {
        val segmentedSliderValue = segmentedSlider.value as CustomDeviceField.IntegerValue
        val items = segmentedSliderValue.items
        val minValue = segmentedSliderValue.minValue
        val maxValue = segmentedSliderValue.maxValue
        val stepSize = segmentedSliderValue.stepSize
        val currentValue = segmentedSliderValue.value
        // Two to five items make a segmented slider labelled by item names, whatever the bounds
        // say.
        val hasValidItemList = items.isNotEmpty() && items.size > 1 && items.size <= SLIDER_MAX
        val hasValidBounds = !maxValue.isNull() && !minValue.isNull() && !stepSize.isNull() && stepSize != 0
        // The range checks are only evaluated once the bounds are known to be present and the step is non-zero
        val hasItemsWithinRange = hasValidBounds && items.isEmpty() && (maxValue!! - minValue!!) / stepSize!! >= 1 && (maxValue - minValue) / stepSize < SLIDER_MAX
        // With no items, five or more steps fall back to the seek bar: min 0, max 50, step 10
        // gives 5.
        val hasInvalidRangeAndNoItems = hasValidBounds && items.isEmpty() && (maxValue!! - minValue!!) / stepSize!! >= SLIDER_MAX
        // More than five items also fall back to the seek bar, but only when the bounds are valid,
        // as the when below checks.
        val hasInvalidItemList = items.size > SLIDER_MAX
        val hasValidRangeAndItems = hasValidBounds && items.isNotEmpty() && items.size > 1 && (maxValue!! - minValue!!) / stepSize!! > 1

        // Branches are tried in order, so a valid item list wins over the bounds. Remaining cases
        // end in the error state: a single item, missing bounds, a zero step, or a span shorter
        // than one step.
        when {
            hasValidItemList -> renderSegmentedSliderWithIntItems(items, interactionIds, currentValue)
            hasValidBounds && hasItemsWithinRange -> renderSegmentedSliderWithIntScale(minValue!!, maxValue!!, stepSize!!, interactionIds, currentValue)
            hasValidBounds && hasInvalidRangeAndNoItems -> renderSimpleSliderWithIntScale(segmentedSliderValue, interactionIds)
            hasValidBounds && hasInvalidItemList -> renderSimpleSliderWithIntScale(segmentedSliderValue, interactionIds)
            else -> if (hasValidRangeAndItems) return else renderErrorState()
        }
    }

    /**
     * The seek bar runs from index 0 to the index of maxValue. Both this maximum and the current
     * position come from the same convertValueToIndex helper.
     */
    private fun CustomDeviceSegmentedSliderViewState.renderSimpleSliderWithIntScale(segmentedSliderValue: CustomDeviceField.IntegerValue,
                                                                                interactionIds: Set<Int>) {
        val maxValue = segmentedSliderValue.maxValue!!
        renderSimpleSlider(convertValueToIndex(maxValue, segmentedSliderValue))
        currentValue = if (interactionIds.contains(INTERACTION_ID)) null
        else {
            convertValueToIndex(segmentedSliderValue.value, segmentedSliderValue)
        }
    }

    private fun CustomDeviceSegmentedSliderViewState.renderSegmentedSliderWithIntScale(minValue: Int,
                                                                                   maxValue: Int,
                                                                                   stepSize: Int,
                                                                                   interactionIds: Set<Int>,
                                                                                   currentValue: Int) {
        // fromClosedRange stops at the last step not past maxValue. For example, 10 to 30 by 10
        // gives "10", "20", "30", and a current value of 20 maps to index 1. A value off the grid
        // maps to -1.
        IntProgression.fromClosedRange(minValue, maxValue, stepSize).let {
            renderSegmentedSlider(it.map { it.toString() })
            this.currentValue = if (interactionIds.contains(INTERACTION_ID)) null
            else it.indexOf(currentValue)
        }
    }

    private fun CustomDeviceSegmentedSliderViewState.renderSegmentedSliderWithIntItems(items: List<CustomDeviceField.Item<Int>>,
                                                                                   interactionIds: Set<Int>,
                                                                                   currentValue: Int) {
        // Labels are the item names, and the position is found by exact value equality.
        renderSegmentedSlider(items.map { it.name })
        this.currentValue = if (interactionIds.contains(INTERACTION_ID)) null
        else items.map { it.value }.indexOf(currentValue)
    }

    private fun CustomDeviceSegmentedSliderViewState.renderWithDecimalValues(segmentedSlider: CustomDeviceControl.SegmentedSlider, interactionIds: Set<Int>) {
        val segmentedSliderValue = segmentedSlider.value as CustomDeviceField.DecimalValue
        val items = segmentedSliderValue.items
        val minValue = segmentedSliderValue.minValue
        val maxValue = segmentedSliderValue.maxValue
        val stepSize = segmentedSliderValue.stepSize
        val currentValue = segmentedSliderValue.value
        // Two to five items win here too, as in the integer case.
        val hasValidItemList = items.isNotEmpty() && items.size > 1 && items.size <= SLIDER_MAX
        val hasValidBounds = !maxValue.isNull() && !minValue.isNull() && !stepSize.isNull() && stepSize != 0.0
        // The range checks are only evaluated once the bounds are known to be present and the step is non-zero
        val hasItemsWithinRange = hasValidBounds && items.isEmpty() && (maxValue!! - minValue!!) / stepSize!! >= 1 && (maxValue - minValue) / stepSize < SLIDER_MAX
        // Five or more steps with no items, such as 0 to 5 by 1, switch to the seek bar.
        val hasInvalidRangeAndNoItems = hasValidBounds && items.isEmpty() && (maxValue!! - minValue!!) / stepSize!! >= SLIDER_MAX
        val hasInvalidItemList = items.size > SLIDER_MAX
        val hasValidRangeAndItems = hasValidBounds && items.isNotEmpty() && items.size > 1 && !((maxValue!! - minValue!!) / stepSize!! <= 1)

        when {
            hasValidItemList -> renderSegmentedSliderWithDecimalItems(items, interactionIds, currentValue)
            hasValidBounds && hasItemsWithinRange -> renderSegmentedSliderWithDecimalScale(minValue!!, maxValue!!, stepSize!!, interactionIds, currentValue)
            hasValidBounds && hasInvalidRangeAndNoItems -> renderSimpleSliderWithDecimalScale(segmentedSliderValue, interactionIds)
            hasValidBounds && hasInvalidItemList -> renderSimpleSliderWithDecimalScale(segmentedSliderValue, interactionIds)
            else -> if (hasValidRangeAndItems) return else renderErrorState()
        }
    }

    private fun CustomDeviceSegmentedSliderViewState.renderSimpleSliderWithDecimalScale(segmentedSliderValue: CustomDeviceField.DecimalValue,
                                                                                        interactionIds: Set<Int>) {
        // maxValue is non-null here because only the hasValidBounds branches call this.
        val maxValue = segmentedSliderValue.maxValue!!
        renderSimpleSlider(convertValueToIndex(maxValue, segmentedSliderValue))
        currentValue = if (interactionIds.contains(INTERACTION_ID)) null
        else {
            convertValueToIndex(segmentedSliderValue.value, segmentedSliderValue)
        }
    }

    private fun CustomDeviceSegmentedSliderViewState.renderSegmentedSliderWithDecimalScale(minValue: Double,
                                                                                           maxValue: Double,
                                                                                           stepSize: Double,
                                                                                           interactionIds: Set<Int>,
                                                                                           currentValue: Double) {
        (minValue..maxValue).step(stepSize).let {
            // Labels are formatted at the step's precision.
            val values = it.map { formatValueWithoutTrailingZeros(it.toDouble(), stepSize) }.toList()
            renderSegmentedSlider(values)
            this.currentValue = if (interactionIds.contains(INTERACTION_ID)) null
            else {
                // The current value is matched by its formatted text, not by Double equality, so
                // the index follows the shown label. If no label matches, the index is -1.
                val currentValueAsString = formatValueWithoutTrailingZeros(currentValue, stepSize)
                values.indexOf(currentValueAsString)
            }
        }
    }

    private fun CustomDeviceSegmentedSliderViewState.renderSegmentedSliderWithDecimalItems(items: List<CustomDeviceField.Item<Double>>,
                                                                                           interactionIds: Set<Int>,
                                                                                           currentValue: Double) {
        renderSegmentedSlider(items.map { it.name })
        // Unlike the decimal scale, this match uses exact Double equality with the item values.
        this.currentValue = if (interactionIds.contains(INTERACTION_ID)) null
        else items.map { it.value }.indexOf(currentValue)
    }

    /**
     * Only the type and labels change. minValue and maxValue keep earlier values, which the
     * segmented view path does not read.
     */
    private fun CustomDeviceSegmentedSliderViewState.renderSegmentedSlider(values: List<String>) {
        sliderType = SliderType.SEGMENTED
        sliderValues = values
    }

    /**
     * The seek bar always starts at index 0, so progress is an index, not a device value.
     */
    private fun CustomDeviceSegmentedSliderViewState.renderSimpleSlider(maxValue: Int) {
        sliderType = SliderType.SIMPLE
        minValue = 0
        this.maxValue = maxValue
    }

    /**
     * Only the type is reset. The labels, bounds and position stay from before, and the view
     * ignores them when it shows the error message.
     */
    private fun CustomDeviceSegmentedSliderViewState.renderErrorState() {
        sliderType = SliderType.NONE
    }

    companion object {
        /**
         * SLIDER_MAX caps the segment count at five. INTERACTION_ID is the one tracker id both
         * slider kinds share.
         */
        const private val SLIDER_MAX = 5
        const private val INTERACTION_ID = 1
    }
}
