/*
 * Builds the action selector adapter from two positional parameters passed when it is requested,
 * and takes nothing from the scope itself.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.alerts.actionselector.CustomDeviceActionSelectorAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each argument's type is inferred from the constructor, so callers must supply the parameters in
 * exactly this order.
 */
internal object CustomDeviceActionSelectorAdapterFactory {
    // Parameters: the layout inflater, then the action selection callback
    fun Scope.create(params: DefinitionParameters) =
        CustomDeviceActionSelectorAdapter(
            params.get(0),
            params.get(1)
        )
}
