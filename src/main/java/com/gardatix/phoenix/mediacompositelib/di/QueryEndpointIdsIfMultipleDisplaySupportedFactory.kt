/*
 * Constructs a QueryEndpointIdsIfMultipleDisplaySupported from three use cases looked up in the
 * Koin scope passed in. The object has the (Scope, DefinitionParameters) -> T shape of a Koin
 * definition, so every invocation builds a new instance.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointIdsIfMultipleDisplaySupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsMultipleDisplaysSupported
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryVideoEndpointIdsForRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryEndpointIdsIfMultipleDisplaySupportedFactory :
    Function2<Scope, DefinitionParameters, QueryEndpointIdsIfMultipleDisplaySupported> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryEndpointIdsIfMultipleDisplaySupported {
        // Each get() resolves from the declared variable type, and a missing definition makes the
        // whole invocation fail before anything is constructed.
        val queryMultipleDisplaySupported: QueryIsMultipleDisplaysSupported = scope.get()
        val queryVideoEndpointsForRoom: QueryVideoEndpointIdsForRoom = scope.get()
        val queryMediaEndpoint: QueryMediaEndpointWithState = scope.get()
        return QueryEndpointIdsIfMultipleDisplaySupported(
            queryMultipleDisplaySupported,
            queryVideoEndpointsForRoom,
            queryMediaEndpoint
        )
    }
}
