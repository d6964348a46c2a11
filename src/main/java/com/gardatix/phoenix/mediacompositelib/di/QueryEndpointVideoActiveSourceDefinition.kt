/*
 * Lets Koin build a QueryEndpointVideoActiveSource, whose only dependency,
 * QueryMediaEndpointCurrentSource, is itself fetched from the resolving scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointCurrentSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryEndpointVideoActiveSourceDefinition :
    (Scope, DefinitionParameters) -> QueryEndpointVideoActiveSource {

    /**
     * The parameters argument is unused; only the scope supplies the dependency.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryEndpointVideoActiveSource =
        QueryEndpointVideoActiveSource(
            scope.get<QueryMediaEndpointCurrentSource>()
        )
}
