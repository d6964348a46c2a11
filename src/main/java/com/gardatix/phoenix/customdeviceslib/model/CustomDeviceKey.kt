/*
 * Key that says where a field's value lives: a local variable, a property with an id, or nowhere;
 * each case maps one-to-one onto the navigation module's key.
 */
package com.gardatix.phoenix.customdeviceslib.model

import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceKey

sealed class CustomDeviceKey {
    data class LocalVariableKey(val key: String) : CustomDeviceKey()
    data class PropertyKey(val key: String, val id: String) : CustomDeviceKey()
    /**
     * toString is overridden so that logs and data class output print None instead of the default
     * object text.
     */
    object None : CustomDeviceKey() {
        override fun toString(): String = "None"
    }

    fun toNavigationModel(): NavigationCustomDeviceKey {
        return when (this) {
            is LocalVariableKey -> NavigationCustomDeviceKey.LocalVariableKey(key)
            is PropertyKey -> NavigationCustomDeviceKey.PropertyKey(key, id)
            None -> NavigationCustomDeviceKey.None
        }
    }
}
