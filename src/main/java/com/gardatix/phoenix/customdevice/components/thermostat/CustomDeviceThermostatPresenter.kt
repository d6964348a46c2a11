/*
 * Turns a thermostat custom-device control into view state for a thermostat gauge, and sends the
 * user's gauge changes back as setpoint values. The component stream is combined with the
 * interaction tracker's active ids, and each emission becomes a lambda that mutates the view
 * state. The lambda picks dual, single auto, cool, heat or error rendering from the mode flags,
 * then checks that each setpoint's value, min, max and step are present and consistent. Gauge
 * edits enter through startGaugeInteraction and setSetpointValue. While the gauge interaction id
 * is active, rendering leaves the gauge setpoints null.
 */
package com.gardatix.phoenix.customdevice.components.thermostat

import com.gardatix.phoenix.ThermostatGauge
import com.gardatix.phoenix.core.extension.isNull
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.customdeviceslib.util.formatValueWithoutTrailingZeros
import com.gardatix.phoenix.customdeviceslib.util.getSpinnerOrIcon
import com.gardatix.phoenix.customdeviceslib.util.resources.CustomDeviceResources
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

class CustomDeviceThermostatPresenter(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    private val customDeviceTranslations: CustomDeviceTranslations,
    private val interactionTracker: InteractionTracker2<Int>,
    private val customDeviceResources: CustomDeviceResources
) : CustomDeviceComponentPresenter<CustomDeviceControl.Thermostat, CustomDeviceThermostatContract.View, CustomDeviceThermostatViewState>(
    queryCustomDeviceComponent, sendCustomDeviceCommand, queryCustomDeviceAlert, setCustomDeviceValue, queryIsCustomDeviceLayoutPresent, customDeviceTranslations
), CustomDeviceThermostatContract.Presenter {

    companion object {
        /**
         * The only interaction id this presenter starts or pulses. Its presence in the tracker's
         * set is what makes both render paths set gaugeSetpoints to null.
         */
        private const val INTERACTION_ID_GAUGE = 1
    }

    /**
     * Neutral state shown before the first combined emission: OFF mode, empty scale, blank texts,
     * error hidden and component disabled.
     */
    override fun initialViewState(): CustomDeviceThermostatViewState {
        return CustomDeviceThermostatViewState(
            topLeftIcon = CustomDeviceIcon.None,
            title = "",
            gaugeScale = ThermostatGauge.ThermostatScale.EMPTY,
            currentTemperatureValue = 0.0,
            gaugeSetpoints = emptyList(),
            currentTemperatureText = "",
            currentTemperatureLabel = "",
            setpointAutoValue = "",
            modeIcon = CustomDeviceIcon.None,
            deadband = 0.0,
            setpointCoolValue = "",
            setpointHeatValue = "",
            thermostatMode = ThermostatGauge.ThermostatMode.OFF,
            shouldShowErrorState = false,
            isComponentEnabled = false
        )
    }

    override fun onStart() {
        val customDeviceComponentEvent = customDeviceComponent
        val interactionIdsEvent = interactionTracker.interactionIds()
        // combineLatest waits until both streams have emitted once, then emits on every change of
        // either. So starting or ending a gauge interaction re-renders with the latest thermostat,
        // even if the device itself did not change.
        val combinedEvent = Flowable.combineLatest(customDeviceComponentEvent, interactionIdsEvent,
            BiFunction { thermostat: CustomDeviceControl.Thermostat, interactionIds: Set<Int> -> toViewStateAction(thermostat, interactionIds) }
        )
        query(combinedEvent)
    }

    private fun toViewStateAction(thermostat: CustomDeviceControl.Thermostat, interactionIds: Set<Int>): (CustomDeviceThermostatViewState) -> Unit {
        // Returns a mutation rather than a new state, so fields a branch does not set keep their
        // earlier values. For example, switching from heat to cool mode leaves the old
        // setpointHeatValue text in place.
        return { viewState ->
            viewState.topLeftIcon = getSpinnerOrIcon(thermostat.topLeftIcon.asString())
            viewState.title = thermostat.title.asString(customDeviceTranslations.emptyValuePlaceholder())
            // A blank or empty reading gives an empty text with no unit. "21.5" with units
            // "Celsius" becomes "21.5" followed by the resource's Celsius suffix.
            viewState.currentTemperatureText = thermostat.currentTemperature.asString().takeIf{ it.isNotEmpty() && !it.isBlank() }?.let {
                it + getTemperatureUnit(thermostat.temperatureUnits.asString())
            }.orEmpty()
            viewState.currentTemperatureLabel = thermostat.currentTemperatureLabel.asString()
            // A field that is neither IntegerValue nor DecimalValue logs a warning and puts the
            // gauge needle at 0.0.
            viewState.currentTemperatureValue = valueAsDouble(thermostat.currentTemperature) ?: 0.0
            viewState.modeIcon = getSpinnerOrIcon(thermostat.modeIcon.asString())
            // Unlike the three mode flags below, enabled is read with true passed to asBoolean.
            viewState.isComponentEnabled = thermostat.enabled.asBoolean(true)

            val heatModeEnabled = thermostat.heatModeEnabled.asBoolean()
            val coolModeEnabled = thermostat.coolModeEnabled.asBoolean()
            val autoModeEnabled = thermostat.autoModeEnabled.asBoolean()

            // Branch order decides the mode. Heat plus cool wins over auto, so heat+cool+auto
            // renders dual, and auto+cool renders single auto. With no flag set only the error
            // flag is raised, and every other field keeps its previous value.
            when {
                coolModeEnabled && heatModeEnabled ->
                    renderDualSetpointMode(viewState, thermostat, interactionIds)

                autoModeEnabled ->
                    renderSingleSetpointMode(viewState, thermostat.temperatureUnits.asString(), thermostat.setPointAuto, ThermostatGauge.ThermostatMode.SINGLE_AUTO, interactionIds)

                coolModeEnabled ->
                    renderSingleSetpointMode(viewState, thermostat.temperatureUnits.asString(), thermostat.setPointCool, ThermostatGauge.ThermostatMode.COOL, interactionIds)

                heatModeEnabled ->
                    renderSingleSetpointMode(viewState, thermostat.temperatureUnits.asString(), thermostat.setPointHeat, ThermostatGauge.ThermostatMode.HEAT, interactionIds)

                else -> showErrorState(viewState)
            }
        }
    }

    /**
     * Marks the gauge as being handled by the user, which changes the tracker's id set and so
     * triggers a re-render with null gauge setpoints.
     */
    override fun startGaugeInteraction() {
        interactionTracker.interactionStart(INTERACTION_ID_GAUGE)
    }

    /**
     * Each value change pulses the gauge interaction before anything is sent. The value is
     * formatted with the target field's own step and integer-ness before setValue. If that field
     * has no step (missing, or not a numeric field type), nothing is sent. NONE is ignored.
     */
    override fun setSetpointValue(type: ThermostatGauge.ThermostatSetpointType, value: Double) {
        interactionTracker.pulseInteraction(INTERACTION_ID_GAUGE)
        runWithComponent { thermostat: CustomDeviceControl.Thermostat ->
            when (type) {
                ThermostatGauge.ThermostatSetpointType.HEAT -> {
                    stepSizeAsDouble(thermostat.setPointHeat)?.let { step ->
                        val formatted = formatValueWithoutTrailingZeros(value, step, thermostat.setPointHeat is CustomDeviceField.IntegerValue)
                        setValue(thermostat.setPointHeat, formatted)
                    }
                }
                ThermostatGauge.ThermostatSetpointType.COOL -> {
                    stepSizeAsDouble(thermostat.setPointCool)?.let { step ->
                        val formatted = formatValueWithoutTrailingZeros(value, step, thermostat.setPointCool is CustomDeviceField.IntegerValue)
                        setValue(thermostat.setPointCool, formatted)
                    }
                }
                ThermostatGauge.ThermostatSetpointType.SINGLE_AUTO -> {
                    stepSizeAsDouble(thermostat.setPointAuto)?.let { step ->
                        val formatted = formatValueWithoutTrailingZeros(value, step, thermostat.setPointAuto is CustomDeviceField.IntegerValue)
                        setValue(thermostat.setPointAuto, formatted)
                    }
                }
                ThermostatGauge.ThermostatSetpointType.NONE -> Unit
            }
        }
    }

    /******************************* SINGLE SETPOINT **********************************************/

    private fun renderSingleSetpointMode(viewState: CustomDeviceThermostatViewState, unit: String, setpointCDF: CustomDeviceField, mode: ThermostatGauge.ThermostatMode, interactionIds: Set<Int>) {
        // The mode is set before validation, so an invalid setpoint still shows the selected mode
        // alongside the error state.
        viewState.thermostatMode = mode

        val setpointValue = valueAsDouble(setpointCDF)
        val minValue = minValueAsDouble(setpointCDF)
        val maxValue = maxValueAsDouble(setpointCDF)
        val stepSize = stepSizeAsDouble(setpointCDF)
        val integerValue = setpointCDF is CustomDeviceField.IntegerValue

        // On failure only the error flag changes, and the scale and setpoints from the last valid
        // render stay. The non-null assertions below rely on this check having passed.
        if(isSingleSetpointMetadataInvalid(setpointValue, minValue, maxValue, stepSize)) {
            showErrorState(viewState)
        } else {
            hideErrorState(viewState)
            setSingleSetpointValues(viewState, getSetpointTypeForMode(mode), unit, setpointValue!!, minValue!!, maxValue!!, stepSize!!, interactionIds, integerValue)
        }
    }

    private fun setSingleSetpointValues(viewState: CustomDeviceThermostatViewState, setpointType: ThermostatGauge.ThermostatSetpointType, unit: String, setpointValue: Double, minValue: Double, maxValue: Double, stepSize: Double, interactionIds: Set<Int>, isIntegerValue: Boolean) {
        // For example, 21.5 with step 0.5 on a DecimalValue, in units "fahrenheit", becomes the
        // formatted number plus the Fahrenheit suffix. Units other than celsius or fahrenheit add
        // nothing.
        val setpointValueAndUnit = formatValueWithoutTrailingZeros(setpointValue, stepSize, isIntegerValue) + getTemperatureUnit(unit)
        when (setpointType) {
            ThermostatGauge.ThermostatSetpointType.HEAT -> viewState.setpointHeatValue = setpointValueAndUnit
            ThermostatGauge.ThermostatSetpointType.COOL -> viewState.setpointCoolValue = setpointValueAndUnit
            ThermostatGauge.ThermostatSetpointType.SINGLE_AUTO -> viewState.setpointAutoValue = setpointValueAndUnit
            // NONE never reaches here, because getSetpointTypeForMode only returns HEAT, COOL or
            // SINGLE_AUTO.
            ThermostatGauge.ThermostatSetpointType.NONE -> Unit
        }
        // A single setpoint has no partner to keep a gap from, so the deadband is reset to zero.
        // This also clears any deadband left by an earlier dual render.
        viewState.deadband = 0.0
        viewState.gaugeScale = ThermostatGauge.ThermostatScale(minValue, maxValue)
        // While the gauge interaction id is in the set, this is null rather than an empty list, so
        // incoming device values do not supply new setpoint positions during the user's edit.
        viewState.gaugeSetpoints = if (interactionIds.contains(INTERACTION_ID_GAUGE)) {
            null
        } else {
            arrayListOf(
                ThermostatGauge.ThermostatSetpoint(
                    setpointType,
                    setpointValue,
                    minValue,
                    maxValue,
                    stepSize,
                    getTemperatureUnit(unit),
                    isIntegerValue
                )
            )
        }
    }

    /******************************* DUAL SETPOINT ********************************************/

    private fun renderDualSetpointMode(viewState: CustomDeviceThermostatViewState, thermostat: CustomDeviceControl.Thermostat, interactionIds: Set<Int>) {
        val coolSetpointValue: Double? = valueAsDouble(thermostat.setPointCool)
        val coolSetpointMin: Double? = minValueAsDouble(thermostat.setPointCool)
        val coolSetpointMax: Double? = maxValueAsDouble(thermostat.setPointCool)
        val coolSetpointStepSize: Double? = stepSizeAsDouble(thermostat.setPointCool)

        val heatSetpointValue: Double? = valueAsDouble(thermostat.setPointHeat)
        val heatSetpointMin: Double? = minValueAsDouble(thermostat.setPointHeat)
        val heatSetpointMax: Double? = maxValueAsDouble(thermostat.setPointHeat)
        val heatSetpointStepSize: Double? = stepSizeAsDouble(thermostat.setPointHeat)

        // Integer formatting applies only if both fields are IntegerValue. With one IntegerValue
        // and one DecimalValue, both are formatted as decimals.
        val integerSetpointValues = thermostat.setPointCool is CustomDeviceField.IntegerValue && thermostat.setPointHeat is CustomDeviceField.IntegerValue

        // Any missing number, zero or unequal step, misordered pair or out-of-range value shows
        // the error state and leaves the previous gauge data in place.
        if(isDualSetpointMetadataInvalid(coolSetpointValue, coolSetpointMin, coolSetpointMax, coolSetpointStepSize, heatSetpointValue, heatSetpointMin, heatSetpointMax, heatSetpointStepSize)) {
            showErrorState(viewState)
        } else {
            hideErrorState(viewState)
            setDualSetpointValues(viewState, thermostat.temperatureUnits.asString(), heatSetpointValue!!, heatSetpointMin!!, heatSetpointMax!!, heatSetpointStepSize!!, coolSetpointValue!!, coolSetpointMin!!, coolSetpointMax!!, coolSetpointStepSize!!, interactionIds, integerSetpointValues)
        }
    }

    private fun isSingleSetpointMetadataInvalid(
        setpointValue: Double?,
        minValue: Double?,
        maxValue: Double?,
        stepSize: Double?
    ): Boolean {
        // The chain short-circuits, so the non-null assertions are reached only after all four
        // null checks fail. Bounds are inclusive: value 28 with max 28 is valid, and value 30 with
        // min 10 and max 28 is invalid. A zero step is rejected along with missing data.
        return setpointValue.isNull()
                || minValue.isNull()
                || maxValue.isNull()
                || stepSize.isNull()
                || stepSize == 0.0
                || setpointValue!! > maxValue!! || setpointValue < minValue!!
    }

    private fun isDualSetpointMetadataInvalid(
        coolValue: Double?,
        coolMin: Double?,
        coolMax: Double?,
        coolStep: Double?,
        heatValue: Double?,
        heatMin: Double?,
        heatMax: Double?,
        heatStep: Double?
    ): Boolean {
        // Besides presence and non-zero steps, heat must sit strictly below cool on min, max and
        // current value, both steps must be equal, and each value must lie within its own range.
        // Heat 20 (range 10..28) with cool 24 (range 12..30), both step 0.5, is valid. Heat 24
        // with cool 24 fails.
        return coolValue.isNull()
                || coolMin.isNull()
                || coolMax.isNull()
                || coolStep.isNull()
                || coolStep == 0.0
                || heatValue.isNull()
                || heatMin.isNull()
                || heatMax.isNull()
                || heatStep.isNull()
                || heatStep == 0.0
                || heatStep != coolStep
                || heatMin!! >= coolMin!! || heatMax!! >= coolMax!! || heatValue!! >= coolValue!!
                || heatValue > heatMax || heatValue < heatMin
                || coolValue > coolMax || coolValue < coolMin
    }

    private fun setDualSetpointValues(
        viewState: CustomDeviceThermostatViewState,
        unit: String,
        heatValue: Double,
        heatMinValue: Double,
        heatMaxValue: Double,
        heatStepSize: Double,
        coolValue: Double,
        coolMinValue: Double,
        coolMaxValue: Double,
        coolStepSize: Double,
        interactionIds: Set<Int>,
        isIntegerValue: Boolean
    ) {
        // The mode is set only once validation has passed. The single path sets it before
        // validating.
        viewState.thermostatMode = ThermostatGauge.ThermostatMode.DUAL_AUTO
        viewState.setpointCoolValue = formatValueWithoutTrailingZeros(coolValue, coolStepSize, isIntegerValue) + getTemperatureUnit(unit)
        viewState.setpointHeatValue = formatValueWithoutTrailingZeros(heatValue, heatStepSize, isIntegerValue) + getTemperatureUnit(unit)
        // Validation forces the heat and cool steps to be equal, so either one serves as the
        // deadband between the two handles. A step of 0.5 gives a 0.5 gap.
        viewState.deadband = heatStepSize
        // The scale covers both ranges: heat 10..28 and cool 12..30 give a gauge from 10 to 30.
        val gaugeScaleMin = min(heatMinValue, coolMinValue)
        val gaugeScaleMax = max(heatMaxValue, coolMaxValue)
        viewState.gaugeScale = ThermostatGauge.ThermostatScale(gaugeScaleMin, gaugeScaleMax)
        viewState.gaugeSetpoints = if (interactionIds.contains(INTERACTION_ID_GAUGE)) {
            null
        } else {
            // Heat comes first and cool second. Each carries its own limits, with the shared unit
            // suffix and integer flag.
            arrayListOf(
                ThermostatGauge.ThermostatSetpoint(
                    ThermostatGauge.ThermostatSetpointType.HEAT,
                    heatValue,
                    heatMinValue,
                    heatMaxValue,
                    heatStepSize,
                    getTemperatureUnit(unit),
                    isIntegerValue
                ),
                ThermostatGauge.ThermostatSetpoint(
                    ThermostatGauge.ThermostatSetpointType.COOL,
                    coolValue,
                    coolMinValue,
                    coolMaxValue,
                    coolStepSize,
                    getTemperatureUnit(unit),
                    isIntegerValue
                )
            )
        }
    }

    /******************************* MISC *****************************************************/

    private fun showErrorState(viewState: CustomDeviceThermostatViewState) {
        viewState.shouldShowErrorState = true
    }

    private fun hideErrorState(viewState: CustomDeviceThermostatViewState) {
        viewState.shouldShowErrorState = false
    }

    /**
     * Lower-casing with Locale.US makes "CELSIUS" or "Celsius" match whatever the device locale
     * is. Any other text, including empty, gives no unit suffix.
     */
    private fun getTemperatureUnit(temperature: String): String = when (temperature.toLowerCase(Locale.US)) {
        "celsius" -> customDeviceResources.celsiusDegrees()
        "fahrenheit" -> customDeviceResources.fahrenheitDegrees()
        else -> ""
    }

    /**
     * Maps only the single-setpoint modes. DUAL_AUTO or OFF would throw, but
     * renderSingleSetpointMode is only called here with HEAT, COOL or SINGLE_AUTO.
     */
    private fun getSetpointTypeForMode(mode: ThermostatGauge.ThermostatMode): ThermostatGauge.ThermostatSetpointType =
        when (mode) {
            ThermostatGauge.ThermostatMode.HEAT -> ThermostatGauge.ThermostatSetpointType.HEAT
            ThermostatGauge.ThermostatMode.COOL -> ThermostatGauge.ThermostatSetpointType.COOL
            ThermostatGauge.ThermostatMode.SINGLE_AUTO -> ThermostatGauge.ThermostatSetpointType.SINGLE_AUTO
            else -> throw IllegalArgumentException("Invalid thermostat mode: $mode")
        }

    /**
     * An IntegerValue is widened to Double, and a DecimalValue is used as is. Any other field type
     * logs a warning and returns null, which the validators then treat as invalid metadata.
     */
    private fun valueAsDouble(field: CustomDeviceField): Double? =
        when (field) {
            is CustomDeviceField.IntegerValue -> field.asInteger().toDouble()
            is CustomDeviceField.DecimalValue -> field.asDecimal()
            else -> {
                Timber.w("Unexpected CustomDeviceField type: $field. Expected: IntegerValue, DecimalValue")
                null
            }
        }

    /**
     * For numeric fields the min itself may be null, which passes through as null and fails
     * validation just like an unexpected field type.
     */
    private fun minValueAsDouble(field: CustomDeviceField): Double? =
        when (field) {
            is CustomDeviceField.IntegerValue -> field.minValue?.toDouble()
            is CustomDeviceField.DecimalValue -> field.minValue
            else -> {
                Timber.w("Unexpected CustomDeviceField type: $field. Expected: IntegerValue, DecimalValue")
                null
            }
        }

    /**
     * Follows the same rules as minValueAsDouble, applied to the field's upper bound.
     */
    private fun maxValueAsDouble(field: CustomDeviceField): Double? =
        when (field) {
            is CustomDeviceField.IntegerValue -> field.maxValue?.toDouble()
            is CustomDeviceField.DecimalValue -> field.maxValue
            else -> {
                Timber.w("Unexpected CustomDeviceField type: $field. Expected: IntegerValue, DecimalValue")
                null
            }
        }

    /**
     * A null step also makes setSetpointValue skip sending, so a field without a step can be
     * neither rendered nor edited.
     */
    private fun stepSizeAsDouble(field: CustomDeviceField): Double? =
        when (field) {
            is CustomDeviceField.IntegerValue -> field.stepSize?.toDouble()
            is CustomDeviceField.DecimalValue -> field.stepSize
            else -> {
                Timber.w("Unexpected CustomDeviceField type: $field. Expected: IntegerValue, DecimalValue")
                null
            }
        }

}
