/*
 * Builds QueryCustomDeviceTile for Koin from the device definition lookup, field query, action
 * query and navigation query resolved from the scope. These are the alert definition's
 * dependencies without the button component query.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceAction
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceDefinitionByDeviceId
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceField
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceNavigation
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceTile

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceTileDefinition: Function2<Scope, DefinitionParameters, QueryCustomDeviceTile> {
    /**
     * Arguments go in the order definition, field, action, navigation, and this order must stay
     * aligned with the QueryCustomDeviceTile constructor.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceTile =
        QueryCustomDeviceTile(
            scope.get<QueryCustomDeviceDefinitionByDeviceId>(),
            scope.get<QueryCustomDeviceField>(),
            scope.get<QueryCustomDeviceAction>(),
            scope.get<QueryCustomDeviceNavigation>()
        )
}
