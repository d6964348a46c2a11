/*
 * Builds the use case that queries media sources with their state by pulling the media subsystem
 * source out of the Koin scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourcesWithState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A singleton function object that serves as a Koin definition lambda.
 */
internal object QueryMediaSourcesWithStateDefinition : (Scope, DefinitionParameters) -> QueryMediaSourcesWithState {
    /**
     * The definition parameters are ignored. QueryMediaSourceWithStateForIdDefinition resolves
     * this use case, so it must be defined too.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): QueryMediaSourcesWithState =
            QueryMediaSourcesWithState(
                    mediaSubsystemSource = scope.get<MediaSubsystemSource>()
            )

}
