/*
 * Shows a thermostat component with a gauge, setpoint labels and plus/minus buttons for heat, cool
 * and single-auto setpoints, and turns gauge changes into presenter calls. initialiseView connects
 * the buttons to gauge steps and subscribes to the gauge's indicator, setpoint and colour streams.
 * The indicator streams are paired with the gauge's interaction flag, so the presenter is told
 * when an interaction starts and gets setpoint values once it ends. render applies each view
 * state: in the error state it hides every setpoint group, and otherwise it configures the gauge
 * and shows the button groups for the mode. Every subscription goes through bindWithUI, which
 * drops repeated values, logs errors and registers the disposable with the base class.
 */
package com.gardatix.phoenix.customdevice.components.thermostat

import android.content.Context
import android.util.AttributeSet
import com.gardatix.phoenix.ThermostatGauge
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.util.formatValueWithoutTrailingZeros
import com.gardatix.phoenix.customdeviceslib.util.renderSpinnerOrIcon
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.setOnRepeatedDownTouchListener
import com.gardatix.phoenix.extensions.show
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.view_custom_device_thermostat.view.*
import org.koin.core.inject
import timber.log.Timber

class CustomDeviceThermostatView : CustomDeviceComponentBaseView<CustomDeviceThermostatViewState>,
    CustomDeviceThermostatContract.View {

    /**
     * Koin resolves this lazily, on first access, so the presenter is not looked up while the view
     * is being constructed.
     */
    private val presenter: CustomDeviceThermostatContract.Presenter by inject()

    constructor(context: Context) : super(context) {
        // All three constructors inflate the same layout, so the synthetic view references below
        // exist whichever constructor the framework calls.
        inflateAndAttach(R.layout.view_custom_device_thermostat)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_thermostat)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_thermostat)
    }

    /**
     * Gives the base class the injected presenter typed as the generic base presenter. The cast is
     * unchecked, so it is not verified at this line.
     */
    override val viewPresenter: CustomDevicePresenter<BaseView, CustomDeviceThermostatViewState>
        get() = presenter as CustomDevicePresenter<BaseView, CustomDeviceThermostatViewState>

    /** @noinspection SpellCheckingInspection */
    override fun initialiseView() {
        // The repeated down-touch listener keeps stepping the gauge while the button is held.
        // Buttons never call the presenter directly; the new value reaches it through the
        // indicator streams below.
        customdevice_thermostat_coolMinus.setOnRepeatedDownTouchListener {
            customdevice_thermostat_gauge.decrementIndicator(ThermostatGauge.ThermostatSetpointType.COOL)
        }
        customdevice_thermostat_coolPlus.setOnRepeatedDownTouchListener {
            customdevice_thermostat_gauge.incrementIndicator(ThermostatGauge.ThermostatSetpointType.COOL)
        }
        customdevice_thermostat_heatMinus.setOnRepeatedDownTouchListener {
            customdevice_thermostat_gauge.decrementIndicator(ThermostatGauge.ThermostatSetpointType.HEAT)
        }
        customdevice_thermostat_heatPlus.setOnRepeatedDownTouchListener {
            customdevice_thermostat_gauge.incrementIndicator(ThermostatGauge.ThermostatSetpointType.HEAT)
        }
        customdevice_thermostat_singleMinus.setOnRepeatedDownTouchListener {
            customdevice_thermostat_gauge.decrementIndicator(ThermostatGauge.ThermostatSetpointType.SINGLE_AUTO)
        }
        customdevice_thermostat_singlePlus.setOnRepeatedDownTouchListener {
            customdevice_thermostat_gauge.incrementIndicator(ThermostatGauge.ThermostatSetpointType.SINGLE_AUTO)
        }

        //Setpoint label
        Flowable.combineLatest(
            customdevice_thermostat_gauge.singleAutoIndicator(),
            customdevice_thermostat_gauge.isUnderInteraction(),
            { indicator, isUnderInteraction -> IndicatorData(indicator, isUnderInteraction) })
            .bindWithUI {
                // The label is rewritten on every emission, including during a drag, so it tracks
                // the indicator live.
                customdevice_thermostat_singleSetpoint.setValue(
                    formatValueWithoutTrailingZeros(
                        it.indicator.value,
                        it.indicator.step,
                        it.indicator.isInteger
                    ) +
                            it.indicator.unit
                )
                // While the gauge reports an interaction, only startGaugeInteraction is called.
                // When the flag turns false, combineLatest re-emits with the latest indicator and
                // that value is sent once. For example, dragging from 20 to 22 gives (20,true),
                // (21,true), (22,true) and then (22,false), which leads to one
                // setSetpointValue(type, 22). All three combined streams share the same flag, so
                // the end of an interaction sends a value for each indicator type.
                if (it.isUnderInteraction) presenter.startGaugeInteraction() else presenter.setSetpointValue(
                    it.indicator.type,
                    it.indicator.value
                )
            }

        // Same pattern for the cooling indicator; it feeds the cool label and also reports on
        // interaction changes.
        Flowable.combineLatest(
            customdevice_thermostat_gauge.coolingIndicator(),
            customdevice_thermostat_gauge.isUnderInteraction(),
            { indicator, isUnderInteraction -> IndicatorData(indicator, isUnderInteraction) })
            .bindWithUI {
                customdevice_thermostat_coolSetpoint.setValue(
                    formatValueWithoutTrailingZeros(
                        it.indicator.value,
                        it.indicator.step,
                        it.indicator.isInteger
                    ) +
                            it.indicator.unit
                )
                if (it.isUnderInteraction) presenter.startGaugeInteraction() else presenter.setSetpointValue(
                    it.indicator.type,
                    it.indicator.value
                )
            }

        // Same pattern for the heating indicator and the heat label.
        Flowable.combineLatest(
            customdevice_thermostat_gauge.heatingIndicator(),
            customdevice_thermostat_gauge.isUnderInteraction(),
            { indicator, isUnderInteraction -> IndicatorData(indicator, isUnderInteraction) })
            .bindWithUI {
                customdevice_thermostat_heatSetpoint.setValue(
                    formatValueWithoutTrailingZeros(
                        it.indicator.value,
                        it.indicator.step,
                        it.indicator.isInteger
                    ) +
                            it.indicator.unit
                )
                if (it.isUnderInteraction) presenter.startGaugeInteraction() else presenter.setSetpointValue(
                    it.indicator.type,
                    it.indicator.value
                )
            }

        // The setpoint streams write to the same labels as the indicator streams, but they use
        // stepSize and never call the presenter. Whichever stream emits last decides the label
        // text.
        customdevice_thermostat_gauge.setpoint(ThermostatGauge.ThermostatSetpointType.HEAT)
            .bindWithUI {
                customdevice_thermostat_heatSetpoint.setValue(
                    formatValueWithoutTrailingZeros(
                        it.value,
                        it.stepSize,
                        it.isInteger
                    ) +
                            it.unit
                )
            }
        customdevice_thermostat_gauge.setpoint(ThermostatGauge.ThermostatSetpointType.COOL)
            .bindWithUI {
                customdevice_thermostat_coolSetpoint.setValue(
                    formatValueWithoutTrailingZeros(
                        it.value,
                        it.stepSize,
                        it.isInteger
                    ) +
                            it.unit
                )
            }
        customdevice_thermostat_gauge.setpoint(ThermostatGauge.ThermostatSetpointType.SINGLE_AUTO)
            .bindWithUI {
                customdevice_thermostat_singleSetpoint.setValue(
                    formatValueWithoutTrailingZeros(
                        it.value,
                        it.stepSize,
                        it.isInteger
                    ) +
                            it.unit
                )
            }

        //Setpoint value color
        customdevice_thermostat_gauge.coolingIndicatorColor()
            .bindWithUI(customdevice_thermostat_coolSetpoint::setValueTextColor)
        // Method references are passed directly, so each colour emission restyles the matching
        // setpoint label.
        customdevice_thermostat_gauge.heatingIndicatorColor()
            .bindWithUI(customdevice_thermostat_heatSetpoint::setValueTextColor)
        customdevice_thermostat_gauge.singleAutoIndicatorColor()
            .bindWithUI(customdevice_thermostat_singleSetpoint::setValueTextColor)
    }

    /**
     * Applies a complete state each time; the header and current temperature are set in both the
     * error and normal cases.
     */
    override fun render(viewState: CustomDeviceThermostatViewState) {
        //Header
        customdevice_thermostat_titleIcon.renderSpinnerOrIcon(
            customdevice_thermostat_titleSpinner,
            viewState.topLeftIcon,
            viewState.isComponentEnabled,
            true
        )
        customdevice_thermostat_title.text = viewState.title

        //Current temperature
        customdevice_thermostat_currentTemperature.text = viewState.currentTemperatureText
        customdevice_thermostat_currentTempLabel.text = viewState.currentTemperatureLabel

        //Mode
        customdevice_thermostat_modeIcon.renderSpinnerOrIcon(
            customdevice_thermostat_modeSpinner,
            viewState.modeIcon,
            viewState.isComponentEnabled
        )

        // In the error state all setpoint groups are hidden and the gauge is not reconfigured, so
        // it keeps whatever was last applied.
        if (viewState.shouldShowErrorState) {
            showSetpointButtons(false, false, false)
            showErrorMessage()
        } else {
            hideErrorMessage()

            //Gauge
            customdevice_thermostat_gauge.apply {
                setGaugeScale(viewState.gaugeScale)
                setThermostatMode(viewState.thermostatMode)
                setCurrentTemperature(viewState.currentTemperatureValue)
                setDeadband(viewState.deadband)
                // A null gaugeSetpoints leaves the gauge's current indicators unchanged instead of
                // clearing them.
                viewState.gaugeSetpoints?.let { setIndicators(it) }
                // Touch input and the enabled state both follow isComponentEnabled, so a disabled
                // component ignores drags on the gauge as well.
                setTouchEnabled(viewState.isComponentEnabled)
                enable(viewState.isComponentEnabled)
            }

            //Setpoint buttons
            renderSetpointButtons(viewState.thermostatMode, viewState.isComponentEnabled)
        }
    }

    /**
     * Only the buttons of the groups being shown are enabled or disabled; buttons in hidden groups
     * keep their previous enabled state. For example, DUAL_AUTO enables and shows heat and cool
     * and hides single, while OFF hides all three without touching enablement.
     */
    private fun renderSetpointButtons(thermostatMode: ThermostatGauge.ThermostatMode, isComponentEnabled: Boolean) {
        when (thermostatMode) {
            ThermostatGauge.ThermostatMode.HEAT -> {
                enableHeatSetpoint(isComponentEnabled)
                showSetpointButtons(isHeatingShown = true)
            }
            ThermostatGauge.ThermostatMode.COOL -> {
                enableCoolSetpoint(isComponentEnabled)
                showSetpointButtons(isCoolingShown = true)
            }
            ThermostatGauge.ThermostatMode.SINGLE_AUTO -> {
                enableSingleSetpoint(isComponentEnabled)
                showSetpointButtons(isSingleAutoShown = true)
            }
            ThermostatGauge.ThermostatMode.DUAL_AUTO -> {
                enableHeatSetpoint(isComponentEnabled)
                enableCoolSetpoint(isComponentEnabled)
                showSetpointButtons(isHeatingShown = true, isCoolingShown = true)
            }
            ThermostatGauge.ThermostatMode.OFF -> {
                showSetpointButtons(false, false, false)
            }
        }
    }

    private fun enableCoolSetpoint(isComponentEnabled: Boolean) {
        customdevice_thermostat_coolMinus.enable(isComponentEnabled)
        customdevice_thermostat_coolPlus.enable(isComponentEnabled)
    }

    private fun enableHeatSetpoint(isComponentEnabled: Boolean) {
        customdevice_thermostat_heatMinus.enable(isComponentEnabled)
        customdevice_thermostat_heatPlus.enable(isComponentEnabled)
    }

    private fun enableSingleSetpoint(isComponentEnabled: Boolean) {
        customdevice_thermostat_singleMinus.enable(isComponentEnabled)
        customdevice_thermostat_singlePlus.enable(isComponentEnabled)
    }

    /**
     * Every flag defaults to false, so naming one group hides the other two.
     */
    private fun showSetpointButtons(
        isHeatingShown: Boolean = false,
        isCoolingShown: Boolean = false,
        isSingleAutoShown: Boolean = false
    ) {
        customdevice_thermostat_coolingSetpointGroup.show(isCoolingShown)
        customdevice_thermostat_heatingSetpointGroup.show(isHeatingShown)
        customdevice_thermostat_singleSetpointGroup.show(isSingleAutoShown)
    }

    /**
     * The divider and the message are always toggled together, here and in hideErrorMessage.
     */
    private fun showErrorMessage() {
        customdevice_thermostat_errorDivider.show()
        customdevice_thermostat_error.show()
    }

    private fun hideErrorMessage() {
        customdevice_thermostat_errorDivider.hide()
        customdevice_thermostat_error.hide()
    }

    /**
     * distinctUntilChanged compares consecutive values with equals, so an identical re-emission
     * does not touch the UI or the presenter. Errors go to Timber::e, and under RxJava rules that
     * ends the subscription, so no further values arrive. There is no observeOn here, so callbacks
     * run on whatever thread the gauge emits on. The disposable goes to addDisposable so the base
     * class can dispose of it.
     */
    private fun <T> Flowable<T>.bindWithUI(next: (T) -> Unit) = this
        .distinctUntilChanged()
        .subscribe(next::invoke, Timber::e)
        .let(::addDisposable)

    /**
     * Being a data class, its equality covers both the indicator and the flag, so
     * distinctUntilChanged passes an emission whenever either one changes.
     */
    private data class IndicatorData(val indicator: ThermostatGauge.ClimateIndicator, val isUnderInteraction: Boolean)
}
