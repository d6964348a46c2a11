/*
 * Drives a control that shows a formatted number and steps it up or down by a fixed amount within
 * optional bounds. The latest value processor holds the shared numeric state as BigDecimal values.
 * Field values from the component feed that state through handleValueChange, unless a local raise
 * or lower is being tracked. Raise and lower read the current state once, check the bounds, send
 * the new value with setValue, mark the interaction and push the stepped value back into the
 * processor. Every change to the component or the state is turned into an action that rewrites the
 * view state.
 */
package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

import com.gardatix.phoenix.core.extension.formatWithEscapedPercentage
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField.DecimalValue
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField.IntegerValue
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl.RaiseLowerWithText
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.customdeviceslib.util.formatValueWithoutTrailingZeros
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import java.math.BigDecimal
import java.util.IllegalFormatException
import timber.log.Timber

/**
 * getFormattedValue formats only when the value format contains this marker; any other format
 * shows a dash.
 */
private const val VALUE_TEMPLATE_MARKER = "%s"

/**
 * Returned by getFormattedValue whenever no value can be shown; toViewStateAction disables the
 * component when it gets this exact instance back.
 */
private const val DASH = "-"

/**
 * Tracker id for local raise and lower steps; handleValueChange skips incoming field values while
 * the tracker's id set contains it.
 */
private const val RAISE_LOWER_WITH_TEXT_INTERACTION_ID = 1

