/*
 * Reads pool texts from Android Resources and builds display strings from them. Titles and units
 * are plain resource lookups. Temperature lines put a value into localized templates, and two of
 * them also wrap it in a bold-plus-em-dash HTML pattern. Unit text depends on the PoolTemperature
 * unit, and setToTemperature builds on temperatureUnit. Joining helpers pass separators to the
 * shared joinWith extension.
 */
package com.gardatix.phoenix.poolslib.translations

import android.content.res.Resources

import com.gardatix.phoenix.core.extension.joinWith
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyUnit
import com.gardatix.phoenix.poolslib.R
import com.gardatix.phoenix.poolslib.model.PoolTemperature

class PoolsLibResourcesImpl(private val resources: Resources) : PoolsLibResources {

    override fun defaultPoolIcon(): Int {
        // Returns the drawable id itself; no Resources lookup is made.
        return R.drawable.ic_pool_default
    }

    override fun poolTileTitle(): String {
        return resources.getString(R.string.poolslib_poolTile_title)
    }

    override fun spaTileTitle(): String {
        return resources.getString(R.string.poolslib_spaTile_title)
    }

    override fun unknownTileTitle(): String {
        return resources.getString(R.string.poolslib_unknownTile_title)
    }

    override fun poolTemperature(name: String, temperature: String): String {
        // Name and temperature fill the localized template's placeholders in that order.
        return resources.getString(R.string.poolslib_poolCurrentTemperature, name, temperature)
    }

    override fun outdoorTemperature(temperature: String, temperatureUnit: String): String {
        // Value and unit are joined with no space, so "72" and "°F" become "72°F".
        val outdoorTemperatureValue = "$temperature$temperatureUnit"
        val outdoorTemperatureUnitText = resources.getString(R.string.poolslib_outdoorTemperature)
        // For example, this gives "<b>72°F</b> &mdash; " followed by the localized outdoor label,
        // which only displays correctly as HTML.
        return String.format(TEMPERATURE_WITH_MDASH_FORMAT, outdoorTemperatureValue, outdoorTemperatureUnitText)
    }

    override fun heatingToTemperature(currentTemperature: String, heatTemperature: String, heatingUnit: String): String {
        val heatingText = resources.getString(R.string.poolslib_status_heatingToTemperature, heatTemperature, heatingUnit)
        // For current "80", target "84" and unit "°F", the localized heating text holding 84 and
        // °F follows a bold "80" and an em dash.
        return String.format(TEMPERATURE_WITH_MDASH_FORMAT, currentTemperature, heatingText)
    }

    override fun celsiusUnit(): String {
        return resources.getString(R.string.poolslib_celsiusUnit)
    }

    override fun fahrenheitUnit(): String {
        return resources.getString(R.string.poolslib_fahrenheitUnit)
    }

    override fun unCategorizedTabTitle(): String {
        return resources.getString(R.string.poolslib_unCategorizedTabTitle)
    }

    override fun temperatureUnit(poolTemperature: PoolTemperature?): String {
        // Both a null temperature and any unit other than Celsius or Fahrenheit give NO_UNIT.
        poolTemperature ?: return NO_UNIT
        return when (poolTemperature.unit) {
            DevicePropertyUnit.CELSIUS -> celsiusUnit()
            DevicePropertyUnit.FAHRENHEIT -> fahrenheitUnit()
            else -> NO_UNIT
        }
    }

    override fun setToTemperature(poolTemperature: PoolTemperature?): String? {
        return poolTemperature?.let {
            // The raw value goes into the template, and the unit comes from temperatureUnit, so an
            // unknown unit adds no unit text.
            resources.getString(R.string.poolslib_setToTemperature, it.value, temperatureUnit(it))
        }
    }

    override fun joinWithSpace(vararg args: String): String {
        return joinWith(*args, separator = " ")
    }

    override fun joinWithHTMLNewLine(vararg args: String): String {
        return joinWith(*args, separator = "<br />")
    }

}

const val NO_UNIT: String = ""
/**
 * The first %s is wrapped in bold and the second follows an HTML em dash entity.
 */
const val TEMPERATURE_WITH_MDASH_FORMAT: String = "<b>%s</b> &mdash; %s"
