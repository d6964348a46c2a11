/*
 * Constructs a QueryIsMultipleDisplaysSupported from an API-support check and a video-endpoint
 * availability check, both resolved in the Koin scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsMultipleDisplaysSupported
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryIsVideoEndPointAvailable
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsMultipleDisplaysSupportedFactory :
    Function2<Scope, DefinitionParameters, QueryIsMultipleDisplaysSupported> {
    /**
     * QueryEndpointIdsIfMultipleDisplaySupportedFactory in this package asks the scope for the
     * type built here, so that definition depends on this one being registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryIsMultipleDisplaysSupported {
        val queryIsApiSupported: QueryIsApiSupported = scope.get()
        val queryIsVideoEndpointsAvailable: QueryIsVideoEndPointAvailable = scope.get()
        return QueryIsMultipleDisplaysSupported(queryIsApiSupported, queryIsVideoEndpointsAvailable)
    }
}
