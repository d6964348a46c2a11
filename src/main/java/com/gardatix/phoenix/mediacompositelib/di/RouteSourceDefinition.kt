/*
 * Gives Koin a factory function that constructs RouteSource from ExecutePreferredMediaAction, the
 * RouteRoomSource and RouteGroupSource use cases, and SourceRoutedPublisher. It shares
 * ExecutePreferredMediaAction with PowerOffDefinition; whether both receive the same instance
 * depends on how that type is registered.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.publisher.SourceRoutedPublisher
import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediacompositelib.usecase.RouteSource
import com.gardatix.phoenix.mediagrouplib.usecase.RouteGroupSource
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building RouteSource from dependencies resolved in the scope.
internal object RouteSourceDefinition : (Scope, DefinitionParameters) -> RouteSource {
    /**
     * The publisher is taken from the scope like the use cases, so SourceRoutedPublisher must be
     * resolvable wherever RouteSource is resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RouteSource =
            RouteSource(
                    scope.get<ExecutePreferredMediaAction>(),
                    scope.get<RouteRoomSource>(),
                    scope.get<RouteGroupSource>(),
                    scope.get<SourceRoutedPublisher>()
            )
}
