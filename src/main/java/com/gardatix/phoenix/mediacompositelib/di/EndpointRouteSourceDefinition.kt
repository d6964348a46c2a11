/*
 * Builds an EndpointRouteSource for the Koin container from a MediaSubsystemSource and a
 * SourceRoutedPublisher, both resolved from the scope Koin passes in.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.publisher.SourceRoutedPublisher
import com.gardatix.phoenix.mediacompositelib.usecase.EndpointRouteSource
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EndpointRouteSourceDefinition :
    (Scope, DefinitionParameters) -> EndpointRouteSource {

    /**
     * The definition parameters are ignored, and each scope.get throws a Koin resolution error if
     * its type has no definition reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EndpointRouteSource =
        EndpointRouteSource(
            scope.get<MediaSubsystemSource>(),
            scope.get<SourceRoutedPublisher>()
        )
}
