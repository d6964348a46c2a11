/*
 * Constructs SetCustomDeviceValue for Koin from the optimistic custom devices source and the local
 * variable source, both resolved from the scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSource
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource
import com.gardatix.phoenix.customdeviceslib.usecase.SetCustomDeviceValue

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetCustomDeviceValueDefinition: Function2<Scope, DefinitionParameters, SetCustomDeviceValue> {
    /**
     * The field definition also requests LocalVariableSource, so both use cases receive whatever
     * instance the scope resolves for that type.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): SetCustomDeviceValue =
        SetCustomDeviceValue(scope.get<OptimisticCustomDevicesSource>(), scope.get<LocalVariableSource>())
}
