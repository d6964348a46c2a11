/*
 * Builds an EndpointMoveToIndex for Koin by resolving a MediaSubsystemSource from the given scope.
 * The definition parameters are ignored, so any values passed at injection time have no effect.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.EndpointMoveToIndex
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EndpointMoveToIndexFactory : (Scope, DefinitionParameters) -> EndpointMoveToIndex {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EndpointMoveToIndex =
        EndpointMoveToIndex(
            scope.get<MediaSubsystemSource>()
        )
}
