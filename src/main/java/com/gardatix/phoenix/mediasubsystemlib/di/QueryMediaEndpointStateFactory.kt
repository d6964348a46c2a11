/*
 * Builds QueryMediaEndpointState for Koin by passing it the MediaSubsystemSource resolved from the
 * requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaEndpointStateFactory : (Scope, DefinitionParameters) -> QueryMediaEndpointState {
    /**
     * Each call yields a new instance, and the scope lookup throws when no MediaSubsystemSource
     * definition can be resolved.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryMediaEndpointState =
        QueryMediaEndpointState(scope.get<MediaSubsystemSource>())
}
