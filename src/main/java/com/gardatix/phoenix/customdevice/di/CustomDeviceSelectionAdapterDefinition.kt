/*
 * Builds a CustomDeviceSelectionAdapter only from caller-passed definition parameters, without
 * resolving anything from the scope.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.selectionscreen.CustomDeviceSelectionAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CustomDeviceSelectionAdapterDefinition : Function2<Scope, DefinitionParameters, CustomDeviceSelectionAdapter> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CustomDeviceSelectionAdapter {
        // The caller must pass at least two parameters, in the order the adapter's constructor
        // expects.
        return CustomDeviceSelectionAdapter(params[0], params[1])
    }
}
