/*
 * Wraps dimension and string lookups so callers need no Android Resources.
 */
package com.gardatix.phoenix.customdeviceslib.util.resources

interface CustomDeviceResources {
    fun viewBottomMargin(): Float
    fun componentElevation(): Float
    fun celsiusDegrees(): String
    fun fahrenheitDegrees(): String
}
