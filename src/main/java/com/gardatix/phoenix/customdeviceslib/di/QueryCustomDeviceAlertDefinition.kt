/*
 * Builds a QueryCustomDeviceAlert for Koin by resolving five collaborators from the given scope
 * and passing them to its constructor by position. The lookups run only when Koin invokes this
 * definition, so every listed type must be resolvable from that scope by then.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAlert
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceDefinitionByDeviceId
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceButton

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceAlertDefinition: Function2<Scope, DefinitionParameters, QueryCustomDeviceAlert> {
    /**
     * Argument order must match the QueryCustomDeviceAlert constructor, and a missing binding
     * makes scope.get throw, which aborts the whole construction.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceAlert =
        QueryCustomDeviceAlert(
            scope.get<QueryCustomDeviceDefinitionByDeviceId>(),
            scope.get<QueryCustomDeviceField>(),
            scope.get<QueryCustomDeviceAction>(),
            scope.get<QueryCustomDeviceNavigation>(),
            scope.get<QueryCustomDeviceButton>()
        )
}
