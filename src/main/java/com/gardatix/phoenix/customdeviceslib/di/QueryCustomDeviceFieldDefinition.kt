/*
 * Creates a QueryCustomDeviceField for Koin from the translation query, local variable source,
 * property-with-state query, key query and action query, each resolved from the scope in
 * constructor order.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSource
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyWithState
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceTranslation

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceFieldDefinition: Function2<Scope, DefinitionParameters, QueryCustomDeviceField> {
    /**
     * The alert, layout and tile definitions each request QueryCustomDeviceField from the scope,
     * so if this definition supplies it, a missing binding here also makes their construction
     * fail.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceField =
        QueryCustomDeviceField(
            scope.get<QueryCustomDeviceTranslation>(),
            scope.get<LocalVariableSource>(),
            scope.get<QueryCustomDevicePropertyWithState>(),
            scope.get<QueryCustomDeviceKey>(),
            scope.get<QueryCustomDeviceAction>()
        )
}
