/*
 * Builds the use case that queries endpoint commands by pulling the media subsystem source out of
 * the Koin scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointCommands

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A singleton function object that serves as a Koin definition lambda.
 */
internal object QueryEndpointCommandsDefinition : (Scope, DefinitionParameters) -> QueryEndpointCommands {
    /**
     * The definition parameters are not used, so each build depends only on what the scope
     * resolves.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): QueryEndpointCommands =
            QueryEndpointCommands(
                    mediaSubsystemSource = scope.get<MediaSubsystemSource>()
            )

}
