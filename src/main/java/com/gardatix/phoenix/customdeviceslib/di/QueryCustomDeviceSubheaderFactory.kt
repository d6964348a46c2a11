/*
 * Creates a QueryCustomDeviceSubheader for Koin by resolving its only constructor argument by type
 * from the scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceSubheader

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceSubheaderFactory : (Scope, DefinitionParameters) -> QueryCustomDeviceSubheader {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCustomDeviceSubheader {
        // The call fails with a Koin resolution error if that dependency is not defined in the
        // scope.
        return QueryCustomDeviceSubheader(
            scope.get()
        )
    }
}
