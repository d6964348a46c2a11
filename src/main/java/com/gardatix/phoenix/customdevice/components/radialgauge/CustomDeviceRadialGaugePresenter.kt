/*
 * Turns each radial gauge control emitted by the base presenter's customDeviceComponent into an
 * action that rewrites a CustomDeviceRadialGaugeViewState in place. onStart hands that mapping to
 * query. The action fills the title, the three line labels, the enabled flag and the fill color
 * from the control, passing the translations' empty-value placeholder as fallback text. The
 * gauge's scale and value come from the control's radialValue field: an integer or decimal value
 * inside its own inclusive bounds sets a real scale, and anything else falls back to the empty
 * scale with value 0. Every path writes both scale and value, so no gauge data from an earlier
 * emission is left behind.
 */
package com.gardatix.phoenix.customdevice.components.radialgauge

import com.gardatix.phoenix.RadialGauge
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsRadialGaugeColorSupported
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue
import com.gardatix.phoenix.extensions.isNotNull

class CustomDeviceRadialGaugePresenter(
    queryCustomDeviceComponent: QueryCustomDeviceComponent,
    sendCustomDeviceCommand: SendCustomDeviceCommand,
    queryCustomDeviceAlert: QueryCustomDeviceAlert,
    setCustomDeviceValue: SetCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent: QueryIsCustomDeviceLayoutPresent,
    private val customDeviceTranslations: CustomDeviceTranslations,
    private val queryIsRadialGaugeColorSupported: QueryIsRadialGaugeColorSupported
) : CustomDeviceComponentPresenter<CustomDeviceControl.RadialGauge, CustomDeviceRadialGaugeContract.View, CustomDeviceRadialGaugeViewState>(
    queryCustomDeviceComponent,
    sendCustomDeviceCommand,
    queryCustomDeviceAlert,
    setCustomDeviceValue,
    queryIsCustomDeviceLayoutPresent,
    customDeviceTranslations
), CustomDeviceRadialGaugeContract.Presenter {

    /**
     * Starting state before any control arrives: empty texts, an empty scale, a gauge value of -1
     * (unlike the 0 used for out-of-range input) and the component disabled.
     */
    override fun initialViewState(): CustomDeviceRadialGaugeViewState =
        CustomDeviceRadialGaugeViewState("", RadialGauge.RadialGaugeScale.EMPTY, -1F, "", "", "", false, "")

    override fun onStart() {
        val flowable = customDeviceComponent.map { toViewStateAction(it) }
        query(flowable)
    }

    /**
     * The returned function mutates the state object it is handed instead of building a new one,
     * so each field it controls must be assigned on every call.
     */
    private fun toViewStateAction(radialGauge: CustomDeviceControl.RadialGauge) : (CustomDeviceRadialGaugeViewState) -> Unit =
        {
            viewState ->
            viewState.apply{
                title = radialGauge.label.asString(customDeviceTranslations.emptyValuePlaceholder())

                // Values outside the min/max range, or without a range, are shown as an empty gauge
                when (val radialValue = radialGauge.radialValue) {
                    is CustomDeviceField.IntegerValue -> {
                        // Both bounds must be present and the value must lie inclusively between
                        // them; with min 0 and max 100, a value of 100 is drawn, while 101 or a
                        // missing max gives the empty gauge.
                        if(radialValue.minValue.isNotNull() && radialValue.maxValue.isNotNull()
                            && radialValue.value >= radialValue.minValue.let {it!!} && radialValue.value <= radialValue.maxValue.let {it!!}) {
                            renderRadialGauge(
                                this,
                                radialValue.minValue!!.toFloat(),
                                radialValue.maxValue!!.toFloat(),
                                radialValue.value.toFloat()
                            )
                        } else {
                            renderErrorState(this)
                        }
                    }

                    is CustomDeviceField.DecimalValue -> {
                        // Same inclusive check as the integer case, comparing before anything is
                        // converted to Float; for example min -5.5, max 5.5 and value 5.5 passes.
                        if(radialValue.minValue.isNotNull() && radialValue.maxValue.isNotNull()
                            && radialValue.value >= radialValue.minValue.let {it!!} && radialValue.value <= radialValue.maxValue.let {it!!}) {
                            renderRadialGauge(
                                this,
                                radialValue.minValue!!.toFloat(),
                                radialValue.maxValue!!.toFloat(),
                                radialValue.value.toFloat()
                            )
                        } else {
                            renderErrorState(this)
                        }
                    }

                    else -> {
                        // Any radialValue that is neither an integer nor a decimal field gets the
                        // empty gauge.
                        renderErrorState(this)
                    }
                }

                lineOne = radialGauge.firstLineLabel.asString(customDeviceTranslations.emptyValuePlaceholder())
                lineTwo = radialGauge.secondLineLabel.asString(customDeviceTranslations.emptyValuePlaceholder())
                lineThree = radialGauge.thirdLineLabel.asString(customDeviceTranslations.emptyValuePlaceholder())
                // Passes true as the fallback argument for the enabled flag.
                isComponentEnabled = radialGauge.enabled.asBoolean(true)

                // Kept as a string here; the view turns it into a color resource through
                // getRadialGaugeFillColorOrDefault.
                gaugeFillColor = radialGauge.gaugeFillColor.asString(customDeviceTranslations.emptyValuePlaceholder())
            }
        }

    private fun renderRadialGauge(viewState: CustomDeviceRadialGaugeViewState, minValue: Float, maxValue: Float, radialValue: Float) {
        viewState.apply {
            gaugeScale = RadialGauge.RadialGaugeScale(
                minValue,
                maxValue
            )

            // Qualified with this because the parameter of the same name shadows the state
            // property.
            this.radialValue = radialValue
        }
    }

    private fun renderErrorState(viewState: CustomDeviceRadialGaugeViewState) {
        viewState.apply {
            gaugeScale = RadialGauge.RadialGaugeScale.EMPTY
            radialValue = 0F
        }
    }
}
