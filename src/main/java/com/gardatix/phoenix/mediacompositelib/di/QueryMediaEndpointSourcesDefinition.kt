/*
 * Provides Koin with QueryMediaEndpointSources, constructed from the room video sources query and
 * the endpoint-with-state query taken from the resolving scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaEndpointSourcesDefinition :
    (Scope, DefinitionParameters) -> QueryMediaEndpointSources {

    /**
     * Nothing from parameters is used. If either dependency has no definition, scope.get throws
     * and the build is aborted.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaEndpointSources =
        QueryMediaEndpointSources(
            scope.get<QueryRoomVideoSources>(),
            scope.get<QueryMediaEndpointWithState>()
        )
}
