/*
 * Supplies the texts, units and icon that pool screens show, so callers format temperatures and
 * titles without touching Android resources directly.
 */
package com.gardatix.phoenix.poolslib.translations

import com.gardatix.phoenix.poolslib.model.PoolTemperature

interface PoolsLibResources {

    fun defaultPoolIcon(): Int

    fun poolTileTitle(): String

    fun spaTileTitle(): String

    fun unknownTileTitle(): String

    fun poolTemperature(name: String, temperature: String): String

    fun outdoorTemperature(temperature: String, temperatureUnit: String): String

    fun heatingToTemperature(currentTemperature: String, heatTemperature: String, heatingUnit: String): String

    fun celsiusUnit(): String

    fun fahrenheitUnit(): String

    fun unCategorizedTabTitle(): String

    fun temperatureUnit(poolTemperature: PoolTemperature?): String

    /**
     * The nullable result lets a missing temperature yield no text at all.
     */
    fun setToTemperature(poolTemperature: PoolTemperature?): String?

    fun joinWithSpace(vararg args: String): String

    fun joinWithHTMLNewLine(vararg args: String): String

}
