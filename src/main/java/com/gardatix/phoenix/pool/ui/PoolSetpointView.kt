/*
 * A plus/minus setpoint control. The owner sets the value, bounds, step, unit and type. Each
 * press, repeated while held, moves the value one step within the bounds, sends the formatted
 * string to the listener and redraws it. DECIMAL values show as many decimal places as the step
 * has, and INTEGER values are truncated.
 */
package com.gardatix.phoenix.pool.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gardatix.phoenix.devicepropertymodels.DevicePropertyType
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyUnit
import com.gardatix.phoenix.extensions.setOnRepeatedDownTouchListener
import com.gardatix.phoenix.pool.R
import com.gardatix.phoenix.poolslib.utils.PropertyUnitMapper

import org.koin.core.KoinComponent

/**
 * Tolerance for deciding whether the step, or the step scaled by powers of ten, is a whole number.
 */
const val epsilon = 1.0E-7

class PoolSetpointView : ConstraintLayout, KoinComponent {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Resolved lazily from Koin's root scope on first use.
     */
    private val propertyUnitMapper: PropertyUnitMapper by getKoin().rootScope.inject()

    /**
     * Called only on button presses, with the formatted string, not on programmatic value changes.
     */
    var listener: ((String) -> Unit)? = null

    var unit: DevicePropertyUnit = DevicePropertyUnit.NONE

    var minValue: Double = 0.0

    var maxValue: Double = 0.0

    var step: Double = 0.0

    /**
     * Setting the value redraws it without calling the listener, so values pushed in from outside
     * aren't sent back.
     */
    var value: Double = 0.0
        set(valueDouble) {
            field = valueDouble
            renderValue(formatValue(valueDouble))
        }

    /**
     * Changing the type reformats the current value; any type other than INTEGER or DECIMAL makes
     * formatValue throw.
     */
    var type: DevicePropertyType = DevicePropertyType.DECIMAL
        set(dataType) {
            field = dataType
            renderValue(formatValue(value))
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_pool_setpoint, this, true)

        findViewById<ImageView>(R.id.pool_setpointMinus).setOnRepeatedDownTouchListener {
            // With value 26.0, min 26.0 and step 0.5, 25.5 is below the minimum and the press does
            // nothing; a step of 0 disables both buttons.
            if ((value - step >= minValue) && step != 0.0 ) {
                value -= step
                val valueString = formatValue(value)
                listener?.invoke(valueString)
                renderValue(valueString)
            }
        }

        findViewById<ImageView>(R.id.pool_setpointPlus).setOnRepeatedDownTouchListener {
            if ((value + step <= maxValue) && step != 0.0) {
                value += step
                val valueString = formatValue(value)
                listener?.invoke(valueString)
                renderValue(valueString)
            }
        }
    }

    /**
     * A step of 0.5 becomes 5.0 after one multiplication, giving "%.1f" so 26.5 shows as "26.5"; a
     * step of 0.25 gives two places, and a step of 1.0 gives none. INTEGER truncates, so 26.9
     * shows as "26".
     */
    private fun formatValue(value: Double): String {
        var stepString = step

        // number of decimal places derived from the step
        var precisionLimit = 0
        // check if step has a fractional part
        if (Math.abs(stepString - Math.rint(stepString)) > epsilon) {
            // Each multiplication by ten adds one decimal place until the scaled step lies within
            // epsilon of a whole number.
            while (Math.abs(stepString - Math.rint(stepString)) > epsilon) {
                stepString *= 10.0
                precisionLimit++
            }
        }

        return when (type) {
            DevicePropertyType.INTEGER -> value.toInt().toString()
            DevicePropertyType.DECIMAL -> String.format("%.${precisionLimit}f", value)
            else -> throw IllegalArgumentException("Unsupported property type $type")
        }
    }

    /**
     * The text is parsed back to a Double and truncated to an Int for the unit mapper; its input
     * always comes from formatValue.
     */
    private fun renderValue(value: String) {
        // the formatted value may use a locale-specific decimal comma
        findViewById<TextView>(R.id.pool_setpointActual).text =
            propertyUnitMapper.formatWithUnit(value, unit, value.replace(',', '.').toDouble().toInt())
    }
}
