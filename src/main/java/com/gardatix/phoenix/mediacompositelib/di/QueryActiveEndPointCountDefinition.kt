/*
 * Supplies Koin with a QueryActiveEndPointCount built from three use cases resolved out of the
 * calling scope: the multiple-display endpoint-ID query, the per-room endpoint-ID query and the
 * endpoint-with-state query.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryActiveEndPointCount
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointIdsIfMultipleDisplaySupported
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implements Koin's definition function type directly, so the object itself can be registered
 * wherever a definition lambda is expected.
 */
internal object QueryActiveEndPointCountDefinition :
    (Scope, DefinitionParameters) -> QueryActiveEndPointCount {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryActiveEndPointCount =
        QueryActiveEndPointCount(
            scope.get<QueryEndpointIdsIfMultipleDisplaySupported>(),
            scope.get<QueryEndpointIdsForRoom>(),
            scope.get<QueryMediaEndpointWithState>()
        )
}
