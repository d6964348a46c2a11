/*
 * Koin definition that builds a QueryCustomDeviceById around the QueryCustomDevices instance taken
 * from the same scope; definition parameters are not used.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevices
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceByIdDefinition : (Scope, DefinitionParameters) -> QueryCustomDeviceById {

    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): QueryCustomDeviceById {
        // The lookup goes by the declared type, so one unqualified QueryCustomDevices binding must
        // exist.
        val queryCustomDeviceDefinitions: QueryCustomDevices = scope.get()
        return QueryCustomDeviceById(queryCustomDeviceDefinitions)
    }
}
