/*
 * Presents one text-entry control of a custom device. In onStart, the device component, a
 * password-visibility flag and the tracker's active interaction ids are combined into view-state
 * updates. In parallel, typed text is debounced, checked by validate against the value's min, max
 * and step, and then either shown as an error or written back through setValue. textChanged and
 * onFocusLost start and end the tracked interaction. While that interaction is active, the
 * device's value is left out of the view state.
 */
package com.gardatix.phoenix.customdevice.components.textentry

import android.content.res.Resources
import com.gardatix.phoenix.core.extension.step
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdevice.components.textentry.TextEntryInputType.DECIMAL
import com.gardatix.phoenix.customdevice.components.textentry.TextEntryInputType.INTEGER
import com.gardatix.phoenix.customdevice.components.textentry.TextEntryInputType.STRING
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl.TextEntry
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

/**
 * Quiet time in milliseconds after the last keystroke before the text is validated. For example,
 * typing "1", "12" and "123" within 750 ms handles only "123".
 */
private const val DEBOUNCE_PERIOD = 750L
/**
 * Interaction id this control registers with the tracker; toViewState checks the same id in the
 * tracker's id set.
 */
private const val TEXT_ENTRY_INTERACTION_ID: Int = 1

class CustomDeviceTextEntryPresenter(
        queryCustomDeviceComponent: QueryCustomDeviceComponent,
        sendCustomDeviceCommand: SendCustomDeviceCommand,
        queryCustomDeviceAlert: QueryCustomDeviceAlert,
        setCustomDeviceValue: SetCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
        private val customDeviceTranslations: CustomDeviceTranslations,
        private val interactionTracker: InteractionTracker2<Int>,
        private val resources: Resources
)
    : CustomDeviceComponentPresenter<TextEntry, CustomDeviceTextEntryContract.View, CustomDeviceTextEntryViewState>(
        queryCustomDeviceComponent,
        sendCustomDeviceCommand,
        queryCustomDeviceAlert,
        setCustomDeviceValue,
        queryIsCustomDeviceLayoutPresent,
        customDeviceTranslations
),
        CustomDeviceTextEntryContract.Presenter {

    /**
     * The control starts disabled with empty text, and stays so until combineLatest in onStart has
     * a value from all three sources.
     */
    override fun initialViewState() = CustomDeviceTextEntryViewState(
            label = "",
            value = "",
            errorText = "",
            inputType = STRING,
            obscureInput = false,
            passwordVisible = false,
            enabled = false
    )

    /**
     * A BehaviorProcessor with a default of false, so combineLatest gets a visibility value at
     * once and is not held back by it.
     */
    private val passwordVisibilityProcessor = BehaviorProcessor.createDefault(false)

    override fun onStart() {
        val customDeviceComponentFlowable = customDeviceComponent
        // Toggles arrive on the caller's thread; observeOn moves them to the background scheduler
        // before they are combined.
        val passwordVisibilityFlowable = passwordVisibilityProcessor.observeOn(backgroundScheduler)
        val clearControlsFlowable = interactionTracker.interactionIds()

        // combineLatest rebuilds the whole view-state mutation whenever any of the three inputs
        // changes, always using the latest value of the other two.
        val combinedFlowable = Flowable.combineLatest(
                customDeviceComponentFlowable,
                passwordVisibilityFlowable,
                clearControlsFlowable,
                Function3 { customDeviceComponent: TextEntry, changedVisibility: Boolean, inputFieldIds: Set<Int>
                    ->
                    toViewState(customDeviceComponent, changedVisibility, inputFieldIds)
                })
        query(combinedFlowable)

        addDisposable(valueChangesProcessor.debounce(DEBOUNCE_PERIOD, TimeUnit.MILLISECONDS)
                .subscribe(Consumer { qText ->
                    if (qText.isNotBlank()) interactionTracker.interactionEnd(TEXT_ENTRY_INTERACTION_ID)
                    // The debounced text is checked only against the component current when the
                    // debounce fires, not the one current when the user typed.
                    runWithComponent { component ->
                        val errorText: String = validate(component, qText.toString())
                        // A non-empty error is only shown; the value is not sent to the device.
                        if (errorText.isNotBlank()) {
                            mutateViewState { viewState ->
                                viewState.errorText = errorText
                            }
                        } else {
                            // Blank text is sent only for non-numeric fields. Clearing a
                            // numeric-only field keeps the device value, while clearing a string
                            // field sends "".
                            if (qText.isNotBlank() || !component.numericInputOnly.asBoolean()) {
                                setValue(component.value, qText.toString())
                            }
                        }
                    }
                }))
    }

    override fun onFocusLost() {
        interactionTracker.interactionEnd(TEXT_ENTRY_INTERACTION_ID)
    }

    override fun togglePasswordVisibility() {
        // Flips the last emitted flag. If there is no value, false is emitted.
        passwordVisibilityProcessor.onNext(passwordVisibilityProcessor.value?.not() ?: false)
    }

    /**
     * Carries raw keystroke text into the debounce chain set up in onStart.
     */
    private val valueChangesProcessor = PublishProcessor.create<String>()

    override fun textChanged(newText: String) {
        // Each keystroke marks the interaction as started before the text is queued for
        // validation.
        interactionTracker.interactionStart(TEXT_ENTRY_INTERACTION_ID)
        valueChangesProcessor.onNext(newText)
    }

    /**
     * Returns a mutation rather than a new state, so the base presenter applies it to the current
     * view state.
     */
    private fun toViewState(customDeviceComponent: TextEntry,
                            passwordVisible: Boolean,
                            inputFieldIds: Set<Int>): (CustomDeviceTextEntryViewState) -> Unit = { viewState ->
        val textEntryClearButton = inputFieldIds.contains(TEXT_ENTRY_INTERACTION_ID)

        viewState.label = customDeviceComponent.label.asString(customDeviceTranslations.emptyValuePlaceholder())
        viewState.value = if (textEntryClearButton) null
        else customDeviceComponent.value.asString()
        viewState.errorText = customDeviceComponent.errorText.asString()
        viewState.inputType = toInputType(customDeviceComponent.value, customDeviceComponent.numericInputOnly.asBoolean())
        viewState.obscureInput = customDeviceComponent.obscureInput.asBoolean()
        viewState.passwordVisible = passwordVisible
        viewState.enabled = customDeviceComponent.enabled.asBoolean(true) &&
                isAllowedValueType(customDeviceComponent.value)
    }

    private fun isAllowedValueType(value: CustomDeviceField): Boolean {
        return value is CustomDeviceField.StringValue ||
                value is CustomDeviceField.DecimalValue ||
                value is CustomDeviceField.IntegerValue ||
                value is CustomDeviceField.NoValue
    }

    /**
     * The value type comes first and numericInputOnly only matters for other types. For example, a
     * StringValue with numericInputOnly gets DECIMAL, while an IntegerValue always gets INTEGER.
     */
    private fun toInputType(value: CustomDeviceField, numericInputOnly: Boolean): TextEntryInputType {
        return when {
            value is CustomDeviceField.IntegerValue -> INTEGER
            value is CustomDeviceField.DecimalValue -> DECIMAL
            numericInputOnly -> DECIMAL
            else -> STRING
        }
    }

    /**
     * Returns an empty string when the input is valid, blank, of a non-numeric type, or missing
     * any of min, max or step. Otherwise it returns a formatted error message.
     */
    internal fun validate(textEntry: TextEntry, value: String): String {
        var errorText = ""
        if (textEntry.value is CustomDeviceField.IntegerValue) {
            val integerGenericTypeField = textEntry.value
            val rangeIntegerList = mutableListOf<Int>()
            if (integerGenericTypeField.minValue.isNotNull() && integerGenericTypeField.maxValue.isNotNull() && integerGenericTypeField.stepSize.isNotNull()) {
                if (value.isNotBlank()) {
                    // This builds the allowed values starting at min. For example, min 0, max 10
                    // and step 5 give [0, 5, 10].
                    for (rangIndex in (integerGenericTypeField.minValue!!..integerGenericTypeField.maxValue!!).step(integerGenericTypeField.stepSize!!)) {
                        rangeIntegerList.add(rangIndex)
                    }
                    // The input is parsed as a BigInteger and compared to the bounds as
                    // BigInteger, so very long inputs fail the range check instead of overflowing.
                    // toInt is reached only after both bounds have passed.
                    val number = value.toBigIntegerOrNull()
                    if (number == null) {
                        // Text that is not a number is reported with the step-size message, not a
                        // separate parse error.
                        errorText = String.format(resources.getString(R.string.stepsize_validate_text), integerGenericTypeField.stepSize)
                    } else if (number < integerGenericTypeField.minValue!!.toBigInteger()) {
                        errorText = String.format(resources.getString(R.string.min_validation_text), integerGenericTypeField.minValue!!)
                    } else if (number > integerGenericTypeField.maxValue!!.toBigInteger()) {
                        errorText = String.format(resources.getString(R.string.max_validate_text), integerGenericTypeField.maxValue!!)
                    } else if (rangeIntegerList.contains(number.toInt())) {
                        errorText = ""
                    } else {
                        errorText = String.format(resources.getString(R.string.stepsize_validate_text), integerGenericTypeField.stepSize)
                    }
                }
            }
        } else if (textEntry.value is CustomDeviceField.DecimalValue) {
            val decimalGenericTypeField = textEntry.value
            val rangeDoubleList = mutableListOf<Double>()
            // Decimal input is compared against the bounds as a Double. Grid
            // membership uses exact Double equality, against grid values stepped in decimal.
            if (decimalGenericTypeField.minValue.isNotNull() && decimalGenericTypeField.maxValue.isNotNull() && decimalGenericTypeField.stepSize.isNotNull()) {
                if (value.isNotBlank()) {
                    // The decimal grid is built by the imported step extension for floating-point
                    // ranges.
                    val doubles = (decimalGenericTypeField.minValue!!..decimalGenericTypeField.maxValue!!).step(decimalGenericTypeField.stepSize!!)
                    for (rangIndex in doubles) {
                        rangeDoubleList.add(rangIndex)
                    }
                    val number = value.toDoubleOrNull()
                    // As in the integer branch, unparsable text gets the step-size message.
                    if (number == null) {
                        errorText = String.format(resources.getString(R.string.stepsize_validate_text), decimalGenericTypeField.stepSize)
                    } else if (number < decimalGenericTypeField.minValue!!) {
                        errorText = String.format(resources.getString(R.string.min_validation_text), decimalGenericTypeField.minValue!!)
                    } else if (number > decimalGenericTypeField.maxValue!!) {
                        errorText = String.format(resources.getString(R.string.max_validate_text), decimalGenericTypeField.maxValue!!)
                    } else if (rangeDoubleList.contains(number)) {
                        errorText = ""
                    } else {
                        errorText = String.format(resources.getString(R.string.stepsize_validate_text), decimalGenericTypeField.stepSize)
                    }
                }
            }
        }
        return errorText
    }
}
