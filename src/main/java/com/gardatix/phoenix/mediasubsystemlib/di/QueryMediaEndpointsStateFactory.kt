/*
 * Builds QueryMediaEndpointsState for Koin by passing it the MediaSubsystemSource resolved from
 * the requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointsState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaEndpointsStateFactory : (Scope, DefinitionParameters) -> QueryMediaEndpointsState {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryMediaEndpointsState {
        // Each invocation constructs a new instance, and Koin throws here if no
        // MediaSubsystemSource definition is reachable from this scope.
        return QueryMediaEndpointsState(scope.get<MediaSubsystemSource>())
    }
}
