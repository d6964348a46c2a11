/*
 * Supplies QuerySupportsVideoGroupRouting, built directly over MediaSubsystemSource; each invoke
 * constructs a new instance, and whether Koin reuses it depends on how the definition is
 * registered in a module.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QuerySupportsVideoGroupRouting

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuerySupportsVideoGroupRoutingDefinition :
    (Scope, DefinitionParameters) -> QuerySupportsVideoGroupRouting {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuerySupportsVideoGroupRouting =
        QuerySupportsVideoGroupRouting(scope.get<MediaSubsystemSource>())
}
