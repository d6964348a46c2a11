/*
 * Koin definition for the segmented slider query, which needs one dependency.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceSegmentedSlider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceSegmentedSliderDefinition : Function2<Scope, DefinitionParameters, QueryCustomDeviceSegmentedSlider> {
    /**
     * The return type is inferred from the constructor call. scope.get() resolves the dependency
     * by the parameter's type and throws if nothing is registered.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
            QueryCustomDeviceSegmentedSlider(
                    scope.get()
            )
}
