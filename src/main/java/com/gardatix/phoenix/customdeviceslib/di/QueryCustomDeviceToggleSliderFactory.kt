/*
 * Lets Koin build a QueryCustomDeviceToggleSlider from one dependency resolved by type in the
 * scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceToggleSlider

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceToggleSliderFactory : (Scope, DefinitionParameters) -> QueryCustomDeviceToggleSlider {

    /**
     * No qualifier is used here, so the unqualified definition for that type is the one injected.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCustomDeviceToggleSlider =
        QueryCustomDeviceToggleSlider(
            scope.get()
        )
}
