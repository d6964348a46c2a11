/*
 * Builds QueryShouldShowVolumeBar for Koin from two other use cases rather than from
 * MediaSubsystemSource directly, so both must be resolvable in the requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryShouldShowVolumeBar
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryShouldShowVolumeBarFactory : (Scope, DefinitionParameters) -> QueryShouldShowVolumeBar {
    /**
     * Arguments evaluate left to right, so QueryEndpointIdsForRoom resolves before
     * QueryMediaEndpointWithState; if either lookup fails, Koin throws and nothing is constructed.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryShouldShowVolumeBar =
        QueryShouldShowVolumeBar(scope.get<QueryEndpointIdsForRoom>(), scope.get<QueryMediaEndpointWithState>())
}