class CustomDeviceRaiseAndLowerWithTextPresenter(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    customDeviceTranslations: CustomDeviceTranslations,
    private val interactionTracker: InteractionTracker2<Int>
) : CustomDeviceComponentPresenter<RaiseLowerWithText, CustomDeviceRaiseAndLowerWithTextContract.View,
    CustomDeviceRaiseAndLowerWithTextViewState>(
    queryCustomDeviceComponent,
    sendCustomDeviceCommand,
    queryCustomDeviceAlert,
    setCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations
),
    CustomDeviceRaiseAndLowerWithTextContract.Presenter {

    companion object {
        /**
         * Placeholder shown before any real value arrives. getFormattedValue detects it by
         * identity and shows a dash, and its zero step size makes both bound checks return false.
         */
        private val EMPTY_VALUE = RaiseLowerValue(
            BigDecimal.ZERO,
            BigDecimal.ZERO,
            BigDecimal.ZERO,
            BigDecimal.ZERO
        )
    }

    /**
     * Because it starts with a default, firstOrError in the raise and lower actions always finds a
     * current value.
     */
    private val latestValueProcessor: BehaviorProcessor<RaiseLowerValue> = BehaviorProcessor.createDefault(EMPTY_VALUE)

    override fun initialViewState(): CustomDeviceRaiseAndLowerWithTextViewState {
        return CustomDeviceRaiseAndLowerWithTextViewState("", "", false, false, false)
    }

    override fun onStart() {
        // Any new component or new latest value rebuilds the view-state action, so the view
        // reflects both label changes and value changes.
        val flowable: Flowable<(CustomDeviceRaiseAndLowerWithTextViewState) -> Unit> =
            Flowable.combineLatest(
                customDeviceComponent,
                latestValueProcessor,
                BiFunction { customDeviceComponent: RaiseLowerWithText,
                    latestValue: RaiseLowerValue ->
                    toViewStateAction(customDeviceComponent, latestValue)
                }
            )
        query(flowable)

        // Pairs each component field with the tracker's active ids so handleValueChange can tell
        // whether a local step is in progress.
        val disposable = Flowable.combineLatest(
            customDeviceComponent.map { it.value },
            interactionTracker.interactionIds(),
            BiFunction<CustomDeviceField, Set<Int>, ValueWithInteractions> { value, interactionIds ->
                ValueWithInteractions(value!!, interactionIds!!)
            })
            .subscribe(::handleValueChange, ::logWarn)
        addDisposable(disposable)
    }

    override fun activateLowerAction() {
        // Takes just the current value on the background scheduler. The non-null assertion on the
        // step size cannot fail here, because isAllowedToLowerValue returns false when the step is
        // null.
        val disposable = latestValueProcessor
            .observeOn(backgroundScheduler)
            .firstOrError()
            .subscribe({ value ->
                updateValueIfAllowed(value,
                    { isAllowedToLowerValue(it) },
                    { it.value.subtract(it.stepSize!!) })
            }, ::logWarn)
        addDisposable(disposable)
    }

    override fun activateRaiseAction() {
        // Mirrors the lower action, for example value 5, step 2, max 10 gives 7.
        val disposable = latestValueProcessor
            .observeOn(backgroundScheduler)
            .firstOrError()
            .subscribe({ value ->
                updateValueIfAllowed(value,
                    { isAllowedToRaiseValue(it) },
                    { it.value.add(it.stepSize!!) })
            }, ::logWarn)
        addDisposable(disposable)
    }

    /**
     * Returns a lambda rather than a new state; the lambda mutates the view state it receives.
     */
    private fun toViewStateAction(
        customDeviceComponent: RaiseLowerWithText,
        latestValue: RaiseLowerValue
    ) = { viewState: CustomDeviceRaiseAndLowerWithTextViewState ->

        val value = getFormattedValue(
            customDeviceComponent.valueFormat.asString(),
            latestValue,
            customDeviceComponent.value is IntegerValue
        )
        viewState.value = value
        viewState.label = customDeviceComponent.label.asString()
        viewState.canRaiseValue = isAllowedToRaiseValue(latestValue)
        viewState.canLowerValue = isAllowedToLowerValue(latestValue)
        viewState.isComponentEnabled = customDeviceComponent.enabled.asBoolean(true) && value !== DASH
    }

    /**
     * Converts an integer or decimal field into BigDecimal bounds and step. Decimals go through
     * their text form, so 0.1 stays 0.1 rather than its binary expansion.
     */
    private fun handleValueChange(valueWithInteractions: ValueWithInteractions) {
        val value = valueWithInteractions.value
        if (value is IntegerValue) {
            // Ignore incoming values while a local interaction is in progress
            if (!valueWithInteractions.interactionIds.contains(RAISE_LOWER_WITH_TEXT_INTERACTION_ID)) {
                latestValueProcessor.onNext(
                    RaiseLowerValue(
                        BigDecimal.valueOf(value.value.toLong()),
                        value.minValue?.let { BigDecimal.valueOf(it.toLong()) },
                        value.maxValue?.let { BigDecimal.valueOf(it.toLong()) },
                        value.stepSize?.let { BigDecimal.valueOf(it.toLong()) }
                    )
                )
            }
        } else if (value is DecimalValue) {
            // Same gate as the integer branch: while the local interaction id is active, incoming
            // decimals are dropped.
            if (!valueWithInteractions.interactionIds.contains(RAISE_LOWER_WITH_TEXT_INTERACTION_ID)) {
                latestValueProcessor.onNext(
                    RaiseLowerValue(
                        BigDecimal(value.value.toString()),
                        value.minValue?.let { BigDecimal(it.toString()) },
                        value.maxValue?.let { BigDecimal(it.toString()) },
                        value.stepSize?.let { BigDecimal(it.toString()) }
                    )
                )
            }
        } else {
            // Any other field type leaves the latest value unchanged.
            Timber.w("Invalid value type for RaiseAndLowerWithText, type is ${valueWithInteractions.value::class}")
        }
    }

    /**
     * Runs in order: send the new value to the component, mark the interaction, then update local
     * state. A disallowed step does nothing.
     */
    private fun updateValueIfAllowed(value: RaiseLowerValue,
        isAllowedToUpdate: (RaiseLowerValue) -> Boolean,
        updater: (RaiseLowerValue) -> BigDecimal) {

        if (isAllowedToUpdate(value)) {
            val updatedValue = updater(value)
            runWithComponent {
                // The field gets text formatted with the step's precision, and integer fields stay
                // integer.
                setValue(
                    it.value,
                    formatValueWithoutTrailingZeros(
                        updatedValue,
                        value.stepSize!!,
                        it.value is IntegerValue
                    )
                )
            }
            interactionTracker.pulseInteraction(RAISE_LOWER_WITH_TEXT_INTERACTION_ID)
            // The copy keeps the bounds and step, so the view shows the new value at once instead
            // of waiting for the component to echo it back.
            latestValueProcessor.onNext(value.copy(value = updatedValue))
        }
    }

    /**
     * Returns a dash when the step size is null, the format lacks the marker, the value is the
     * placeholder, or formatting throws IllegalFormatException.
     */
    private fun getFormattedValue(valueFormat: String, latestValue: RaiseLowerValue, isIntegerValue: Boolean): String {
        try {
            latestValue.stepSize
                ?.takeIf { valueFormat.contains(VALUE_TEMPLATE_MARKER) && latestValue !== EMPTY_VALUE }
                ?.let {
                    valueFormat.formatWithEscapedPercentage(
                        formatValueWithoutTrailingZeros(latestValue.value, it, isIntegerValue)
                    )
                }
                ?.let { return it }
        } catch (exception: IllegalFormatException) {
            // ignore
        }
        return DASH
    }

    /**
     * Returns false when the step or the max is missing. Example: value 9, step 2, max 10 predicts
     * 11, which is over 10, so raising is refused.
     */
    internal fun isAllowedToRaiseValue(value: RaiseLowerValue): Boolean {
        return value.stepSize?.let { stepSize ->
            value.maxValue?.let { maxValue ->
                val predictedValue = (value.value + stepSize)
                // BigDecimal comparisons ignore scale, so 10.0 counts as equal to a max of 10. A
                // zero step is refused so a press cannot leave the value unchanged.
                predictedValue <= maxValue && stepSize.compareTo(BigDecimal.ZERO) != 0
            }
        } ?: false
    }

    internal fun isAllowedToLowerValue(value: RaiseLowerValue): Boolean {
        return value.stepSize?.let { stepSize ->
            value.minValue?.let { minValue ->
                val predictedValue = (value.value - stepSize)
                // compareTo is used rather than equals because equals counts scale, and 0.00 would
                // not equal zero.
                predictedValue >= minValue && stepSize.compareTo(BigDecimal.ZERO) != 0
            }
        } ?: false
    }
}
