/*
 * Input parameter for a custom device, either literal text or a property key, which can be
 * converted to the navigation module's model.
 */
package com.gardatix.phoenix.customdeviceslib.model

import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceKey

sealed class CustomDeviceInputParameter {
    data class StringValue(val value: String) : CustomDeviceInputParameter()
    data class Key(val key: CustomDeviceKey.PropertyKey) : CustomDeviceInputParameter()

    /**
     * The cast holds because CustomDeviceKey.toNavigationModel maps a PropertyKey to a navigation
     * PropertyKey.
     */
    fun toNavigationModel(): NavigationCustomDeviceInputParameter =
        when (this) {
            is StringValue -> NavigationCustomDeviceInputParameter.StringValue(value)
            is Key -> NavigationCustomDeviceInputParameter.Key(key.toNavigationModel() as NavigationCustomDeviceKey.PropertyKey)
        }

}
