/*
 * Reads the margin, the elevation and the degree-label strings from Android resources on each
 * call. Nothing is cached.
 */
package com.gardatix.phoenix.customdeviceslib.util.resources

import android.content.res.Resources
import com.gardatix.phoenix.customdeviceslib.R

class CustomDeviceResourcesImpl(private val resources: Resources) : CustomDeviceResources {
    /**
     * getDimension returns the dimen already scaled to pixels, as an unrounded Float.
     */
    override fun viewBottomMargin(): Float = resources.getDimension(R.dimen.common_edge_margin)
    override fun componentElevation(): Float = resources.getDimension(R.dimen.customdevice_component_elevation)
    override fun celsiusDegrees(): String = resources.getString(R.string.customdevice_thermostat_celsius_degrees)
    override fun fahrenheitDegrees(): String = resources.getString(R.string.customdevice_thermostat_fahrenheit_degrees)
}
