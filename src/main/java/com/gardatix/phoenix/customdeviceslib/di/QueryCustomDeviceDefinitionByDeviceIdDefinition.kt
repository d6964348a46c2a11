/*
 * Koin definition that builds QueryCustomDeviceDefinitionByDeviceId from two use cases, each
 * looked up in the scope by type; definition parameters are not passed on.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceDefinitionByDeviceId
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceDefinitions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceDefinitionByDeviceIdDefinition :
    (Scope, DefinitionParameters) -> QueryCustomDeviceDefinitionByDeviceId {

    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): QueryCustomDeviceDefinitionByDeviceId {
        // Each local's declared type, not its name, picks the binding, so the constructor gets the
        // QueryCustomDeviceById instance first and the QueryCustomDeviceDefinitions instance
        // second.
        val queryCustomDeviceDefinitions: QueryCustomDeviceById = scope.get()
        val queryCustomDeviceById: QueryCustomDeviceDefinitions = scope.get()
        return QueryCustomDeviceDefinitionByDeviceId(queryCustomDeviceDefinitions, queryCustomDeviceById)
    }
}
